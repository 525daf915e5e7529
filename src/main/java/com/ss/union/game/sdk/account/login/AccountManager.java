package com.ss.union.game.sdk.account.login;

import android.text.TextUtils;

import com.ss.union.game.sdk.core.base.account.model.User;

/**
 * Keeps the logged-in user and its real-name state.
 */
public class AccountManager {
    private static volatile User user;
    private static volatile boolean realNameVerified;

    public static void updateUser(User newUser) {
        user = newUser;
        realNameVerified = false;
    }

    public static boolean isLoggedIn() {
        User current = user;
        return current != null && !TextUtils.isEmpty(current.open_id) && !TextUtils.isEmpty(current.token);
    }

    public static String getUserId() {
        User current = user;
        return current == null ? null : current.open_id;
    }

    public static String getToken() {
        User current = user;
        return current == null ? null : current.token;
    }

    public static boolean isRealNameVerified() {
        return realNameVerified;
    }

    public static void setRealNameInfo(boolean valid, boolean adult) {
        realNameVerified = valid;
        User current = user;
        if (current != null) {
            current.is_adult = adult;
        }
    }

    /**
     * A logged-in user verifies with its user id and token; without one the device signs the request.
     */
    public static boolean isUseUserId() {
        return isLoggedIn();
    }

    /**
     * Whether the user came in as a visitor, whom the real-name prompt asks actively or passively (other
     * accounts are reported as non-visitors).
     */
    public static boolean isActiveLogin() {
        User current = user;
        return current != null && "GUEST".equals(current.login_type);
    }
}
