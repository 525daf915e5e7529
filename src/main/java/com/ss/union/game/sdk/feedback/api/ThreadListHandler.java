/*
 * Parses the feedback thread list from a response into FeedbackRecord objects for a
 * FeedbackCallback. Requests are cast to PostRequest. Transport failures pass the code and message
 * through, and a body whose "message" is not "success" becomes error -202. Any exception while
 * reading the body becomes error -1 with the exception's message.
 */
package com.ss.union.game.sdk.feedback.api;

import com.ss.union.game.sdk.feedback.module.FeedbackRecord;
import com.ss.union.game.sdk.c.d.request.RequestBuilder;
import com.ss.union.game.sdk.c.d.request.PostRequest;
import com.ss.union.game.sdk.c.d.request.RequestCallback;
import com.ss.union.game.sdk.c.d.response.ApiResponse;

import java.util.List;

import org.json.JSONObject;

class ThreadListHandler extends RequestCallback {
    final FeedbackCallback callback;

    ThreadListHandler(FeedbackCallback callback) {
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
        try {
            // The threads sit one level down, under data.threads. A missing "data" object throws
            // on the next line and goes to the catch; if "threads" is absent, parseList receives
            // null.
            JSONObject dataObject = response.data.optJSONObject("data");
            List<FeedbackRecord> threads = FeedbackRecord.parseList(dataObject.optJSONArray("threads"));
            if (callback != null) {
                callback.onSuccess(threads);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFail(-1, e.getMessage());
            }
        }
    }
}
