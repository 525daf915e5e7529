/*
 * Passes anti-plugin risk results on to BuyoutInterceptor, unless the Demo switch is on for the
 * configured package; then the result is only logged.
 */
package com.ss.union.game.sdk.v.buyout.intercept;

import com.ss.union.game.sdk.v.buyout.BuyoutParams;
import com.ss.union.game.sdk.v.buyout.antiplugin.RiskCallback;

import app.buyout.sdk.util.SdkLog;

// 摸摸鱼防刷监听
class RiskInterceptListener implements RiskCallback {
    final BuyoutInterceptor interceptor;
    final BuyoutParams config;

    RiskInterceptListener(BuyoutInterceptor interceptor, BuyoutParams config) {
        this.interceptor = interceptor;
        this.config = config;
    }

    @Override
    public void onRisk(int result, int channel, int type, int cost) {
        if (interceptor.isDemoInterceptEnabled(config.getPackageName())) {
            SdkLog.log("intercept risk. riskCode = " + result);
            return;
        }
        // The arguments map by position: result becomes mode, channel becomes code, type becomes
        // channel, and cost becomes the reported count.
        interceptor.onRiskResult(result, channel, type, cost);
    }
}
