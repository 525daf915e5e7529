/*
 * Turns the network library's callback for a GET whose result is a JSONObject into the SDK's
 * RequestCallback. Library start, progress, success, error and end events are forwarded to typed
 * notify methods. Each one calls the base NetCallback hook first and then the listener, if
 * present, passing request.self. Results go through the client's toNetResult into an ApiResponse.
 * Unlike dispatchJson, this class does not check the body's message field.
 */
package com.ss.union.game.sdk.net;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkGetBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.ss.union.game.sdk.c.d.request.RequestCallback;

import org.json.JSONObject;

class JsonGetCallback extends NetCallback {

    /**
     * Provides request.self for listener calls and request.client for result conversion.
     */
    final GetRequestImpl request;
    /**
     * Optional. When it is null, only the base NetCallback hooks run.
     */
    final RequestCallback listener;
    JsonGetCallback(GetRequestImpl request, RequestCallback listener) {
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
     * Every override casts to OkGetBuilder, so this callback must be used only with GET builders;
     * any other builder throws ClassCastException.
     */
    @Override
    public void onNetEnd(NetBuilder builder) {
        notifyEnd((OkGetBuilder) builder);
    }

    /**
     * The raw response is accepted without a type check and handed to the JSONObject-typed
     * notifyError.
     */
    @Override
    public void onNetError(NetBuilder builder, NetResponse response) {
        notifyError((OkGetBuilder) builder, response);
    }

    @Override
    public void onNetProgress(NetBuilder builder, float progress, float speed, float remainTime) {
        notifyProgress((OkGetBuilder) builder, progress, speed, remainTime);
    }

    @Override
    public void onNetStart(NetBuilder builder) {
        notifyStart((OkGetBuilder) builder);
    }

    @Override
    public void onNetSuccess(NetBuilder builder, NetResponse response) {
        notifySuccess((OkGetBuilder) builder, response);
    }

    public void notifyProgress(OkGetBuilder build, float progress, float speed, float remainTime) {
        super.onNetProgress(build, progress, speed, remainTime);
        if (listener != null) {
            listener.onProgress(request.self, progress, speed, remainTime);
        }
    }


    /**
     * The base hook runs before the listener, so library handling of the error happens even if the
     * listener throws.
     */
    public void notifyError(OkGetBuilder build, NetResponse<JSONObject, OkGetBuilder> result) {
        super.onNetError(build, result);
        if (listener != null) {
            listener.onFailure(request.self, request.client.toNetResult(request.self, result));
        }
    }


    public void notifySuccess(OkGetBuilder build, NetResponse<JSONObject, OkGetBuilder> result) {
        super.onNetSuccess(build, result);
        if (listener != null) {
            // Library success is passed straight through. A body carrying a server error still
            // arrives as onSuccess.
            listener.onSuccess(request.self, request.client.toNetResult(request.self, result));
        }
    }
}
