package com.ss.union.game.sdk.pay.callback;

import com.ss.union.game.sdk.pay.model.PayOrder;

/**
 * The server's answer to a create-order request.
 */
public interface CreateOrderCallback {
    /**
     * The order was not created; code and msg come from the server.
     */
    void onFailure(int code, String msg);

    /**
     * Orders built by PayOrder.fromJson have no null fields.
     */
    void onSuccess(PayOrder order);
}
