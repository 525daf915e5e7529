/*
 * Turns an attachment-list response into a list of FeedbackAttachment objects for a
 * FeedbackCallback. The generic RequestCallback methods cast the request to PostRequest and
 * forward to the typed overloads. Transport failures pass the response's error code and message
 * through. A body whose "message" is not "success" is reported as error -202 with fixed text.
 * Parsed items keep their array order.
 */
package com.ss.union.game.sdk.feedback.api;

import com.ss.union.game.sdk.feedback.module.FeedbackAttachment;
import com.ss.union.game.sdk.c.d.request.RequestBuilder;
import com.ss.union.game.sdk.c.d.request.PostRequest;
import com.ss.union.game.sdk.c.d.request.RequestCallback;
import com.ss.union.game.sdk.c.d.response.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class AttachmentListHandler extends RequestCallback {
    final FeedbackCallback callback;

    AttachmentListHandler(FeedbackCallback callback) {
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
        // Checks the body's own status field, because a request that reached the server can still
        // fail here.
        if (!"success".equals(response.data.optString("message"))) {
            if (callback != null) {
                callback.onFail(-202, "系统错误，请稍后再试");
            }
            return;
        }
        List<FeedbackAttachment> result = new ArrayList<FeedbackAttachment>();
        // Any exception during parsing is printed and swallowed, so the callback still gets the
        // items parsed before it. A missing "data" array throws on array.length() and yields an
        // empty list.
        try {
            JSONArray array = response.data.optJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                FeedbackAttachment attachment = new FeedbackAttachment();
                attachment.parse(o);
                result.add(attachment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        callback.onSuccess(result);
    }
}
