package com.ss.union.game.sdk.account.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ss.union.game.sdk.common.util.SdkContextHolder;
import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.core.base.account.model.LoginRecord;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.d.c.appid.SdkConfig;
import com.ss.union.game.sdk.internal.core.account.authorize.AuthorizeResult;
import com.ss.union.game.sdk.verification.RealNameManager;

/**
 * Keeps the logged-in user and its real-name state.
 */
public class AccountManager {
    private static volatile User user;
    private static volatile boolean realNameVerified;
    private static final String PREFS = "lg_account";
    private static final String KEY_LOGIN_RECORD = "login_record";
    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    /**
     * A login screen got a user from the game's server: it becomes the current user and the device
     * remembers it for the next auto login.
     */
    public void onLoginSuccess(User newUser, int type) {
        updateUser(newUser);
        saveLoginRecord(SdkContextHolder.getContext(), new LoginRecord(newUser, true));
        RealNameManager.getInstance().verifyRealName(null);
        Logger.log("fun_account 帐号", "login success, type " + type + ", " + newUser.login_type);
    }

    public void handleLoginSuccess(User newUser, int type) {
        onLoginSuccess(newUser, type);
    }

    public void onLoginFailure(int code, String msg, int type) {
        Logger.log("fun_account 帐号", "login fail, type " + type + ", " + code + ":" + msg);
    }

    public void onLoginFailed(int code, String msg, int type) {
        onLoginFailure(code, msg, type);
    }

    public void onLoginCancelled() {
        onLoginFailure(-1004, "cancel", 1);
    }

    public void closeLoginWindow() {
        Logger.log("fun_account 帐号", "login window closed");
    }

    public static User getUser() {
        return user;
    }

    public static User getCurrentUser() {
        return user;
    }

    public static String getOpenId() {
        return getUserId();
    }

    public static String getAccountId() {
        return getUserId();
    }

    public static String getLoginToken() {
        return getToken();
    }

    public static String getAccountType() {
        User current = user;
        return current == null ? null : current.login_type;
    }

    /**
     * A visitor is limited when the game has turned guest login off.
     */
    public static boolean isVisitorLimited() {
        User current = user;
        return current != null && AuthorizeResult.AuthorizeCallback.LOGIN_TYPE_GUEST.getValue().equals(current.login_type)
                && !SdkConfig.AccountConfig.isGuestLoginSwitchOn();
    }

    /**
     * The account is gone (closed): no current user, and no auto login with its token.
     */
    public static void clearAccount() {
        updateUser(null);
        Context context = SdkContextHolder.getContext();
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY_LOGIN_RECORD).apply();
        }
    }

    /**
     * Hides the middle four digits of an eleven-digit number: 13812345678 becomes 138****5678.
     */
    public static String encryptMobile(String mobile) {
        return mobile == null ? null : mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    public static LoginRecord getLoginRecord(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String text = prefs.getString(KEY_LOGIN_RECORD, null);
        return text == null ? null : LoginRecord.fromJson(text);
    }

    public static void saveLoginRecord(Context context, LoginRecord record) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_LOGIN_RECORD, record.toJson()).apply();
    }

    /**
     * The token of the last account that logged in on this device.
     */
    public static String getLastToken() {
        LoginRecord record = getLoginRecord(SdkContextHolder.getContext());
        return record == null || record.user == null ? null : record.user.token;
    }

    public static void updateUser(User newUser) {
        user = newUser;
        realNameVerified = newUser != null && newUser.has_identify_validated;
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

    public static boolean isAdult() {
        User current = user;
        return current != null && current.is_adult;
    }

    /** The adult flag comes from an identity check (the login's answer or a verification). */
    public static boolean isAgeChecked() {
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

    /**
     * Pay with game-center coins needs a game-center account: a user without one pays natively.
     */
    public static boolean isNativePayForced() {
        User current = user;
        return current == null || TextUtils.isEmpty(current.galaxy_open_id);
    }
}
