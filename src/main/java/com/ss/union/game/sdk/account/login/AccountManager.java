package com.ss.union.game.sdk.account.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.sdk.account.impl.BDAccountDelegate;
import com.bytedance.sdk.account.platform.base.AuthorizeFramework;
import com.ss.union.game.sdk.account.callback.ILoginCallback;
import com.ss.union.game.sdk.account.fragment.oneKey.OneKeyLoginFragment;
import com.ss.union.game.sdk.account.onekey.OneKeyLoginManager;
import com.ss.union.game.sdk.account.onekey.SplashToast;
import com.ss.union.game.sdk.account.request.AccountApi;
import com.ss.union.game.sdk.common.util.SdkContextHolder;
import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.common.utils.ActivityCallbacks;
import com.ss.union.game.sdk.core.base.account.model.LoginRecord;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.realName.report.UserRealNameReporter;
import com.ss.union.game.sdk.d.c.appid.SdkConfig;
import com.ss.union.game.sdk.internal.core.account.authorize.AuthorizeResult;
import com.ss.union.game.sdk.task.queue.PendingTask;
import com.ss.union.game.sdk.v.core.VGameCore;
import com.ss.union.game.sdk.vcenter.login.intercept.InterceptChecker;
import com.ss.union.game.sdk.verification.RealNameManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the logged-in user and its real-name state, and runs the login: the login platforms' start,
 * the startup auto login, and each result of the login screens on to the game's listener.
 */
public class AccountManager {
    /**
     * Static, so every getter shares one current user. Volatile, so a user set on one thread is
     * seen by readers on others.
     */
    private static volatile User user;
    /**
     * Kept in step with user by updateUser and setRealNameInfo. It reads false when there is no
     * user.
     */
    private static volatile boolean realNameVerified;
    private static final String PREFS = "lg_account";
    private static final String KEY_LOGIN_RECORD = "login_record";
    private static final AccountManager INSTANCE = new AccountManager();

    private volatile ILoginCallback loginCallback;
    /** Logins that came in before the SDK start had finished; they go on when it has. */
    private final List<PendingTask> pendingLogins = new ArrayList<>();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    /**
     * A login screen got a user from the game's server: it becomes the current user and the device
     * remembers it for the next auto login.
     */
    public void onLoginSuccess(User newUser, int type) {
        // The user is set and saved before the SDK-start check, so even a deferred login is
        // current at once and survives a restart.
        updateUser(newUser);
        saveLoginRecord(SdkContextHolder.getContext(), new LoginRecord(newUser, true));
        Logger.log("fun_account 帐号", "login success, type " + type + ", " + newUser.login_type);
        PendingTask task = new UserLoginTask(this, newUser, type);
        // The check and the add hold the same lock as the drain in onSdkInitSuccess. A login
        // racing the start is then either queued and drained or run now, provided the start flag
        // is set before onSdkInitSuccess runs.
        synchronized (pendingLogins) {
            if (!VGameCore.isSdkInitSuccess()) {
                pendingLogins.add(task);
                return;
            }
        }
        // Run outside the lock, since the task goes on to the real-name step and the game's
        // listener.
        task.execute();
    }

    /**
     * The SDK start has finished (InitListener): a login that came in before it, such as the startup
     * auto login, goes on now.
     */
    public void onSdkInitSuccess() {
        List<PendingTask> tasks;
        synchronized (pendingLogins) {
            // Copied and cleared under the lock, then run outside it, so the tasks do not hold the
            // lock or loop over a list that may change.
            tasks = new ArrayList<>(pendingLogins);
            pendingLogins.clear();
        }
        for (PendingTask task : tasks) {
            task.execute();
        }
    }

    /**
     * A login goes on once the SDK has started (UserLoginTask): the real name is asked when needed,
     * then the login is done (UserCallbackTask).
     */
    void resumeLogin(User loggedIn, int type) {
        RealNameManager.getInstance().verifyRealName(new UserCallbackTask(this, loggedIn, type));
    }

    /**
     * The login is done: the user goes into the report headers, a login or switch gets the welcome
     * banner, and the game's listener gets the user.
     */
    void finishLogin(User loggedIn, int type) {
        UserRealNameReporter.reportUser(loggedIn);
        Activity top = ActivityCallbacks.getTopActivity();
        // A bind (type 2) shows no banner, and nothing shows when no activity is on top.
        if (type != 2 && top != null) {
            SplashToast.show(top);
        }
        // Read once into a local, so a listener cleared concurrently is never called as null.
        ILoginCallback callback = loginCallback;
        if (callback != null) {
            callback.onSuccess(loggedIn, type);
        }
    }

    /**
     * The game's listener for every login, bind and switch result (type 1, 2 and 3).
     */
    public void setLoginCallback(ILoginCallback callback) {
        loginCallback = callback;
    }

    /**
     * Starts the account SDK (passport calls through the game's network) and the carrier one-key
     * login platform.
     */
    void initLoginPlatforms() {
        BDAccountDelegate.init(new AccountConfigImpl(this));
        AuthorizeFramework.init(SdkContextHolder.getContext(), new OneKeyMonitor(this));
    }

    /**
     * At the SDK start the last account of this device logs in again without a screen, unless the
     * game center takes the login over.
     */
    void tryAutoLogin() {
        // With nothing saved, or someone already logged in, there is no auto login.
        if (getLastLoginInfo() == null || isLoggedIn()) {
            return;
        }
        InterceptChecker.check(new AutoLoginInterceptCallback(this));
    }

