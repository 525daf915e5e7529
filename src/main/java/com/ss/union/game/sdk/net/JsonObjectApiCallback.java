/*
 * Relays NetCallback events from the JSON-object request made by
 * HeadRequest.enqueueJsonObjectForced to a RequestCallback. Start, end and progress go straight to
 * the listener when it is set, as in the other adapters. Success and error run NetCallback's
 * handler first. They then pass the request's self, the NetResponse and the listener to
 * NetManagerImpl's dispatchJson or dispatchRawJson, which decide what the listener receives.
 */
package com.ss.union.game.sdk.net;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkHeadBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.ss.union.game.sdk.c.d.request.RequestCallback;

import org.json.JSONObject;

class JsonObjectApiCallback extends NetCallback {
    final HeadRequest requestWrapper;
    /**
     * Handed on unchecked to the helper's dispatch methods, so null handling for success and error
     * lies in NetManagerImpl, not here.
     */
    final RequestCallback listener;

    JsonObjectApiCallback(HeadRequest requestWrapper, RequestCallback listener) {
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
        // The cast assumes an OkHeadBuilder, which is what HeadRequest registers this adapter on.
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

    public void notifyError(OkHeadBuilder okHeadBuilder, NetResponse<JSONObject, OkHeadBuilder>  netResponse) {
        super.onNetError(okHeadBuilder, netResponse);
        // Error goes to dispatchRawJson, while success below uses dispatchJson.
        requestWrapper.helper.dispatchRawJson(requestWrapper.self, netResponse, listener);
    }

    public void notifySuccess(OkHeadBuilder okHeadBuilder, NetResponse<JSONObject, OkHeadBuilder> netResponse) {
        super.onNetSuccess(okHeadBuilder, netResponse);
        requestWrapper.helper.dispatchJson(requestWrapper.self, netResponse, listener);
    }

    public void notifyProgress(OkHeadBuilder okHeadBuilder, float single, float current, float total) {
        super.onNetProgress(okHeadBuilder, single, current, total);
        if (listener != null) {
            listener.onProgress(requestWrapper.self, single, current, total);
        }
    }
}
