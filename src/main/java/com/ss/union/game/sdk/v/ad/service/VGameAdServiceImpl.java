/*
 * Runs a rewarded-ad unlock request from the game. showAd wraps the caller's listener, then
 * rejects the call if it comes within 1000 ms of the last accepted one, arrives before core SDK
 * init, or has a bad reward type, name or amount. It then branches on the environment. Inside the
 * virtual environment the host only has to support ads. Outside it, the package
 * com.playgame.havefun must be installed and its binder alive, or the user is offered a start
 * prompt. Both paths meet in ensureSdkInitThenShow, which either asks BuyoutSdk to show the ad at
 * once or first runs RetryInitManager behind a progress dialog.
 */
package com.ss.union.game.sdk.v.ad.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.playgame.buyout.chapterad.bean.MmyAppInfo;
import com.ss.union.game.sdk.common.utils.ActivityCallbacks;
import com.ss.union.game.sdk.core.utils.AppInstallChecker;
import com.ss.union.game.sdk.base.util.DialogUtils;
import com.ss.union.game.sdk.common.util.SdkContextHolder;
import com.ss.union.game.sdk.common.dialog.DialogBuilder;
import com.ss.union.game.sdk.env.DanJuanEnv;
import com.ss.union.game.sdk.v.ad.callback.IAdListener;
import com.ss.union.game.sdk.v.ad.error.AdErrorCodes;
import com.ss.union.game.sdk.v.ad.error.AdRewardTypes;
import com.ss.union.game.sdk.v.ad.event.AdEventReporter;
import com.ss.union.game.sdk.v.ad.fragment.AdInitFailTipsFragment;
import com.ss.union.game.sdk.v.ad.fragment.AdReplayTipsFragment;
import com.ss.union.game.sdk.v.ad.init.RetryInitManager;
import com.ss.union.game.sdk.v.ad.log.AdLogger;
import com.ss.union.game.sdk.v.ad.log.VirtualEnvChecker;
import com.ss.union.game.sdk.v.core.VGameCore;
import com.ss.union.game.sdk.v.core.keepalive.KeepAliveHelper;
import com.ss.union.game.sdk.v.core.keepalive.fragment.TryStartVFragment;
import com.ss.union.game.sdk.v.core.updateVTips.fragment.VAppNotSupportTipsFragment;

import lib.buyout.ad.core.AdShowRequest;
import app.buyout.sdk.BuyoutSdk;

public class VGameAdServiceImpl implements IVGameAdService {
    private static final int MIN_REQUEST_INTERVAL = 1000; // 两次请求最小间隔，单位为毫秒
    /**
     * Starts at 0, so the first request always passes the debounce; only requests that pass the
     * debounce update it.
     */
    private long lastRequestTime = 0; // 标识上次请求广告时间，用于请求防抖
    /**
     * Private, so the single instance comes only from getInstance.
     */
    private VGameAdServiceImpl() {
    }

    /**
     * Shows a tip and hands ERROR_CODE_4 to the listener, whose wrapper reports the failed unlock.
     */
    private void notifyVAppNotInstalled(IAdListener listener) {
        AdLogger.log("device not install v app");
        listener.onError(AdErrorCodes.ERROR_CODE_4, AdErrorCodes.ERROR_MESSAGE_4);
        VAppNotSupportTipsFragment.show();
    }

    /**
     * Reached from showAd only when DanJuanEnv reports a virtual machine; it skips the install and
     * binder checks of the other path.
     */
    private void showAdInVirtualEnv(int rewardType, String rewardName, int rewardAmount, int adStyle, String rewardTips, IAdListener listener) {
        AdLogger.log("app running in virtual");
        // 判断摸摸鱼是否支持广告
        if (VirtualEnvChecker.isAdSupported()) {
            ensureSdkInitThenShow(rewardType, rewardName, rewardAmount, adStyle, rewardTips, listener);
        } else {
            notifyVAppNotSupported(listener);
        }
    }

