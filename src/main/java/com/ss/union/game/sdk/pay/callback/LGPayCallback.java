package com.ss.union.game.sdk.pay.callback;

/**
 * The result of a payment: 0 paid, otherwise the error code and its message.
 */
public interface LGPayCallback {
    /**
     * msg describes the failure whenever code is not 0.
     */
    void onPayResult(int code, String msg);
}
