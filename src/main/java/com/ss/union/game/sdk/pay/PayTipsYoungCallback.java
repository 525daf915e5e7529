/*
 * Delivers the create-order failure that PayTipsForYoungFragment held back, passing the original
 * code and message to the caller's callback only after the fragment closes.
 */
package com.ss.union.game.sdk.pay;

import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.pay.callback.PayTipsForYoungCallback;

/**
 * 未成年提示关闭回调
 */
class PayTipsYoungCallback implements PayTipsForYoungCallback {
    final CreateOrderResultCallback owner;
    /**
     * The failure code that caused the tips to be shown; onClose passes it on unchanged.
     */
    final int payCode;
    final String message;

    PayTipsYoungCallback(CreateOrderResultCallback owner, int payCode, String message) {
        this.owner = owner;
        this.payCode = payCode;
        this.message = message;
    }

    @Override
    public void onClose() {
        Logger.log("pay  PayTipsForYoungFragment close");
        this.owner.callback.onPayResult(this.payCode, this.message);
    }
}
