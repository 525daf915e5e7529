package com.ss.union.game.sdk.verification;

import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;

/**
 * Result of the real name asked after login: the account's anti-addiction takes it as it takes its own
 * (a cancel shows the limit screen, any other result starts the play-time check), then the login goes on.
 */
class RealNameResultListener implements LGRealNameCallback {
    final RealNameManager manager;
    final RealNameManager.FinishListener listener;

    RealNameResultListener(RealNameManager manager, RealNameManager.FinishListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onSuccess(boolean isRealNameValid, boolean isAdult) {
        // Code 0 is passed here, where the play-time path passes its own realNameCode.
        manager.antiAddictionAccount.onRealNameSuccess(0, isRealNameValid, isAdult);
        finish();
    }

    @Override
    public void onFail(int errorCode, String message) {
        // needRealName is false for the real name asked after login.
        manager.antiAddictionAccount.onRealNameFailure(0, false, errorCode, message);
        finish();
    }

    /**
     * The listener is told only after the account has taken the result, on success and on failure
     * alike; a null listener is skipped.
     */
    private void finish() {
        if (listener != null) {
            listener.onFinish();
        }
    }
}
