/*
 * Receives either the logged-in User or an error code and message from a login request.
 */
package com.ss.union.game.sdk.account.request;

import com.ss.union.game.sdk.core.base.account.model.User;

public interface LoginCallback {
    void onSuccess(User user);
    void onError(int code, String message);
}
