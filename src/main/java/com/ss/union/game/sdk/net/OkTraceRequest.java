/*
 * Implements TraceRequest on top of an OkTraceBuilder. The setters write options into the builder
 * and return this for chaining, the getters read them back, and the enqueue and execute methods
 * start the call. Asynchronous enqueue methods wrap the caller's RequestCallback in one of the
 * callback classes, which report self and use factory to convert responses; execute methods
 * convert the builder's synchronous result the same way. Several TraceRequest options are stored
 * in builder settings with other names, noted at each method.
 */
package com.ss.union.game.sdk.net;

import com.bytedance.sdk.adnet.game.http.req.OkTraceBuilder;
import com.ss.union.game.sdk.c.d.request.RequestCallback;
import com.ss.union.game.sdk.c.d.request.TraceRequest;
import com.ss.union.game.sdk.c.d.response.ApiResponse;
import com.ss.union.game.sdk.c.d.response.ResponseWrapper;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class OkTraceRequest extends TraceRequest {
    /**
     * Holds all request options; this class keeps no state of its own besides self and factory.
     */
    final OkTraceBuilder builder;
    /**
     * Passed to callbacks and result converters as the request and refers to this object; it is
     * not final, so reassigning it changes what callbacks report.
     */
    TraceRequest self = this;
    /**
     * Converts builder responses into ApiResponse results, and supplies the dispatch methods that
     * JsonObjectCallback uses.
     */
    final NetManagerImpl factory;

    OkTraceRequest(NetManagerImpl factory, OkTraceBuilder builder) {
        this.factory = factory;
        this.builder = builder;
    }

    @Override
    public Object getBody() {
        // The body is stored as the builder's tag, which setBody writes through setTag.
        return this.builder.tag();
    }

    @Override
    public String getUrl() {
        return this.builder.url();
    }

    @Override
    public Map<String, String> getParams() {
        return this.builder.urlParam();
    }

    @Override
    public Map<String, String> getHeaders() {
        return this.builder.headers();
    }

    @Override
    public boolean isCacheEnabled() {
        // Reads the allowResponseNull flag, the same flag that setCache writes.
        return this.builder.allowResponseNull();
    }

    @Override
    public TraceRequest setDebug(boolean value) {
        // Debug shares the common-header flag with setGzip, so setDebug(true) and setGzip(true)
        // have the same effect and isDebug reports either one.
        return setCommonHeader(value);
    }

    @Override
    public boolean isDebug() {
        return this.builder.enableCommonHeader();
    }

    @Override
    public void enqueueJsonObjectForced(RequestCallback<JSONObject, TraceRequest> callback) {
        // Uses JsonObjectCallback, which routes results through the factory's dispatch methods,
        // instead of the TraceJsonObjectCallback that enqueueJsonObject uses.
        this.builder.json(new JsonObjectCallback(this, callback));
    }

    @Override
    public void enqueueJsonObject(RequestCallback<JSONObject, TraceRequest> callback) {
        this.builder.json(new TraceJsonObjectCallback(this, callback));
    }

    @Override
    public void enqueueString(RequestCallback<String, TraceRequest> callback) {
        this.builder.string(new TraceStringCallback(this, callback));
    }

    @Override
    public void enqueueJsonArray(RequestCallback<JSONArray, TraceRequest> callback) {
        this.builder.jsonArray(new TraceJsonArrayCallback(this, callback));
    }

    @Override
    public void enqueueResponse(RequestCallback<ResponseWrapper, TraceRequest> callback) {
        this.builder.response(new TraceResponseCallback(this, callback));
    }

    /**
     * The execute methods take the builder's result and wrap it via the factory, attributed to
     * self.
     */
    @Override
    public ApiResponse<JSONObject, TraceRequest> executeJsonObject() {
        return this.factory.toNetResult(this.self, this.builder.json());
    }

    @Override
    public ApiResponse<JSONArray, TraceRequest> executeJsonArray() {
        return this.factory.toNetResult(this.self, this.builder.jsonArray());
    }

    @Override
    public ApiResponse<ResponseWrapper, TraceRequest> executeResponse() {
        // The raw response goes through toRawResult rather than toNetResult.
        return this.factory.toRawResult(this.self, this.builder.response());
    }

    @Override
    public ApiResponse<String, TraceRequest> executeString() {
        return this.factory.toNetResult(this.self, this.builder.string());
    }

    /**
     * Not an override; it behaves the same as setUrl.
     */
    public TraceRequest url(String url) {
        return setUrl(url);
    }

    @Override
    public TraceRequest addParam(String key, String value) {
        return addUrlParam(key, value);
    }

    @Override
    public TraceRequest setFollowRedirect(boolean value) {
        // Follow-redirect is stored as the builder's common-param flag.
        return setCommonParam(value);
    }

    @Override
    public TraceRequest setGzip(boolean value) {
        return setCommonHeader(value);
    }

    @Override
    public TraceRequest header(String key, String value) {
        return setHeader(key, value);
    }

    @Override
    public TraceRequest setBody(Object tag) {
        return setTag(tag);
    }

    @Override
    public TraceRequest setTimeout(int second) {
        // Timeout sets only the connect timeout, in seconds.
        return setConnectTimeout(second);
    }

    @Override
    public TraceRequest setPriority(int second) {
        // Priority is written as the read timeout in seconds; for example, setPriority(5) gives
        // the builder a 5-second read timeout.
        return setReadTimeout(second);
    }

    @Override
    public TraceRequest setMaxRetry(int second) {
        // The max retry count is written as the write timeout in seconds.
        return setWriteTimeout(second);
    }

    @Override
    public TraceRequest setCache(boolean allow) {
        return setAllowResponseNull(allow);
    }

    /**
     * Each helper from here on writes one builder setting and returns this, so calls can be
     * chained.
     */
    public TraceRequest setUrl(String url) {
        this.builder.url(url);
        return this;
    }

    public TraceRequest addUrlParam(String key, String value) {
        this.builder.urlParam(key, value);
        return this;
    }

    public TraceRequest setCommonParam(boolean value) {
        this.builder.enableCommonParam(value);
        return this;
    }

    public TraceRequest setCommonHeader(boolean value) {
        this.builder.enableCommonHeader(value);
        return this;
    }

    public TraceRequest setHeader(String key, String value) {
        this.builder.header(key, value);
        return this;
    }

    public TraceRequest setTag(Object tag) {
        this.builder.tag(tag);
        return this;
    }

    public TraceRequest setConnectTimeout(int second) {
        this.builder.timeoutConnSecond(second);
        return this;
    }

    public TraceRequest setReadTimeout(int second) {
        this.builder.timeoutReadSecond(second);
        return this;
    }

    public TraceRequest setWriteTimeout(int second) {
        this.builder.timeoutWriteSecond(second);
        return this;
    }

    public TraceRequest setAllowResponseNull(boolean allow) {
        this.builder.allowResponseNull(allow);
        return this;
    }
}
