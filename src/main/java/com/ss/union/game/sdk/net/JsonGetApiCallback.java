/*
 * Bridges the network library's NetCallback events for a GET JSON-object request to the SDK's
 * RequestCallback, naming the owning GetRequestImpl's self as the request. Each untyped library
 * hook casts its builder to OkGetBuilder and calls a typed notify method. That method runs the
 * NetCallback base behaviour first and then tells the caller. Start, end and progress are skipped
 * when the callback is null, but success and error always go to NetManagerImpl's dispatch methods
 * along with the callback, even when it is null.
 */
package com.ss.union.game.sdk.net;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkGetBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.ss.union.game.sdk.c.d.request.RequestCallback;

import org.json.JSONObject;

class JsonGetApiCallback extends NetCallback {

    /**
     * Supplies both self and client, and both are read each time an event fires.
     */
    final GetRequestImpl request;
    final RequestCallback callback;

    JsonGetApiCallback(GetRequestImpl request, RequestCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    public void notifyStart(OkGetBuilder builder) {
        // The base handler runs before the caller hears of the start, so the library's own
        // bookkeeping is done first.
        super.onNetStart(builder);
        if (callback != null) {
            callback.onStart(request.self);
        }
    }

    public void notifyEnd(OkGetBuilder builder) {
        super.onNetEnd(builder);
        if (callback != null) {
            callback.onEnd(request.self);
        }
    }

    // Library entry points forward to the typed handlers.
    @Override
    public void onNetEnd(NetBuilder builder) {
        // The cast throws ClassCastException if this adapter is ever registered on a builder that
        // is not an OkGetBuilder.
        notifyEnd((OkGetBuilder) builder);
    }

    @Override
    public void onNetError(NetBuilder builder, NetResponse response) {
        notifyError((OkGetBuilder) builder, response);
    }

    @Override
    public void onNetProgress(NetBuilder builder, float currentBytes, float totalBytes, float progress) {
        notifyProgress((OkGetBuilder) builder, currentBytes, totalBytes, progress);
    }

    @Override
    public void onNetStart(NetBuilder builder) {
        notifyStart((OkGetBuilder) builder);
    }

    @Override
    public void onNetSuccess(NetBuilder builder, NetResponse response) {
        notifySuccess((OkGetBuilder) builder, response);
    }

    public void notifyError(OkGetBuilder builder, NetResponse<JSONObject, OkGetBuilder> response) {
        super.onNetError(builder, response);
        // Errors take dispatchRawJson while successes take dispatchJson; any null-callback check
        // is left to the manager.
        request.client.dispatchRawJson(request.self, response, callback);
    }

    public void notifySuccess(OkGetBuilder builder, NetResponse<JSONObject, OkGetBuilder> response) {
        super.onNetSuccess(builder, response);
        request.client.dispatchJson(request.self, response, callback);
    }

    public void notifyProgress(OkGetBuilder builder, float currentBytes, float totalBytes, float progress) {
        super.onNetProgress(builder, currentBytes, totalBytes, progress);
        if (callback != null) {
            // The three progress values are passed to the caller exactly as the library supplied
            // them.
            callback.onProgress(request.self, currentBytes, totalBytes, progress);
        }
    }
}
