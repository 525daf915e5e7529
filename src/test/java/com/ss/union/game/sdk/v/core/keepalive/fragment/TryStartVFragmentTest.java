/*
 * A single Robolectric test of TryStartVFragment for the case where the companion app's keep-alive
 * service can't be bound. It clears KeepAliveManager's static instance, installs the companion app
 * and marks its service unbindable. It then shows the fragment and follows three steps: the launch
 * of the keep-alive activity, the retry when the game resumes, and the exit button. The
 * OnItemClick callbacks only record their names in a list, so the last assertion checks which ones
 * fired and in what order.
 */
package com.ss.union.game.sdk.v.core.keepalive.fragment;

import static com.example.game.ExampleGameRun.waitForView;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.playgame.havefun.CompanionApp;
import com.playgame.havefun.CompanionAppInstaller;
import com.ss.union.game.sdk.core.base.init.provider.SdkInitProvider;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TryStartVFragmentTest {

    /**
     * When the companion app's service can't be bound, its keep-alive activity is launched; back in the
     * game the bind is tried once more, and failing again the dialog asks the player to allow it.
     */
    @Test
    public void unboundCompanionAppIsLaunchedThenPlayerAsked() throws Exception {
        // The keep-alive manager is made once per process, with that process's context.
        Field manager = Class.forName("com.ss.union.game.sdk.v.core.keepalive.KeepAliveManager").getDeclaredField("instance");
        manager.setAccessible(true);
        // With the field null, the next use builds the manager afresh with this test's context.
        manager.set(null, null);
        Robolectric.setupContentProvider(SdkInitProvider.class);
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        CompanionAppInstaller.install();
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric now makes a bindService to this component fail, while the installed app
        // itself stays present.
        shadowOf(app).declareComponentUnbindable(CompanionApp.KEEP_ALIVE_SERVICE);
        final List<String> outcomes = new ArrayList<>();
        TryStartVFragment.show(new TryStartVFragment.OnItemClick() {
            @Override
            public void close() {
                outcomes.add("close");
            }

            @Override
            public void startVSuccess() {
                outcomes.add("started");
            }

            @Override
            public void remindUpdateVApp() {
                outcomes.add("update");
            }
        });
        View tips = waitForView(game.get(), "v_fragment_start_v_fail_tips_container");
        // Failing the first bind, the fragment is expected to have started the companion app's
        // activity with the keep-alive action.
        assertEquals(CompanionApp.KEEP_ALIVE_ACTION, shadowOf(app).getNextStartedActivity().getAction());
        // Coming back to the foreground is what triggers the second bind attempt. It fails again,
        // so the tips turn visible and a toast asks the player.
        game.pause().resume();
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals("请您允许游戏启动摸摸鱼app", ShadowToast.getTextOfLatestToast());
        waitForView(game.get(), "v_fragment_start_v_fail_tips_exit").performClick();
        // Only close fired; startVSuccess and remindUpdateVApp were never called along the way.
        assertEquals("[close]", outcomes.toString());
    }
}
