/*
 * Bridges NetCallback events for a string request on an OkTraceBuilder to a RequestCallback, with
 * the OkTraceRequest's self as the reported request. Its five overrides cast the builder to
 * OkTraceBuilder and hand off to typed notify methods. Each method runs NetCallback's handler
 * before calling the listener, and skips the listener when it is null. Success and failure results
 * are wrapped by the request's factory.toNetResult.
 */
package com.ss.union.game.sdk.net;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkTraceBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.ss.union.game.sdk.c.d.request.RequestCallback;

class TraceStringCallback extends NetCallback {
    final OkTraceRequest requestWrapper;
    /**
     * Raw RequestCallback, so the String payload type is not checked at compile time here.
     */
    final RequestCallback listener;

    TraceStringCallback(OkTraceRequest requestWrapper, RequestCallback listener) {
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
        // Throws ClassCastException if the builder is not an OkTraceBuilder.
        notifyEnd((OkTraceBuilder) builder);
    }

    @Override
    public void onNetError(NetBuilder builder, NetResponse response) {
        notifyError((OkTraceBuilder) builder, response);
    }

    @Override
    public void onNetProgress(NetBuilder builder, float single, float current, float total) {
        notifyProgress((OkTraceBuilder) builder, single, current, total);
    }

    @Override
    public void onNetStart(NetBuilder builder) {
        notifyStart((OkTraceBuilder) builder);
    }

    @Override
    public void onNetSuccess(NetBuilder builder, NetResponse response) {
        notifySuccess((OkTraceBuilder) builder, response);
    }

    public void notifyError(OkTraceBuilder okTraceBuilder, NetResponse<String, OkTraceBuilder>  netResponse) {
        super.onNetError(okTraceBuilder, netResponse);
        if (listener != null) {
            // The failure path builds its ApiResponse with the same factory.toNetResult as the
            // success path.
            listener.onFailure(requestWrapper.self, requestWrapper.factory.toNetResult(requestWrapper.self, netResponse));
        }
    }

    public void notifySuccess(OkTraceBuilder okTraceBuilder, NetResponse<String, OkTraceBuilder> netResponse) {
        super.onNetSuccess(okTraceBuilder, netResponse);
        if (listener != null) {
            listener.onSuccess(requestWrapper.self, requestWrapper.factory.toNetResult(requestWrapper.self, netResponse));
        }
    }

    public void notifyProgress(OkTraceBuilder okTraceBuilder, float single, float current, float total) {
        super.onNetProgress(okTraceBuilder, single, current, total);
        if (listener != null) {
            // single, current and total reach the listener unchanged after the base handler runs.
            listener.onProgress(requestWrapper.self, single, current, total);
        }
    }
}
