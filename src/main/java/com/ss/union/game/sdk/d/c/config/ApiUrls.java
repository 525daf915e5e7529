/*
 * Holds backend endpoints as constants, each built by HostConfig.buildUrl from a path. BASE_URL is
 * set when ApiUrls initializes, and each nested class's URLs when that class is first used.
 * buildUrl reads the host, and so the debug switch, together with the backend property at that
 * moment. Both must be set before first access, because later changes never reach these strings.
 */
package com.ss.union.game.sdk.d.c.config;

public final class ApiUrls {
    /**
     * With no property and the debug switch off, this is the HTTPS prefix, then the release host,
     * then the path.
     */
    public static final String BASE_URL = HostConfig.buildUrl("/game_sdk/config");

    public static final class PrivacyUrls {
        public static final String privacyUrl = HostConfig.buildUrl("/game_sdk/light_game/privacy");
    }

    public static final class InitParamUrls {
        public static final String lightGameInitParamUrl = HostConfig.buildUrl("/game_sdk/light_game_init_param");
    }

    public static final class IdentifyUrls {
        public static final String identifyValidateUrl = HostConfig.buildUrl("/game_sdk/light_game/identify_validate");
        public static final String identifyValidateInfoDeviceUrl = HostConfig.buildUrl("/game_sdk/light_game/identify_validate_info/device");
        public static final String identifyValidateDeviceUrl = HostConfig.buildUrl("/game_sdk/light_game/identify_validate/device");
        public static final String antiAddictionInfoUrl = HostConfig.buildUrl("/game_sdk/light_game/anti_addiction_info");
    }

    public static final class DeviceUrls {
        public static final String privacyDeviceInfoUrl = HostConfig.buildUrl("/game_sdk/light_game/privacy/device/info");
        public static final String deviceCloseUrl = HostConfig.buildUrl("/game_sdk/light_game/device/close");
    }
}
