package com.ss.union.game.sdk.account;

import android.app.Activity;

import com.ss.union.game.sdk.account.callback.ICloseAccountCallback;
import com.ss.union.game.sdk.account.callback.ILoginCallback;
import com.ss.union.game.sdk.account.callback.INickNameUpdate;
import com.ss.union.game.sdk.account.callback.IQueryAccountInfoCallback;
import com.ss.union.game.sdk.account.callback.IUnbindAccountCallback;

/**
 * The account service a game reaches through LGAccountManager.getAccountService(). Logins, binds and
 * switches open the SDK's screens; their results go to the listener set with setLoginCallback.
 */
public interface LGSDKAccountService {
    /**
     * Set it before the login calls: their results go only to this listener, with type 1 login, 2
     * bind and 3 switch.
     */
    void setLoginCallback(ILoginCallback callback);

    /**
     * Opens the login window.
     */
    void loginNormal(Activity activity);

    /**
     * Opens the switch window; a guest is warned first that it leaves its account.
     */
    void switchAccount();

    /**
     * Opens the window that binds a phone (or Douyin) to the current guest.
     */
    void bindAccount();

    void closeAccount(ICloseAccountCallback callback);

    void queryAccountInfo(IQueryAccountInfoCallback callback);

    /**
     * Unbinds the Douyin account: the user becomes a guest again.
     */
    void unbindAccount(IUnbindAccountCallback callback);

    /**
     * Opens the nickname dialog.
     */
    void updateNickName(INickNameUpdate callback);
}
