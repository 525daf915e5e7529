package com.ss.union.game.sdk.v.ad.log;

import com.playgame.buyout.chapterad.bean.MmyAppInfo;

import app.buyout.sdk.BuyoutSdk;

/**
 * Inside the companion app's container: whether the companion app is new enough to show ads.
 */
public final class VirtualEnvChecker {

    /** The first companion app version that shows ads for the game. */
    static final int MIN_AD_VERSION_CODE = 11620;

    public static boolean isAdSupported() {
        MmyAppInfo info = BuyoutSdk.getAppInfo();
        // Missing app info counts as unsupported. The test is inclusive, so version code 11620
        // itself shows ads.
        boolean supported = info != null && info.getVersionCode() >= MIN_AD_VERSION_CODE;
        AdLogger.log("v app ad supported = " + supported);
        return supported;
    }

    private VirtualEnvChecker() {
    }
}
