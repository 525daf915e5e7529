/*
 * Singleton holding the web URL, config string and destination scheme in memory, backed by
 * SharedPrefsHelper. Each getter reloads from storage only while its field is empty. Each setter
 * writes both the field and the stored value, then logs the value.
 */
package app.buyout.sdk.util;

import android.text.TextUtils;

/**
 * 缓存下发的官网地址、安全配置策略和跳转协议
 */
public class SettingsStore {

    private String webUrl = "";

    private String sdkConfig = "";

    public String getSdkConfig() {
        // Example: after setSdkConfig("") the field is empty, so the next call reloads from prefs,
        // which now hold "" and return it; the built-in default appears only when the key was
        // never written.
        if (TextUtils.isEmpty(sdkConfig)) {
            sdkConfig = SharedPrefsHelper.getSdkConfig();
        }
        return sdkConfig;
    }

    public void setSdkConfig(String config) {
        sdkConfig = config;
        SharedPrefsHelper.setSdkConfig(config);
        SdkLog.log("保存下发安全配置策略：" + config);
    }

    private String sdkScheme = "";
    /**
     * 设置跳转协议，对应 ConfigDataResponse 中的 destination_url
     */
    public void setSdkScheme(String scheme) {
        sdkScheme = scheme;
        SharedPrefsHelper.setSdkScheme(scheme);
        SdkLog.log("保存下发的游戏盒跳转协议：" + scheme);
    }

    /**
     * 获取跳转协议
     */
    public String getSdkScheme() {
        if (TextUtils.isEmpty(sdkScheme)) {
            sdkScheme = SharedPrefsHelper.getSdkScheme();
        }
        return sdkScheme;
    }

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and class initialization
     * guarantees it is created once across threads.
     */
    private static class Holder {
        static final SettingsStore INSTANCE = new SettingsStore();
    }

    public static SettingsStore getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 获取官网地址
     */
    public String getWebUrl() {
        // An empty or null field triggers the reload; with nothing saved, this returns
        // DOUYIN_SEARCH_URL from the prefs default.
        if (TextUtils.isEmpty(webUrl)) {
            webUrl = SharedPrefsHelper.getWebUrl();
        }
        return webUrl;
    }

    private SettingsStore() {
    }

    /**
     * 设置官网下发地址
     */
    public void setWebUrl(String url) {
        webUrl = url;
        SharedPrefsHelper.setWebUrl(url);
        SdkLog.log("保存下发官网地址：" + url);
    }
}
