/*
 * Handles the server reply to an order creation started by NoAccountPayService. Failure passes the
 * code and message straight to the caller's callback; success reports the order number and opens
 * NoAccountPayFragment with the order details, the stored user id and a PayFragmentCallback that
 * returns the payment result to the same callback.
 */
package com.ss.union.game.sdk.pay;

import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.pay.callback.CreateOrderCallback;
import com.ss.union.game.sdk.pay.callback.LGPayCallback;
import com.ss.union.game.sdk.pay.event.PayEventReporter;
import com.ss.union.game.sdk.pay.fragment.NoAccountPayFragment;
import com.ss.union.game.sdk.pay.model.PayOrder;

class CreateOrderHandler implements CreateOrderCallback {
    final NoAccountPayService service;

    final LGPayCallback callback;
    /**
     * The cp user id from the pay request, handed on to the pay screen.
     */
    final String extra;

    CreateOrderHandler(NoAccountPayService noAccountPayService, LGPayCallback callback, String cpUserId) {
        this.service = noAccountPayService;
        this.callback = callback;
        this.extra = cpUserId;
    }

    @Override
    public void onFailure(int code, String msg) {
        Logger.log("pay createOrder fail code " + code + " msg " + msg);
        this.callback.onPayResult(code, msg);
    }

    @Override
    public void onSuccess(PayOrder order) {
        PayEventReporter.reportCreatedOrderNo(order.orderNo);
        Logger.log("pay createOrder success " + order.payInfo);
        NoAccountPayFragment.show(order.payInfo, order.orderNo, order.payData, this.extra, new PayFragmentCallback(this));
    }
}
