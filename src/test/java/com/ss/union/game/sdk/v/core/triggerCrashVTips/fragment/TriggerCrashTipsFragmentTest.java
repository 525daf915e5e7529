/*
 * A single Robolectric test of TriggerCrashTipsFragment. Cancel calls the callback's onCancel
 * once. OK starts a countdown that disables the buttons and ends in a NullPointerException thrown
 * on the main looper. Looper time is advanced with idleFor, so the seconds pass at once without
 * real waiting.
 */
package com.ss.union.game.sdk.v.core.triggerCrashVTips.fragment;

import static com.example.game.ExampleGameRun.waitForView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ss.union.game.sdk.core.base.init.provider.SdkInitProvider;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TriggerCrashTipsFragmentTest {

    /** Cancel closes the dialog; OK counts five seconds down with the buttons off, then crashes on purpose. */
    @Test
    public void okCountsDownThenCrashesOnPurpose() throws Exception {
        Robolectric.setupContentProvider(SdkInitProvider.class);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] cancels = new int[1];
        TriggerCrashTipsFragment.Callback callback = new TriggerCrashTipsFragment.Callback() {
            @Override
            public void onCancel() {
                cancels[0]++;
            }
        };
        TriggerCrashTipsFragment.show(callback);
        waitForView(game, "v_fragment_trigger_crash_tips_cancel").performClick();
        // Cancel counted exactly once; the second show reuses the same callback.
        assertEquals(1, cancels[0]);

        TriggerCrashTipsFragment.show(callback);
        waitForView(game, "v_fragment_trigger_crash_tips_ok").performClick();
        // Two seconds into the five-second countdown, the cancel button is already disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(waitForView(game, "v_fragment_trigger_crash_tips_cancel").isEnabled());
        try {
            // Five more seconds take looper time to seven in all, past the five-second mark, so
            // the crash must come out of this idle. fail runs only if it does not.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            fail("no crash");
        } catch (NullPointerException expected) {
            assertEquals("test crash", expected.getMessage());
        }
    }
}
