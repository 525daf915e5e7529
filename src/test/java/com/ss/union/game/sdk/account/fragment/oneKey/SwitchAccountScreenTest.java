package com.ss.union.game.sdk.account.fragment.oneKey;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.widget.TextView;

import java.util.List;

import com.ss.union.game.sdk.account.fragment.normal.NormalSwitchFragment;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.util.SdkContextHolder;
import com.ss.union.game.sdk.common.utils.ActivityCallbacks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Switching account as the real-name dialogs start it: without a carrier number the one-key entry
 * falls back to the phone switch screen, worded for a user whom guest limits do not hold.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchAccountScreenTest {
    @Test
    public void switchWithoutCarrierNumberOpensThePhoneSwitchScreen() throws Exception {
        SdkContextHolder.setContext(RuntimeEnvironment.getApplication());
        ActivityCallbacks.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        OneKeySwitchFragment.startOneKeySwitch(null, true);
        BaseFragment screen = await(activity, NormalSwitchFragment.class);
        assertEquals("切换账号", ((TextView) screen.findViewById("lg_tt_ss_base_container_title")).getText().toString());
        assertEquals("其他方式登录", ((TextView) screen.findViewById("lg_tv_login_other_way")).getText().toString());
    }

    private static BaseFragment await(Activity activity, Class<?> type) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            BaseFragment found = find(activity.getFragmentManager().getFragments(), type);
            if (found != null) {
                return found;
            }
            Thread.sleep(5);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static BaseFragment find(List<Fragment> fragments, Class<?> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f) && f.getView() != null) {
                return (BaseFragment) f;
            }
            BaseFragment child = find(f.getChildFragmentManager().getFragments(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
