/*
 * Bridges the network library's file-download callback to a RequestCallback, reporting
 * adapter.self as the request. Each on* override casts the builder to OkDownloadBuilder and hands
 * off to a handle* method, which runs the base handler first and then the callback if one was
 * given. Success and error responses are converted by adapter.adapter.toNetResult before delivery.
 */
package com.ss.union.game.sdk.net;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkDownloadBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.ss.union.game.sdk.c.d.request.DownloadRequest;
import com.ss.union.game.sdk.c.d.request.RequestCallback;

import java.io.File;

class DownloadCallback extends NetCallback {
    /**
     * Supplies the request reported to the callback (self) and, through its own adapter field, the
     * converter for responses.
     */
    final OkDownloadRequestBuilder adapter;
    /**
     * Optional; when null, only the base handlers run.
     */
    final RequestCallback callback;

    DownloadCallback(OkDownloadRequestBuilder adapter, RequestCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public void onNetProgress(NetBuilder builder, float progress, float current, float total) {
        // The cast throws ClassCastException if the library passes another builder type.
        this.handleNetProgress((OkDownloadBuilder) builder, progress, current, total);
    }

    public void handleNetProgress(OkDownloadBuilder builder, float progress, float current, float total) {
        // The base handler runs before the callback, and every handler in this class keeps that
        // order.
        super.onNetProgress(builder, progress, current, total);
        if (this.callback != null) {
            this.callback.onProgress(this.adapter.self, progress, current, total);
        }

    }

    @Override
    public void onNetError(NetBuilder builder, NetResponse response) {
        this.handleNetError((OkDownloadBuilder) builder, response);
    }

    public void handleNetError(OkDownloadBuilder builder, NetResponse<File, OkDownloadBuilder> response) {
        super.onNetError(builder, response);
        if (this.callback != null) {
            DownloadRequest request = this.adapter.self;
            // Failures reach the callback as a converted result from the same converter used for
            // success, not as the raw response.
            this.callback.onFailure(request, this.adapter.adapter.toNetResult(request, response));
        }

    }

    @Override
    public void onNetEnd(NetBuilder builder) {
        this.handleNetEnd((OkDownloadBuilder) builder);
    }

    public void handleNetEnd(OkDownloadBuilder builder) {
        super.onNetEnd(builder);
        if (this.callback != null) {
            this.callback.onEnd(this.adapter.self);
        }

    }

    @Override
    public void onNetStart(NetBuilder builder) {
        this.handleNetStart((OkDownloadBuilder) builder);
    }

    public void handleNetStart(OkDownloadBuilder builder) {
        super.onNetStart(builder);
        if (this.callback != null) {
            this.callback.onStart(this.adapter.self);
        }

    }

    @Override
    public void onNetSuccess(NetBuilder builder, NetResponse response) {
        this.handleNetSuccess((OkDownloadBuilder) builder, response);
    }

    public void handleNetSuccess(OkDownloadBuilder builder, NetResponse<File, OkDownloadBuilder> response) {
        super.onNetSuccess(builder, response);
        if (this.callback != null) {
            DownloadRequest request = this.adapter.self;
            this.callback.onSuccess(request, this.adapter.adapter.toNetResult(request, response));
        }

    }
}
