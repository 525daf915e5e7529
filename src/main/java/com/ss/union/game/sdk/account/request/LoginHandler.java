/*
 * Turns a login response into a User for a LoginCallback. AccountApi reuses it for each of its
 * login requests. The base class callbacks always run first, and with a null callback the handler
 * does nothing beyond them.
 */
package com.ss.union.game.sdk.account.request;

import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.c.d.request.PostRequest;
import com.ss.union.game.sdk.c.d.request.RequestCallback;
import com.ss.union.game.sdk.c.d.response.ApiResponse;

import org.json.JSONObject;

class LoginHandler extends RequestCallback<JSONObject, PostRequest> {

    final LoginCallback callback;

    LoginHandler(LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(PostRequest postRequest, ApiResponse<JSONObject, PostRequest> apiResponse) {
        super.onFailure(postRequest, apiResponse);
        if (callback != null) {
            callback.onError(apiResponse.getErrorCode(), apiResponse.getMessage());
        }
    }

    @Override
    public void onSuccess(PostRequest postRequest, ApiResponse<JSONObject, PostRequest> apiResponse) {
        super.onSuccess(postRequest, apiResponse);
        if (callback != null) {
            JSONObject root = apiResponse.data;
            JSONObject data = root.optJSONObject("data");
            // A response marked successful still needs a nested "data" object. Without one, the
            // caller gets onError with code 10007 instead of onSuccess, so a successful login
            // always comes with a parsed User.
            if (data != null) {
                User user = User.parseUser(data);
                callback.onSuccess(user);
            } else {
                callback.onError(10007, "网络请求失败，请重试(100017)");
            }
        }
    }
}
