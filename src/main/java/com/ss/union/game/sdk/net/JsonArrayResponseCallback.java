/*
 * Bridges the network layer's JSON-array callbacks to a RequestCallback for one
 * OkDownloadRequestBuilder; its enqueueJsonArray creates one per call. Each net event first runs
 * the base NetCallback handler. If a callback was given, the event is then forwarded with the
 * request's self reference. Error and success responses are first turned into an ApiResponse by
 * the request's NetManagerImpl through toNetResult.
 */
package com.ss.union.game.sdk.net;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkDownloadBuilder;
import com.ss.union.game.sdk.c.d.request.RequestCallback;

import org.json.JSONArray;

class JsonArrayResponseCallback extends NetCallback<JSONArray, OkDownloadBuilder> {

    /**
     * Owning request, which supplies both the self reference passed with every callback event and
     * the manager used to convert responses.
     */
    final OkDownloadRequestBuilder request;
    final RequestCallback callback;

    JsonArrayResponseCallback(OkDownloadRequestBuilder request, RequestCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onNetStart(OkDownloadBuilder netBuilder) {
        super.onNetStart(netBuilder);
        // With no callback, only the base handler sees the event.
        if (callback != null) {
            callback.onStart(request.self);
        }
    }

    @Override
    public void onNetEnd(OkDownloadBuilder netBuilder) {
        super.onNetEnd(netBuilder);
        if (callback != null) {
            callback.onEnd(request.self);
        }
    }

    @Override
    public void onNetError(OkDownloadBuilder netBuilder, NetResponse<JSONArray, OkDownloadBuilder> netResponse) {
        super.onNetError(netBuilder, netResponse);
        if (callback != null) {
            // Failures go through the same toNetResult conversion as successes, so the callback
            // receives an ApiResponse either way and learns the outcome only from which method was
            // called.
            callback.onFailure(request.self, request.adapter.toNetResult(request.self,netResponse));
        }
    }

    @Override
    public void onNetSuccess(OkDownloadBuilder netBuilder, NetResponse<JSONArray, OkDownloadBuilder> netResponse) {
        super.onNetSuccess(netBuilder, netResponse);
        if (callback != null) {
            callback.onSuccess(request.self, request.adapter.toNetResult(request.self,netResponse));
        }
    }

    @Override
    public void onNetProgress(OkDownloadBuilder netBuilder, float speed, float progress, float fileSize) {
        super.onNetProgress(netBuilder, speed, progress, fileSize);
        if (callback != null) {
            callback.onProgress(request.self, speed, progress, fileSize);
        }
    }
}
