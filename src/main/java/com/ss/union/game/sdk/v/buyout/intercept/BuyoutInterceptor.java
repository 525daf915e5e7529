/*
 * Turns anti-plugin risk results into a one-time event report and a remind screen. init runs once
 * and needs a context and a package name. It sets the tracker params, requests remote config,
 * creates AntiPluginImpl and registers three listeners: for config, for risk results and for page
 * visibility. In onRiskResult, mode 100 sets remindPending, which showRemindIfNeeded clears as it
 * starts RemindActivity while the page is visible. In the Demo package a SharedPrefs switch can
 * drop results first.
 */
package com.ss.union.game.sdk.v.buyout.intercept;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.playgame.buyoutsdk.ui.RemindActivity;
import com.ss.union.game.sdk.common.utils.ActivityCallbacks;
import com.ss.union.game.sdk.common.util.SdkContextHolder;
import com.ss.union.game.sdk.base.util.SharedPrefs;
import com.ss.union.game.sdk.v.buyout.BuyoutParams;
import com.ss.union.game.sdk.v.buyout.antiplugin.AntiPlugin;
import com.ss.union.game.sdk.v.buyout.antiplugin.AntiPluginImpl;

import app.buyout.sdk.config.ConfigManager;
import app.buyout.sdk.util.EventTracker;
import app.buyout.sdk.util.SdkLog;

// 买断SDK防刷提示处理
public class BuyoutInterceptor {

    /**
     * Set only at the end of a successful init, so a call rejected for bad config can be made
     * again.
     */
    private boolean initialized = false;

    // 标记是否已经上报过风控结果，只上报一次
    private boolean interceptReported = false;

    public static final String KEY_DEMO_INTERCEPT = "key_demo_buyout_intercept";

    /**
     * Null until init; InterceptRiskCallback checks it before passing on config.
     */
    AntiPlugin callback;

    // 标记页面当前是否可见，可见时才允许显示防刷提示弹框
    boolean activityVisible = true;
    // 标记当前是否需要展示防刷提示弹框
    private boolean remindPending = false;

    // 展示防刷弹框
    final void showRemindIfNeeded() {
        // Shows only while the page is visible; once shown, the remind screen itself stays in front.
        if (remindPending && activityVisible) {
            remindPending = false;
            RemindActivity.start(SdkContextHolder.getContext(), 0, 0);
        }
    }

    private BuyoutInterceptor() {
    }

    // 上报风控检测结果
    private void reportRisk(int mode, int code, int channel, int count) {
        // Mode 100 is tracked as not_mmy and every other mode as mmy, and count is sent with it.
        if (mode == 100) {
            EventTracker.trackActivate("not_mmy", count);
        } else {
            EventTracker.trackActivate("mmy", count);
        }
    }

    // 判断配置是否合法
    private boolean isConfigValid(BuyoutParams config) {
        // Only the context and the package name are required here; appId and the rest may be null.
        return config.getContext() != null && !TextUtils.isEmpty(config.getPackageName());
    }

    public static BuyoutInterceptor getInstance() {
        return SingletonHolder.INSTANCE;
    }

    // 显示开启/关闭防刷提示的选择弹框
    public static void showInterceptSwitchDialog() {
        Activity activity = ActivityCallbacks.getTopActivity();
        // The open button stores false and the close button stores true under KEY_DEMO_INTERCEPT,
        // and isDemoInterceptEnabled reads that value.
        new AlertDialog.Builder(activity).setMessage("防刷提示开关").setPositiveButton("开启", new OpenInterceptListener()).setNegativeButton("关闭", new CloseInterceptListener()).show();
    }

    // 初始化摸摸鱼防刷提示
    public void init(BuyoutParams config) {
        if (initialized) {
            SdkLog.log("请勿重复初始化！");
            return;
        }
        if (!isConfigValid(config)) {
            SdkLog.log("参数异常，初始化失败！！！");
            return;
        }
        EventTracker.setCommonParams(config.getPackageName(), config.getAppId());
        // 加载配置
        ConfigManager.addConfigListener(new InterceptRiskCallback(this));
        ConfigManager.requestConfig(config.getPackageName());
        callback = new AntiPluginImpl();
        callback.init(config.getContext());
        // 注册摸摸鱼防刷监听
        callback.setCallback(new RiskInterceptListener(this, config));
        // 注册页面显示监听
        ActivityCallbacks.registerListener(new ActivityVisibilityListener(this));
        initialized = true;
    }

    // Demo内的摸摸鱼防刷提示是否启用
    boolean isDemoInterceptEnabled(String packageName) {
        // Any other package returns false, so its risk results always reach onRiskResult.
        if (!"com.ss.union.VSdkDemo".equals(packageName)) {
            // 非Demo包名不拦截
            return false;
        }
        // 读取Demo内是否拦截的开关，默认拦截
        return SharedPrefs.getInstance().getBoolean(KEY_DEMO_INTERCEPT, true);
    }

    // 摸摸鱼接收到防刷回调后处理
    final void onRiskResult(int mode, int code, int channel, int count) {
        // The first result of any mode is reported. Later results skip the report and only go on
        // to the mode 100 check.
        if (!interceptReported) {
            // 只上报一次
            interceptReported = true;
            reportRisk(mode, code, channel, count);
        }
        // Only mode 100 flags a reminder. If the page is paused, the flag stays set until
        // ActivityVisibilityListener sees a resume.
        if (mode == 100) {
            // 标记需要弹框提示
            remindPending = true;
            // 显示防刷弹框
            showRemindIfNeeded();
        }
    }

    private static class SingletonHolder {
        private static final BuyoutInterceptor INSTANCE = new BuyoutInterceptor();
    }
}
