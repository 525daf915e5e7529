/*
 * Loads the game's SDK settings from string, integer and boolean resources into static fields
 * grouped by feature: app details, accounts, the float ball and payment. init runs each group's
 * private load step once in a fixed order. Each read passes the field's current value as the
 * default argument, so the field initializers act as defaults. Most getters just return these
 * fields. getAppVersion, getDeviceId and getUserId instead ask other components on every call.
 * Before init runs, each stored field holds its initializer.
 */
package com.ss.union.game.sdk.d.c.appid;

import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.common.utils.AppInfo;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.common.util.log.Logger;

/**
 * SDK 配置管理类
 *
 */
public class SdkConfig {
    /**
     * Holds the class lock for the whole load. AppConfig loads first, and HostConfig.getHost reads
     * its debug switch when it picks a host.
     */
    public static synchronized void init() {
        AppConfig.load();
        AccountConfig.load();
        FloatBallConfig.loadFloatBallSwitch();
        PayConfig.loadPayKey();
    }

    /**
     * Account settings. A login mode outside the known values counts as unset, which makes
     * isAccountFeatureDisabled true.
     */
    public static final class AccountConfig {
        /**
         * Only these three values pass load; any other resource value becomes MODE_UNSET.
         */
        private interface LoginMode {
            /**
             * 未设置
             */
            int MODE_UNSET = -1;

            /**
             * 模式1
             */
            int MODE_ONE = 1;

            /**
             * 模式2
             */
            int MODE_TWO = 2;
        }

        /**
         * 登录模式，-1 代表未设置，其他取值会被重置为未设置
         * @see LoginMode
         */
        private static int loginMode = LoginMode.MODE_UNSET;

        /**
         * 自动登录失败是否显示登录错误提示
         */
        private static boolean silentLoginFailShowToast = true;

        /**
         * 是否开启平台昵称体系
         */
        private static boolean nickNameSystemSwitch = true;

        /**
         * 游客登录开关
         */
        private static boolean guestLoginSwitch = true;

        /**
         * 是否可以显示游客登录入口
         */
        private static boolean canShowGuestLoginButton = true;

        /**
         * 移动一键登录appId
         */
        private static String oneKeyAppIdCm = "";

        /**
         * 移动一键登录appKey
         */
        private static String oneKeyAppKeyCm = "";

        /**
         * 联通一键登录appId
         */
        private static String oneKeyAppIdCu = "";

        /**
         * 联通一键登录appKey
         */
        private static String oneKeyAppKeyCu = "";

        /**
         * 电信一键登录appId
         */
        private static String oneKeyAppIdCt = "";

        /**
         * 电信一键登录appKey
         */
        private static String oneKeyAppKeyCt = "";

        private static void load() {
            loginMode = ResourceUtils.getInt("lg_account_login_mode", LoginMode.MODE_UNSET);
            // Example: a resource value of 3 or 0 fails all three comparisons and becomes -1, so
            // isAccountFeatureDisabled returns true.
            if (loginMode != LoginMode.MODE_UNSET && loginMode != LoginMode.MODE_TWO && loginMode != LoginMode.MODE_ONE) {
                loginMode = LoginMode.MODE_UNSET;
            }

            // On the first load each switch's default is true, from its initializer.
            silentLoginFailShowToast = ResourceUtils.getBoolean("lg_account_silent_login_fail_show_toast_switch", silentLoginFailShowToast);
            nickNameSystemSwitch = ResourceUtils.getBoolean("lg_account_nick_name_system_switch", nickNameSystemSwitch);
            guestLoginSwitch = ResourceUtils.getBoolean("lg_account_guest_login_switch", guestLoginSwitch);
            canShowGuestLoginButton = ResourceUtils.getBoolean("lg_account_can_show_guest_login_button", canShowGuestLoginButton);

            // Three id/key pairs are read the same way, one per suffix cm, cu and ct, and each
            // starts empty.
            oneKeyAppIdCm =  ResourceUtils.getString("lg_account_one_key_app_id_cm", oneKeyAppIdCm);
            oneKeyAppKeyCm =  ResourceUtils.getString("lg_account_one_key_app_key_cm", oneKeyAppKeyCm);

            oneKeyAppIdCu =  ResourceUtils.getString("lg_account_one_key_app_id_cu", oneKeyAppIdCu);
            oneKeyAppKeyCu =  ResourceUtils.getString("lg_account_one_key_app_key_cu", oneKeyAppKeyCu);

            oneKeyAppIdCt =  ResourceUtils.getString("lg_account_one_key_app_id_ct", oneKeyAppIdCt);
            oneKeyAppKeyCt =  ResourceUtils.getString("lg_account_one_key_app_key_ct", oneKeyAppKeyCt);
        }

