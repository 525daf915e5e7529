package com.ss.union.game.sdk.vcenter.login.intercept;

import com.ss.union.game.sdk.vcenter.VCenterManager;

/**
 * Decides whether the game center takes over the startup auto login: inside its container the
 * login window opens, where the game center answers.
 */
public class InterceptChecker {

    public interface Callback {
        void onResult(boolean isCanCheck);
    }

    public static void check(Callback callback) {
        callback.onResult(VCenterManager.getInstance().isEnabled());
    }
}
