/*
 * Implements the DownloadRequest API on top of one OkDownloadBuilder, turning each setter into a
 * call on that builder and returning this for chaining. Every overridden setter delegates to a
 * public method of this class, so both spellings write the same builder state. Synchronous calls
 * run the builder and convert its NetResponse with the NetManagerImpl. Asynchronous calls give the
 * builder a callback object from this package that holds this request. All methods share the one
 * builder, so configuration must happen before execute or enqueue.
 */
package com.ss.union.game.sdk.net;

import com.bytedance.sdk.adnet.game.http.req.OkDownloadBuilder;
import com.ss.union.game.sdk.c.d.request.DownloadRequest;
import com.ss.union.game.sdk.c.d.request.RequestCallback;
import com.ss.union.game.sdk.c.d.response.ApiResponse;
import com.ss.union.game.sdk.c.d.response.ResponseWrapper;

import java.io.File;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class OkDownloadRequestBuilder extends DownloadRequest {

    /**
     * Turns builder responses into ApiResponse values, both here and in the callbacks, which reach
     * it through this field.
     */
    final NetManagerImpl adapter;
    /**
     * Holds all request state, so getters read it back from the builder rather than from fields of
     * this class.
     */
    final OkDownloadBuilder downloadBuilder;
    // Request handed to callbacks and result conversion
    DownloadRequest self = this;

    OkDownloadRequestBuilder(NetManagerImpl netManager, OkDownloadBuilder okDownloadBuilder) {
        this.adapter = netManager;
        this.downloadBuilder = okDownloadBuilder;
    }

    @Override
    public DownloadRequest setTimeout(int timeout) {
        // setTimeout and setConnectTimeout write the same connect timeout, so the later call wins.
        return setConnectTimeout(timeout);
    }

    public DownloadRequest setReadTimeout(int timeout) {
        this.downloadBuilder.timeoutReadSecond(timeout);
        return this;
    }

    public DownloadRequest setWriteTimeout(int timeout) {
        this.downloadBuilder.timeoutWriteSecond(timeout);
        return this;
    }

    @Override
    public DownloadRequest setUrl(String url) {
        return setRequestUrl(url);
    }

    public DownloadRequest setRequestUrl(String url) {
        this.downloadBuilder.url(url);
        return this;
    }

    @Override
    public String getUrl() {
        return this.downloadBuilder.url();
    }

    @Override
    public DownloadRequest addParam(String key, String value) {
        // Parameters go into the builder's URL parameter map, which getParams reads back.
        return setUrlParam(key, value);
    }

    public DownloadRequest setUrlParam(String key, String value) {
        this.downloadBuilder.urlParam(key, value);
        return this;
    }

    @Override
    public DownloadRequest setCache(boolean cache) {
        return setAllowResponseNull(cache);
    }

    public DownloadRequest setAllowResponseNull(boolean cache) {
        this.downloadBuilder.allowResponseNull(cache);
        return this;
    }

    @Override
    public DownloadRequest setGzip(boolean gzip) {
        return setCommonHeaderEnabled(gzip);
    }

    public DownloadRequest setCommonHeaderEnabled(boolean gzip) {
        this.downloadBuilder.enableCommonHeader(gzip);
        return this;
    }

    @Override
    public DownloadRequest header(String key, String value) {
        return setHeader(key, value);
    }

    public DownloadRequest setHeader(String key, String value) {
        this.downloadBuilder.header(key, value);
        return this;
    }

    public DownloadRequest setConnectTimeout(int timeout) {
        this.downloadBuilder.timeoutConnSecond(timeout);
        return this;
    }

    @Override
    public DownloadRequest setFollowRedirect(boolean followRedirect) {
        return setCommonParamEnabled(followRedirect);
    }

    public DownloadRequest setCommonParamEnabled(boolean followRedirect) {
        this.downloadBuilder.enableCommonParam(followRedirect);
        return this;
    }

    @Override
    public DownloadRequest setMaxRetry(int maxRetry) {
        return setWriteTimeout(maxRetry);
    }

    @Override
    public DownloadRequest setPriority(int priority) {
        return setReadTimeout(priority);
    }

    public DownloadRequest setTag(Object tag) {
        this.downloadBuilder.tag(tag);
        return this;
    }

    @Override
    public DownloadRequest setBody(Object tag) {
        // setBody, setTag and getBody all use the builder's single tag slot, so a later setTag
        // replaces the body.
        return setTag(tag);
    }

    @Override
    public Object getBody() {
        return this.downloadBuilder.tag();
    }

    @Override
    public ApiResponse<File, DownloadRequest> downloadSync(File destFile) {
        // Converts the result returned by the builder with toNetResult, the same conversion the
        // asynchronous callbacks apply.
        return adapter.toNetResult(self, downloadBuilder.download(destFile));
    }

    @Override
    public void downloadAsync(File destFile, RequestCallback<File, DownloadRequest> callback) {
        // The callback object is given this request, so its events can carry self and reach
        // adapter.
        downloadBuilder.download(destFile, new DownloadCallback(this, callback));
    }

    @Override
    public ApiResponse<String, DownloadRequest> executeString() {
        return adapter.toNetResult(self, downloadBuilder.string());
    }

    @Override
    public void enqueueString(RequestCallback<String, DownloadRequest> callback) {
        downloadBuilder.string(new StringResponseCallback(this, callback));
    }

    @Override
    public ApiResponse<JSONObject, DownloadRequest> executeJsonObject() {
        return adapter.toNetResult(self, downloadBuilder.json());
    }

    @Override
    public void enqueueJsonObjectForced(RequestCallback<JSONObject, DownloadRequest> callback) {
        // Both JSON-object enqueue methods call the same builder json method and differ only in
        // the callback: JsonResultCallback routes error and success through the manager's dispatch
        // methods, while JsonObjectResponseCallback converts them with toNetResult itself.
        downloadBuilder.json(new JsonResultCallback(this, callback));
    }

    @Override
    public void enqueueJsonObject(RequestCallback<JSONObject, DownloadRequest> callback) {
        downloadBuilder.json(new JsonObjectResponseCallback(this, callback));
    }

    @Override
    public ApiResponse<JSONArray, DownloadRequest> executeJsonArray() {
        return adapter.toNetResult(self, downloadBuilder.jsonArray());
    }

    @Override
    public void enqueueJsonArray(RequestCallback<JSONArray, DownloadRequest> callback) {
        downloadBuilder.jsonArray(new JsonArrayResponseCallback(this, callback));
    }

    @Override
    public ApiResponse<ResponseWrapper, DownloadRequest> executeResponse() {
        // Raw responses use toRawResult rather than toNetResult, matching the asynchronous path in
        // RawResponseCallback.
        return adapter.toRawResult(self, downloadBuilder.response());
    }

    @Override
    public void enqueueResponse(RequestCallback<ResponseWrapper, DownloadRequest> callback) {
        downloadBuilder.response(new RawResponseCallback(this, callback));
    }

    @Override
    public DownloadRequest setDebug(boolean debug) {
        return setCommonHeaderEnabled(debug);
    }

    @Override
    public boolean isDebug() {
        // Reads the builder's common-header flag, the one written by setGzip, setDebug and
        // setCommonHeaderEnabled.
        return this.downloadBuilder.enableCommonHeader();
    }

    @Override
    public boolean isCacheEnabled() {
        // Reads the builder's allow-response-null flag, the one written by setCache and
        // setAllowResponseNull.
        return this.downloadBuilder.allowResponseNull();
    }

    @Override
    public Map<String, String> getHeaders() {
        return this.downloadBuilder.headers();
    }

    @Override
    public Map<String, String> getParams() {
        return this.downloadBuilder.urlParam();
    }
}
