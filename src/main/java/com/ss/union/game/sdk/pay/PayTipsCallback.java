package com.ss.union.game.sdk.pay;

import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.pay.callback.LGPayCallback;
import com.ss.union.game.sdk.pay.callback.PayTipsForUnnamedCallback;

/**
 * Result of the tips dialog shown to unnamed users, carrying the signed order into the next step.
 */
class PayTipsCallback implements PayTipsForUnnamedCallback {
    final PayServiceImpl service;
    final String orderInfo;
    final LGPayCallback callback;

    PayTipsCallback(PayServiceImpl payServiceImpl, String orderInfo, LGPayCallback lgPayCallback) {
        this.service = payServiceImpl;
        this.orderInfo = orderInfo;
        this.callback = lgPayCallback;
    }

    @Override
    public void onCancel() {
        Logger.log("pay PayTipsForUnnamedFragment cancel ");
        // Cancelling ends the order with CANCELLED (104).
        this.callback.onPayResult(PayResultCode.CANCELLED, "取消支付");
    }

    @Override
    public void onSuccess(boolean isValid, boolean isAdult) {
        Logger.log("pay PayTipsForUnnamedFragment success isValid " + isValid + " isAdult " + isAdult);
        // isValid and isAdult are only logged. The order continues through dispatchPayRequest with
        // the same signed order.
        PayServiceImpl.dispatchPayRequest(this.service, this.orderInfo, this.callback);
    }
}
