/*
 * Logs a no-account payment result and forwards it unchanged; NoAccountPayService wraps the
 * callback of its separate-fields entry point in this, so every later result, rejections included,
 * is logged first.
 */
package com.ss.union.game.sdk.pay;

import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.pay.callback.LGPayCallback;

class NoAccountPayLogCallback implements LGPayCallback {
    final NoAccountPayService service;
    final LGPayCallback callback;

    NoAccountPayLogCallback(NoAccountPayService noAccountPayService, LGPayCallback lgPayCallback) {
        this.service = noAccountPayService;
        this.callback = lgPayCallback;
    }

    @Override
    public void onPayResult(int code, String msg) {
        Logger.log("no account pay result: code = " + code + " msg = " + msg);
        this.callback.onPayResult(code, msg);
    }
}
