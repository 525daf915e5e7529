/*
 * Handles the account-unbind response. It tracks the outcome, replaces the cached user with the
 * one the server returns, and reports to an optional callback. Tracking runs whether or not a
 * callback was given.
 */
package com.ss.union.game.sdk.account.request;

import com.ss.union.game.sdk.account.AccountTracker;
import com.ss.union.game.sdk.account.callback.IUnbindAccountCallback;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.c.d.request.PostRequest;
import com.ss.union.game.sdk.c.d.request.RequestCallback;
import com.ss.union.game.sdk.c.d.response.ApiResponse;

import org.json.JSONObject;

class UnbindAccountHandler extends RequestCallback<JSONObject, PostRequest> {

    final IUnbindAccountCallback callback;

    UnbindAccountHandler(IUnbindAccountCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(PostRequest postRequest, ApiResponse<JSONObject, PostRequest> apiResponse) {
        super.onFailure(postRequest, apiResponse);
        AccountTracker.reportDouyinUnbindFail();
        if (callback != null) {
            callback.onFail(apiResponse.getErrorCode(), apiResponse.getMessage());
        }
    }

    @Override
    public void onSuccess(PostRequest postRequest, ApiResponse<JSONObject, PostRequest> apiResponse) {
        super.onSuccess(postRequest, apiResponse);
        AccountTracker.reportDouyinUnbindSuccess();
        if (callback != null) {
            JSONObject root = apiResponse.data;
            JSONObject data = root.optJSONObject("data");
            // The returned user replaces the cached one before the callback runs, so the callback
            // sees the updated state. Because this update sits inside the callback check, a null
            // callback leaves the cached user unchanged.
            if (data != null) {
                User user = User.parseUser(data);
                AccountManager.updateUser(user);
                callback.onUnbindSuccess(user);
            } else {
                // Like LoginHandler, a successful response with no "data" object is turned into
                // failure code 10007. In that case the cached user is left as it was.
                callback.onFail(10007, "网络请求失败，请重试(100017)");
            }
        }
    }
}
