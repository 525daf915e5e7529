/*
 * Created by OkTraceRequest.enqueueJsonArray. Each on* override casts the library's builder to
 * OkTraceBuilder and delegates to the matching handle* method. Success and error responses are
 * converted by adapter.factory.toNetResult, so the callback sees an ApiResponse rather than the
 * raw NetResponse.
 */
package com.ss.union.game.sdk.net;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkTraceBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.ss.union.game.sdk.c.d.request.RequestCallback;
import com.ss.union.game.sdk.c.d.request.TraceRequest;

import org.json.JSONArray;

/**
 * Bridges the network library's JSONArray callback to a RequestCallback. Each event runs the base
 * handler first, then the callback if one was given, always reporting adapter.self as the
 * request.
 */
class TraceJsonArrayCallback extends NetCallback {
    /**
     * Supplies both the reported request (self) and the factory used for conversion.
     */
    final OkTraceRequest adapter;
    /**
     * Raw type; results are passed without type checks, so the callback's type parameters must
     * match JSONArray and TraceRequest, as enqueueJsonArray declares them.
     */
    final RequestCallback callback;

    TraceJsonArrayCallback(OkTraceRequest adapter, RequestCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public void onNetStart(NetBuilder builder) {
        // The cast throws ClassCastException if another builder type arrives.
        this.handleNetStart((OkTraceBuilder) builder);
    }

    public void handleNetStart(OkTraceBuilder builder) {
        super.onNetStart(builder);
        if (this.callback != null) {
            this.callback.onStart(this.adapter.self);
        }

    }

    @Override
    public void onNetEnd(NetBuilder builder) {
        this.handleNetEnd((OkTraceBuilder) builder);
    }

    public void handleNetEnd(OkTraceBuilder builder) {
        super.onNetEnd(builder);
        if (this.callback != null) {
            this.callback.onEnd(this.adapter.self);
        }

    }

    @Override
    public void onNetError(NetBuilder builder, NetResponse response) {
        this.handleNetError((OkTraceBuilder) builder, response);
    }

    public void handleNetError(OkTraceBuilder builder, NetResponse<JSONArray, OkTraceBuilder> response) {
        super.onNetError(builder, response);
        if (this.callback != null) {
            TraceRequest request = this.adapter.self;
            // Error responses go through the same toNetResult as successes, so the callback tells
            // them apart only by which method is called.
            this.callback.onFailure(request, this.adapter.factory.toNetResult(request, response));
        }

    }

    @Override
    public void onNetProgress(NetBuilder builder, float progress, float current, float total) {
        // Progress, current and total are forwarded unchanged, with no scaling or rounding.
        this.handleNetProgress((OkTraceBuilder) builder, progress, current, total);
    }

    @Override
    public void onNetSuccess(NetBuilder builder, NetResponse response) {
        this.handleNetSuccess((OkTraceBuilder) builder, response);
    }

    public void handleNetSuccess(OkTraceBuilder builder, NetResponse<JSONArray, OkTraceBuilder> response) {
        super.onNetSuccess(builder, response);
        if (this.callback != null) {
            TraceRequest request = this.adapter.self;
            this.callback.onSuccess(request, this.adapter.factory.toNetResult(request, response));
        }

    }

    public void handleNetProgress(OkTraceBuilder builder, float progress, float current, float total) {
        super.onNetProgress(builder, progress, current, total);
        if (this.callback != null) {
            this.callback.onProgress(this.adapter.self, progress, current, total);
        }

    }
}
