package com.ss.union.game.sdk.pay.callback;

/**
 * The answer to queryPaySupport: 0 when the user can pay, otherwise the error code and its message.
 */
public interface LGPaySupportCallback {
    /**
     * code 0 means the user may pay; msg explains other codes.
     */
    void onResponse(int code, String msg);
}
