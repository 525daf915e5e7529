/*
 * Handles the galaxy-support query that PayServiceImpl.checkoutGalaxyPayMode starts. When support
 * is reported, it shows GalaxyPayFragment with the balance and cost and lets the user choose
 * through GalaxyPayCallback and GalaxyCheckoutCallback, both of which read this object's fields.
 * Any other response, whatever its code, falls back to native pay with freshly read credentials.
 * Either way the caller's callback travels unchanged to the final step.
 */
package com.ss.union.game.sdk.pay;

import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.d.c.appid.AppIdManager;
import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.pay.callback.LGPayCallback;
import com.ss.union.game.sdk.pay.callback.LGPayGalaxySupportCallback;
import com.ss.union.game.sdk.pay.fragment.GalaxyPayFragment;

/**
 * 小鱼币支持回调
 */
class GalaxySupportCallback implements LGPayGalaxySupportCallback {
    final PayServiceImpl payService;
    /**
     * The order JSON built or received by tryPay, kept so that either payment mode can be started
     * later.
     */
    final String orderInfo;
    final LGPayCallback callback;

    GalaxySupportCallback(PayServiceImpl payService, String orderInfo, LGPayCallback callback) {
        this.payService = payService;
        this.orderInfo = orderInfo;
        this.callback = callback;
    }

    @Override
    public void onResponse(int code, String msg) {
        Logger.log("pay queryGalaxyPaySupport failure code " + code + " msg " + msg);
        String appId = AppIdManager.getAppId();
        String uid = AccountManager.getUserId();
        String token = AccountManager.getToken();
        String appLogId = AppLogManager.getInstance().getAppLogId();
        // The fallback means a failed support query never ends the payment by itself; native pay
        // reports the outcome instead.
        this.payService.checkoutNativePayMode(appId, uid, token, appLogId, this.orderInfo, this.callback);
    }

    @Override
    public void onSupport(int money, int cost) {
        Logger.log("pay queryGalaxyPaySupport success money " + money + " cost " + cost);
        GalaxyPayFragment.showDialog(this.orderInfo, money, cost, new GalaxyPayCallback(this), new GalaxyCheckoutCallback(this));
    }
}
