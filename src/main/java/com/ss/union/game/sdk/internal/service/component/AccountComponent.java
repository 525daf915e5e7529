/*
 * Reaches the account manager by class name through ComponentLoader, so the SDK runs whether or
 * not that component is present. init invokes its static init and only logs when the class is
 * absent.
 */
package com.ss.union.game.sdk.internal.service.component;

import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.common.util.reflect.ComponentLoader;
import com.ss.union.game.sdk.common.util.reflect.ComponentNotFoundException;

public class AccountComponent {

    private static final String accountManagerClassName = "com.ss.union.game.sdk.LGAccountManager";
    /**
     * 是否已加载 LGAccountManager，加载过后不再重复加载
     */
    private static boolean accountLoaded = false;

    public static void init() {
        try {
            ComponentLoader.forName(accountManagerClassName).call("init");
        } catch (ComponentNotFoundException t) {
            Logger.log("No Account component is connected...");
            t.printStackTrace();
        }
    }

    public static boolean isAccountAvailable() {
        // Only a successful lookup is remembered; after a failed lookup, the next call tries
        // again.
        if (accountLoaded) {
            return true;
        }
        try {
            // Only the class lookup is done here; init is not called, so availability does not
            // mean initialization.
            ComponentLoader.forName(accountManagerClassName);
            accountLoaded=true;
            return true;
        } catch (ComponentNotFoundException ignored) {
        }
        return false;
    }
}