    /**
     * 检查广告sdk是否初始化
     *
     * @param rewardType 奖励类型
     * @param rewardName 奖励名称
     * @param rewardAmount 奖励数量
     * @param adStyle 广告样式
     * @param rewardTips 奖励提示信息
     */

    final void ensureSdkInitThenShow(int rewardType, String rewardName,
                                     int rewardAmount, int adStyle, String rewardTips, IAdListener listener) {
        // 判断广告SDK是否初始化
        boolean buySuccess = BuyoutSdk.isInitialized();
        // When BuyoutSdk is ready the ad is requested directly; otherwise initialization starts
        // first and the reward arguments travel with its callback.
        if (buySuccess) {
            AdLogger.log("ad init success ,request show ad");
            requestHostShowAd(rewardType, rewardName, rewardAmount, adStyle, rewardTips, listener);
        } else {
            AdLogger.log("ad not init success ,request init first");
            initSdkThenShow(rewardType, rewardName, rewardAmount, adStyle, rewardTips, listener);
        }
    }

    /**
     * 广告sdk初始化成功后，请求摸摸鱼展示广告
     * 
     * @param rewardType 奖励类型
     * @param rewardName 奖励名称
     * @param rewardAmount 奖励数量
     * @param adStyle 广告样式
     * @param rewardTips 奖励提示信息
     */
    final void requestHostShowAd(int rewardType, String rewardName, int rewardAmount, int adStyle, String rewardTips, final IAdListener listener) {
        AdLogger.log("Start request host app show ad");
        // The same five reward arguments also go to PlayCallback together with this service and
        // the listener, so the play result can call back into this class.
        AdShowRequest request = new AdShowRequest(rewardType, rewardName, rewardAmount, adStyle, rewardTips);
        // The current top activity from ActivityCallbacks is the one passed to BuyoutSdk for
        // showing the ad.
        BuyoutSdk.showAd(ActivityCallbacks.getTopActivity(), request, new PlayCallback(this, listener, rewardType, rewardName, rewardAmount, adStyle, rewardTips));
    }

    /**
     * sdk未初始化成功的话，先请求摸摸鱼初始化sdk，成功后请求展示广告
     *
     * @param rewardType 奖励类型
     * @param rewardName 奖励名称
     * @param rewardAmount 奖励数量
     * @param adStyle 广告样式
     * @param rewardTips 奖励提示信息
     */

    final void initSdkThenShow(final int rewardType, final String rewardName,
                               final int rewardAmount, final int adStyle, final String rewardTips, IAdListener listener) {
        // The progress dialog is not shown or dismissed here; it is passed to
        // DialogResultCallback, and each call builds a new RetryInitManager.
        ProgressDialog progressDialog = DialogUtils.createProgressDialog();
        RetryInitManager manager = new RetryInitManager();
        Context context = SdkContextHolder.getContext();
        manager.startInit(context, new DialogResultCallback(this, progressDialog, rewardType, rewardName, rewardAmount, adStyle, rewardTips, listener));
    }

    /**
     * 应用内展示广告解锁的核心方法
     *
     * @param rewardType 奖励类型
     * @param rewardName 奖励名称
     * @param rewardAmount 奖励数量
     * @param adStyle 广告样式
     * @param rewardTips 奖励提示信息
     */

