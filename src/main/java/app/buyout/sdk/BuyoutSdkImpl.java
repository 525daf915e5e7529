package app.buyout.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.playgame.buyout.chapterad.bean.MmyAppInfo;
import com.ss.union.game.sdk.common.util.SdkContextHolder;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.buyout.sdk.compat.ContentProviderCompat;
import app.buyout.sdk.core.BuyoutApi.InitCallback;
import app.buyout.sdk.core.BuyoutApi.PlayResultCallback;
import app.buyout.sdk.ipc.AdResultCallback;
import app.buyout.sdk.util.ApiUrls;
import app.buyout.sdk.util.SdkLog;

/**
 * Talks to the companion app's ad provider: "init" makes it ready to show ads for this game,
 * "show_ad" asks it to show a rewarded ad, whose end comes back through the {@link AdResultCallback}
 * binder handed along. Each call answers a Bundle with "code" and "msg".
 */
public final class BuyoutSdkImpl {
    /**
     * The authority is the companion package name followed by ".ad".
     */
    static final Uri AD_PROVIDER = Uri.parse("content://" + ApiUrls.HAVEFUN_PACKAGE + ".ad");

    /** Ad result codes this side gives: the companion app can't be reached, or this game isn't set up with it. */
    static final int CODE_UNREACHABLE = 400;
    static final int CODE_NOT_INITIALIZED = 401;

    private static final BuyoutSdkImpl INSTANCE = new BuyoutSdkImpl();

    /** Reaching the provider may wait while the companion app starts, so init runs off the main thread. */
    private final Executor worker = Executors.newSingleThreadExecutor();
    /**
     * These fields are volatile because init writes them on the worker thread, while showAd and
     * notifyAdResult read them on the caller's thread.
     */
    private volatile InitConfig config;
    private volatile PlayResultCallback pending;

    public static BuyoutSdkImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Codes: 0 ready; -2 the companion app could not be reached; -3 it has no ad config to give (or
     * does not know the call); others as the companion app answers them.
     */
    public void init(final InitConfig initConfig, final InitCallback callback) {
        // The single worker runs overlapping init calls one after another. The callback runs on
        // this worker thread, not on the caller's.
        worker.execute(new Runnable() {
            @Override
            public void run() {
                Bundle extras = new Bundle();
                extras.putString("channel", initConfig.channel);
                extras.putString("device_id", initConfig.deviceId);
                extras.putInt("timeout", initConfig.timeout);
                extras.putInt("sdk_version", BuildConfig.VERSION_CODE);
                int code;
                String msg;
                try {
                    Bundle result = ContentProviderCompat.call(initConfig.context, AD_PROVIDER, "init",
                            initConfig.packageName, extras);
                    // A null answer, or an answer without "code", counts as -3. An answer without
                    // "msg" gives a null message.
                    code = result == null ? -3 : result.getInt("code", -3);
                    msg = result == null ? "no ad config" : result.getString("msg");
                } catch (Exception e) {
                    code = -2;
                    msg = "companion app unreachable: " + e.getMessage();
                }
                // Only code 0 stores the config and sets the flag. A failed init leaves an earlier
                // successful config and flag in place.
                if (code == 0) {
                    config = initConfig;
                    BuyoutSdk.sInitialized = true;
                }
                SdkLog.log("init result code = " + code + " msg = " + msg);
                callback.onResult(code, msg);
            }
        });
    }

    /**
     * True when the companion app took the request; otherwise the callback has the reason already.
     */
    public boolean showAd(Activity activity, AdSlot adSlot, PlayResultCallback callback) {
        // This is set before the checks so their failure reaches this callback. It also replaces
        // any earlier callback, so a later report from an earlier ad goes here.
        pending = callback;
        InitConfig initConfig = config;
        if (!BuyoutSdk.sInitialized || initConfig == null) {
            notifyAdResult(CODE_NOT_INITIALIZED, "ad sdk not initialized");
            return false;
        }
        Bundle extras = adSlot.toBundle();
        extras.putBinder("ad_result", new AdResultCallback());
        int code;
        String msg;
        try {
            // A null activity falls back to the context given at init.
            Bundle result = ContentProviderCompat.call(activity != null ? activity : initConfig.context, AD_PROVIDER,
                    "show_ad", initConfig.packageName, extras);
            // A missing answer or a missing "code" is treated as CODE_UNREACHABLE (400).
            code = result == null ? CODE_UNREACHABLE : result.getInt("code", CODE_UNREACHABLE);
            msg = result == null ? "no answer" : result.getString("msg");
        } catch (Exception e) {
            // The companion app has gone: it must be made ready again before the next ad.
            BuyoutSdk.sInitialized = false;
            code = CODE_UNREACHABLE;
            msg = "companion app unreachable: " + e.getMessage();
        }
        // Code 0 only means the request was taken. The pending callback stays set until the ad's
        // result arrives.
        if (code == 0) {
            return true;
        }
        notifyAdResult(code, msg);
        return false;
    }

    /**
     * The installed companion app's name and version, or null when it is not installed.
     */
    public MmyAppInfo getAppInfo() {
        InitConfig initConfig = config;
        // Before init has succeeded, the context comes from SdkContextHolder.
        Context context = initConfig != null ? initConfig.context : SdkContextHolder.getContext();
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(ApiUrls.HAVEFUN_PACKAGE, 0);
            // Without applicationInfo, the package name stands in as the app's name.
            String name = info.applicationInfo == null ? ApiUrls.HAVEFUN_PACKAGE
                    : String.valueOf(pm.getApplicationLabel(info.applicationInfo));
            return new MmyAppInfo(name, info.versionName, info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * An init still running on the worker can set the config and the flag again after this
     * returns.
     */
    public void shutdown() {
        BuyoutSdk.sInitialized = false;
        config = null;
        pending = null;
    }

    /**
     * The end of the ad asked for last; a second report of the same ad is dropped.
     */
    public void notifyAdResult(int code, String message) {
        // Clearing pending before the call means a second report finds null and is dropped.
        // onResult runs on whichever thread reports.
        PlayResultCallback callback = pending;
        pending = null;
        if (callback != null) {
            callback.onResult(code, message);
        }
    }

    public void notifyAdResultDetail(int code, String message, String timestamp) {
        SdkLog.log("ad result at " + timestamp);
        notifyAdResult(code, message);
    }
}
