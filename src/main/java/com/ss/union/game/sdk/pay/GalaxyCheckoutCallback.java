/*
 * Receives the user's choice of payment mode from the GalaxyPayFragment dialog, reading the order
 * and the caller's callback from the GalaxySupportCallback that created it. The galaxy choice
 * sends the order payload directly through PayRequests. The native choice re-reads app id, user
 * id, token and app-log id and enters the same native path that PayServiceImpl uses, which
 * includes the real-name tips check and create-order.
 */
package com.ss.union.game.sdk.pay;

import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.d.c.appid.AppIdManager;
import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.pay.callback.CheckoutPayModeCallBack;
import com.ss.union.game.sdk.pay.handler.PayRequests;

/**
 * 支付方式选择回调
 */
class GalaxyCheckoutCallback implements CheckoutPayModeCallBack {
    final GalaxySupportCallback outer;

    GalaxyCheckoutCallback(GalaxySupportCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onCheckoutGalaxyPayMode() {
        Logger.log("pay queryGalaxyPaySupport onCheckoutGalaxyPayMode");
        PayRequests.requestPayByPayload(this.outer.orderInfo, this.outer.callback);
    }

    @Override
    public void onCheckoutNativePayMode() {
        Logger.log("pay queryGalaxyPaySupport onCheckoutNativePayMode");
        // The credentials are fetched fresh here rather than stored, so the values current when
        // the user chooses are used.
        String appId = AppIdManager.getAppId();
        String uid = AccountManager.getUserId();
        String token = AccountManager.getToken();
        String appLogId = AppLogManager.getInstance().getAppLogId();
        this.outer.payService.checkoutNativePayMode(appId, uid, token, appLogId, this.outer.orderInfo, this.outer.callback);
    }
}
