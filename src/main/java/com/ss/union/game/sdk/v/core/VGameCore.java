/*
 * Static facade for the game: every method forwards to an SDK component, such as initialisation,
 * custom crash reports and APM tags, A/B config listeners, the real-name, debug and value-added
 * service singletons, and the three protocol pages. It keeps no state of its own. The one method
 * with logic is triggerCrash, which is gated on a debug switch.
 */
package com.ss.union.game.sdk.v.core;

import android.content.Context;
import android.os.Handler;

import com.ss.union.game.sdk.core.applog.AppLogAbConfigGetListener;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.init.provider.SdkInitializer;
import com.ss.union.game.sdk.core.debug.IDebugService;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.ss.union.game.sdk.core.realName.LGRealNameManager;
import com.ss.union.game.sdk.core.realName.RealNameManagerImpl;
import com.ss.union.game.sdk.core.valueAdded.IValueAddedService;
import com.ss.union.game.sdk.core.valueAdded.ValueAddedServiceImpl;
import com.ss.union.game.sdk.crash.CrashMonitor;
import com.ss.union.game.sdk.d.c.appid.DebugSwitch;
import com.ss.union.game.sdk.module.debug.service.DebugServiceImpl;
import com.ss.union.game.sdk.internal.protocol.ProtocolHelper;

public class VGameCore
{
    public static void init(Context context, LGSdkInitCallback callback)
    {
        // Initialisation is delegated; completion is reported through the callback and can also be
        // polled with isSdkInitSuccess.
        SdkInitializer.init(context, callback);
    }

    public static void reportException(String type, String value)
    {
        CrashMonitor.reportCustomCrash(type, value);
    }

    /**
     * 设置上报自定义业务参数 tag
     */
    public static void addApmTags(String tagName, String tag)
    {
        CrashMonitor.addTag(tagName, tag);
    }

    /**
     * 调试开关打开时触发测试崩溃
     */
    public static void triggerCrash()
    {
        // When the switch is off, the call does nothing.
        if (DebugSwitch.triggerCrashSwitch) {
            // new Handler() binds to the calling thread's Looper, so this must be called on a
            // thread that has one, such as the main thread. Posting makes the exception fire later
            // from the looper, outside the caller's stack, so a try/catch around triggerCrash
            // cannot catch it.
            new Handler().post(new CrashTask());
        }
    }

    public static void registerAbConfigGetListener(AppLogAbConfigGetListener listener)
    {
        AppLogManager.getInstance().addAbConfigGetListener(listener);
    }

    public static boolean isSdkInitSuccess()
    {
        return SdkInitializer.isInitSuccess();
    }

    public static LGRealNameManager getRealNameManager()
    {
        return RealNameManagerImpl.getInstance();
    }

    public static IDebugService getDebugService()
    {
        return DebugServiceImpl.getInstance();
    }

    public static IValueAddedService getAddedService()
    {
        return ValueAddedServiceImpl.getInstance();
    }

    public static void openIdentifyProtocol()
    {
        // Each protocol opener passes null as its single argument.
        ProtocolHelper.openIdentifyProtocol(null);
    }

    public static void openPrivacyProtocol()
    {
        ProtocolHelper.openPrivacyProtocol(null);
    }

    public static void openUserProtocol()
    {
        ProtocolHelper.openUserProtocol(null);
    }
}
