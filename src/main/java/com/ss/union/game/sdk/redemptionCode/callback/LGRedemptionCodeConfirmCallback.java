package com.ss.union.game.sdk.redemptionCode.callback;

/**
 * The redeemed code's details (its "code" object as JSON text) or the error.
 */
public interface LGRedemptionCodeConfirmCallback {
    /**
     * code is the JSON text of the code object, not the code entered.
     */
    void onSuccess(String code);

    void onFail(int errorCode, String errorMsg);
}
