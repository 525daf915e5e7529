/*
 * Passes the outcome of a submit request to a FeedbackCallback. Requests are cast to PostRequest.
 * A transport failure passes the response's code and message through. Any successful response,
 * whatever its body, calls onSuccess(null) after the base RequestCallback handling.
 */
package com.ss.union.game.sdk.feedback.api;

import com.ss.union.game.sdk.c.d.request.RequestBuilder;
import com.ss.union.game.sdk.c.d.request.PostRequest;
import com.ss.union.game.sdk.c.d.request.RequestCallback;
import com.ss.union.game.sdk.c.d.response.ApiResponse;

import org.json.JSONObject;

class SubmitHandler extends RequestCallback {
    final FeedbackCallback callback;

    SubmitHandler(FeedbackCallback callback) {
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
        super.onSuccess(request, response);
        // Callers get null as the result. Unlike the other POST handlers here, the body's
        // "message" field is not checked.
        if (callback != null) {
            callback.onSuccess(null);
        }
    }
}
