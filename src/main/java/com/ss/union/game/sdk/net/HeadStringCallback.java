/*
 * Adapts the network library's untyped callback events for a string-bodied request into calls on
 * the SDK's RequestCallback. Each onNet* override casts the builder to OkHeadBuilder and forwards
 * to a typed handler. That handler first runs the base NetCallback handling, then, if a callback
 * was given, notifies it with the wrapper's self reference. Success and error responses are
 * converted through the wrapper's helper with toNetResult before delivery, while progress values
 * pass through unchanged.
 */
package com.ss.union.game.sdk.net;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkHeadBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.ss.union.game.sdk.c.d.request.RequestCallback;

class HeadStringCallback extends NetCallback {

    /**
     * May be null; each handler tests it, and with null the event stops after the base class has
     * handled it.
     */
    final RequestCallback callback;
    /**
     * Supplies both the self reference reported to the callback and the helper that converts
     * responses.
     */
    final HeadRequest wrapper;

    HeadStringCallback(HeadRequest wrapper, RequestCallback callback) {
        this.wrapper = wrapper;
        this.callback = callback;
    }

    /**
     * The caller's onStart receives the start event, after the base class has handled it.
     */
    public void onStart(OkHeadBuilder builder) {
        super.onNetStart(builder);
        if (callback != null) {
            callback.onStart(wrapper.self);
        }
    }

    /**
     * The caller's onEnd receives the end event.
     */
    public void onEnd(OkHeadBuilder builder) {
        super.onNetEnd(builder);
        if (callback != null) {
            callback.onEnd(wrapper.self);
        }
    }

    // The library callbacks are routed to the typed handlers of this class.
    @Override
    public void onNetEnd(NetBuilder builder) {
        onEnd((OkHeadBuilder) builder);
    }

    @Override
    public void onNetError(NetBuilder builder, NetResponse response) {
        onFailure((OkHeadBuilder) builder, response);
    }

    /**
     * The cast assumes the library passes an OkHeadBuilder; any other builder type throws
     * ClassCastException here.
     */
    @Override
    public void onNetProgress(NetBuilder builder, float bytesRead, float contentLength, float progressRate) {
        onProgress((OkHeadBuilder) builder, bytesRead, contentLength, progressRate);
    }

    @Override
    public void onNetStart(NetBuilder builder) {
        onStart((OkHeadBuilder) builder);
    }

    @Override
    public void onNetSuccess(NetBuilder builder, NetResponse response) {
        onSuccess((OkHeadBuilder) builder, response);
    }

    /**
     * Progress values reach the caller exactly as the library reported them, with no scaling: 512
     * of 1024 bytes arrives as bytesRead 512 and contentLength 1024, together with the rate the
     * library computed.
     */
    public void onProgress(OkHeadBuilder builder, float bytesRead, float contentLength, float progressRate) {
        super.onNetProgress(builder, bytesRead, contentLength, progressRate);
        if (callback != null) {
            callback.onProgress(wrapper.self, bytesRead, contentLength, progressRate);
        }
    }

    /**
     * Library errors reach the caller through onFailure.
     */
    public void onFailure(OkHeadBuilder builder, NetResponse<String, OkHeadBuilder> response) {
        super.onNetError(builder, response);
        if (callback != null) {
            callback.onFailure(wrapper.self, wrapper.helper.toNetResult(wrapper.self, response));
        }
    }

    /**
     * Library successes reach the caller through onSuccess.
     */
    public void onSuccess(OkHeadBuilder builder, NetResponse<String, OkHeadBuilder> netResponse) {
        super.onNetSuccess(builder, netResponse);
        if (callback != null) {
            callback.onSuccess(wrapper.self, wrapper.helper.toNetResult(wrapper.self, netResponse));
        }
    }

}