        /**
         * Holds the mode after load's check, so -1, 1 or 2.
         */
        public static int getLoginMode() { return loginMode; }

        public static boolean isLoginModeUnset() {
            return loginMode == LoginMode.MODE_UNSET;
        }

        public static boolean isLoginModeOne() {
            return loginMode == LoginMode.MODE_ONE;
        }

        public static boolean isLoginModeTwo() {
            return loginMode == LoginMode.MODE_TWO;
        }

        /**
         * The game does not use the SDK's accounts: no login mode is set.
         */
        public static boolean isAccountFeatureDisabled() {
            // Same test as isLoginModeUnset, so this is also true before init runs.
            return isLoginModeUnset();
        }

        public static boolean isSilentLoginFailShowToast() {
            return silentLoginFailShowToast;
        }

        public static boolean isNickNameSystemSwitchOn() {
            return nickNameSystemSwitch;
        }
        public static boolean isGuestLoginSwitchOn() {
            return guestLoginSwitch;
        }
        public static boolean canShowGuestLoginButton() {
            return canShowGuestLoginButton;
        }

        public static String getOneKeyAppIdCm() {
            return oneKeyAppIdCm;
        }

        /**
         * Returns oneKeyAppKeyCm, the key paired with getOneKeyAppIdCm.
         */
        public static String getOneKeyAppIdCmKey() {
            return oneKeyAppKeyCm;
        }

        public static String getOneKeyAppIdCu() {
            return oneKeyAppIdCu;
        }

        public static String getOneKeyAppKeyCu() {
            return oneKeyAppKeyCu;
        }

        public static String getOneKeyAppIdCt() {
            return oneKeyAppIdCt;
        }

        public static String getOneKeyAppKeyCt() {
            return oneKeyAppKeyCt;
        }
    }

    /**
     * A single switch that is off unless the resource turns it on.
     */
    public static final class FloatBallConfig {
        private static boolean floatBallSwitch = false;

        public static boolean isFloatBallSwitchOn() {
            return floatBallSwitch;
        }

        /**
         * Called only from init, with the current value as the default.
         */
        private static void loadFloatBallSwitch() {
            floatBallSwitch = ResourceUtils.getBoolean("lg_dan_juan_float_ball_switch", floatBallSwitch);
        }
    }

    /**
     * Payment key read from a string resource; it stays empty until init.
     */
    public static final class PayConfig {
        /**
         * 游戏支付时的秘钥
         */
        private static String payKey = "";

        private static void loadPayKey() {
            payKey = ResourceUtils.getString("lg_pay_key", payKey);
        }

        public static String getPayKey() {
            return payKey;
        }
    }

    /**
     * App details and switches. load fills the stored fields, but init does not affect
     * getAppVersion, getDeviceId or getUserId, which ask other components on each call.
     */
    public static final class AppConfig {

        /**
         * 平台记录的渠道名称
         */
        private static String channel = "";

        /**
         * 应用名，用于展示的应用名
         */
        private static String appName = "";

        /**
         * 公司主体名
         */
        private static String companyName = "";

        /**
         * 公司注册地址
         */
        private static String companyRegisterAddress = "";

        /**
         * 隐私协议更新日期
         */
        private static String privacyTimeUpdate = "";

        /**
         * 隐私协议生效日期
         */
        private static String privacyTimeValid = "";

        /**
         * Applog 数据接收 Scheme
         */
        private static String applogScheme = "";

        /**
         * 是否是发行方产品
         */
        private static boolean isPublisherProduct = false;

        /**
         * 是不是调试开关
         */
        private static boolean debugSwitch = false;

        /**
         * 日志打印的前缀
         */
        private static String loggerPrefix = Logger.TAG;

        /**
         * 是否启用游戏平台SDK
         */
        private static boolean isGamePlatformSdk = false;

        /**
         * 广告功能开关
         */
        private static boolean adFunctionSwitch = true;

        /**
         * 是否校验运行环境
         */
        private static boolean envCheckSwitch = true;

        /**
         * 防沉迷提示类型，默认 -1
         */
        private static int ageTipsType = -1;

