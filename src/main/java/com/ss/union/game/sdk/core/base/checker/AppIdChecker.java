package com.ss.union.game.sdk.core.base.checker;

import android.text.TextUtils;

import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.d.c.appid.AppIdManager;

/**
 * Checks, after AppIdManager.init, that the game's config gave an app id, and says so in the log.
 */
public class AppIdChecker {
    public void start(boolean logPass) {
        // Only logs; a missing id does not stop start-up.
        if (TextUtils.isEmpty(AppIdManager.getAppId())) {
            Logger.error("AppIdChecker: no app id, check 【" + AppIdManager.LG_APP_ID_KEY + "】 in string.xml");
        } else if (logPass) {
            Logger.log("AppIdChecker: app id " + AppIdManager.getAppId());
        }
    }
}
