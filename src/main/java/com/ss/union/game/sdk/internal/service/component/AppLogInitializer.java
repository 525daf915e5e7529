/*
 * Starts the AppLog SDK with the aid and channel, registers the id and did listeners, and records
 * an init detection result. The package-private steps run later from AppLogIdListener once ids
 * arrive: they push network common params, add platform headers to AppLog, signal resume for the
 * top activity, and report real-name status.
 */
package com.ss.union.game.sdk.internal.service.component;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.ss.union.game.sdk.net.NetFacade;
import com.ss.union.game.sdk.common.utils.ActivityCallbacks;
import com.ss.union.game.sdk.common.utils.AppInfo;
import com.ss.union.game.sdk.common.util.SdkContextHolder;
import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.applog.header.AppLogHeaderHelper;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.realName.report.UserRealNameReporter;
import com.ss.union.game.sdk.core.realName.storage.RealNameStore;
import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.d.c.appid.AppIdManager;
import com.ss.union.game.sdk.d.c.appid.SdkConfig;
import com.ss.union.game.sdk.module.debug.service.detection.DetectionServices;
import com.ss.union.game.sdk.module.debug.service.detection.model.DetectionResult;
import com.ss.union.game.sdk.env.PlatformInfo;

import java.util.Map;

/**
 * 深度转化相关逻辑
 */
public class AppLogInitializer {
    /**
     * 初始化深度转化
     */
    public static void init() {
        AppLogManager.getInstance().init(SdkContextHolder.getContext(), AppIdManager.getAid(), SdkConfig.AppConfig.getChannel(), true);
        // This listener drives the rest of the class; setTrackParams, applyCommonHeaders, onResume
        // and syncRealName are called from it, not from init.
        AppLogManager.getInstance().addIdCallback(new AppLogIdListener());
        AppLogManager.getInstance().addDidCallback(new AppLogDidListener());
        // Reached only if the calls above return without throwing, and then always recorded as
        // PASS.
        DetectionServices.getDetectionManager().addResult(
                DetectionResult.Category.INIT,
                "初始化深度转化SDK",
                DetectionResult.Status.PASS
        );
    }

    /**
     * 深度转化中添加 platform 信息
     */
    static void applyCommonHeaders() {
        // Any Throwable is swallowed, so some headers may already be set when one fails, and the
        // id callback still goes on to onResume.
        try {
            Map<String, String> infos = PlatformInfo.collectPlatformInfo();
            // A null or empty map sets nothing, and null entries are skipped.
            if (infos != null && infos.size() > 0) {
                for (Map.Entry<String, String> entry : infos.entrySet()) {
                    if (entry != null) {
                        AppLogHeaderHelper.setCommonHeader(entry.getKey(), entry.getValue());
                    }
                }
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * 设置网络请求公共参数
     */
    static void setTrackParams() {
        //深度转化分配的 iid
        NetFacade.putCommonParam("iid",
                AppLogManager.getInstance().getIid());
        //当前使用的 aid (appid)
        NetFacade.putCommonParam("aid",
                AppIdManager.getAid());
        //网关接入使用的 app_id
        NetFacade.putCommonParam("app_id",
                AppIdManager.getAppId());
        //当前使用的 channel
        NetFacade.putCommonParam("channel",
                SdkConfig.AppConfig.getChannel());
        //当前使用的 bd_did
        NetFacade.putCommonParam("bd_did",
                AppLogManager.getInstance().getDid());
        // Fixed values, sent with every request alongside the ids read from AppLogManager.
        NetFacade.putCommonParam("utm_campaign",
                "open");
        NetFacade.putCommonParam("utm_medium",
                "sdk");
        //sdk 版本号
        NetFacade.putCommonParam("sdk_version",
                "1421");
        //sdk 版本名
        NetFacade.putCommonParam("sdk_version_name",
                "1.4.2.1");
        //默认的 sdk_type
        NetFacade.putCommonParam("sdk_type",
                "lg_sdk");

        // TextUtils.isEmpty treats null and "" alike, so a missing client key is left out rather
        // than sent blank.
        if (!TextUtils.isEmpty(AppIdManager.getDouyinClientKey())) {
            //抖音 client_key
            NetFacade.putCommonParam("client_key_douyin", AppIdManager.getDouyinClientKey());
        }
        if (!TextUtils.isEmpty(AppIdManager.getClientKey())) {
            NetFacade.putCommonParam("client_key", AppIdManager.getClientKey());
        }

        //获取 app 上下文信息
        NetFacade.putCommonParam("app_name", SdkConfig.AppConfig.getAppName());
        NetFacade.putCommonParam("app_name_display", AppInfo.getAppDisplayName());
        NetFacade.putCommonParam("package", AppInfo.getPackageName());
        // Concatenating with "" turns the numeric value into the string the param expects.
        NetFacade.putCommonParam("version_code", "" + AppInfo.getVersionCode());
        NetFacade.putCommonParam("version_name", AppInfo.getVersionName());
        //获取设备上下文信息
        NetFacade.putCommonParam("device_platform", "android");
        // device_type and device_model both take getDeviceModel.
        NetFacade.putCommonParam("device_type", AppInfo.getDeviceModel());
        NetFacade.putCommonParam("device_brand", AppInfo.getDeviceBrand());
        NetFacade.putCommonParam("device_model", AppInfo.getDeviceModel());
        NetFacade.putCommonParam("os_api", "" + AppInfo.getOsApi());
        NetFacade.putCommonParam("os_version", AppInfo.getOsVersion());

        // uuid
        String uuid = AppInfo.getUuid();
        // The uuid is added only when it is non-empty.
        if (!TextUtils.isEmpty(uuid)) {
            NetFacade.putCommonParam("uuid", uuid);
        }
    }

    /**
     * 激活
     */
    static void onResume() {
        try {
            Logger.log("---------------LG AppLogOnResume--------------");
            Activity activity = ActivityCallbacks.getTopActivity();
            // With no top activity, the resume call is skipped; any Throwable is printed and not
            // rethrown.
            if (activity != null) {
                AppLog.onResume(activity);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 同步实名相关信息
     */
    static void syncRealName() {
        User user = AccountManager.getCurrentUser();
        // A logged-in user is reported in full; otherwise only the device-level adult flag from
        // RealNameStore is reported.
        if (user != null) {
            UserRealNameReporter.reportUser(user);
        } else {
            UserRealNameReporter.reportRealNameStatus(
                    RealNameStore.DeviceRealNameFlags.isAdult());
        }
    }

}
