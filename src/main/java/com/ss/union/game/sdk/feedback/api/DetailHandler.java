/*
 * Builds a FeedbackDetail from a ticket-detail response and hands it to a FeedbackCallback.
 * Requests are cast to PostRequest and forwarded to the typed overloads. Transport failures pass
 * the code and message through, and a body whose "message" is not "success" becomes error -202.
 */
package com.ss.union.game.sdk.feedback.api;

import com.ss.union.game.sdk.feedback.module.FeedbackDetail;
import com.ss.union.game.sdk.c.d.request.RequestBuilder;
import com.ss.union.game.sdk.c.d.request.PostRequest;
import com.ss.union.game.sdk.c.d.request.RequestCallback;
import com.ss.union.game.sdk.c.d.response.ApiResponse;

import org.json.JSONObject;

class DetailHandler extends RequestCallback {
    final FeedbackCallback callback;

    DetailHandler(FeedbackCallback callback) {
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
        if (!"success".equals(response.data.optString("message"))) {
            if (callback != null) {
                callback.onFail(-202, "系统错误，请稍后再试");
            }
            return;
        }
        FeedbackDetail detail = new FeedbackDetail();
        // The "data" field is read as a string, so an object arrives as its JSON text for
        // FeedbackDetail.parse. No parsing error is caught here.
        detail.parse(response.data.optString("data"));
        callback.onSuccess(detail);
    }
}
