/*
 * Passes the outcome of a direct report request on to its ReportCallback. onSuccess maps to
 * onSuccess and onFailure to onError, and the response body is not read. A null ReportCallback
 * makes both a no-op.
 */
package com.ss.union.game.sdk.report;

import com.ss.union.game.sdk.c.d.request.PostRequest;
import com.ss.union.game.sdk.c.d.request.RequestCallback;
import com.ss.union.game.sdk.c.d.response.ApiResponse;

import org.json.JSONObject;

/**
 * Hands the result of a direct report to its ReportCallback, if any.
 */
class PostResponseCallback extends RequestCallback<JSONObject, PostRequest>
{
    /**
     * The reporter that made the request; the callbacks below do not read it.
     */
    final HttpEventReporter owner;
    final HttpEventReporter.ReportCallback callback;

    PostResponseCallback(HttpEventReporter reporter, HttpEventReporter.ReportCallback reportCallback)
    {
        owner = reporter;
        callback = reportCallback;
    }

    @Override
    public void onSuccess(PostRequest request, ApiResponse<JSONObject, PostRequest> response)
    {
        if (callback != null)
        {
            callback.onSuccess();
        }
    }

    @Override
    public void onFailure(PostRequest request, ApiResponse<JSONObject, PostRequest> response)
    {
        if (callback != null)
        {
            callback.onError();
        }
    }
}
