package com.ss.union.game.sdk.vcenter.login.bridge;

import com.ss.union.game.sdk.vcenter.CenterServiceManager;
import com.ss.union.game.sdk.vcenter.login.intercept.InterceptChecker;

/**
 * The game's side of the game center's login: the listeners here hand its results on to the game's
 * thread, and the account type the game center holds is fetched through it.
 */
public final class LoginBridge {

    /**
     * The answer reaches the checker's callback later, through AccountTypeCallback. This method
     * never calls the callback itself.
     */
    public void fetchAccountType(InterceptChecker.Callback callback) {
        CenterServiceManager.getInstance().fetchAccountType(new AccountTypeCallback(this, callback));
    }
}
