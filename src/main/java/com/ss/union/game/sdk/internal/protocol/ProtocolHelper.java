/*
 * Opens the privacy, user and identity protocol pages in an in-app browser without JavaScript, and
 * stores their URLs in shared preferences. Each open method passes one shared debounce check and
 * then picks a URL: fixed pages from GameCenterUrls when the game platform SDK is enabled,
 * otherwise the URL saved earlier through the matching save method. An empty URL shows a
 * no-network toast instead of a page. Otherwise the page is pushed onto the given fragment's
 * navigation, or shown on its own when the fragment is null. It also holds an in-memory agreement
 * flag.
 */
package com.ss.union.game.sdk.internal.protocol;

import android.text.TextUtils;

import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.base.util.SharedPrefs;
import com.ss.union.game.sdk.base.utils.ToastManager;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.core.browser.BrowserNoJsFragment;
import com.ss.union.game.sdk.d.c.appid.SdkConfig;

public class ProtocolHelper {
    private static final String SP_NAME = "lg_init_config";
    private static final String KEY_USER_PROTOCOL_URL = "lg_key_user_protocol_url";
    private static final String KEY_PRIVACY_PROTOCOL_URL = "lg_key_privacy_protocol_url";
    private static final String KEY_IDENTIFY_PROTOCOL_URL = "lg_key_identify_protocol_url";
    /**
     * Static and not persisted, so it reads false in each new process until setAgreed is called.
     */
    private static boolean agreed;
    /**
     * Shared by all three open methods, so opening one page blocks any other page within the
     * interval.
     */
    private static long lastOpenTime;
    /**
     * Debounce window in milliseconds.
     */
    private static final int CLICK_INTERVAL = 1000;

    public static void setAgreed(boolean agreed) {
        ProtocolHelper.agreed = agreed;
    }

    public static void openPrivacyProtocol(BaseFragment<?, ?> fragment) {
        if (isFastClick()) {
            return;
        }
        String url;
        if (SdkConfig.AppConfig.isGamePlatformSdkEnabled()) {
            url = GameCenterUrls.privacyUrl();
        } else {
            url = getPrivacyProtocolUrl();
        }
        // The getters return null when no URL was saved, which TextUtils.isEmpty treats like an
        // empty string, so an unset URL also gets the toast.
        if (TextUtils.isEmpty(url)) {
            ToastManager.getInstance().show(ResourceUtils.getString("lg_no_net_work_tips"));
        } else if (fragment != null) {
            fragment.navigation(BrowserNoJsFragment.newInstance(url));
        } else {
            BrowserNoJsFragment.show(url);
        }
    }

    public static void openUserProtocol(BaseFragment<?, ?> fragment) {
        if (isFastClick()) {
            return;
        }
        String url;
        if (SdkConfig.AppConfig.isGamePlatformSdkEnabled()) {
            url = GameCenterUrls.userUrl();
        } else {
            url = getUserProtocolUrl();
        }
        if (TextUtils.isEmpty(url)) {
            ToastManager.getInstance().show(ResourceUtils.getString("lg_no_net_work_tips"));
        } else if (fragment != null) {
            fragment.navigation(BrowserNoJsFragment.newInstance(url));
        } else {
            BrowserNoJsFragment.show(url);
        }
    }

    public static boolean isAgreed() {
        return agreed;
    }

    // Ignores repeated opens within the click interval
    private static boolean isFastClick() {
        // Example: with the last open at 5000 ms, a call at 5600 gives 600 < 1000, so it is
        // ignored and the timestamp stays 5000. A call at 6100 passes and moves the timestamp to
        // 6100. The first call passes because the timestamp starts at 0.
        if (System.currentTimeMillis() - lastOpenTime < CLICK_INTERVAL) {
            return true;
        }
        // Updated only when an open is allowed, so a burst of rapid clicks does not keep extending
        // the window.
        lastOpenTime = System.currentTimeMillis();
        return false;
    }

    public static void openIdentifyProtocol(BaseFragment<?, ?> fragment) {
        if (isFastClick()) {
            return;
        }
        String url;
        if (SdkConfig.AppConfig.isGamePlatformSdkEnabled()) {
            url = GameCenterUrls.identifyUrl();
        } else {
            url = getIdentifyProtocolUrl();
        }
        if (TextUtils.isEmpty(url)) {
            ToastManager.getInstance().show(ResourceUtils.getString("lg_no_net_work_tips"));
        } else if (fragment != null) {
            fragment.navigation(BrowserNoJsFragment.newInstance(url));
        } else {
            BrowserNoJsFragment.show(url);
        }
    }

    public static void savePrivacyProtocolUrl(String url) {
        SharedPrefs.getInstance(SP_NAME).putString(KEY_PRIVACY_PROTOCOL_URL, url);
    }

    public static void saveUserProtocolUrl(String url) {
        SharedPrefs.getInstance(SP_NAME).putString(KEY_USER_PROTOCOL_URL, url);
    }

    public static void saveIdentifyProtocolUrl(String url) {
        SharedPrefs.getInstance(SP_NAME).putString(KEY_IDENTIFY_PROTOCOL_URL, url);
    }

    public static String getPrivacyProtocolUrl() {
        // Returns null if save was never called for this key.
        return SharedPrefs.getInstance(SP_NAME).getString(KEY_PRIVACY_PROTOCOL_URL, (String) null);
    }

    public static String getUserProtocolUrl() {
        return SharedPrefs.getInstance(SP_NAME).getString(KEY_USER_PROTOCOL_URL, (String) null);
    }

    public static String getIdentifyProtocolUrl() {
        return SharedPrefs.getInstance(SP_NAME).getString(KEY_IDENTIFY_PROTOCOL_URL, (String) null);
    }

    /**
     * Fixed pages used in place of the stored URLs when the game platform SDK is enabled. Each
     * getter returns a non-empty constant, so that path never shows the no-network toast.
     */
    private static final class GameCenterUrls {
        private static final String PRIVACY_URL = "https://api.portal.example/magic/eco/runtime/release/61694822cf6a36032da01076?appType=portal";
        private static final String USER_URL = "https://api.portal.example/magic/eco/runtime/release/6169494b22b44403b7907d8b?appType=portal";
        private static final String IDENTIFY_URL = "https://static.portal.example/obj/draft/portal/certification.html";

        private static String formatUrl(String template) {
            String appName = SdkConfig.AppConfig.getAppName();
            String appVersion = SdkConfig.AppConfig.getAppVersion();
            String channel = SdkConfig.AppConfig.getChannel();
            return String.format(template, appName, appVersion, SdkConfig.AppConfig.getDeviceId(),
                    SdkConfig.AppConfig.getUserId(), channel);
        }

        private static String privacyUrl() {
            return "https://api.portal.example/magic/eco/runtime/release/61694822cf6a36032da01076?appType=portal";
        }

        private static String userUrl() {
            return "https://api.portal.example/magic/eco/runtime/release/6169494b22b44403b7907d8b?appType=portal";
        }

        private static String identifyUrl() {
            return "https://static.portal.example/obj/draft/portal/certification.html";
        }
    }
}
