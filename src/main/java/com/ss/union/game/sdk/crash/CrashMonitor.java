/*
 * Sets up two crash reporters from the APM library, one for the host app and one for this SDK, and
 * sends custom errors and user tags to them. Reports made before init are dropped. Tags added
 * before init are buffered and copied into both reporters when init runs. Custom errors go to the
 * host reporter, and also to the SDK reporter when the message contains the SDK package name.
 */
package com.ss.union.game.sdk.crash;

import android.content.Context;
import android.text.TextUtils;

import com.apm.insight.MonitorCrash;
import com.ss.union.game.sdk.common.utils.AppInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CrashMonitor {
    /**
     * This is the package passed to initSDK, and also the substring that marks a custom error
     * message as coming from the SDK.
     */
    static final String PACKAGE_NAME = "com.ss.union.game.sdk";

    private static MonitorCrash crashMonitor;  //宿主APP的上报器
    private static MonitorCrash sdkMonitor;  //sdk的上报器
    private static Map<String, String> pendingTags = new HashMap(); //待添加的tag，此标签为业务方用于区分用户属性

    private static boolean initialized = false;

    /**
     * CrashMonitor初始化
     *
     * @param context              上下文
     * @param hostAppId            开发者的appId
     * @param sdkAppId             sdk分配的appId
     * @param aid                  aid
     * @param curVersion           宿主版本
     * @param channel              渠道号
     * @param pendingTags          上报异常的标签，用于区分用户属性
     */
    public static synchronized void init(Context context, String hostAppId, String sdkAppId, int aid, String curVersion, String channel, Map<String, String> pendingTags) {
        if (initialized && crashMonitor != null && sdkMonitor != null) {
            return;
        }

        initialized = true;
        //初始化宿主APP的上报器
        crashMonitor = MonitorCrash.init(context.getApplicationContext(),
                hostAppId,
                AppInfo.getVersionCode(),
                AppInfo.getVersionName());
        // The host reporter gets the app's own version code and name, while the SDK reporter gets
        // curVersion; both get the same channel.
        crashMonitor.config().setChannel(channel);

        //初始化sdk的上报器
        sdkMonitor = MonitorCrash.initSDK(
                context.getApplicationContext(),
                sdkAppId,
                aid,
                curVersion,
                PACKAGE_NAME)
                .addTags("host_appid", hostAppId);
        sdkMonitor.config().setChannel(channel);

        //添加业务方给定的用户属性
        if (pendingTags != null && pendingTags.size() > 0) {
            // The parameter has the same name as the static field and hides it, so the buffered
            // tags below must be reached through CrashMonitor.pendingTags.
            Set<String> keys = pendingTags.keySet();
            for (String key : keys) {
                crashMonitor.addTags(key, pendingTags.get(key));
                sdkMonitor.addTags(key, pendingTags.get(key));
            }
        }

        //添加初始化前待记录的用户属性
        if (CrashMonitor.pendingTags != null && CrashMonitor.pendingTags.size() > 0) {
            // Buffered tags are added after the passed ones, so when a key appears in both, the
            // buffered value is the last one added.
            for (Map.Entry<String, String> entry : CrashMonitor.pendingTags.entrySet()) {
                crashMonitor.addTags(entry.getKey(), entry.getValue());
                sdkMonitor.addTags(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * 向sdk的上报器上报自定义异常
     *
     * @param eventType 异常信息类型
     * @param logType   异常日志类别
     * @param tr        可抛出异常的类
     */
    private static void reportToSdkMonitor(String eventType, String logType, Throwable tr) {
        if (sdkMonitor != null) {
            sdkMonitor.reportCustomErr(eventType, logType, tr);
        }
    }


    /**
     * 添加用户属性，此标签为业务方用于区分用户属性
     *
     * @param key   键
     * @param value 值
     */
    public static synchronized void addTag(String key, String value) {
        // This method and init share the class lock, so a tag is either buffered before init reads
        // the buffer or added directly after init. If a key is added twice before init, only its
        // latest value is kept.
        if (!initialized || crashMonitor == null || sdkMonitor == null) {
            //未初始化前需记录
            pendingTags.put(key, value);
        } else {
            sdkMonitor.addTags(key, value);
            crashMonitor.addTags(key, value);
        }
    }

    /**
     * 向宿主APP的上报器上报自定义异常
     *
     * @param eventType 异常信息类型
     * @param logType   异常日志类别
     * @param tr        可抛出异常的类
     */
    private static void reportToCrashMonitor(String eventType, String logType, Throwable tr) {
        if (crashMonitor != null) {
            crashMonitor.reportCustomErr(eventType, logType, tr);
        }
    }

    /**
     * 上报自定义异常
     *
     * @param logType          异常类
     * @param exceptionMessage 异常信息
     */
    public static void reportCustomCrash(String logType, String exceptionMessage) {
        // Empty or null messages are ignored. The message is wrapped in a new RuntimeException,
        // whose stack trace starts inside this method.
        if (!TextUtils.isEmpty(exceptionMessage)) {
            //上报宿主APP的异常信息
            reportToCrashMonitor("customCrash", logType, new RuntimeException(exceptionMessage));
            // For example, a message containing com.ss.union.game.sdk.crash goes to both
            // reporters, while any other message reaches only the host reporter.
            if (exceptionMessage.contains(PACKAGE_NAME)) {
                //上报SDK的异常信息
                reportToSdkMonitor("customCrash", logType, new RuntimeException(exceptionMessage));
            }
        }
    }
}
