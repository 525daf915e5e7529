/*
 * Passes loaded remote config to the anti-plugin through setConfig2. A response that arrives while
 * the interceptor's callback is still null is ignored.
 */
package com.ss.union.game.sdk.v.buyout.intercept;

import app.buyout.sdk.config.ConfigDataResponse;
import app.buyout.sdk.config.ConfigManager;

// 配置加载回调
class InterceptRiskCallback implements ConfigManager.ConfigListener {
    final BuyoutInterceptor interceptor;

    InterceptRiskCallback(BuyoutInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public void onConfigLoaded(ConfigDataResponse response) {
        if (interceptor.callback != null) {
            // Assumes response.getData() is non-null; the config info is passed on unchecked.
            interceptor.callback.setConfig2(response.getData().getConfigInfo());
        }
    }
}
