/*
 * Turns library events for a GET whose result is the raw OkHttp Response into RequestCallback
 * calls. Start, end, success and error each run the base NetCallback hook and then notify the
 * listener, if any, with request.self. Success and error results are wrapped through toRawResult,
 * so listeners receive a ResponseWrapper as data. Progress is not overridden here, so progress
 * events get only the base NetCallback handling and never reach the listener.
 */
package com.ss.union.game.sdk.net;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkGetBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import okhttp3.Response;
import com.ss.union.game.sdk.c.d.request.RequestCallback;

class RawGetCallback extends NetCallback {

    /**
     * Source of request.self for the listener and of request.client, which does the raw
     * conversion.
     */
    final GetRequestImpl request;
    /**
     * May be null. The base hooks still run in that case.
     */
    final RequestCallback listener;

    RawGetCallback(GetRequestImpl request, RequestCallback listener) {
        this.request = request;
        this.listener = listener;
    }

    public void notifyStart(OkGetBuilder build) {
        super.onNetStart(build);
        if (listener != null) {
            listener.onStart(request.self);
        }
    }

    public void notifyEnd(OkGetBuilder build) {
        super.onNetEnd(build);
        if (listener != null) {
            listener.onEnd(request.self);
        }
    }

    /**
     * The cast requires that this callback serves only OkGetBuilder requests; any other builder
     * throws ClassCastException.
     */
    @Override
    public void onNetEnd(NetBuilder builder) {
        notifyEnd((OkGetBuilder) builder);
    }

    @Override
    public void onNetError(NetBuilder builder, NetResponse response) {
        notifyError((OkGetBuilder) builder, response);
    }

    @Override
    public void onNetStart(NetBuilder builder) {
        notifyStart((OkGetBuilder) builder);
    }

    @Override
    public void onNetSuccess(NetBuilder builder, NetResponse response) {
        notifySuccess((OkGetBuilder) builder, response);
    }

    public void notifyError(OkGetBuilder build, NetResponse<Response, OkGetBuilder> result) {
        super.onNetError(build, result);
        if (listener != null) {
            // Failures also carry the raw Response, wrapped the same way as successes.
            listener.onFailure(request.self, request.client.toRawResult(request.self, result));
        }
    }

    public void notifySuccess(OkGetBuilder build, NetResponse<Response, OkGetBuilder> result) {
        super.onNetSuccess(build, result);
        if (listener != null) {
            listener.onSuccess(request.self, request.client.toRawResult(request.self, result));
        }
    }
}
