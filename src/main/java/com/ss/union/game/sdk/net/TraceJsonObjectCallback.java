/*
 * Turns NetCallback events for a JSON-object request on an OkTraceBuilder into calls on a
 * RequestCallback, naming the OkTraceRequest's self as the request. Each NetCallback override
 * casts the builder to OkTraceBuilder and forwards to a typed notify method. That method runs
 * NetCallback's own handler first and then, if a listener exists, the listener's matching method.
 * Success and failure both wrap the NetResponse through the request's factory.toNetResult before
 * the listener sees it.
 */
package com.ss.union.game.sdk.net;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkTraceBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.ss.union.game.sdk.c.d.request.RequestCallback;

import org.json.JSONObject;

class TraceJsonObjectCallback extends NetCallback {
    /**
     * Supplies self for listener calls and factory for result conversion.
     */
    final OkTraceRequest requestWrapper;
    final RequestCallback listener;

    TraceJsonObjectCallback(OkTraceRequest requestWrapper, RequestCallback listener) {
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
        // Requires an OkTraceBuilder; a builder of another type would make this cast throw
        // ClassCastException.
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

    public void notifyError(OkTraceBuilder okTraceBuilder, NetResponse<JSONObject, OkTraceBuilder>  netResponse) {
        // Super runs first, then the listener, the same order used in every notify method here.
        super.onNetError(okTraceBuilder, netResponse);
        if (listener != null) {
            listener.onFailure(requestWrapper.self, requestWrapper.factory.toNetResult(requestWrapper.self, netResponse));
        }
    }

    public void notifySuccess(OkTraceBuilder okTraceBuilder, NetResponse<JSONObject, OkTraceBuilder> netResponse) {
        super.onNetSuccess(okTraceBuilder, netResponse);
        if (listener != null) {
            // Both outcomes reach the listener as an ApiResponse built by factory.toNetResult.
            listener.onSuccess(requestWrapper.self, requestWrapper.factory.toNetResult(requestWrapper.self, netResponse));
        }
    }

    public void notifyProgress(OkTraceBuilder okTraceBuilder, float single, float current, float total) {
        super.onNetProgress(okTraceBuilder, single, current, total);
        if (listener != null) {
            listener.onProgress(requestWrapper.self, single, current, total);
        }
    }
}
