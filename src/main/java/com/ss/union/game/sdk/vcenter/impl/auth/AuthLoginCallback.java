/*
 * Handles the HTTP reply to an authorization request and turns it into one notifySuccess or
 * notifyFailure call on the owning AuthLoginRequest. It passes back the auth type and caller
 * callback it was built with. A transport failure forwards the response's error code. A received
 * body counts as success only when its message field is "success" and its data object parses into
 * a User.
 */
package com.ss.union.game.sdk.vcenter.impl.auth;

import android.text.TextUtils;

import com.ss.union.game.sdk.c.d.request.PostRequest;
import com.ss.union.game.sdk.c.d.request.RequestCallback;
import com.ss.union.game.sdk.c.d.response.ApiResponse;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.vcenter.account.callback.IAuthResultCallback;

import java.util.Objects;

import org.json.JSONObject;

class AuthLoginCallback extends RequestCallback<JSONObject, PostRequest> {

    final AuthLoginRequest owner;

    final int authType;

    final IAuthResultCallback callback;

    AuthLoginCallback(AuthLoginRequest owner, int authType, IAuthResultCallback callback) {
        this.owner = owner;
        this.authType = authType;
        this.callback = callback;
    }

    @Override
    public void onFailure(PostRequest postRequest, ApiResponse<JSONObject, PostRequest> response) {
        int code = response.getErrorCode();
        owner.notifyFailure(authType, code, "请求失败: " + response.getMessage(), "请求失败: " + response.getMessage(), callback);
    }

    @Override
    public void onSuccess(PostRequest postRequest, ApiResponse<JSONObject, PostRequest> response) {
        // These defaults apply whenever no User results. A null body, a missing message or data
        // field, or any parse exception all end as failure code -1 with this message.
        int code = -1;
        String msg = "请求成功，解析成user=null";
        User result = null;
        if (response.data != null) {
            try {
                // The success check and the error fields come from the response body.
                JSONObject json = response.data;
                if ("success".equals(json.getString("message"))) {
                    result = User.parseUser(Objects.requireNonNull(json.optJSONObject("data")));
                } else {
                    // Server-reported error; optInt and optString fall back to 0 and an empty
                    // string when the fields are absent.
                    code = json.optInt("error_code");
                    msg = json.optString("error_msg");
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }

        if (result == null) {
            owner.notifyFailure(authType, code, msg, msg, callback);
        } else {
            owner.notifySuccess(authType, result, callback);
        }
    }
}