    @Override
    public void showAd(int rewardType, String rewardName, int rewardAmount,
                       int adStyle, String rewardTips, IAdListener listener) {
        AdLogger.log("Start Show Ad type = " + rewardType + " name = " + rewardName + " amount = " + rewardAmount + " adStyle = " + adStyle + " rewardTip = " + rewardTips);
        // With no listener there is nowhere to report, so the request is dropped before the
        // debounce timestamp is touched.
        if (listener == null) {
            AdLogger.log("listener cannot be null");
            return;
        }
        // 使用包装类处理showAd结果回调
        listener = new ShowAdResultListener(this, rewardType, rewardName, rewardAmount, adStyle, rewardTips, listener);
        // The debounce runs before the init and argument checks. A request that is later refused
        // for a bad argument has still reset the 1000 ms window.
        if (isRequestTooFrequent()) {
            listener.onError(162701102, "两次请求间隔不能少于" + MIN_REQUEST_INTERVAL + "ms");
            return;
        }
        if (!VGameCore.isSdkInitSuccess()) {
            listener.onError(162701100, "SDK还未初始化完成");
            return;
        }
        // Reported after core init passes but before the argument checks, so requests rejected
        // below are still counted.
        AdEventReporter.reportAdRequest();// 上报广告请求埋点

        // rewardType must be a key of AdRewardTypes.typeMap. A missing key returns the null
        // default and error 162701101, the same code used for a bad name or amount.
        if (AdRewardTypes.typeMap.get(rewardType, null) == null) {
            listener.onError(162701101, "奖励类型不合法 type = "   + rewardType);
            return;
        }
        if (TextUtils.isEmpty(rewardName)) {
            listener.onError(162701101, "奖励名称不能为空");
            return;
        }
        // Zero and negative amounts are refused; for example, amount 0 gives the "must be greater
        // than 0" error.
        if (rewardAmount <= 0) {
            listener.onError(162701101, "奖励数量需要大于0");
            return;
        }
        // Both branches end either in an error on the wrapped listener or in
        // ensureSdkInitThenShow.
        if (DanJuanEnv.isInVirtualMachine()) {
            showAdInVirtualEnv(rewardType, rewardName, rewardAmount, adStyle, rewardTips, listener);
        } else {
            checkVAppInstalled(rewardType, rewardName, rewardAmount, adStyle, rewardTips, listener);
        }
    }
    /**
     * VAppStartClickListener keeps this service, the listener and the reward arguments, so the
     * request can go on once the prompt is answered.
     */
    private void startVApp(int rewardType, String rewardName, int rewardAmount, int adStyle, String rewardTips, IAdListener listener) {
        TryStartVFragment.show(new VAppStartClickListener(this, listener, rewardType, rewardName, rewardAmount, adStyle, rewardTips));
    }
    /**
     * 处理摸摸鱼已安装的情况
     * 
     * @param rewardType 奖励类型
     * @param rewardName 奖励名称
     * @param rewardAmount 奖励数量
     * @param adStyle 广告样式
     * @param rewardTips 奖励提示信息
     * @param listener 调起广告结果回调
     */
    private void handleVAppInstalled(int rewardType, String rewardName, int rewardAmount, int adStyle, String rewardTips, IAdListener listener) {
        AdLogger.log("device has install v app");
        // 判断是否启动摸摸鱼
        KeepAliveHelper aliveHelper = KeepAliveHelper.newInstance();
        // A live binder to the host counts as it running; no binder leads to the start prompt
        // rather than to an error.
        boolean isVAppStart = aliveHelper.isBinderAlive(SdkContextHolder.getContext());
        if (isVAppStart) {
            AdLogger.log("v app has started");
            ensureSdkInitThenShow(rewardType, rewardName, rewardAmount,
                    adStyle, rewardTips, listener);
        } else {
            AdLogger.log("v app has died");
            // 弹出启动摸摸鱼弹框
            startVApp(rewardType, rewardName, rewardAmount, adStyle, rewardTips, listener);
        }
    }

    /**
     * Example: a request accepted at t=5000 stores 5000. One at 5600 gives 600 < 1000 and is
     * rejected without moving the stored time. One at 6000 gives exactly 1000 and passes, storing
     * 6000.
     */
    private boolean isRequestTooFrequent() {
        if (System.currentTimeMillis() - lastRequestTime < MIN_REQUEST_INTERVAL) {
            return true;
        } else {
            lastRequestTime = System.currentTimeMillis();
            return false;
        }
    }

