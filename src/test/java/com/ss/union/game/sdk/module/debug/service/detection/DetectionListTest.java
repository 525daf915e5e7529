/*
 * Robolectric tests for the detection screen's list adapter and for the detection manager. The
 * first test builds an adapter over one failed and one passed item. It clicks a row's title to
 * toggle the failed item's expanded flag, then rebinds the same row view to the passed item and
 * checks that the click no longer reaches the failed one. The second test asks the manager for
 * results with nothing recorded, then records three checks, two of which share category and name.
 */
package com.ss.union.game.sdk.module.debug.service.detection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.common.util.SdkContextHolder;
import com.ss.union.game.sdk.internal.debug.detection.automatic.callback.RequestCallback;
import com.ss.union.game.sdk.module.debug.service.detection.adapter.DetectionResultAdapter;
import com.ss.union.game.sdk.module.debug.service.detection.impl.DetectionManagerImpl;
import com.ss.union.game.sdk.module.debug.service.detection.model.DetectionItem;
import com.ss.union.game.sdk.module.debug.service.detection.model.DetectionResult;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DetectionListTest {
    /**
     * A failed check's row opens and closes its reason; the same row reused for a passed check
     * no longer toggles the failed one.
     */
    @Test
    public void aRecycledRowTogglesOnlyItsOwnFailedCheck() {
        SdkContextHolder.setContext(RuntimeEnvironment.getApplication());
        DetectionItem failed = new DetectionItem(DetectionResult.Category.INIT, "a", DetectionResult.Status.FAIL);
        DetectionItem passed = new DetectionItem(DetectionResult.Category.INIT, "b", DetectionResult.Status.PASS);
        // Positions 1 and 2 of this adapter map to the failed and the passed item; position 0 is
        // not requested.
        DetectionResultAdapter adapter = new DetectionResultAdapter(new DetectionResult("1", Arrays.asList(failed, passed), 0, 0));
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        View row = adapter.getView(1, null, parent);
        View title = row.findViewById(ResourceUtils.getViewId("lg_automatic_detection_item_title_layout"));
        // The first click expands the failed item and the second collapses it again.
        title.performClick();
        assertTrue(failed.expanded);
        title.performClick();
        assertFalse(failed.expanded);

        // Passing the old row as the recycled view rebinds it; title is the same view object, so
        // its click must now act on the passed item.
        adapter.getView(2, row, parent);
        title.performClick();
        assertFalse(failed.expanded);
        // The passed item stays collapsed too, so a passed check's row does not expand.
        assertFalse(passed.expanded);
    }

    /**
     * Nothing recorded gives an error; a check recorded again under its category and name replaces
     * its row, in the place it was first recorded.
     */
    @Test
    public void aCheckRecordedAgainReplacesItsRow() {
        DetectionManagerImpl manager = new DetectionManagerImpl();
        // Holds either the DetectionResult or the boxed error code, depending on which callback
        // ran.
        final Object[] answer = new Object[1];
        RequestCallback<DetectionResult> callback = new RequestCallback<DetectionResult>() {
            @Override
            public void onSuccess(DetectionResult data) {
                answer[0] = data;
            }

            @Override
            public void onError(int code, String message) {
                answer[0] = code;
            }
        };
        manager.requestResult(callback);
        // The answer is delivered through the main looper, so it is idled before reading.
        ShadowLooper.idleMainLooper();
        // The code arrives boxed, so this compares Integer -1 with Integer -1.
        assertEquals(-1, answer[0]);

        // INIT/x, then APP_LOG/x, then INIT/x again: the third replaces the first in place, giving
        // 2 items with INIT first and now PASS.
        manager.addResult(DetectionResult.Category.INIT, "x", DetectionResult.Status.FAIL);
        manager.addResult(DetectionResult.Category.APP_LOG, "x", DetectionResult.Status.PASS);
        manager.addResult(DetectionResult.Category.INIT, "x", DetectionResult.Status.PASS);
        manager.requestResult(callback);
        ShadowLooper.idleMainLooper();
        DetectionResult result = (DetectionResult) answer[0];
        assertEquals(2, result.items.size());
        assertEquals(DetectionResult.Category.INIT, result.items.get(0).category);
        assertEquals(DetectionResult.Status.PASS, result.items.get(0).getState());
    }
}