        /**
         * Runs first in init, so the debug switch that HostConfig reads is set by the time init
         * returns.
         */
        private static void load() {
            channel = ResourceUtils.getString("lg_app_channel", channel);
            appName = ResourceUtils.getString("lg_app_name", appName);
            companyName = ResourceUtils.getString("lg_app_company_name", companyName);
            companyRegisterAddress = ResourceUtils.getString("lg_app_company_register_address", companyRegisterAddress);
            privacyTimeUpdate = ResourceUtils.getString("lg_privacy_time_update", privacyTimeUpdate);
            privacyTimeValid = ResourceUtils.getString("lg_privacy_time_valid", privacyTimeValid);
            isPublisherProduct = ResourceUtils.getBoolean("lg_app_is_ohayoo_product", isPublisherProduct);
            // When this is true and no env is chosen, HostConfig.getHost returns the sandbox host.
            debugSwitch = ResourceUtils.getBoolean("lg_debug_switch", debugSwitch);
            applogScheme = ResourceUtils.getString("lg_applog_scheme", applogScheme);
            // Stays -1 when the resource gives nothing, because -1 is passed as the default.
            ageTipsType = ResourceUtils.getInt("lg_age_tips_type", ageTipsType);
            adFunctionSwitch = ResourceUtils.getBoolean("lg_ad_function_switch", adFunctionSwitch);
            envCheckSwitch = ResourceUtils.getBoolean("lg_env_check_switch", envCheckSwitch);
            // Defaults to Logger.TAG, so without the resource the logger's own tag stays.
            loggerPrefix = ResourceUtils.getString("lg_logger_prefix", loggerPrefix);
            isGamePlatformSdk = ResourceUtils.getBoolean("lg_is_game_platform_sdk", isGamePlatformSdk);
        }

        /**
         * 获取防沉迷配置
         *
         * @return 防沉迷提示类型
         */
        public static int getAgeTipsType() {
            return ageTipsType;
        }

        /**
         * 获取平台渠道
         */
        public static String getAppChannel() {
            return channel;
        }

        /**
         * Returns the same value as getAppChannel.
         */
        public static String getChannel() {
            return channel;
        }

        /**
         * 获取应用名
         */
        public static String getAppName() {
            return appName;
        }

        /**
         * 获取公司主体名称
         */
        public static String getCompanyName() {
            return companyName;
        }

        /**
         * 获取公司注册地址
         */
        public static String getCompanyRegisterAddress() {
            return companyRegisterAddress;
        }

        /**
         * 获取隐私协议更新时间
         */
        public static String getPrivacyTimeUpdate() {
            return privacyTimeUpdate;
        }

        /**
         * 获取隐私协议生效时间
         */
        public static String getPrivacyTimeValid() {
            return privacyTimeValid;
        }

        /**
         * 是否是发行方产品
         *
         * @return true 是发行方产品，否则否
         */
        public static boolean isPublisherProduct() {
            return isPublisherProduct;
        }

        /**
         * Applog 数据接收 Scheme。
         *
         * @return Scheme
         */
        public static String getApplogScheme() {
            return applogScheme;
        }

        /**
         * 是不是调试模式
         */
        public static boolean isDebugSwitchOn() {
            return debugSwitch;
        }

        /**
         * 是不是启用了游戏平台SDK
         */
        public static boolean isGamePlatformSdkEnabled() {
            return isGamePlatformSdk;
        }

        /**
         * 广告功能开关
         * @return true 开启了广告功能
         */
        public static boolean isAdFunctionSwitchOn() {
            return adFunctionSwitch;
        }

        /**
         * 环境检测开关
         *
         * @see AppConfig#envCheckSwitch
         *
         * @return true 校验运行环境
         */
        public static boolean isEnvCheckSwitchOn() {
            return envCheckSwitch;
        }

        /**
         * SDK Log 前缀，默认是 Logger.TAG
         *
         * @see Logger#TAG
         */
        public static String getLoggerPrefix() {
            return loggerPrefix;
        }

        /**
         * 宿主应用的版本名，取不到时为 ""
         */
        public static String getAppVersion() {
            // Read from AppInfo on each call; not loaded by init.
            return AppInfo.getVersionName();
        }

        /**
         * 深度转化分配的设备 id
         */
        public static String getDeviceId() {
            // Asks AppLogManager on each call; the id is not kept here.
            return AppLogManager.getInstance().getDeviceId();
        }

        /**
         * 当前登录用户的 id，未登录为 ""
         */
        public static String getUserId() {
            // A null id from AccountManager becomes an empty string for callers.
            String userId = AccountManager.getUserId();
            return userId == null ? "" : userId;
        }
    }
}
