/*
 * Runs the SDK start as a chain of asynchronous steps. init sets up the core services and requests
 * the protocol URLs. That request's callback leads to onProtocolUrlsLoaded, then to
 * onPrivacyAgreed (directly or through the privacy dialog), onPermissionsDone, and finally
 * onServerConfig or onServerConfigFailed. The static flags running and initSuccess keep two starts
 * from overlapping. initCallback holds the latest game callback, which notifyResult hands to
 * DelayedTaskRunner.
 */
package com.ss.union.game.sdk.core.base.init.provider;

import android.Manifest;
import android.app.Application;
import android.content.Context;

import com.ss.union.game.sdk.antiaddiction.AntiAddictionManager;
import com.ss.union.game.sdk.base.utils.DelayedTaskRunner;
import com.ss.union.game.sdk.c.d.dns.DnsUtils;
import com.ss.union.game.sdk.common.util.SdkContextHolder;
import com.ss.union.game.sdk.common.util.reflect.ComponentLoader;
import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.common.utils.ActivityCallbacks;
import com.ss.union.game.sdk.core.base.init.bean.GameSDKOption;
import com.ss.union.game.sdk.core.base.init.fragment.PermissionFragment;
import com.ss.union.game.sdk.core.base.init.fragment.PrivacyPolicyFragment;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.ss.union.game.sdk.d.c.appid.AppIdManager;
import com.ss.union.game.sdk.d.c.appid.DebugSwitch;
import com.ss.union.game.sdk.d.c.appid.SdkConfig;
import com.ss.union.game.sdk.crash.CrashMonitor;
import com.ss.union.game.sdk.d.c.config.ApiUrls;
import com.ss.union.game.sdk.d.c.config.SdkVersion;
import com.ss.union.game.sdk.download.DownloadManager;
import com.ss.union.game.sdk.env.DanJuanEnv;
import com.ss.union.game.sdk.internal.service.component.AccountComponent;
import com.ss.union.game.sdk.internal.service.component.AppLogInitializer;
import com.ss.union.game.sdk.internal.service.registry.ServiceRegistry;
import com.ss.union.game.sdk.net.NetFacade;
import com.ss.union.game.sdk.platform.service.init.option.GameOptionCache;
import com.ss.union.game.sdk.report.ReportManager;
import com.ss.union.game.sdk.base.util.SharedPrefs;
import com.ss.union.game.sdk.v.buyout.VGameBuyout;

/**
 * The SDK's start, run by VGameCore.init. In order: context and activity tracking, config and app id,
 * the crash/report/network set-up, the protocol URLs, the privacy dialog (once agreed it is not shown
 * again), the permission prompt, the components, the server config; then the success flag, the game's
 * callback and the registered listeners.
 */
public class SdkInitializer {
    private static final String TAG = "SdkInitializer";
    /**
     * Requested once privacy is agreed, through PermissionFragment. InitPermissionCallback
     * continues the start whatever the answer.
     */
    static final String[] INIT_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Marked volatile so isInitSuccess can read it without the lock; it is written only inside the
     * class lock.
     */
    private static volatile boolean initSuccess;
    /**
     * Set by init and cleared when the server config answers either way, which is what lets init
     * run the chain again after a failure.
     */
    private static boolean running;
    /**
     * Only the last callback passed to init is kept and answered.
     */
    private static LGSdkInitCallback initCallback;

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    /**
     * A call while the start runs only replaces the callback; a call after success answers at once.
     */
    public static synchronized void init(Context context, LGSdkInitCallback callback) {
        // The callback is replaced before any check, so a repeated call during a running start
        // still receives the final result.
        initCallback = callback;
        if (initSuccess) {
            notifyResult(true, 0, null);
            return;
        }
        if (running) {
            return;
        }
        // Checked after the success and running checks, so a null context still gets a success
        // answer once the start has finished.
        if (context == null) {
            notifyResult(false, -1, "context is null");
            return;
        }
        running = true;
        Application app = (Application) context.getApplicationContext();
        ActivityCallbacks.init(app);
        SdkConfig.init();
        AppIdManager.init();
        String appId = AppIdManager.getAppId();
        // parseAid turns the AP app id into an int, and gives 0 when the id is not numeric.
        CrashMonitor.init(app, appId, AppIdManager.getApAppId(), parseAid(AppIdManager.getApAppId()),
                SdkVersion.SDK_VERSION_NAME, SdkConfig.AppConfig.getAppChannel(), null);
        ReportManager.init(app, null);
        NetFacade.init(app, appId);
        DnsUtils.init(app, appId);
        // Forced JSON request. The chain continues in ProtocolUrlCallback, which calls
        // onProtocolUrlsLoaded on both success and failure.
        NetFacade.post(ApiUrls.PrivacyUrls.privacyUrl)
                .addFormField("app_id", AppIdManager.getAppId())
                .enqueueJsonObjectForced(new ProtocolUrlCallback());
    }

