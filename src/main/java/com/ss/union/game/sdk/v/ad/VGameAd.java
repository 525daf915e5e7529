/*
 * Gives access to the ad service singleton and holds the ad module's startup sequence. Startup
 * begins the retry-based initialisation, sets up the ad log helper, and then logs the host app's
 * name and version details.
 */
package com.ss.union.game.sdk.v.ad;

import android.content.Context;

import com.playgame.buyout.chapterad.bean.MmyAppInfo;
import com.ss.union.game.sdk.v.ad.init.RetryInitManager;
import com.ss.union.game.sdk.v.ad.log.AdLogHelper;
import com.ss.union.game.sdk.v.ad.log.AdLogger;
import com.ss.union.game.sdk.v.ad.service.IVGameAdService;
import com.ss.union.game.sdk.v.ad.service.VGameAdServiceImpl;

import app.buyout.sdk.BuyoutSdk;

public class VGameAd {
    /**
     * 获取广告服务实例
     *
     * @return IVGameAdService instance
     */
    public static IVGameAdService getAdService() {
        return VGameAdServiceImpl.getInstance();
    }

    // 初始化广告模块与日志，并输出 V 应用信息
    private static void init(Context context) {
        new RetryInitManager().startInit(context, null);
        AdLogHelper.init(context);
        printVAppInfo();
    }

    /**
     * Errors while reading app info are caught and logged instead of propagating, so they cannot
     * break startup.
     */
    private static void printVAppInfo() {
        try {
            MmyAppInfo vAppInfo = BuyoutSdk.getAppInfo();
            if (vAppInfo != null) {
                AdLogger.log("v app info：" + vAppInfo.getAppName() + " VersionName " + vAppInfo.getVersionName() + " VersionCode " + vAppInfo.getVersionCode());
            } else {
                // A null app info is logged as a fixed message rather than treated as an error.
                AdLogger.log("get v app info null");
            }
        } catch (Throwable throwable) {
            AdLogger.log("get v app info fail " + throwable.getMessage());
        }
    }
}
