/*
 * Starts the buyout anti-fraud reminder once core init is done. It also offers the switch dialog
 * that decides whether the Demo package shows reminders.
 */
package com.ss.union.game.sdk.v.buyout;

import android.content.Context;

import com.ss.union.game.sdk.d.c.appid.SdkConfig;
import com.ss.union.game.sdk.v.buyout.event.BuyoutEventLogger;
import com.ss.union.game.sdk.v.buyout.intercept.BuyoutInterceptor;

import app.buyout.sdk.util.SdkLog;

public final class VGameBuyout {

    /**
     * 初始化买断SDK
     *
     * @param context 上下文
     */
    public static void simpleInitBuyoutSDK(final Context context) {
        SdkLog.log("LGSDKCore init success, init buyout SDK now.");
        // 准备参数
        final BuyoutParams params = new BuyoutParams.Builder().setContext(context).setAppId(SdkConfig.AppConfig.getAppName()).setPackageName(context.getPackageName()).build();

        // 防刷提示初始化
        BuyoutInterceptor.getInstance().init(params);

        // Logged on every call, even when the interceptor's init returns early for a repeat or bad
        // config.
        BuyoutEventLogger.logBuyoutLaunch();// 启动埋点
    }

    /**
     * 切换摸摸鱼防刷提示要不要显示的选择弹框
     */
    public static void switchBuyoutIntercept() {
        BuyoutInterceptor.getInstance().showInterceptSwitchDialog();
    }
}
