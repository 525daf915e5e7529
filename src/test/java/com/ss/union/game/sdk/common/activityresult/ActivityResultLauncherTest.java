/*
 * Checks that ActivityResultLauncher starts the given intent from the activity and routes each
 * result to the callback: RESULT_OK with data goes to onSuccess, and a cancel goes to onFailed.
 * The start only appears after the main looper is idled. The last assertion checks that the
 * activity's fragment manager holds no fragments once both results are in.
 */
package com.ss.union.game.sdk.common.activityresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityResultLauncherTest {

    @Test
    public void okGoesToOnSuccessAndACancelToOnFailed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        ActivityResultRequest.Callback callback = new ActivityResultRequest.Callback() {
            @Override
            public void onSuccess(ActivityResult result) {
                calls.add("ok " + result.getData().getDataString());
            }

            @Override
            public void onFailed(ActivityResult result) {
                calls.add("failed " + result.getResultCode());
            }
        };

        Intent pick = new Intent(Intent.ACTION_PICK);
        ActivityResultLauncher.startForResult(activity, pick, callback);
        // The start is posted to the main looper, so getNextStartedActivity sees it only after
        // this idle.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // assertSame shows that the very intent passed in is the one started.
        assertSame(pick, started);
        // An OK result whose data is a content Uri is reported to onSuccess with that Uri.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://media/1")));

        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ActivityResultLauncher.startForResult(activity, capture, callback);
        shadowOf(Looper.getMainLooper()).idle();
        // A cancel with null data goes to onFailed with result code 0, the value of
        // RESULT_CANCELED.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // Idling again lets any work posted after the result run before the fragments are counted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, calls.size());
        assertEquals("ok content://media/1", calls.get(0));
        assertEquals("failed 0", calls.get(1));
        // After two launches, no fragment stays in the activity's fragment manager.
        assertEquals(0, activity.getFragmentManager().getFragments().size());
    }
}
