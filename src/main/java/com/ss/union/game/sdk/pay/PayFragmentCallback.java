/*
 * Returns the result from the pay screen to the callback kept by the CreateOrderHandler that
 * opened it, which in NoAccountPayService is the logging wrapper.
 */
package com.ss.union.game.sdk.pay;

import com.ss.union.game.sdk.pay.callback.LGPayCallback;

class PayFragmentCallback implements LGPayCallback {
    final CreateOrderHandler orderHandler;

    PayFragmentCallback(CreateOrderHandler createOrderHandler) {
        this.orderHandler = createOrderHandler;
    }

    @Override
    public void onPayResult(int code, String msg) {
        this.orderHandler.callback.onPayResult(code, msg);
    }
}
