package com.ss.union.game.sdk.d.c.config;

import android.text.TextUtils;

import com.ss.union.game.sdk.d.c.appid.SdkConfig;

public final class HostConfig {

    private static final String HTTPS_PREFIX = "https://";
    private static final String HTTP_PREFIX = "http://";

    private static final String RELEASE_HOST = "main.example";
    private static final String BOE_HOST = "staging.example";
    private static final String SANDBOX_HOST = "testbed.example";
    public static final String PREVIEW_HOST = "prerelease.example";

    enum Env {
        /**
         * 正式环境
         */
        ONLINE,

        /**
         * 预发布环境
         */
        PREVIEW_ONLINE,

        /**
         * BOE 环境
         */
        BOE,

        /**
         * SANDBOX 环境
         */
        SEND_BOX,
    }

    /**
     * Never assigned in the code shown, so getHost takes the null branch.
     */
    private static Env env;

    /**
     * The system property that points every backend URL at another server: scheme, host and port,
     * for example "http://127.0.0.1:43210". It is read when the URL constants are built, so it
     * must be set before their classes load.
     */
    public static final String BACKEND_PROPERTY = "game.sdk.backend";

    /**
     * The base that the property names, or defaultBase when it is not set.
     */
    public static String baseUrl(String defaultBase) {
        String backend = System.getProperty(BACKEND_PROPERTY);
        return TextUtils.isEmpty(backend) ? defaultBase : backend;
    }

    /**
     * Uses HTTPS unless the backend property names another base. The uri is expected to begin
     * with "/".
     */
    public static String buildUrl(String uri) {
        String host = getHost();
        return baseUrl(HTTPS_PREFIX + host) + uri;
    }

    /**
     * Maps each known host to a short label. Any other host is returned as is, and an empty host
     * gives "unknown".
     */
    public static String getHostLabel() {
        String host = getHost();
        if (TextUtils.isEmpty(host)) {
            return "unknown";
        }

        if (BOE_HOST.equals(host)) {
            return "BOE";
        }

        if (SANDBOX_HOST.equals(host)) {
            return "SANDBOX";
        }

        if (PREVIEW_HOST.equals(host)) {
            return "PREVIEW";
        }

        if (RELEASE_HOST.equals(host)) {
            return "RELEASE";
        }

        return host;
    }

    public static String getHost() {
        // 未指定环境时，调试开关打开则使用沙箱环境
        if (env == null) {
            // With no env set, debug mode selects the sandbox host and otherwise the release host.
            return !SdkConfig.AppConfig.isDebugSwitchOn() ? RELEASE_HOST : SANDBOX_HOST;
        }

        switch (env) {
            case SEND_BOX:
                return SANDBOX_HOST;

            case BOE:
                return BOE_HOST;

            case PREVIEW_ONLINE:
                return PREVIEW_HOST;

            case ONLINE:
            // ONLINE and any unlisted value both fall through to the release host.
            default:
                return RELEASE_HOST;
        }
    }

    public static String getReleaseUrl() {
        return HTTPS_PREFIX + RELEASE_HOST;
    }
}
