/*
 * Checks the SDK's dialog host, a BaseDialogFragment holding a stack of BaseFragment screens, on a
 * live Robolectric activity. Screens open through DialogBuilder or SdkVersionFragment.show;
 * navigation pushes a screen, back pops it, replace swaps the top and close dismisses the host.
 * The back key is offered to the top screen first, then pops, and dismisses only a cancelable
 * dialog. host() idles the looper and looks the host up in the activity's fragment manager, so
 * null means it has been removed.
 */
package com.ss.union.game.sdk.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.ss.union.game.sdk.common.utils.ActivityCallbacks;
import com.ss.union.game.sdk.core.base.debug.sdkVersion.SdkVersionFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DialogStackTest {

    private ActivityController<Activity> controller;
    private Activity activity;

    /**
     * ActivityCallbacks is started before the activity is built so that it tracks this activity as
     * the top one, where the dialogs are shown.
     */
    @Before
    public void startGame() {
        ActivityCallbacks.init(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
    }

    /**
     * Fragment transactions are committed through the main looper, so it is idled before scanning;
     * returns the first BaseDialogFragment found, or null when none is attached.
     */
    private BaseDialogFragment host() {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (f instanceof BaseDialogFragment) {
                return (BaseDialogFragment) f;
            }
        }
        return null;
    }

    @Test
    public void sdkVersionScreenOpensOnTheTopActivityAndItsCloseButtonGoesBack() {
        SdkVersionFragment.show();
        BaseDialogFragment host = host();
        assertNotNull(host);
        assertTrue(host.getDialog().isShowing());
        // top() is the screen on top of the host's stack, and the screen's getDialog() returns the
        // same host, which is how a screen reaches its host.
        BaseFragment screen = host.top();
        assertTrue(screen instanceof SdkVersionFragment);
        // Views are found by their resource name, not by a generated id.
        TextView content = screen.findViewById("id_lg_fragment_sdk_version_content");
        assertTrue(content.getText().toString().startsWith("LightGameSDK：1.4.2.1"));
        assertSame(host, screen.getDialog());

        // The version screen is the only one on the stack, so its close button removes the host
        // itself.
        screen.findViewById("id_lg_fragment_sdk_version_close").performClick();
        assertNull(host());
    }

    @Test
    public void navigationStacksScreensAndBackPopsToTheOneBelow() {
        Screen first = new Screen(true);
        new DialogBuilder(first).show();
        BaseDialogFragment host = host();
        // The bottom screen has nothing to go back to, so canShowBack is false; a pushed screen
        // gets true.
        assertFalse(first.canShowBack());

        Screen second = new Screen(true);
        // navigation hides the screen below instead of removing it, so first is still added and
        // can come back.
        first.navigation(second);
        host();
        assertTrue(second.canShowBack());
        assertTrue(first.isHidden());
        assertNotNull(second.findViewById("id_lg_fragment_sdk_version_close"));

        // back removes second and shows first again in the same host, calling its onVisible
        // exactly once.
        second.back();
        assertSame(host, host());
        assertEquals(1, first.visibleCalls);
        assertFalse(first.isHidden());
        assertFalse(second.isAdded());

        Screen third = new Screen(true);
        // replace takes first off and puts third in its place, so third has no back and first is
        // no longer added.
        first.replace(third);
        host();
        assertSame(third, host.top());
        assertFalse(third.canShowBack());
        assertFalse(first.isAdded());

        // Closing the last screen removes the host.
        third.close();
        assertNull(host());
    }

    @Test
    public void backKeyIsOfferedToTheTopScreenThenPopsButNeverCancelsAnUncancelableDialog() {
        Screen first = new Screen(true);
        new DialogBuilder(first).show();
        BaseDialogFragment host = host();
        Screen second = new Screen(true);
        // With consumeBack set, the top screen takes the key and nothing is popped.
        second.consumeBack = true;
        first.navigation(second);
        host();

        host.getDialog().onBackPressed();
        assertSame(second, host.top());

        second.consumeBack = false;
        // Once second declines, the key pops it; on first, with nothing below and a dialog that is
        // not cancelable, the key changes nothing and the host stays.
        host.getDialog().onBackPressed();
        host();
        assertSame(first, host.top());
        host.getDialog().onBackPressed();
        assertSame(host, host());
        assertSame(first, host.top());
    }

    @Test
    public void aCancelableDialogClosesOnBackAndAScreenRefusingItsArgumentsNeverStays() {
        // setCancelable(true) lets back on the only screen dismiss the whole host.
        new DialogBuilder(new Screen(true)).setCancelable(true).show();
        host().getDialog().onBackPressed();
        assertNull(host());

        // initArgument returning false keeps the screen from being shown, so after idling no host
        // is left.
        new DialogBuilder(new Screen(false)).show();
        assertNull(host());
    }

    @Test
    public void aHostRecreatedWithItsActivityCloses() {
        SdkVersionFragment.show();
        assertNotNull(host());
        // recreate replaces the activity, and activity is reassigned so host() searches the new
        // activity's fragment manager, where the host is not found.
        controller.recreate();
        activity = controller.get();
        assertNull(host());
    }

    /**
     * Minimal screen that reuses the version screen's layout, whose close view the tests look up;
     * accept is the answer of initArgument, consumeBack the answer to the back key, and
     * visibleCalls counts onVisible.
     */
    public static class Screen extends BaseFragment {
        private final boolean accept;
        boolean consumeBack;
        int visibleCalls;

        /**
         * The framework recreates fragments through a public no-argument constructor, so one is
         * kept beside the test constructor.
         */
        public Screen() {
            this(true);
        }

        Screen(boolean accept) {
            this.accept = accept;
        }

        @Override
        protected String getLayoutId() {
            return "lg_fragment_sdk_version";
        }

        @Override
        protected boolean initArgument(Bundle bundle) {
            return accept;
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void initListener() {
        }

        @Override
        protected void initData() {
        }

        @Override
        protected void loadData() {
        }

        @Override
        protected boolean onBackPressed() {
            return consumeBack;
        }

        @Override
        protected void onVisible() {
            visibleCalls++;
        }
    }
}
