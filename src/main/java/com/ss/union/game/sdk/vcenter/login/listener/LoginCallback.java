package com.ss.union.game.sdk.vcenter.login.listener;

import com.ss.union.game.sdk.core.base.account.model.User;

/**
 * The end of a login through the game center: the user, or the failure's codes and message.
 */
public abstract class LoginCallback {

    public abstract void onSuccess(int loginType, User user);

    /**
     * Two ints, then two strings; implementations get them in this order.
     */
    public abstract void onFail(int errorCode, int internalErrorCode, String errorMessage, String originalJson);
}
