/*
 * Passes PayFragment's payment result unchanged to the caller's callback held by the owning
 * CreateOrderResultCallback.
 */
package com.ss.union.game.sdk.pay;

import com.ss.union.game.sdk.pay.callback.LGPayCallback;

/**
 * 将内部支付结果转发给外部调用者
 */
class PayResultForwarder implements LGPayCallback {
    final CreateOrderResultCallback owner;

    PayResultForwarder(CreateOrderResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onPayResult(int resultCode, String message) {
        this.owner.callback.onPayResult(resultCode, message);
    }
}
