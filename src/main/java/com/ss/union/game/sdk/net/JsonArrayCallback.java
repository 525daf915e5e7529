/*
 * Relays NetCallback events from a JSON-array request to the caller's RequestCallback, reporting
 * the owning HeadRequest's self rather than the builder. Each of its five overrides casts the
 * builder to OkHeadBuilder and calls a typed notify method. That method first runs NetCallback's
 * own handler and then, when a listener is set, the listener's matching method. Success and
 * failure results are wrapped through the request's helper.toNetResult.
 */
package com.ss.union.game.sdk.net;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkHeadBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.ss.union.game.sdk.c.d.request.RequestCallback;

import org.json.JSONArray;

class JsonArrayCallback extends NetCallback {
    final HeadRequest requestWrapper;
    /**
     * Raw type and may be null; every notify method checks it before use.
     */
    final RequestCallback listener;

    JsonArrayCallback(HeadRequest requestWrapper, RequestCallback listener) {
        this.requestWrapper = requestWrapper;
        this.listener = listener;
    }

    public void notifyStart(OkHeadBuilder okHeadBuilder) {
        super.onNetStart(okHeadBuilder);
        if (listener != null) {
            listener.onStart(requestWrapper.self);
        }
    }

    public void notifyEnd(OkHeadBuilder okHeadBuilder) {
        super.onNetEnd(okHeadBuilder);
        if (listener != null) {
            listener.onEnd(requestWrapper.self);
        }
    }

    // NetCallback passes the base builder type; forward to the typed handlers.
    @Override
    public void onNetEnd(NetBuilder builder) {
        // The cast requires an OkHeadBuilder, which holds when HeadRequest.enqueueJsonArray
        // registers this adapter; any other builder type would throw ClassCastException here.
        notifyEnd((OkHeadBuilder) builder);
    }

    @Override
    public void onNetError(NetBuilder builder, NetResponse response) {
        notifyError((OkHeadBuilder) builder, response);
    }

    @Override
    public void onNetProgress(NetBuilder builder, float single, float current, float total) {
        notifyProgress((OkHeadBuilder) builder, single, current, total);
    }

    @Override
    public void onNetStart(NetBuilder builder) {
        notifyStart((OkHeadBuilder) builder);
    }

    @Override
    public void onNetSuccess(NetBuilder builder, NetResponse response) {
        notifySuccess((OkHeadBuilder) builder, response);
    }

    public void notifyError(OkHeadBuilder okHeadBuilder, NetResponse<JSONArray, OkHeadBuilder>  netResponse) {
        // The base handler runs before the listener in every notify method, so NetCallback's own
        // processing sees each event first.
        super.onNetError(okHeadBuilder, netResponse);
        if (listener != null) {
            // Failures get the same toNetResult wrapping as successes, so the listener receives an
            // ApiResponse either way.
            listener.onFailure(requestWrapper.self, requestWrapper.helper.toNetResult(requestWrapper.self, netResponse));
        }
    }

    public void notifySuccess(OkHeadBuilder okHeadBuilder, NetResponse<JSONArray, OkHeadBuilder> netResponse) {
        super.onNetSuccess(okHeadBuilder, netResponse);
        if (listener != null) {
            listener.onSuccess(requestWrapper.self, requestWrapper.helper.toNetResult(requestWrapper.self, netResponse));
        }
    }

    public void notifyProgress(OkHeadBuilder okHeadBuilder, float single, float current, float total) {
        super.onNetProgress(okHeadBuilder, single, current, total);
        if (listener != null) {
            listener.onProgress(requestWrapper.self, single, current, total);
        }
    }
}
