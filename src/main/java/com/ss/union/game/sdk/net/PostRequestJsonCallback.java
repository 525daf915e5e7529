/*
 * Relays network-library events for a POST JSON-object request to the SDK's RequestCallback
 * through the request helper's dispatch methods. The library hooks cast the builder to
 * OkPostBuilder and call typed notify methods. Each of these runs the NetCallback base handler
 * first. Start, end and progress reach the caller only when the callback is non-null. Success and
 * error are always passed, together with the possibly null callback, to helper.dispatchJson or
 * helper.dispatchRawJson, which decide what the caller receives.
 */
package com.ss.union.game.sdk.net;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkPostBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.ss.union.game.sdk.c.d.request.RequestCallback;

import org.json.JSONObject;

class PostRequestJsonCallback extends NetCallback {

    /**
     * Provides self for reports and helper for the JSON dispatch methods.
     */
    final PostRequest request;
    final RequestCallback callback;

    PostRequestJsonCallback(PostRequest request, RequestCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    public void notifyStart(OkPostBuilder builder) {
        super.onNetStart(builder);
        if (callback != null) {
            callback.onStart(request.self);
        }
    }

    public void notifyEnd(OkPostBuilder builder) {
        super.onNetEnd(builder);
        if (callback != null) {
            callback.onEnd(request.self);
        }
    }

    // Library entry points forward to the typed handlers.
    @Override
    public void onNetEnd(NetBuilder builder) {
        notifyEnd((OkPostBuilder) builder);
    }

    @Override
    public void onNetError(NetBuilder builder, NetResponse response) {
        // The cast throws ClassCastException if this adapter receives a builder that is not an
        // OkPostBuilder.
        notifyError((OkPostBuilder) builder, response);
    }

    @Override
    public void onNetProgress(NetBuilder builder, float currentBytes, float totalBytes, float progress) {
        notifyProgress((OkPostBuilder) builder, currentBytes, totalBytes, progress);
    }

    @Override
    public void onNetStart(NetBuilder builder) {
        notifyStart((OkPostBuilder) builder);
    }

    @Override
    public void onNetSuccess(NetBuilder builder, NetResponse response) {
        notifySuccess((OkPostBuilder) builder, response);
    }

    public void notifyError(OkPostBuilder builder, NetResponse<JSONObject, OkPostBuilder> response) {
        super.onNetError(builder, response);
        // Unlike the start, end and progress handlers, this passes the callback on without a null
        // check; handling a null callback is up to dispatchRawJson.
        request.helper.dispatchRawJson(request.self, response, callback);
    }

    public void notifySuccess(OkPostBuilder builder, NetResponse<JSONObject, OkPostBuilder> response) {
        super.onNetSuccess(builder, response);
        // Success goes through dispatchJson rather than dispatchRawJson, so the two outcomes are
        // handled by separate helper methods.
        request.helper.dispatchJson(request.self, response, callback);
    }

    public void notifyProgress(OkPostBuilder builder, float currentBytes, float totalBytes, float progress) {
        super.onNetProgress(builder, currentBytes, totalBytes, progress);
        if (callback != null) {
            callback.onProgress(request.self, currentBytes, totalBytes, progress);
        }
    }
}
