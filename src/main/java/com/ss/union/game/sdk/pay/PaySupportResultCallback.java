/*
 * Wraps the caller's pay-support callback so that each response, from the early checks in
 * PayServiceImpl.queryPaySupport or from the server, is logged and then passed on unchanged.
 */
package com.ss.union.game.sdk.pay;

import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.pay.callback.LGPaySupportCallback;

/**
 * 支付支持查询结果回调包装
 */
class PaySupportResultCallback implements LGPaySupportCallback {
    final PayServiceImpl payService;
    final LGPaySupportCallback callback;

    PaySupportResultCallback(PayServiceImpl payService, LGPaySupportCallback callback) {
        this.payService = payService;
        this.callback = callback;
    }

    @Override
    public void onResponse(int code, String message) {
        Logger.log("queryPaySupport result: code = " + code + " msg = " + message);
        this.callback.onResponse(code, message);
    }
}
