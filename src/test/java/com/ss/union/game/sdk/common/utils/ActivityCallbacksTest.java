/*
 * Checks ActivityCallbacks, which after init with the Application follows lifecycle events to
 * track the top activity and the foreground state read through AppState, and tells listeners on
 * each resume and pause. Also checks that ResourceUtils finds resources by name and falls back to
 * the given default for a missing name.
 */
package com.ss.union.game.sdk.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.common.util.SdkContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityCallbacksTest {

    @Test
    public void tracksTheForegroundActivityAndTellsListeners() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityCallbacks.init(app);
        final List<String> events = new ArrayList<>();
        ActivityCallbacks.addListener(new ActivityCallbacks.ActivityListener() {
            @Override
            public void onActivityResumed(Activity activity) {
                events.add("resumed");
            }

            @Override
            public void onActivityPaused() {
                events.add("paused");
            }
        });
        // init also stores the application in SdkContextHolder.
        assertSame(app, SdkContextHolder.getContext());
        // No activity has resumed yet, so there is no top activity.
        assertNull(ActivityCallbacks.getTopActivity());

        // As on a device: the first activity pauses when the second one comes up over it.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup().pause();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // The most recently resumed activity is the top one.
        assertSame(second.get(), ActivityCallbacks.getTopActivity());
        assertTrue(AppState.isForeground());
        // Given an activity, getFragmentManager returns that activity's own manager; given the
        // application, it returns the top activity's.
        assertSame(first.get().getFragmentManager(), ActivityCallbacks.getFragmentManager(first.get()));
        assertSame(second.get().getFragmentManager(), ActivityCallbacks.getFragmentManager(app));

        // Pausing the top activity while no other is resumed puts the app in the background.
        second.pause();
        assertFalse(AppState.isForeground());
        first.resume();
        // Destroying second leaves first, resumed again just before, as the top activity.
        second.stop().destroy();
        assertSame(first.get(), ActivityCallbacks.getTopActivity());
        // The listener was added before any activity existed, so it sees resume and pause of
        // first, resume and pause of second, then first's resume again.
        assertEquals("[resumed, paused, resumed, paused, resumed]", events.toString());

        // first is still alive, so it is the one checked for being finished.
        ActivityCallbacks.finishAllActivities();
        assertTrue(first.get().isFinishing());
    }

    @Test
    public void resourcesAreFoundByNameWithDefaultsForMissingOnes() {
        ActivityCallbacks.init(RuntimeEnvironment.getApplication());
        // app_name comes from the test app's resources; a missing string, boolean or int returns
        // the default given, and a missing layout gives id 0.
        assertEquals("Game SDK", ResourceUtils.getString("app_name"));
        assertEquals("dflt", ResourceUtils.getString("lg_no_such_string", "dflt"));
        assertTrue(ResourceUtils.getBoolean("lg_no_such_bool", true));
        assertEquals(7, ResourceUtils.getInt("lg_no_such_int", 7));
        assertEquals(0, ResourceUtils.getLayoutId("lg_no_such_layout"));
    }
}
