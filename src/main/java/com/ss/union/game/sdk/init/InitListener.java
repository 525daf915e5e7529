package com.ss.union.game.sdk.init;

import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.internal.service.registry.ServiceRegistry;

/**
 * The account component's listener for the end of the SDK start; LGAccountManager.init registers it.
 * A login that came in before the end goes on then.
 */
public class InitListener implements ServiceRegistry.InitFinishListener {
    @Override
    public void onInitSuccess() {
        Logger.log("SDK init success, account component ready");
        // Runs on the thread that calls ServiceRegistry.notifyInitSuccess, outside the registry's
        // lock.
        AccountManager.getInstance().onSdkInitSuccess();
    }
}
