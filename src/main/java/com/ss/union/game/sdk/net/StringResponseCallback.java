/*
 * Relays the callback events of a string request, started by
 * OkDownloadRequestBuilder.enqueueString, to the caller's RequestCallback. After the base
 * NetCallback handler has run, start, end and progress pass straight through. Error and success
 * responses are first wrapped by NetManagerImpl.toNetResult, the same conversion executeString
 * applies synchronously. A null callback is accepted, and then only the base handlers run.
 */
package com.ss.union.game.sdk.net;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkDownloadBuilder;
import com.ss.union.game.sdk.c.d.request.RequestCallback;

class StringResponseCallback extends NetCallback<String, OkDownloadBuilder> {

    final OkDownloadRequestBuilder request;
    final RequestCallback callback;

    StringResponseCallback(OkDownloadRequestBuilder request, RequestCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onNetStart(OkDownloadBuilder netBuilder) {
        super.onNetStart(netBuilder);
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
    public void onNetError(OkDownloadBuilder netBuilder, NetResponse<String, OkDownloadBuilder> netResponse) {
        super.onNetError(netBuilder, netResponse);
        if (callback != null) {
            // The failure result is built from the same NetResponse the base handler just
            // received.
            callback.onFailure(request.self, request.adapter.toNetResult(request.self,netResponse));
        }
    }

    @Override
    public void onNetSuccess(OkDownloadBuilder netBuilder, NetResponse<String, OkDownloadBuilder> netResponse) {
        super.onNetSuccess(netBuilder, netResponse);
        if (callback != null) {
            // request.self is what identifies the request to the callback in every event.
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
