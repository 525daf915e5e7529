/*
 * A single shared account service turns the game's account requests into SDK actions. Login,
 * switch and bind open one-key windows, while close, query and unbind go straight to the account
 * API with the game's callback. init only hooks a listener to the app log manager, guarded so that
 * repeat calls add nothing. Visitors who switch accounts see a warning first, and a nickname
 * change is refused with code -4001 while nobody is logged in.
 */
package com.ss.union.game.sdk.account.login;

import android.app.Activity;

import com.ss.union.game.sdk.account.AccountTracker;
import com.ss.union.game.sdk.account.LGSDKAccountService;
import com.ss.union.game.sdk.account.callback.ICloseAccountCallback;
import com.ss.union.game.sdk.account.callback.ILoginCallback;
import com.ss.union.game.sdk.account.callback.INickNameUpdate;
import com.ss.union.game.sdk.account.callback.IQueryAccountInfoCallback;
import com.ss.union.game.sdk.account.callback.IUnbindAccountCallback;
import com.ss.union.game.sdk.account.fragment.SwitchUserWarningFragment;
import com.ss.union.game.sdk.account.fragment.oneKey.OneKeyBindFragment;
import com.ss.union.game.sdk.account.fragment.oneKey.OneKeyLoginFragment;
import com.ss.union.game.sdk.account.fragment.oneKey.OneKeySwitchFragment;
import com.ss.union.game.sdk.account.request.AccountApi;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.nick.fragment.UpdateNickNameFragment;

public class AccountServiceImpl implements LGSDKAccountService {
    /**
     * Created eagerly when the class loads, so getInstance needs no lock and always returns this
     * object.
     */
    private static final AccountServiceImpl INSTANCE = new AccountServiceImpl();
    /** The nickname dialog's entry code for an update the game asks for. */
    private static final int NICK_NAME_FROM_UPDATE = 4;

    private final AccountManager controller = AccountManager.getInstance();
    /**
     * Read and set only inside the synchronized init and never cleared, so the listener below is
     * added at most once per process.
     */
    private boolean initialized;

    public static AccountServiceImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Run once by LGAccountManager.init at the SDK start: when the device is registered, the login
     * platforms start and the last account logs in again.
     */
    public synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        // The work waits until the app log manager reports ready, and the listener gets the shared
        // controller to act on.
        AppLogManager.getInstance().addReadyListener(new TikTokInitCallback(controller));
    }

    @Override
    public void setLoginCallback(ILoginCallback callback) {
        controller.setLoginCallback(callback);
    }

    @Override
    public void loginNormal(Activity activity) {
        AccountTracker.reportLoginRequest();
        // The activity argument is not used; the window is opened from the null first argument and
        // the two flags alone.
        OneKeyLoginFragment.startOneKeyLogin(null, true, false);
    }

    @Override
    public void switchAccount() {
        // Only a visitor sees the warning, and its listener holds the controller so the switch can
        // go on from there; a registered user goes straight to the switch window.
        if (AccountManager.isVisitor()) {
            SwitchUserWarningFragment.show(new SwitchUserWarningListener(controller));
        } else {
            OneKeySwitchFragment.startOneKeySwitch(null, true);
        }
    }

    @Override
    public void bindAccount() {
        OneKeyBindFragment.startOneKeyBind(null, true);
    }

    @Override
    public void closeAccount(ICloseAccountCallback callback) {
        // These three calls hand the game's callback to the API unchanged, so results reach the
        // game only through it.
        AccountApi.closeAccount(callback);
    }

    @Override
    public void queryAccountInfo(IQueryAccountInfoCallback callback) {
        AccountApi.queryAccountInfo(callback);
    }

    @Override
    public void unbindAccount(IUnbindAccountCallback callback) {
        AccountApi.unbindAccount(callback);
    }

    @Override
    public void updateNickName(INickNameUpdate callback) {
        // The dialog shows the current user's nickname.
        if (!AccountManager.isLoggedIn()) {
            // The callback must not be null here, because it is called at once when nobody is
            // logged in.
            callback.onFail(-4001, "请先登录");
            return;
        }
        UpdateNickNameFragment.showNickNameDialog(NICK_NAME_FROM_UPDATE, callback);
    }
}
