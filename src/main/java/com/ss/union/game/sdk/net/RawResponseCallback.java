/*
 * Forwards the events of an enqueued raw-response request, created by
 * OkDownloadRequestBuilder.enqueueResponse, to a RequestCallback. The payload is the OkHttp
 * Response. Error and success results are converted with the manager's toRawResult rather than
 * toNetResult, so the callback gets results of the same form as executeResponse. Each override
 * runs the NetCallback base method first and calls the callback only when it is non-null, passing
 * the request's self reference.
 */
package com.ss.union.game.sdk.net;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkDownloadBuilder;
import okhttp3.Response;
import com.ss.union.game.sdk.c.d.request.RequestCallback;

class RawResponseCallback extends NetCallback<Response, OkDownloadBuilder> {

    final OkDownloadRequestBuilder request;
    /**
     * Raw type here; the generic parameters come from enqueueResponse, which only accepts a
     * ResponseWrapper callback.
     */
    final RequestCallback callback;

    RawResponseCallback(OkDownloadRequestBuilder request, RequestCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onNetStart(OkDownloadBuilder netBuilder) {
        super.onNetStart(netBuilder);
        // A null callback is allowed and simply drops the event after the base handler has run.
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
    public void onNetError(OkDownloadBuilder netBuilder, NetResponse<Response, OkDownloadBuilder> netResponse) {
        super.onNetError(netBuilder, netResponse);
        if (callback != null) {
            // Error and success share toRawResult, so the synchronous and asynchronous raw paths
            // yield results of the same form.
            callback.onFailure(request.self, request.adapter.toRawResult(request.self, netResponse));
        }
    }

    @Override
    public void onNetSuccess(OkDownloadBuilder netBuilder, NetResponse<Response, OkDownloadBuilder> netResponse) {
        super.onNetSuccess(netBuilder, netResponse);
        if (callback != null) {
            callback.onSuccess(request.self, request.adapter.toRawResult(request.self, netResponse));
        }
    }

    @Override
    public void onNetProgress(OkDownloadBuilder netBuilder, float speed, float progress, float fileSize) {
        super.onNetProgress(netBuilder, speed, progress, fileSize);
        if (callback != null) {
            // Progress values are passed through unchanged.
            callback.onProgress(request.self, speed, progress, fileSize);
        }
    }
}
