package com.ss.union.game.sdk.vcenter.bridge.callback;

import com.ss.union.game.sdk.vcenter.AuthResultCallback;
import com.ss.union.game.sdk.vcenter.account.callback.ILoginFlowCallback;
import com.ss.union.game.sdk.vcenter.impl.auth.AuthLoginRequest;

/**
 * A login through the game center, which may also hand the login back to the game: continue with
 * the game's own auto login, or log in as a guest.
 */
public abstract class AuthLoginListener extends AuthLoginRequest implements ILoginFlowCallback {

    /**
     * Both methods are declared abstract again, so every concrete subclass must implement its own
     * guest and auto-login handling.
     */
    @Override
    public abstract void onContinueAutoLogin(AuthResultCallback callback);

    @Override
    public abstract void onGuestNormalLogin(AuthResultCallback callback);
}
