/*
 * Turns the response to a logged-in user's identity submission into callback results. Unlike the
 * device-signed variant, a successful parse first writes both flags into AccountManager. The null
 * check on the callback comes after that write, so the account state is updated even when no one
 * listens. A missing data object gives failure 10007.
 */
package com.ss.union.game.sdk.core.realName.network;

import com.ss.union.game.sdk.c.d.request.PostRequest;
import com.ss.union.game.sdk.c.d.request.RequestCallback;
import com.ss.union.game.sdk.c.d.response.ApiResponse;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.account.login.AccountManager;

import org.json.JSONObject;

class UserIdentifyCallback extends RequestCallback<JSONObject, PostRequest> {

    final LGRealNameCallback callback;

    UserIdentifyCallback(LGRealNameCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(PostRequest request, ApiResponse<JSONObject, PostRequest> response) {
        super.onFailure(request, response);
        if (callback != null)
            callback.onFail(response.getErrorCode(), response.getMessage());
    }

    @Override
    public void onSuccess(PostRequest request, ApiResponse<JSONObject, PostRequest> response) {
        super.onSuccess(request, response);
        JSONObject data = response.data.optJSONObject("data");
        if (data != null) {
            boolean isRealNameValid = data.optBoolean("has_identify_validated");
            boolean isAdult = data.optBoolean("is_adult");
            // Stores the result before notifying, so the callback already sees updated account
            // state.
            AccountManager.setRealNameInfo(isRealNameValid, isAdult);
            if (callback != null)
                callback.onSuccess(isRealNameValid, isAdult);
        } else {
            if (callback != null)
                callback.onFail(10007, "网络请求失败，请重试(100017)");
        }
    }
}
