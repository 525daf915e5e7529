package com.ss.union.game.sdk.net;

import com.bytedance.sdk.adnet.game.http.req.OkHeadBuilder;
import com.ss.union.game.sdk.core.net.base.api.request.AbstractHeadRequest;
import com.ss.union.game.sdk.core.net.base.api.request.RequestBuilder;
import com.ss.union.game.sdk.c.d.request.RequestCallback;
import com.ss.union.game.sdk.c.d.response.ApiResponse;
import com.ss.union.game.sdk.c.d.response.ResponseWrapper;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Wraps an OkHeadBuilder behind the AbstractHeadRequest API. Every setter writes through to the
 * builder and returns this for chaining. Callbacks and results report self, not the builder.
 */
class HeadRequest extends AbstractHeadRequest {
    final NetManagerImpl helper;
    final OkHeadBuilder builder;
    /**
     * Callbacks read this field to report the request to listeners, so it must stay pointing at
     * this wrapper.
     */
    AbstractHeadRequest self = this;

    HeadRequest(NetManagerImpl helper, OkHeadBuilder builder) {
        this.helper = helper;
        this.builder = builder;
    }

    @Override
    public RequestBuilder allowResponseNull(boolean z) {
        return setAllowResponseNull(z);
    }

    @Override
    public RequestBuilder enableCommonParam(boolean z) {
        return setCommonParamEnabled(z);
    }

    @Override
    public RequestBuilder enableCommonHeader(boolean z) {
        return setCommonHeaderEnabled(z);
    }

    /**
     * Timeout values are passed on unchanged to a builder method named in seconds, so 10 is taken
     * as ten seconds.
     */
    public AbstractHeadRequest setReadTimeout(int i) {
        builder.timeoutReadSecond(i);
        return this;
    }

    public AbstractHeadRequest setWriteTimeout(int i) {
        builder.timeoutWriteSecond(i);
        return this;
    }

    @Override
    public Map<String, String> getUrlParams() {
        return builder.urlParam();
    }

    @Override
    public boolean isCommonParamEnabled() {
        return builder.enableCommonParam();
    }

    @Override
    public boolean isCommonHeaderEnabled() {
        return builder.enableCommonHeader();
    }

    /**
     * Runs on the calling thread and converts the raw builder response without parsing the body.
     */
    @Override
    public ApiResponse<ResponseWrapper, AbstractHeadRequest> executeResponse() {
        return helper.toRawResult(self, builder.response());
    }

    @Override
    public RequestBuilder header(String str, String str2) {
        return addHeader(str, str2);
    }

    @Override
    public Object getTag() {
        return builder.tag();
    }

    @Override
    public Map<String, String> getHeaders() {
        return builder.headers();
    }

    @Override
    public RequestBuilder tag(Object obj) {
        return setTag(obj);
    }

    /**
     * setTimeout sets only the connect timeout; read and write timeouts stay as they were.
     */
    @Override
    public RequestBuilder setTimeout(int i) {
        return setConnectTimeout(i);
    }

    @Override
    public RequestBuilder writeTimeout(int i) {
        return setWriteTimeout(i);
    }

    @Override
    public RequestBuilder readTimeout(int i) {
        return setReadTimeout(i);
    }

    public AbstractHeadRequest setCommonHeaderEnabled(boolean z) {
        builder.enableCommonHeader(z);
        return this;
    }

    public AbstractHeadRequest setCommonParamEnabled(boolean z) {
        builder.enableCommonParam(z);
        return this;
    }

    public AbstractHeadRequest setConnectTimeout(int connectTimeout) {
        builder.timeoutConnSecond(connectTimeout);
        return this;
    }

    @Override
    public RequestBuilder setUrl(String str) {
        return applyUrl(str);
    }

    public AbstractHeadRequest applyUrl(String str) {
        builder.url(str);
        return this;
    }

    @Override
    public String getUrl() {
        return builder.url();
    }

    /**
     * Queues the request; the callback binds this wrapper so later events can report it.
     */
    @Override
    public void enqueueString(RequestCallback<String, AbstractHeadRequest> requestCallback) {
        builder.string( new HeadStringCallback(this, requestCallback));
    }

    @Override
    public ApiResponse<JSONArray, AbstractHeadRequest> executeJsonArray() {
        return helper.toNetResult(self, builder.jsonArray());
    }

    @Override
    public ApiResponse<String, AbstractHeadRequest> executeString() {
        return helper.toNetResult(self, builder.string());
    }

    @Override
    public RequestBuilder addParam(String str, String str2) {
        return addUrlParam(str, str2);
    }

    public AbstractHeadRequest setTag(Object obj) {
        builder.tag(obj);
        return this;
    }

    /**
     * enqueueJsonObject and enqueueJsonObjectForced both call builder.json but use different
     * callbacks, so they may report results differently.
     */
    @Override
    public void enqueueJsonObject(RequestCallback<JSONObject, AbstractHeadRequest> requestCallback) {
        builder.json( new JsonResponseCallback(this, requestCallback));
    }

    public AbstractHeadRequest addHeader(String key, String value) {
        builder.header(key, value);
        return this;
    }

    @Override
    public ApiResponse<JSONObject, AbstractHeadRequest> executeJsonObject() {
        return helper.toNetResult(self, builder.json());
    }

    @Override
    public void enqueueJsonArray(RequestCallback<JSONArray, AbstractHeadRequest> requestCallback) {
        builder.jsonArray( new JsonArrayCallback(this, requestCallback));
    }

    public AbstractHeadRequest addUrlParam(String key, String value) {
        builder.urlParam(key, value);
        return this;
    }

    public AbstractHeadRequest setAllowResponseNull(boolean allowResponseNull) {
        builder.allowResponseNull(allowResponseNull);
        return this;
    }

    @Override
    public void enqueueResponse(RequestCallback<ResponseWrapper, AbstractHeadRequest> requestCallback) {
        builder.response( new HeadResponseCallback(this, requestCallback));
    }

    /**
     * Uses JsonObjectApiCallback, which routes results through the helper's dispatch methods
     * instead of calling the listener directly.
     */
    @Override
    public void enqueueJsonObjectForced(RequestCallback<JSONObject, AbstractHeadRequest> requestCallback) {
        builder.json( new JsonObjectApiCallback(this, requestCallback));
    }
}
