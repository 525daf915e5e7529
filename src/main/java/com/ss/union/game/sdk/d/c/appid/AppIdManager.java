/*
 * Finds the game's raw appId, reads the configuration that ConfigReader returns for it, and gives
 * out the ids in that configuration. init loads the raw id from shared preferences and uses a
 * string resource when the preferences hold none. setAppId replaces the id at runtime and saves
 * it. Both build one AppIdInfo and put it into the volatile info field, which each synchronized
 * getter reads under the class lock. Until a parse succeeds, each getter returns an empty string.
 */
package com.ss.union.game.sdk.d.c.appid;

import android.content.Context;
import android.text.TextUtils;

import com.ss.union.game.sdk.common.util.ConfigReader;
import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.base.util.SharedPrefs;
import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.core.base.checker.AppIdChecker;
import com.ss.union.game.sdk.report.SessionHeaderProvider;

import org.json.JSONObject;

/**
 * AppId管理类
 */
public class AppIdManager {
    /**
     * Preferences file that keeps the raw appId under APP_ID_KEY across launches.
     */
    public static final String STATS_SP_NAME = "game_applog_stats";
    public static final String APP_ID_KEY = "appID";
    /**
     * String resource that init reads only when the preferences hold no appId.
     */
    public static final String LG_APP_ID_KEY = "lg_app_id";
    /**
     * Always replaced as a whole and never changed in place; it stays null until init or setAppId
     * parses a config.
     */
    private static volatile AppIdInfo info;

    public static synchronized void setAppId(String mgappId) {
        if (TextUtils.isEmpty(mgappId)) {
            return;
        }
        // Recorded before the duplicate check, so the session header gets the id even when it
        // equals the current one.
        SessionHeaderProvider.getInstance().recordAppId(mgappId);
        // Passing the same id again skips reading the config and writing the preferences.
        if (info != null && mgappId.equals(info.appId)) {
            return;
        }
        try {
            // Built before the preference write, so if reading or parsing throws, info keeps its
            // old value and nothing is saved; the error is dropped.
            info = new AppIdInfo(mgappId);
            SharedPrefs.open(STATS_SP_NAME, Context.MODE_PRIVATE).putString(APP_ID_KEY, mgappId);
        } catch (Throwable e) {
        }
    }

    public static synchronized String getAdAppId() {
        if (info != null) {
            return info.adAppId;
        }
        return "";
    }

    public static synchronized String getApAppId() {
        if (info != null) {
            return info.apAppId;
        }
        return "";
    }

    public static synchronized String getApplogSchemaUrl() {
        if (info != null) {
            return info.applogSchemaUrl;
        }
        return "";
    }

    public static synchronized String getTtAppId() {
        if (info != null) {
            return info.ttAppId;
        }
        return "";
    }

    /**
     * Returns the config's appID field, which can differ from the raw id passed in;
     * getCurrentAppId returns that raw id.
     */
    public static synchronized String getAppId() {
        if (info != null) {
            return info.appID;
        }
        return "";
    }

    public static synchronized String getDyAppId() {
        if (info != null) {
            return info.dyAppId;
        }
        return "";
    }

    public static synchronized String getDouyinPlatformAppId() {
        if (info != null) {
          return info.douyinPlatformAppId;
        }
        return "";
    }

    /**
     * The analytics (AppLog) aid: the config's ap_appID, as the crash monitor and platform info use it.
     */
    public static String getAid() {
        // Not synchronized itself; getApAppId takes the lock.
        return getApAppId();
    }

    /**
     * The open platform client key: the config's tt_appID.
     */
    public static String getClientKey() {
        return getTtAppId();
    }

    /**
     * The Douyin open platform client key: the config's dy_appID, as the Douyin SDK is set up with.
     */
    public static String getDouyinClientKey() {
        return getDyAppId();
    }

    /**
     * 返回设置时传入的原始 appId
     *
     * @return
     */
    public static synchronized String getCurrentAppId() {
        if (info != null) {
            return info.appId;
        }
        return "";
    }


    public static synchronized void init() {
        try {
            SharedPrefs sharedPrefs = SharedPrefs.open(STATS_SP_NAME, Context.MODE_PRIVATE);
            String appId = null;
            if (sharedPrefs != null) {
                appId = sharedPrefs.getString(APP_ID_KEY, "");
            }
            // True only when the id came from the resource, so an id already stored is never
            // written again.
            boolean isNeedSetToSP = false;
            if (TextUtils.isEmpty(appId)) { // 如果sp文件中不存在AppId字段，那么从资源文件中获取,并且保存到sp文件中
                appId = ResourceUtils.getString(LG_APP_ID_KEY);
                isNeedSetToSP = true;
            }
            if (TextUtils.isEmpty(appId)) {
                // With neither source, info keeps what it held and nothing is stored.
                Logger.warn("secretAppId is null，please check 【" + LG_APP_ID_KEY + "】in string.xml ");
            } else {
                info = new AppIdInfo(appId);
                if (isNeedSetToSP) {
                    // Written after info is assigned, so a failing write leaves info in place and
                    // is logged below.
                    sharedPrefs.putString(APP_ID_KEY, appId);
                }
            }
        } catch (Throwable e) {
            Logger.error(e, "AppIdManager init Error");
        }
        // Outside the try block, so the checker starts even when no id was found or parsing
        // failed.
        new AppIdChecker().start(false);
    }

    /**
     * 一个AppId的解析工具类
     */
    private static final class AppIdInfo {
        private static final String APP_ID_KEY = "appID";
        private static final String AD_APP_ID_KEY = "ad_appID";
        private static final String AP_APP_ID_KEY = "ap_appID";
        private static final String TT_APP_ID_KEY = "tt_appID";
        private static final String DY_APP_ID_KEY = "dy_appID";
        private static final String DOUYIN_APP_ID_KEY = "douyin_platform_app_id";
        private static final String APPLOG_SCHEMA_URL_KEY = "applog_schema_url";

        /**
         * appID is the config's own field; appId is the raw id that the config was read for.
         */
        public String appID;
        private String appId;
        public String apAppId;
        public String adAppId;
        public String dyAppId;
        public String ttAppId;
        public String douyinPlatformAppId;
        public String applogSchemaUrl;

        public AppIdInfo(String appId) throws Throwable {
            this.appId = appId;

            JSONObject object = new JSONObject(ConfigReader.read(appId));
            // optString gives an empty string for a missing key, so ids that are absent reach the
            // getters as "".
            appID = object.optString(APP_ID_KEY);
            apAppId = object.optString(AP_APP_ID_KEY);
            adAppId = object.optString(AD_APP_ID_KEY);
            dyAppId = object.optString(DY_APP_ID_KEY);
            ttAppId = object.optString(TT_APP_ID_KEY);
            douyinPlatformAppId = object.optString(DOUYIN_APP_ID_KEY);
            applogSchemaUrl = object.optString(APPLOG_SCHEMA_URL_KEY);
        }
    }

    /**
     * Fixed literals that do not depend on info, init or setAppId.
     */
    public static String getPresetAppId() {
        return "297546";
    }

    public static String getPresetAltAppId() {
        return "160247";
    }

}
