package com.ss.union.game.sdk.net;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkHeadBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import okhttp3.Response;
import com.ss.union.game.sdk.c.d.request.RequestCallback;

/**
 * Adapts the network library's callback events for a HeadRequest onto the SDK RequestCallback. A
 * null callback is allowed, and then only the base class handling runs.
 */
class HeadResponseCallback extends NetCallback {

    final RequestCallback callback;
    final HeadRequest wrapper;

    HeadResponseCallback(HeadRequest wrapper, RequestCallback callback) {
        this.wrapper = wrapper;
        this.callback = callback;
    }

    /**
     * The base handler runs before the caller hears of the event, so library bookkeeping is done
     * first. The caller's onStart receives this start event.
     */
    public void onStart(OkHeadBuilder builder) {
        super.onNetStart(builder);
        if (callback != null) {
            callback.onStart(wrapper.self);
        }
    }

    /**
     * The caller's onEnd receives the library's end event.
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

    @Override
    public void onNetStart(NetBuilder builder) {
        onStart((OkHeadBuilder) builder);
    }

    @Override
    public void onNetSuccess(NetBuilder builder, NetResponse response) {
        onSuccess((OkHeadBuilder) builder, response);
    }

    /**
     * Error responses reach the caller through onFailure, converted to a raw result.
     */
    public void onFailure(OkHeadBuilder builder, NetResponse<Response, OkHeadBuilder> response) {
        super.onNetError(builder, response);
        if (callback != null) {
            callback.onFailure(wrapper.self, wrapper.helper.toRawResult(wrapper.self, response));
        }
    }

    /**
     * Successful responses reach the caller through onSuccess.
     */
    public void onSuccess(OkHeadBuilder builder, NetResponse<Response, OkHeadBuilder> netResponse) {
        super.onNetSuccess(builder, netResponse);
        if (callback != null) {
            callback.onSuccess(wrapper.self, wrapper.helper.toRawResult(wrapper.self, netResponse));
        }
    }

}
