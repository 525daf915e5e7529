/*
 * Logs a payment result with its code and message, then forwards both unchanged to the wrapped
 * callback.
 */
package com.ss.union.game.sdk.pay;

import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.pay.callback.LGPayCallback;

class PayLoggingCallback implements LGPayCallback {
    final PayServiceImpl service;
    final LGPayCallback callback;

    PayLoggingCallback(PayServiceImpl payServiceImpl, LGPayCallback lgPayCallback) {
        this.service = payServiceImpl;
        this.callback = lgPayCallback;
    }

    @Override
    public void onPayResult(int code, String msg) {
        Logger.log("pay result: code = " + code + " msg = " + msg);
        this.callback.onPayResult(code, msg);
    }
}
