package com.ss.union.game.sdk.net;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkHeadBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.ss.union.game.sdk.c.d.request.RequestCallback;

import org.json.JSONObject;

/**
 * JSON-object variant of HeadStringCallback: the same event routing, with the response typed
 * as JSONObject. A null callback leaves only the base handling.
 */
class JsonResponseCallback extends NetCallback {


    final RequestCallback callback;
    final HeadRequest wrapper;

    JsonResponseCallback(HeadRequest wrapper, RequestCallback callback) {
        this.wrapper = wrapper;
        this.callback = callback;
    }

    /**
     * The base class sees the event first; the caller's onStart then receives the start.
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
     * Forwards the three progress numbers as reported, without scaling or checking them.
     */
    public void onProgress(OkHeadBuilder builder, float bytesRead, float contentLength, float progressRate) {
        super.onNetProgress(builder, bytesRead, contentLength, progressRate);
        if (callback != null) {
            callback.onProgress(wrapper.self, bytesRead, contentLength, progressRate);
        }
    }

    /**
     * Errors are converted through toNetResult and reported to the caller's onFailure.
     */
    public void onFailure(OkHeadBuilder builder, NetResponse<JSONObject, OkHeadBuilder> response) {
        super.onNetError(builder, response);
        if (callback != null) {
            callback.onFailure(wrapper.self, wrapper.helper.toNetResult(wrapper.self, response));
        }
    }

    /**
     * Successes are converted the same way and reported to the caller's onSuccess.
     */
    public void onSuccess(OkHeadBuilder builder, NetResponse<JSONObject, OkHeadBuilder> netResponse) {
        super.onNetSuccess(builder, netResponse);
        if (callback != null) {
            callback.onSuccess(wrapper.self, wrapper.helper.toNetResult(wrapper.self, netResponse));
        }
    }

}
