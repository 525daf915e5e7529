/*
 * Turns the network library's callback for a GET whose result is a JSONArray into the SDK's
 * RequestCallback. Each library event (start, progress, success, error, end) goes through a typed
 * notify method. That method first runs the base NetCallback hook and then, if a listener was
 * given, reports to it with request.self as the request. Success and error results are both
 * converted by the owning client's toNetResult, so listeners get the same ApiResponse shape either
 * way.
 */
package com.ss.union.game.sdk.net;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkGetBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.ss.union.game.sdk.c.d.request.RequestCallback;

import org.json.JSONArray;

class JsonArrayGetCallback extends NetCallback {

    /**
     * Owning GET request. It supplies the public request object (self) that the listener sees and
     * the NetManagerImpl (client) used for conversion.
     */
    final GetRequestImpl request;
    /**
     * May be null. Every notify method then runs only the base hook.
     */
    final RequestCallback listener;

    JsonArrayGetCallback(GetRequestImpl request, RequestCallback listener) {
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
     * The library passes a general NetBuilder. The cast requires that this callback is attached
     * only to OkGetBuilder requests; any other builder throws ClassCastException.
     */
    @Override
    public void onNetEnd(NetBuilder builder) {
        notifyEnd((OkGetBuilder) builder);
    }

    @Override
    public void onNetError(NetBuilder builder, NetResponse response) {
        // The raw NetResponse is passed on into the JSONArray-typed signature without a check of
        // its data type.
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


    public void notifyError(OkGetBuilder build, NetResponse<JSONArray, OkGetBuilder> result) {
        super.onNetError(build, result);
        if (listener != null) {
            // Failures are copied field by field into an ApiResponse, just like successes, so
            // codes, messages and headers reach the listener unchanged.
            listener.onFailure(request.self, request.client.toNetResult(request.self, result));
        }
    }


    public void notifySuccess(OkGetBuilder build, NetResponse<JSONArray, OkGetBuilder> result) {
        super.onNetSuccess(build, result);
        if (listener != null) {
            // Success here is whatever the library reports. The body's contents are not inspected.
            listener.onSuccess(request.self, request.client.toNetResult(request.self, result));
        }
    }
}
