/*
 * Static entry point that forwards initialization, ad display, app info lookup and shutdown to the
 * BuyoutSdkImpl singleton. init builds an InitConfig from the context's package name, channel and
 * device id plus the timeout. It then wraps the caller's callback with a main-looper Handler
 * before handing both to the implementation. sInitialized is package-visible state that
 * isInitialized only reads.
 */
package app.buyout.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.playgame.buyout.chapterad.bean.MmyAppInfo;

import app.buyout.sdk.core.BuyoutApi.InitCallback;
import app.buyout.sdk.core.BuyoutApi.PlayResultCallback;

/**
 * Buyout SDK 入口类
 * 负责初始化广告SDK和广告展示
 */
public class BuyoutSdk {

    /**
     * Volatile so a write made on another thread is seen by isInitialized without locking; being
     * package-private, only code in this package can change it.
     */
    static volatile boolean sInitialized = false;

    public static void shutdown() {
        BuyoutSdkImpl.getInstance().shutdown();
    }

    public static MmyAppInfo getAppInfo() {
        return BuyoutSdkImpl.getInstance().getAppInfo();
    }

    /**
     * 初始化广告SDK
     *
     * @param context  应用上下文
     * @param timeout  超时时间
     * @param callback 初始化回调，在主线程回调
     */
    public static void init(Context context, int timeout,
                            InitCallback callback) {
        // Handler bound to the main looper, passed to InitCallbackWrapper together with the
        // caller's callback.
        Handler mainHandler = new Handler(Looper.getMainLooper());

        // context must be non-null, because getPackageName is called on it directly while the
        // config is built.
        InitConfig initConfig = new InitConfig.Builder()
                .context(context)
                .packageName(context.getPackageName())
                .channel(DeviceInfo.getChannel(context))
                .deviceId(DeviceInfo.getDeviceId(context))
                .timeout(timeout)
                .build();

        InitCallback wrapperCallback = new InitCallbackWrapper(callback, mainHandler);

        BuyoutSdkImpl.getInstance().init(initConfig, wrapperCallback);
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    /**
     * 展示广告
     *
     * @param activity 展示广告的Activity
     * @param adSlot   广告位配置
     * @param callback 广告回调
     */
    public static boolean showAd(Activity activity, AdSlot adSlot, PlayResultCallback callback) {
        return BuyoutSdkImpl.getInstance().showAd(activity, adSlot, callback);
    }
}
