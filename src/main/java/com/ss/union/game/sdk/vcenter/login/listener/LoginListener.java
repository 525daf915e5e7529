package com.ss.union.game.sdk.vcenter.login.listener;

import com.ss.union.game.sdk.vcenter.VCenterResult;

/**
 * A login through the game center with its steps: a result the game center gives on the way, and
 * changes of the game center's login status.
 */
public abstract class LoginListener extends LoginCallback {

    public abstract void onResult(VCenterResult result);

    /**
     * Both methods take a VCenterResult; they differ only in which step reports it.
     */
    public abstract void onStatusChanged(VCenterResult result);
}
