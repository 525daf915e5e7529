/*
 * Lazily created singleton that opens browser pages through a validation URL and forwards in-app
 * deeplinks to one registered callback. startBrowser returns without opening anything until the
 * SDK reports successful init, and dispatchDeeplink drops the link when no callback is registered.
 */
package com.ss.union.game.sdk.core.valueAdded;

import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.core.browser.BrowserFragment;
import com.ss.union.game.sdk.core.valueAdded.callback.IDeeplinkInnerCallback;
import com.ss.union.game.sdk.d.c.config.HostConfig;
import com.ss.union.game.sdk.v.core.VGameCore;

import java.net.URLEncoder;

public class ValueAddedServiceImpl implements IValueAddedService {
    /**
     * Only one callback is held; each registration replaces the previous one.
     */
    private IDeeplinkInnerCallback callback;

    /**
     * 获取单例对象
     */
    public static ValueAddedServiceImpl getInstance() {
        return ValueAddedServiceImpl.SingletonHolder.INSTANCE;
    }

    @Override
    public void registerDeeplinkInnerCallback(IDeeplinkInnerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void startBrowser(String startUrl) {
        if (!VGameCore.isSdkInitSuccess()) {
            Logger.info("SDK has not yet been initialized");
            return;
        }
        Logger.info("startBrowser: " + startUrl);
        // The target page is appended URL-encoded as redirect_url, so its own query characters
        // stay inside that one parameter.
        String validateUrl = HostConfig.baseUrl("https://portal.example") + "/uapp/front/validate?redirect_url=";
        String encodedUrl = URLEncoder.encode(startUrl);
        String url = validateUrl + encodedUrl;

        BrowserFragment.open(url);
    }

    private ValueAddedServiceImpl() {
    }

    /**
     * 静态内部类，使用静态内部类来保证单例在多线程环境下的正确性
     */
    private static class SingletonHolder {
        private static final ValueAddedServiceImpl INSTANCE = new ValueAddedServiceImpl();
    }

    public void dispatchDeeplink(String deeplink){
        Logger.info("publicDeeplinkFromInner: "  + deeplink);
        if(callback != null){
            callback.deeplinkFromInner(deeplink);
        }
    }

 
}
