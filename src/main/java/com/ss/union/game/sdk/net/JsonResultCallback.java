/*
 * Handles the JSON-object callback used by OkDownloadRequestBuilder.enqueueJsonObjectForced.
 * Start, end and progress go to the RequestCallback behind a null check, as in the sibling
 * callbacks. Error and success responses are handed whole to the request's NetManagerImpl through
 * dispatchRawJson and dispatchJson, together with the callback. The base NetCallback handler
 * always runs first.
 */
package com.ss.union.game.sdk.net;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkDownloadBuilder;
import com.ss.union.game.sdk.c.d.request.RequestCallback;

import org.json.JSONObject;

class JsonResultCallback extends NetCallback<JSONObject, OkDownloadBuilder> {

    final OkDownloadRequestBuilder request;
    final RequestCallback callback;

    JsonResultCallback(OkDownloadRequestBuilder request, RequestCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onNetStart(OkDownloadBuilder netBuilder) {
        super.onNetStart(netBuilder);
        if (callback != null) {
            callback.onStart(request.self);
        }
    }

    @Override
    public void onNetEnd(OkDownloadBuilder netBuilder) {
        super.onNetEnd(netBuilder);
        if (callback != null) {
            callback.onEnd(request.self);
        }
    }

    // Error and success results are handed to the manager, which notifies the callback itself
    @Override
    public void onNetError(OkDownloadBuilder netBuilder, NetResponse<JSONObject, OkDownloadBuilder> netResponse) {
        super.onNetError(netBuilder, netResponse);
        // Unlike the start, end and progress paths, there is no null check here: the callback,
        // possibly null, is passed on unchanged.
        request.adapter.dispatchRawJson(request.self, netResponse, callback);
    }

    @Override
    public void onNetSuccess(OkDownloadBuilder netBuilder, NetResponse<JSONObject, OkDownloadBuilder> netResponse) {
        super.onNetSuccess(netBuilder, netResponse);
        // Success uses dispatchJson and error uses dispatchRawJson; both receive the same request,
        // response and callback.
        request.adapter.dispatchJson(request.self, netResponse, callback);
    }

    @Override
    public void onNetProgress(OkDownloadBuilder netBuilder, float speed, float progress, float fileSize) {
        super.onNetProgress(netBuilder, speed, progress, fileSize);
        if (callback != null) {
            callback.onProgress(request.self, speed, progress, fileSize);
        }
    }
}
