/*
 * Adapts the SDK's abstract HeadRequest onto an OkHeadBuilder: every setter stores its value in
 * the builder, and every getter returns what the builder holds. The execute methods call the
 * builder's no-argument string, json, jsonArray or response method. They pass that result to the
 * NetManagerImpl helper, which wraps it in an ApiResponse tied to this request. The enqueue
 * methods instead give the builder a NetCallback adapter built from this wrapper and the caller's
 * listener. That adapter reaches back through the helper and self fields when events arrive.
 */
package com.ss.union.game.sdk.net;

import com.bytedance.sdk.adnet.game.http.req.OkHeadBuilder;
import com.ss.union.game.sdk.c.d.request.RequestCallback;
import com.ss.union.game.sdk.c.d.response.ApiResponse;
import com.ss.union.game.sdk.c.d.response.ResponseWrapper;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Wraps an OkHeadBuilder behind the HeadRequest API. Every setter writes through to the
 * builder and returns this for chaining. Callbacks and results report self, not the builder.
 */
class HeadRequest extends com.ss.union.game.sdk.c.d.request.HeadRequest {
    /**
     * Result converter shared with the callback adapters, which read it as requestWrapper.helper
     * to turn a NetResponse into an ApiResponse.
     */
    final NetManagerImpl helper;
    /**
     * Holds every URL, header, parameter, timeout and flag for the request; this class keeps no
     * separate copy.
     */
    final OkHeadBuilder builder;
    /**
     * Set to this; the callback adapters read it as requestWrapper.self when calling the listener.
     */
    com.ss.union.game.sdk.c.d.request.HeadRequest self = this;

    HeadRequest(NetManagerImpl helper, OkHeadBuilder builder) {
        this.helper = helper;
        this.builder = builder;
    }

    @Override
    public com.ss.union.game.sdk.c.d.request.HeadRequest setCache(boolean enable) {
        // Stored as the builder's allowResponseNull flag, which isCacheEnabled reads back, so the
        // two stay a matched pair.
        return setAllowResponseNull(enable);
    }

    @Override
    public com.ss.union.game.sdk.c.d.request.HeadRequest setFollowRedirect(boolean followRedirect) {
        return setCommonParamEnabled(followRedirect);
    }

    @Override
    public com.ss.union.game.sdk.c.d.request.HeadRequest setGzip(boolean enable) {
        return setCommonHeaderEnabled(enable);
    }

    public com.ss.union.game.sdk.c.d.request.HeadRequest setReadTimeout(int timeout) {
        builder.timeoutReadSecond(timeout);
        return this;
    }

    public com.ss.union.game.sdk.c.d.request.HeadRequest setWriteTimeout(int timeout) {
        builder.timeoutWriteSecond(timeout);
        return this;
    }

    @Override
    public Map<String, String> getParams() {
        // Reports the URL parameters that addParam and addUrlParam put into the builder.
        return builder.urlParam();
    }

    @Override
    public boolean isCacheEnabled() {
        return builder.allowResponseNull();
    }

    @Override
    public com.ss.union.game.sdk.c.d.request.HeadRequest setDebug(boolean debug) {
        // Writes the common-header flag; isDebug reads that same flag back.
        return setCommonHeaderEnabled(debug);
    }

    @Override
    public boolean isDebug() {
        return builder.enableCommonHeader();
    }

    @Override
    public ApiResponse<ResponseWrapper, com.ss.union.game.sdk.c.d.request.HeadRequest> executeResponse() {
        // Uses toRawResult rather than toNetResult, since this form returns the whole response
        // rather than a parsed body.
        return helper.toRawResult(self, builder.response());
    }

    @Override
    public com.ss.union.game.sdk.c.d.request.HeadRequest header(String key, String value) {
        return addHeader(key, value);
    }

    @Override
    public Object getBody() {
        // The body lives in the builder's tag slot, the slot both setBody and setTag write, so a
        // later setTag replaces the body.
        return builder.tag();
    }

    @Override
    public Map<String, String> getHeaders() {
        return builder.headers();
    }

    @Override
    public com.ss.union.game.sdk.c.d.request.HeadRequest setBody(Object body) {
        return setTag(body);
    }

    @Override
    public com.ss.union.game.sdk.c.d.request.HeadRequest setTimeout(int timeout) {
        // Sets only the connect timeout; read and write timeouts have their own setters.
        return setConnectTimeout(timeout);
    }

