/*
 * Handles the server's answer to a create-order request made by
 * PayServiceImpl.checkoutNativePayMode. On success it reports the order number and opens
 * PayFragment, whose result goes back to the caller's callback through PayResultForwarder. On
 * failure, codes 61002, 61003 and 61004 first show the young-player tips fragment, and the result
 * is sent only when that fragment closes. Any other failure is passed straight to the caller.
 */
package com.ss.union.game.sdk.pay;

import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.pay.model.PayOrder;
import com.ss.union.game.sdk.pay.callback.CreateOrderCallback;
import com.ss.union.game.sdk.pay.callback.LGPayCallback;
import com.ss.union.game.sdk.pay.event.PayEventReporter;
import com.ss.union.game.sdk.pay.fragment.PayFragment;
import com.ss.union.game.sdk.pay.fragment.PayTipsForYoungFragment;

/**
 * 创建订单结果回调，处理未成年相关错误码
 */
class CreateOrderResultCallback implements CreateOrderCallback {
    final PayServiceImpl payService;
    /**
     * The caller's callback; PayResultForwarder and PayTipsYoungCallback read it through this
     * field to deliver the final result.
     */
    final LGPayCallback callback;

    CreateOrderResultCallback(PayServiceImpl payService, LGPayCallback callback) {
        this.payService = payService;
        this.callback = callback;
    }

    @Override
    public void onFailure(int code, String msg) {
        Logger.log("pay createOrder fail code " + code + " msg " + msg);
        if (61002 == code || 61003 == code || 61004 == code) {
            PayEventReporter.reportPayFailShow();
            Logger.log("pay  PayTipsForYoungFragment show");
            PayTipsForYoungFragment.show(new PayTipsYoungCallback(this, code, msg));
            // Returning here delays the result until PayTipsYoungCallback.onClose, so the caller
            // gets exactly one result for these codes.
            return;
        }
        this.callback.onPayResult(code, msg);
    }

    @Override
    public void onSuccess(PayOrder resp) {
        PayEventReporter.reportCreatedOrderNo(resp.orderNo);
        Logger.log("pay createOrder success " + resp.payInfo);
        PayFragment.show(resp.payInfo, resp.orderNo, resp.orderDetail, new PayResultForwarder(this));
    }
}
