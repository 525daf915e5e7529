package com.ss.union.game.sdk.vcenter.login.intercept;

import com.ss.union.game.sdk.vcenter.VCenterManager;
import com.ss.union.game.sdk.vcenter.login.bridge.LoginBridge;

/**
 * Whether the game's auto-login gives way to the game center's login window: only inside the game
 * center's container, when the game center holds a real account (not none, not a guest).
 */
public final class InterceptChecker {

    public interface Callback {
        void onResult(boolean intercept);
    }

    public static void check(Callback callback) {
        // When disabled, the answer is false at once, on the calling thread, and no fetch is made.
        if (!VCenterManager.getInstance().isEnabled()) {
            callback.onResult(false);
            return;
        }
        // Otherwise the answer comes later, from the account-type fetch.
        new LoginBridge().fetchAccountType(callback);
    }

    private InterceptChecker() {
    }
}
