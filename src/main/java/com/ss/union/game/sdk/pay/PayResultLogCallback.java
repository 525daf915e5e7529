/*
 * Logs each payment result with code and message, then passes both on unchanged to the wrapped
 * callback.
 */
package com.ss.union.game.sdk.pay;

import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.pay.callback.LGPayCallback;

class PayResultLogCallback implements LGPayCallback {
    final PayServiceImpl service;
    final LGPayCallback callback;

    PayResultLogCallback(PayServiceImpl payServiceImpl, LGPayCallback lgPayCallback) {
        this.service = payServiceImpl;
        this.callback = lgPayCallback;
    }

    @Override
    public void onPayResult(int code, String msg) {
        Logger.log("pay result: code = " + code + " msg = " + msg);
        this.callback.onPayResult(code, msg);
    }
}
