/*
 * Reads the unread-thread and unread-reply counts from a status response and reports them as an
 * LGFeedbackStatus. Requests are cast to PostRequest, and both outcomes run the base
 * RequestCallback handling first. A transport failure passes the code and message through, and a
 * body that is not "success" becomes error -202. Any exception while reading the counts becomes
 * error -1 with the exception's message.
 */
package com.ss.union.game.sdk.feedback.api;

import com.ss.union.game.sdk.feedback.module.LGFeedbackStatus;
import com.ss.union.game.sdk.c.d.request.RequestBuilder;
import com.ss.union.game.sdk.c.d.request.PostRequest;
import com.ss.union.game.sdk.c.d.request.RequestCallback;
import com.ss.union.game.sdk.c.d.response.ApiResponse;

import org.json.JSONObject;

class StatusHandler extends RequestCallback {
    final FeedbackCallback callback;

    StatusHandler(FeedbackCallback callback) {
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
        super.onFailure(request, response);
        if (callback != null) {
            callback.onFail(response.getErrorCode(), response.getMessage());
        }
    }

    public void onSuccess(PostRequest request, ApiResponse<JSONObject, PostRequest> response) {
        super.onSuccess(request, response);
        if (!"success".equals(response.data.optString("message"))) {
            if (callback != null) {
                callback.onFail(-202, "系统错误，请稍后再试");
            }
            return;
        }
        try {
            JSONObject data = response.data.optJSONObject("data");
            // optInt gives 0 for a missing or non-numeric count, so {"unread_reply_count":3} gives
            // status (0, 3). A missing "data" object throws here and is reported through the
            // catch.
            int unreadThreadCount = data.optInt("unread_thread_count");
            int unreadReplyCount = data.optInt("unread_reply_count");
            LGFeedbackStatus status = new LGFeedbackStatus(unreadThreadCount, unreadReplyCount);
            if (callback != null) {
                callback.onSuccess(status);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFail(-1, e.getMessage());
            }
        }
    }
}