    @Override
    public com.ss.union.game.sdk.c.d.request.HeadRequest setMaxRetry(int maxRetry) {
        return setWriteTimeout(maxRetry);
    }

    @Override
    public com.ss.union.game.sdk.c.d.request.HeadRequest setPriority(int priority) {
        return setReadTimeout(priority);
    }

    public com.ss.union.game.sdk.c.d.request.HeadRequest setCommonHeaderEnabled(boolean enable) {
        builder.enableCommonHeader(enable);
        return this;
    }

    public com.ss.union.game.sdk.c.d.request.HeadRequest setCommonParamEnabled(boolean enable) {
        builder.enableCommonParam(enable);
        return this;
    }

    public com.ss.union.game.sdk.c.d.request.HeadRequest setConnectTimeout(int connectTimeout) {
        builder.timeoutConnSecond(connectTimeout);
        return this;
    }

    @Override
    public com.ss.union.game.sdk.c.d.request.HeadRequest setUrl(String url) {
        return applyUrl(url);
    }

    public com.ss.union.game.sdk.c.d.request.HeadRequest applyUrl(String url) {
        builder.url(url);
        return this;
    }

    @Override
    public String getUrl() {
        return builder.url();
    }

    @Override
    public void enqueueString(RequestCallback<String, com.ss.union.game.sdk.c.d.request.HeadRequest> requestCallback) {
        // The builder reports back to HeadStringCallback, which holds this wrapper and the
        // listener.
        builder.string( new HeadStringCallback(this, requestCallback));
    }

    @Override
    public ApiResponse<JSONArray, com.ss.union.game.sdk.c.d.request.HeadRequest> executeJsonArray() {
        // Same conversion as executeString and executeJsonObject; only the builder's result type
        // differs.
        return helper.toNetResult(self, builder.jsonArray());
    }

    @Override
    public ApiResponse<String, com.ss.union.game.sdk.c.d.request.HeadRequest> executeString() {
        return helper.toNetResult(self, builder.string());
    }

    @Override
    public com.ss.union.game.sdk.c.d.request.HeadRequest addParam(String key, String value) {
        return addUrlParam(key, value);
    }

    public com.ss.union.game.sdk.c.d.request.HeadRequest setTag(Object tag) {
        builder.tag(tag);
        return this;
    }

    @Override
    public void enqueueJsonObject(RequestCallback<JSONObject, com.ss.union.game.sdk.c.d.request.HeadRequest> requestCallback) {
        // Uses JsonResponseCallback; enqueueJsonObjectForced drives the same builder.json call
        // with a different adapter.
        builder.json( new JsonResponseCallback(this, requestCallback));
    }

    public com.ss.union.game.sdk.c.d.request.HeadRequest addHeader(String key, String value) {
        builder.header(key, value);
        return this;
    }

    @Override
    public ApiResponse<JSONObject, com.ss.union.game.sdk.c.d.request.HeadRequest> executeJsonObject() {
        return helper.toNetResult(self, builder.json());
    }

    @Override
    public void enqueueJsonArray(RequestCallback<JSONArray, com.ss.union.game.sdk.c.d.request.HeadRequest> requestCallback) {
        // JsonArrayCallback forwards start, end, progress, success and failure, wrapping results
        // through helper.toNetResult.
        builder.jsonArray( new JsonArrayCallback(this, requestCallback));
    }

    public com.ss.union.game.sdk.c.d.request.HeadRequest addUrlParam(String key, String value) {
        builder.urlParam(key, value);
        return this;
    }

    public com.ss.union.game.sdk.c.d.request.HeadRequest setAllowResponseNull(boolean allowResponseNull) {
        builder.allowResponseNull(allowResponseNull);
        return this;
    }

    @Override
    public void enqueueResponse(RequestCallback<ResponseWrapper, com.ss.union.game.sdk.c.d.request.HeadRequest> requestCallback) {
        builder.response( new HeadResponseCallback(this, requestCallback));
    }

    @Override
    public void enqueueJsonObjectForced(RequestCallback<JSONObject, com.ss.union.game.sdk.c.d.request.HeadRequest> requestCallback) {
        // JsonObjectApiCallback sends success and error to helper.dispatchJson and dispatchRawJson
        // instead of calling the listener itself.
        builder.json( new JsonObjectApiCallback(this, requestCallback));
    }
}