    /**
     * 应用不在虚拟环境中运行时，判断摸摸鱼是否安装，已安装的继续流程，未安装的给出提示
     *
     * @param rewardType 奖励类型
     * @param rewardName 奖励名称
     * @param rewardAmount 奖励数量
     * @param adStyle 广告样式
     * @param rewardTips 奖励提示信息
     * @param listener 调起广告处理结果的回调
     */
    private void checkVAppInstalled(int rewardType, String rewardName, int rewardAmount, int adStyle, String rewardTips, IAdListener listener) {
        AdLogger.log("app not running in virtual");
        // 判断是否装了摸摸鱼
        boolean vAppInstalled = AppInstallChecker.isInstalled("com.playgame.havefun");
        if (vAppInstalled) {
            handleVAppInstalled(rewardType, rewardName, rewardAmount,
                    adStyle, rewardTips, listener);
        } else {
            notifyVAppNotInstalled(listener);
        }
    }

    /**
     * Used when the host cannot show ads. It reports ERROR_CODE_5, while a missing host gives
     * ERROR_CODE_4, and both show the same tips fragment.
     */
    final void notifyVAppNotSupported(IAdListener listener) {
        AdLogger.log("v app not support ad，user need to update v app");
        listener.onError(AdErrorCodes.ERROR_CODE_5, AdErrorCodes.ERROR_MESSAGE_5);
        VAppNotSupportTipsFragment.show();
    }

    /**
     * 提示初始化失败，如果没有初始化成功
     *
     * @param rewardType 奖励类型
     * @param rewardName 奖励名称
     * @param rewardAmount 奖励数量
     * @param adStyle 广告样式
     * @param rewardTips 奖励提示信息
     * @param errorCode sdk错误码
     * @param errorMsg sdk错误消息
     */
    final void showInitFailTips(int rewardType, String rewardName,
                                int rewardAmount, int adStyle, String rewardTips, IAdListener listener, int errorCode, String errorMsg) {
        AdLogger.log("start showAdTipsNeedInit");
        // errorCode and errorMsg from the failed init ride along in InitFailTipsCallback together
        // with the reward arguments, so the dialog's outcome can use them.
        DialogBuilder dialogBuilder = new DialogBuilder(AdInitFailTipsFragment.newInstance(new InitFailTipsCallback(this, rewardType, rewardName, rewardAmount, adStyle, rewardTips, listener, errorCode, errorMsg)));
        dialogBuilder.show();
    }

    /**
     * 展示重新播放广告的提示弹框
     *
     * @param rewardType 奖励类型
     * @param rewardName 奖励名称
     * @param rewardAmount 奖励数量
     * @param adStyle 广告样式
     * @param rewardTips 奖励提示信息
     * @param errorCode 摸摸鱼errorCode
     * @param errorMsg 摸摸鱼errorMsg
     */

    final void showReplayTips(int rewardType, String rewardName, int rewardAmount, int adStyle, String rewardTips, IAdListener listener, int errorCode, String errorMsg) {
        AdLogger.log("start showReplayAdTips");
        // Built the same way as the init-fail dialog, but with the host's playback errorCode and
        // errorMsg inside ReplayTipsCallback.
        DialogBuilder dialogBuilder = new DialogBuilder(AdReplayTipsFragment.newInstance(new ReplayTipsCallback(this, rewardType, rewardName, rewardAmount, adStyle, rewardTips, listener, errorCode, errorMsg)));
        dialogBuilder.show();
    }

    final boolean isVAppVersionTooLow() {
        boolean versionTooLow = false;
        // Any Throwable from getAppInfo or from reading the version leaves the result false, so a
        // host whose info cannot be read is not treated as too old.
        try {
            MmyAppInfo appVersion = BuyoutSdk.getAppInfo();
            AdLogger.log("v app version " + appVersion.getVersionCode());
            // The comparison is strict: versionCode 11620 itself is not too low, and 11619 is.
            if (appVersion.getVersionCode() < 11620) {
                versionTooLow = true;
            }
        } catch (Throwable e) {
            // ignored
        }
        return versionTooLow;
    }

    /**
     * The instance is created once, on the first call, when SingletonHolder is initialized.
     */
    public static VGameAdServiceImpl getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final VGameAdServiceImpl INSTANCE = new VGameAdServiceImpl();
    }
}
