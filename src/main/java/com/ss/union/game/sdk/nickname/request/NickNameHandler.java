/*
 * Turns the nickname request's answer into a String for a ResultCallback; NickNameRequest builds
 * it with update false for a random name and true for an update.
 */
package com.ss.union.game.sdk.nickname.request;

import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.c.d.callback.ResultCallback;
import com.ss.union.game.sdk.c.d.request.PostRequest;
import com.ss.union.game.sdk.c.d.request.RequestCallback;
import com.ss.union.game.sdk.c.d.response.ApiResponse;
import com.ss.union.game.sdk.core.base.account.model.User;

import org.json.JSONObject;

/**
 * Hands the nickname of the answer's data on; an update also sets it on the current user.
 */
class NickNameHandler extends RequestCallback<JSONObject, PostRequest> {
    final ResultCallback<String> callback;
    final boolean update;

    NickNameHandler(ResultCallback<String> callback, boolean update) {
        this.callback = callback;
        this.update = update;
    }

    @Override
    public void onFailure(PostRequest request, ApiResponse<JSONObject, PostRequest> response) {
        // The base class handles the failure first, and then the callback gets the answer's error
        // code and message.
        super.onFailure(request, response);
        callback.onError(response.getErrorCode(), response.getMessage());
    }

    @Override
    public void onSuccess(PostRequest request, ApiResponse<JSONObject, PostRequest> response) {
        super.onSuccess(request, response);
        // The nickname sits in the answer's inner "data" object; if that object is missing, the
        // call fails with code 10007.
        JSONObject data = response.data.optJSONObject("data");
        if (data == null) {
            callback.onError(RequestCallback.CODE_REQUEST_FAILED_10007, RequestCallback.MESSAGE_REQUEST_FAILED_10007);
            return;
        }
        // optString gives an empty string when nick_name is absent, and that empty name is still
        // passed on as a success.
        String nickName = data.optString("nick_name");
        User user = AccountManager.getUser();
        // Only an update writes the name to the user, and only when a user is logged in; a random
        // name leaves the user unchanged.
        if (update && user != null) {
            user.nick_name = nickName;
        }
        callback.onSuccess(nickName);
    }
}