    /**
     * Logs the last account in again: by its token while that is valid, else a guest as this device's
     * guest, else through the login window.
     */
    void autoLogin(User last) {
        LoginRecord record = getLoginRecord(SdkContextHolder.getContext());
        // A record removed since tryAutoLogin, as clearAccount does, stops the login here.
        if (last == null || record == null) {
            return;
        }
        // The token path needs both the record's autoLogin flag and a saved token. Otherwise a
        // guest logs in as a guest, and anyone else gets the window.
        if (record.autoLogin && !TextUtils.isEmpty(last.token)) {
            AccountApi.autoLogin(last.token, new AutoLoginListener(this));
        } else if (AuthorizeResult.AuthorizeCallback.LOGIN_TYPE_GUEST.getValue().equals(last.login_type)) {
            AccountApi.guestLogin(new GuestLoginListener(this));
        } else {
            OneKeyLoginFragment.startOneKeyLogin(null, true, true);
        }
    }

    /**
     * The silent guest login was refused (guest login is off): the user logs in through the window.
     */
    void onGuestAccountInvalid() {
        OneKeyLoginFragment.startOneKeyLogin(null, true, true);
    }

    /**
     * The user's real name was verified: the report headers take the new adult state.
     */
    void onRealNameSuccess() {
        User current = user;
        if (current != null) {
            UserRealNameReporter.reportUser(current);
        }
    }

    /**
     * The switch warning's answer: only its cancel comes here, a switch reports through its screens.
     */
    void handleSwitchResult(int code, String msg, int type) {
        onLoginFailure(code, msg, type);
    }

    public void handleLoginSuccess(User newUser, int type) {
        onLoginSuccess(newUser, type);
    }

    public void onLoginFailure(int code, String msg, int type) {
        Logger.log("fun_account 帐号", "login fail, type " + type + ", " + code + ":" + msg);
        ILoginCallback callback = loginCallback;
        if (callback != null) {
            callback.onFail(code, msg, type);
        }
    }

    /**
     * onLoginFail, onLoginFailed and onLoginFailure all end in the same listener call.
     */
    public void onLoginFail(int code, String msg, int type) {
        onLoginFailure(code, msg, type);
    }

    public void onLoginFailed(int code, String msg, int type) {
        onLoginFailure(code, msg, type);
    }

    public void onLoginCancelled() {
        // A cancel reaches the game's listener as a failed login: code -1004, type 1.
        onLoginFailure(-1004, "cancel", 1);
    }

    /**
     * Closing the window only logs; the listener is not called.
     */
    public void closeLoginWindow() {
        Logger.log("fun_account 帐号", "login window closed");
    }

    public static User getUser() {
        return user;
    }

    public static User getCurrentUser() {
        return user;
    }

    /**
     * open id, account id and user id are the same value.
     */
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
        // Null when no one is logged in.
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
        // The user is cleared in memory first, then the record is removed. After that, neither the
        // current user nor the next start's auto login uses the closed account.
        updateUser(null);
        Context context = SdkContextHolder.getContext();
        // Without a context only the in-memory user is cleared.
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY_LOGIN_RECORD).apply();
        }
    }

    /**
     * Hides the middle four digits of an eleven-digit number: 13812345678 becomes 138****5678.
     */
    public static String encryptMobile(String mobile) {
        return OneKeyLoginManager.maskPhone(mobile);
    }

    public static LoginRecord getLoginRecord(Context context) {
        // context must be non-null.
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String text = prefs.getString(KEY_LOGIN_RECORD, null);
        return text == null ? null : LoginRecord.fromJson(text);
    }

    public static void saveLoginRecord(Context context, LoginRecord record) {
        // Replaces any previous record, so only the last account is kept.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_LOGIN_RECORD, record.toJson()).apply();
    }

    /**
     * The token of the last account that logged in on this device.
     */
    public static String getLastToken() {
        User last = getLastLoginInfo();
        return last == null ? null : last.token;
    }

    /**
     * The last account that logged in on this device, or null.
     */
    public static User getLastLoginInfo() {
        // Reads storage on every call.
        LoginRecord record = getLoginRecord(SdkContextHolder.getContext());
        return record == null ? null : record.user;
    }

    public static void updateUser(User newUser) {
        user = newUser;
        // The verified flag is reset from the new user, so a login or a logout drops the previous
        // account's state. Null gives false.
        realNameVerified = newUser != null && newUser.has_identify_validated;
    }

    public static boolean isLoggedIn() {
        User current = user;
        // Both open id and token must be non-empty; a user object alone is not a login.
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
        // No user reads as not adult.
        return current != null && current.is_adult;
    }

    /** The adult flag comes from an identity check (the login's answer or a verification). */
    public static boolean isAgeChecked() {
        // Same flag as isRealNameVerified.
        return realNameVerified;
    }

    public static void setRealNameInfo(boolean valid, boolean adult) {
        // The adult flag is written on the current user object itself. Without a user, only the
        // verified flag changes.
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
        // Same test as isLoggedIn.
        return isLoggedIn();
    }

    /**
     * Whether the user came in as a visitor, whom the real-name prompt asks actively or passively (other
     * accounts are reported as non-visitors).
     */
    public static boolean isActiveLogin() {
        User current = user;
        // Compares with the literal "GUEST"; no user gives false.
        return current != null && "GUEST".equals(current.login_type);
    }

    public static boolean isVisitor() {
        return isActiveLogin();
    }

    public static User getUserInfo() {
        return user;
    }

    /**
     * Pay with game-center coins needs a game-center account: a user without one pays natively.
     */
    public static boolean isNativePayForced() {
        User current = user;
        // No user also counts as native pay.
        return current == null || TextUtils.isEmpty(current.galaxy_open_id);
    }
}
