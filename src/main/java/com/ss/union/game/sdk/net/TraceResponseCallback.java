/*
 * Forwards NetCallback events for a whole-response request on an OkTraceBuilder to a
 * RequestCallback, reporting the OkTraceRequest's self. Start, end, success and error are
 * overridden, cast to OkTraceBuilder and routed to typed notify methods. Those methods run
 * NetCallback's handler and then the listener when one is set. Progress has no override here and
 * stays with NetCallback. Results carry an okhttp Response and are wrapped by factory.toRawResult.
 */
package com.ss.union.game.sdk.net;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkTraceBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import okhttp3.Response;
import com.ss.union.game.sdk.c.d.request.RequestCallback;

class TraceResponseCallback extends NetCallback {
    final OkTraceRequest requestWrapper;
    /**
     * May be null; each notify method checks it before calling.
     */
    final RequestCallback listener;

    TraceResponseCallback(OkTraceRequest requestWrapper, RequestCallback listener) {
        this.requestWrapper = requestWrapper;
        this.listener = listener;
    }

    public void notifyStart(OkTraceBuilder okTraceBuilder) {
        super.onNetStart(okTraceBuilder);
        if (listener != null) {
            listener.onStart(requestWrapper.self);
        }
    }

    public void notifyEnd(OkTraceBuilder okTraceBuilder) {
        super.onNetEnd(okTraceBuilder);
        if (listener != null) {
            listener.onEnd(requestWrapper.self);
        }
    }

    // NetCallback passes the base builder type; forward to the typed handlers.
    @Override
    public void onNetEnd(NetBuilder builder) {
        // The cast holds only for OkTraceBuilder instances and throws ClassCastException for any
        // other builder.
        notifyEnd((OkTraceBuilder) builder);
    }

    @Override
    public void onNetError(NetBuilder builder, NetResponse response) {
        notifyError((OkTraceBuilder) builder, response);
    }

    @Override
    public void onNetStart(NetBuilder builder) {
        notifyStart((OkTraceBuilder) builder);
    }

    @Override
    public void onNetSuccess(NetBuilder builder, NetResponse response) {
        notifySuccess((OkTraceBuilder) builder, response);
    }

    public void notifyError(OkTraceBuilder okTraceBuilder, NetResponse<Response, OkTraceBuilder>  netResponse) {
        super.onNetError(okTraceBuilder, netResponse);
        if (listener != null) {
            // toRawResult is used here since the payload is an okhttp Response, where the string
            // and JSON adapters use toNetResult.
            listener.onFailure(requestWrapper.self, requestWrapper.factory.toRawResult(requestWrapper.self, netResponse));
        }
    }

    public void notifySuccess(OkTraceBuilder okTraceBuilder, NetResponse<Response, OkTraceBuilder> netResponse) {
        super.onNetSuccess(okTraceBuilder, netResponse);
        if (listener != null) {
            listener.onSuccess(requestWrapper.self, requestWrapper.factory.toRawResult(requestWrapper.self, netResponse));
        }
    }
}
