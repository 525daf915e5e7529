/*
 * Reports whether a request succeeded, as a boolean, to a FeedbackCallback. Generic callbacks are
 * cast to PostRequest and forwarded. A transport failure passes the response's code and message
 * through. A body whose "message" is "success" gives onSuccess(true), and any other body gives
 * error -202 with fixed text. Every use of callback is null-checked, so a null callback makes the
 * handler do nothing.
 */
package com.ss.union.game.sdk.feedback.api;

import com.ss.union.game.sdk.c.d.request.RequestBuilder;
import com.ss.union.game.sdk.c.d.request.PostRequest;
import com.ss.union.game.sdk.c.d.request.RequestCallback;
import com.ss.union.game.sdk.c.d.response.ApiResponse;

import org.json.JSONObject;

class BooleanHandler extends RequestCallback {
    final FeedbackCallback callback;

    BooleanHandler(FeedbackCallback callback) {
        this.callback = callback;
    }

    // Routes the generic callbacks to the typed overloads below.
    @Override
    public void onFailure(RequestBuilder request, ApiResponse response) {
        onFailure((PostRequest) request, response);
    }

    @Override
    public void onSuccess(RequestBuilder request, ApiResponse response) {
        onSuccess((PostRequest) request, response);
    }

    public void onFailure(PostRequest request, ApiResponse<JSONObject, PostRequest> response) {
        if (callback != null) {
            callback.onFail(response.getErrorCode(), response.getMessage());
        }
    }

    public void onSuccess(PostRequest request, ApiResponse<JSONObject, PostRequest> response) {
        // Nothing besides the "message" field is read, so any payload under "data" is ignored.
        if (!"success".equals(response.data.optString("message"))) {
            if (callback != null) {
                callback.onFail(-202, "系统错误，请稍后再试");
            }
        } else {
            if (callback != null) {
                callback.onSuccess(true);
            }
        }
    }
}
