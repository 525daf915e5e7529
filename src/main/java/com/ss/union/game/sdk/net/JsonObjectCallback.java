/*
 * Adapts a JSONObject request's callbacks so that errors and successes are handed to
 * NetManagerImpl's dispatchRawJson and dispatchJson, while start, end and progress go straight to
 * the callback. OkTraceRequest.enqueueJsonObjectForced creates it, while enqueueJsonObject uses
 * TraceJsonObjectCallback instead.
 */
package com.ss.union.game.sdk.net;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkTraceBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.ss.union.game.sdk.c.d.request.RequestCallback;

import org.json.JSONObject;

/**
 * Bridges the network library's JSONObject callback to a RequestCallback, reporting adapter.self
 * as the request. The base handler always runs first.
 */
class JsonObjectCallback extends NetCallback {
    /**
     * Provides the request that is reported (self) and the factory whose dispatch methods deliver
     * results.
     */
    final OkTraceRequest adapter;
    /**
     * May be null; start, end and progress check it here, while success and error pass it to the
     * factory without a check.
     */
    final RequestCallback callback;

    JsonObjectCallback(OkTraceRequest adapter, RequestCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public void onNetError(NetBuilder builder, NetResponse response) {
        // Cast to OkTraceBuilder; another builder type throws ClassCastException.
        this.handleNetError((OkTraceBuilder) builder, response);
    }

    public void handleNetError(OkTraceBuilder builder, NetResponse<JSONObject, OkTraceBuilder> response) {
        super.onNetError(builder, response);
        // Errors go through dispatchRawJson rather than dispatchJson, so the failure path differs
        // from the success path below.
        this.adapter.factory.dispatchRawJson(this.adapter.self, response, this.callback);
    }

    @Override
    public void onNetProgress(NetBuilder builder, float progress, float current, float total) {
        this.handleNetProgress((OkTraceBuilder) builder, progress, current, total);
    }

    public void handleNetProgress(OkTraceBuilder builder, float progress, float current, float total) {
        super.onNetProgress(builder, progress, current, total);
        if (this.callback != null) {
            this.callback.onProgress(this.adapter.self, progress, current, total);
        }

    }

    @Override
    public void onNetSuccess(NetBuilder builder, NetResponse response) {
        this.handleNetSuccess((OkTraceBuilder) builder, response);
    }

    public void handleNetSuccess(OkTraceBuilder builder, NetResponse<JSONObject, OkTraceBuilder> response) {
        super.onNetSuccess(builder, response);
        // The factory, not this class, decides which callback method receives the result.
        this.adapter.factory.dispatchJson(this.adapter.self, response, this.callback);
    }

    @Override
    public void onNetStart(NetBuilder builder) {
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
}
