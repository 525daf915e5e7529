package com.ss.union.game.sdk.verification;

import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;

/**
 * Result of the real name asked when the play time is used up: hands it back to the account's
 * anti-addiction, which starts again or, on a cancel, shows the limit screen.
 */
class AntiAddictionRealNameCallback implements LGRealNameCallback {
    final AntiAddictionAccount account;
    final int realNameCode;
    final boolean needRealName;

    /**
     * realNameCode and needRealName are fixed when the request is made, and they go back unchanged
     * with its result.
     */
    AntiAddictionRealNameCallback(AntiAddictionAccount account, int realNameCode, boolean needRealName) {
        this.account = account;
        this.realNameCode = realNameCode;
        this.needRealName = needRealName;
    }

    @Override
    public void onSuccess(boolean isRealNameValid, boolean isAdult) {
        account.onRealNameSuccess(realNameCode, isRealNameValid, isAdult);
    }

    @Override
    public void onFail(int errorCode, String message) {
        // needRealName matters only on failure; the success path ignores it.
        account.onRealNameFailure(realNameCode, needRealName, errorCode, message);
    }
}
