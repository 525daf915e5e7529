/*
 * Adapts the SDK's GetRequest interface onto an OkGetBuilder. Every setter writes one builder
 * setting and returns this for chaining, and the getters read builder values back. Several
 * interface setters are routed through other setters: body goes to the tag, cache to
 * allowResponseNull, follow-redirect to enableCommonParam, gzip and debug to enableCommonHeader,
 * priority to the read timeout and max retry to the write timeout. Execute methods pass the
 * builder's result to NetManagerImpl for wrapping. Enqueue methods give the builder a callback
 * adapter that reports events against self.
 */
package com.ss.union.game.sdk.net;

import com.bytedance.sdk.adnet.game.http.req.OkGetBuilder;
import com.ss.union.game.sdk.c.d.request.GetRequest;
import com.ss.union.game.sdk.c.d.request.RequestBuilder;
import com.ss.union.game.sdk.c.d.request.RequestCallback;
import com.ss.union.game.sdk.c.d.response.ApiResponse;
import com.ss.union.game.sdk.c.d.response.ResponseWrapper;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class GetRequestImpl extends GetRequest {

    /**
     * The constructor keeps only the manager and the builder; all request settings live in the
     * builder, not in this object.
     */
    GetRequestImpl(NetManagerImpl client, OkGetBuilder builder) {
        this.client = client;
        this.builder = builder;
    }

    // The request handed to callbacks and results.
    GetRequest self = this;
    /**
     * Wraps builder results into ApiResponse objects in the execute methods; the callback adapters
     * reach it as request.client.
     */
    final NetManagerImpl client;
    /**
     * Every setter and getter in this class delegates to this builder.
     */
    final OkGetBuilder builder;

    @Override
    public GetRequest setBody(Object body) {
        // The body is stored as the builder's tag, so getBody returns whatever setBody or setTag
        // stored last.
        return setTag(body);
    }

    @Override
    public GetRequest setCache(boolean enable) {
        // isCacheEnabled reads this same allowResponseNull flag back.
        return setAllowResponseNull(enable);
    }

    @Override
    public GetRequest setFollowRedirect(boolean followRedirect) {
        // Stores the value in the builder's enableCommonParam flag through setCommonParamEnabled.
        return setCommonParamEnabled(followRedirect);
    }

    @Override
    public GetRequest setGzip(boolean enable) {
        // setGzip and setDebug write the same enableCommonHeader flag, so the last call wins:
        // setGzip(true) followed by setDebug(false) leaves isDebug() returning false.
        return setCommonHeaderEnabled(enable);
    }

    @Override
    public GetRequest setDebug(boolean debug) {
        return setCommonHeaderEnabled(debug);
    }

    @Override
    public boolean isDebug() {
        // Because it reads enableCommonHeader, this also reflects setGzip and
        // setCommonHeaderEnabled calls.
        return builder.enableCommonHeader();
    }

    @Override
    public GetRequest setPriority(int priority) {
        // The priority is passed unchanged to timeoutReadSecond, so setPriority(5) passes 5 as the
        // read timeout.
        return setReadTimeout(priority);
    }

    public GetRequest setReadTimeout(int timeout) {
        builder.timeoutReadSecond(timeout);
        return this;
    }

    @Override
    public GetRequest setMaxRetry(int retry) {
        // The retry count is passed unchanged to timeoutWriteSecond, so setMaxRetry(3) passes 3 as
        // the write timeout.
        return setWriteTimeout(retry);
    }

    public GetRequest setWriteTimeout(int timeout) {
        builder.timeoutWriteSecond(timeout);
        return this;
    }

    public GetRequest setCommonHeaderEnabled(boolean enable) {
        builder.enableCommonHeader(enable);
        return this;
    }

    public GetRequest setCommonParamEnabled(boolean enable) {
        builder.enableCommonParam(enable);
        return this;
    }

    @Override
    public Map<String, String> getHeaders() {
        return builder.headers();
    }

    @Override
    public Object getBody() {
        return builder.tag();
    }

    @Override
    public GetRequest setTimeout(int timeout) {
        // Only the connect timeout is set here; the read and write timeouts keep their current
        // values.
        return setConnectTimeout(timeout);
    }

    public GetRequest setConnectTimeout(int timeout) {
        builder.timeoutConnSecond(timeout);
        return this;
    }

    @Override
    public GetRequest setUrl(String url) {
        return applyUrl(url);
    }

    public GetRequest applyUrl(String url) {
        builder.url(url);
        return this;
    }

    @Override
    public boolean isCacheEnabled() {
        return builder.allowResponseNull();
    }

    @Override
    public GetRequest header(String name, String value) {
        return addHeader(name, value);
    }

    @Override
    public GetRequest addParam(String name, String value) {
        // Parameters are added to the builder's URL parameters, which getParams returns.
        return addUrlParam(name, value);
    }

    @Override
    public Map<String, String> getParams() {
        return builder.urlParam();
    }

    public GetRequest addUrlParam(String name, String value) {
        builder.urlParam(name, value);
        return this;
    }

    @Override
    public ApiResponse<ResponseWrapper, GetRequest> executeResponse() {
        // Returns only after builder.response() yields its result, which the client wraps in a
        // raw-result ApiResponse tied to self.
        return client.toRawResult(self, builder.response());
    }

    @Override
    public void enqueueResponse(RequestCallback<ResponseWrapper, GetRequest> callback) {
        // Returns at once; results arrive later through RawGetCallback, which holds this request
        // and the caller's callback.
        builder.response(new RawGetCallback(this, callback));
    }

    @Override
    public void enqueueJsonObjectForced(RequestCallback<JSONObject, GetRequest> callback) {
        // enqueueJsonObject uses JsonGetCallback, but this variant uses JsonGetApiCallback, which
        // routes errors through dispatchRawJson and successes through dispatchJson.
        builder.json(new JsonGetApiCallback(this, callback));
    }

    public GetRequest setAllowResponseNull(boolean allowResponseNull) {
        builder.allowResponseNull(allowResponseNull);
        return this;
    }

    @Override
    public String getUrl() {
        return builder.url();
    }

    @Override
    public void enqueueString(RequestCallback<String, GetRequest> callback) {
        builder.string(new StringGetCallback(this, callback));
    }

    @Override
    public ApiResponse<JSONArray, GetRequest> executeJsonArray() {
        // The JSON-array, string and JSON-object execute methods use toNetResult, while
        // executeResponse uses toRawResult.
        return client.toNetResult(self, builder.jsonArray());
    }

    @Override
    public ApiResponse<String, GetRequest> executeString() {
        return client.toNetResult(self, builder.string());
    }

    public GetRequest setTag(Object tag) {
        builder.tag(tag);
        return this;
    }

    @Override
    public void enqueueJsonObject(RequestCallback<JSONObject, GetRequest> callback) {
        builder.json(new JsonGetCallback(this, callback));
    }

    public GetRequest addHeader(String name, String value) {
        builder.header(name, value);
        return this;
    }

    @Override
    public ApiResponse<JSONObject, GetRequest> executeJsonObject() {
        return client.toNetResult(self, builder.json());
    }

    @Override
    public void enqueueJsonArray(RequestCallback<JSONArray, GetRequest> callback) {
        builder.jsonArray(new JsonArrayGetCallback(this, callback));
    }

}
