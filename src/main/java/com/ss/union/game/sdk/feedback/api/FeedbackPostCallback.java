/*
 * Adapts a create-post reply to a FeedbackCallback. On a request failure it passes the response's
 * error code and message through. A reply counts as success only when its JSON message field
 * equals "success", and any other reply becomes error -202. A null callback is skipped.
 */
package com.ss.union.game.sdk.feedback.api;

import org.json.JSONObject;

import com.ss.union.game.sdk.c.d.request.PostRequest;
import com.ss.union.game.sdk.c.d.request.RequestCallback;
import com.ss.union.game.sdk.c.d.response.ApiResponse;

class FeedbackPostCallback extends RequestCallback<JSONObject, PostRequest> {
    final FeedbackCallback callback;

    FeedbackPostCallback(FeedbackCallback fc) {
        this.callback = fc;
    }

    @Override
    public void onFailure(PostRequest request, ApiResponse<JSONObject, PostRequest> data) {
        FeedbackCallback fc = this.callback;
        if (fc != null) {
            fc.onError(data.getErrorCode(), data.getMessage());
        }
    }

    @Override
    public void onSuccess(PostRequest request, ApiResponse<JSONObject, PostRequest> data) {
        // optString yields an empty string for a missing key, so a reply without a message field
        // takes the -202 path.
        if ("success".equals(data.data.optString("message"))) {
            FeedbackCallback fc = this.callback;
            if (fc != null) {
                fc.onSuccess(true);
            }
            return;
        }
        FeedbackCallback fc = this.callback;
        if (fc != null) {
            fc.onError(-202, "系统错误，请稍后再试");
        }
    }
}
