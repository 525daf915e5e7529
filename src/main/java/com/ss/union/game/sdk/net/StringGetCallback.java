/*
 * Turns the network library's callback for a GET whose result is a String into the SDK's
 * RequestCallback. Start, progress, success, error and end events from the library are cast to
 * OkGetBuilder and sent to typed notify methods. Each notify method calls the matching base
 * NetCallback hook first and then the listener, if one was given, using request.self. Success and
 * error results pass through the client's toNetResult, so the String body becomes the ApiResponse
 * data unchanged.
 */
package com.ss.union.game.sdk.net;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkGetBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.ss.union.game.sdk.c.d.request.RequestCallback;

class StringGetCallback extends NetCallback {

    /**
     * Gives listener calls the public request (self) and the NetManagerImpl (client) that converts
     * results.
     */
    final GetRequestImpl request;
    /**
     * Optional. When it is null, every notify method runs only the base hook.
     */
    final RequestCallback listener;

    StringGetCallback(GetRequestImpl request, RequestCallback listener) {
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
     * This and the other overrides cast the builder, so attaching this callback to a non-GET
     * builder throws ClassCastException.
     */
    @Override
    public void onNetEnd(NetBuilder builder) {
        notifyEnd((OkGetBuilder) builder);
    }

    @Override
    public void onNetError(NetBuilder builder, NetResponse response) {
        notifyError((OkGetBuilder) builder, response);
    }

    /**
     * Progress values are forwarded exactly as the library reports them. No scaling or rounding is
     * done here.
     */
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
     * The base hook runs before the listener, so library handling of the error happens whatever
     * the listener does.
     */
    public void notifyError(OkGetBuilder build, NetResponse<String, OkGetBuilder> result) {
        super.onNetError(build, result);
        if (listener != null) {
            listener.onFailure(request.self, request.client.toNetResult(request.self, result));
        }
    }

    public void notifySuccess(OkGetBuilder build, NetResponse<String, OkGetBuilder> result) {
        super.onNetSuccess(build, result);
        if (listener != null) {
            // Success is whatever the library reports; the String body is not inspected.
            listener.onSuccess(request.self, request.client.toNetResult(request.self, result));
        }
    }
}