    /**
     * Called once the protocol URLs are known (or could not be had): the privacy dialog links to them.
     */
    static void onProtocolUrlsLoaded() {
        // A stored agreement under this key skips the dialog and goes straight to the permission
        // step.
        if (SharedPrefs.of("lg_init_config").getBoolean("key_is_agree_privacy_policy", false)) {
            onPrivacyAgreed();
        } else {
            PrivacyPolicyFragment.show(new InitPrivacyCallback());
        }
    }

    static void onPrivacyAgreed() {
        PermissionFragment.startRequestPermission(false, INIT_PERMISSIONS, new InitPermissionCallback());
    }

    /**
     * Runs only after the permission result, so the services below start once privacy is agreed
     * and permissions are settled.
     */
    static void onPermissionsDone() {
        Context context = SdkContextHolder.getContext();
        DebugSwitch.startLoading();
        AppLogInitializer.init();
        DanJuanEnv.detectVirtualMachine(context);
        DanJuanEnv.reportVirtualMachine();
        AccountComponent.init();
        DownloadManager.init(context);
        // The ad module's warm-up is private to it, reached by name as the account component is.
        ComponentLoader.forName("com.ss.union.game.sdk.v.ad.VGameAd").callWith("init", new Object[] {context});
        // The last request of the start. ServerConfigCallback ends it through onServerConfig or
        // onServerConfigFailed.
        NetFacade.post(ApiUrls.BASE_URL)
                .addFormField("appID", AppIdManager.getAppId())
                .enqueueJsonObjectForced(new ServerConfigCallback());
    }

    static void onServerConfig(GameSDKOption option) {
        // The config is saved before the success flag is set, so code reacting to success can read
        // it from GameOptionCache.
        GameOptionCache.Store.save(option);
        // Both flags change under the same class lock that init holds, so a concurrent init sees
        // either a running start or a finished one.
        synchronized (SdkInitializer.class) {
            initSuccess = true;
            running = false;
        }
        Logger.log(TAG, "SDK init success");
        // The game's callback is answered before the registry listeners are told and before the
        // anti-addiction and buyout starts.
        notifyResult(true, 0, null);
        ServiceRegistry.getInstance().notifyInitSuccess();
        AntiAddictionManager.getInstance().start();
        VGameBuyout.simpleInitBuyoutSDK(SdkContextHolder.getContext());
    }

    static void onServerConfigFailed(int code, String message) {
        synchronized (SdkInitializer.class) {
            // Only running is cleared and initSuccess stays false, so the next init runs the whole
            // chain again.
            running = false;
        }
        Logger.log(TAG, "SDK init failed: " + code + " " + message);
        notifyResult(false, code, message);
    }

    private static int parseAid(String id) {
        try {
            // For example, "1234" gives 1234. null or "abc" throws NumberFormatException and gives
            // 0.
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void notifyResult(final boolean success, final int code, final String message) {
        // Read once, so the posted task answers the callback that was current at this moment, even
        // if init replaces it later.
        final LGSdkInitCallback callback = initCallback;
        if (callback == null) {
            return;
        }
        // The answer is handed to DelayedTaskRunner rather than called in place.
        DelayedTaskRunner.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onInitSuccess();
                } else {
                    callback.onInitFailed(code, message);
                }
            }
        });
    }
}
