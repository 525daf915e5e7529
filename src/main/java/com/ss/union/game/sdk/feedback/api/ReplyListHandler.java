/*
 * Turns a GET response into a QuestionTypeList for a FeedbackCallback. Unlike the POST handlers,
 * it casts requests to GetRequest and calls the RequestCallback base methods first. It does not
 * check the body's "message" field; success only needs a "data" array. Transport failures pass the
 * code and message through.
 */
package com.ss.union.game.sdk.feedback.api;

import com.ss.union.game.sdk.feedback.module.QuestionTypeList;
import com.ss.union.game.sdk.c.d.request.RequestBuilder;
import com.ss.union.game.sdk.c.d.request.GetRequest;
import com.ss.union.game.sdk.c.d.request.RequestCallback;
import com.ss.union.game.sdk.c.d.response.ApiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

class ReplyListHandler extends RequestCallback {
    final FeedbackCallback callback;

    ReplyListHandler(FeedbackCallback callback) {
        this.callback = callback;
    }

    // Routes the generic callbacks to the typed overloads below.
    @Override
    public void onFailure(RequestBuilder request, ApiResponse response) {
        onFailure((GetRequest) request, response);
    }

    @Override
    public void onSuccess(RequestBuilder request, ApiResponse response) {
        onSuccess((GetRequest) request, response);
    }

    public void onFailure(GetRequest request, ApiResponse<JSONObject, GetRequest> response) {
        // The base RequestCallback handling runs before the feedback callback is told, for both
        // outcomes.
        super.onFailure(request, response);
        if (callback != null) {
            callback.onFail(response.getErrorCode(), response.getMessage());
        }
    }

    public void onSuccess(GetRequest request, ApiResponse<JSONObject, GetRequest> response) {
        super.onSuccess(request, response);
        if (callback != null) {
            JSONArray arr = response.data.optJSONArray("data");
            // A missing or non-array "data" is reported as failure 10007, not as an empty list.
            // When callback is null, nothing is parsed or reported.
            if (arr != null) {
                QuestionTypeList list = new QuestionTypeList();
                list.parse(arr);
                callback.onSuccess(list);
            } else {
                callback.onFail(10007, "网络请求失败，请重试(100017)");
            }
        }
    }
}
