/*
 * Implements the SDK's abstract POST request on top of the library's OkPostBuilder. Nearly every
 * setter writes straight into the builder and returns this for chaining, and the getters read the
 * same builder back, so the builder holds the request state; the streaming flag is the only state
 * kept locally. The synchronous execute* methods run a builder call and convert its NetResponse
 * through the NetManagerImpl helper. The enqueue* methods instead give the builder an adapter
 * object that carries this request and the caller's callback. Body setters (string, bytes, file,
 * JSON) target separate builder upload slots, while form fields, URL parameters and file
 * parameters go into separate maps.
 */
package com.ss.union.game.sdk.net;

import com.bytedance.sdk.adnet.game.http.bean.FileWrapper;
import com.bytedance.sdk.adnet.game.http.req.OkPostBuilder;
import okhttp3.MediaType;
import com.ss.union.game.sdk.c.d.request.BodyRequest;
import com.ss.union.game.sdk.c.d.request.RequestBuilder;
import com.ss.union.game.sdk.c.d.request.RequestCallback;
import com.ss.union.game.sdk.c.d.response.ApiResponse;
import com.ss.union.game.sdk.c.d.response.ContentTypes;
import com.ss.union.game.sdk.c.d.response.ResponseWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class PostRequest extends com.ss.union.game.sdk.c.d.request.PostRequest {

    final NetManagerImpl helper;
    final OkPostBuilder builder;
    /**
     * Passed to the helper on every execute call so that each result is tagged with this request,
     * typed as the SDK base class the response types expect.
     */
    com.ss.union.game.sdk.c.d.request.PostRequest self = this;
    /**
     * Defaults to false; only setStreaming changes it.
     */
    private boolean streaming;

    /**
     * Neither argument is checked; a null builder makes every later builder call throw
     * NullPointerException.
     */
    PostRequest(NetManagerImpl helper, OkPostBuilder builder) {
        this.helper = helper;
        this.builder = builder;
    }

    @Override
    public com.ss.union.game.sdk.c.d.request.PostRequest setCache(boolean isCache) {
        return setAllowResponseNull(isCache);
    }

    /**
     * Stores the flag through enableCommonParam on the builder.
     */
    @Override
    public com.ss.union.game.sdk.c.d.request.PostRequest setFollowRedirect(boolean followRedirect) {
        return setCommonParamEnabled(followRedirect);
    }

    /**
     * Stores the flag through enableGzip on the builder, which compresses the body.
     */
    @Override
    public com.ss.union.game.sdk.c.d.request.PostRequest setGzip(boolean isGzip) {
        return setGzipEnabled(isGzip);
    }

    @Override
    public com.ss.union.game.sdk.c.d.request.PostRequest setDebug(boolean debug) {
        return setCommonHeaderEnabled(debug);
    }

    /**
     * Stores the flag through forceMultipart on the builder; isMultipart reads it back through
     * isForceMultipart.
     */
    @Override
    public com.ss.union.game.sdk.c.d.request.PostRequest setMultipart(boolean isMultipart) {
        return setForceMultipart(isMultipart);
    }

    /**
     * Kept here, since the builder has no streaming setting; isStreaming reads it back.
     */
    @Override
    public com.ss.union.game.sdk.c.d.request.PostRequest setStreaming(boolean isStreaming) {
        streaming = isStreaming;
        return this;
    }

    public com.ss.union.game.sdk.c.d.request.PostRequest setGzipEnabled(boolean isEnable) {
        builder.enableGzip(isEnable);
        return this;
    }

    public com.ss.union.game.sdk.c.d.request.PostRequest setForceMultipart(boolean isForce) {
        builder.forceMultipart(isForce);
        return this;
    }


    public com.ss.union.game.sdk.c.d.request.PostRequest setCommonHeaderEnabled(boolean isEnable) {
        builder.enableCommonHeader(isEnable);
        return this;
    }

    @Override
    public com.ss.union.game.sdk.c.d.request.PostRequest header(String key, String value) {
        return addHeader(key, value);
    }

    /**
     * Returns the string body that setBody stored.
     */
    @Override
    public Object getBody() {
        return builder.upString();
    }

    @Override
    public boolean isDebug() {
        return builder.enableCommonHeader();
    }

    /**
     * Reads the builder's URL parameter map.
     */
    @Override
    public Map<String, String> getParams() {
        return builder.urlParam();
    }

    @Override
    public Map<String, String> getFormFields() {
        return builder.param();
    }

    @Override
    public File getFile() {
        return builder.upFile();
    }

    @Override
    public boolean isMultipart() {
        return builder.isForceMultipart();
    }

    /**
     * Converts the builder's single-file map into SDK ContentTypes, one per key, mapping each
     * library content type through the helper. A null or empty map yields a new empty map, and
     * entries whose wrapper is null are skipped, so the result can have fewer keys than the
     * builder. The result is a new HashMap, so adding to it or removing from it does not change
     * the builder.
     */
    @Override
    public Map<String, ContentTypes> getFiles() {
        Map<String, FileWrapper> map = builder.fileParam();
        Map<String, ContentTypes> res = new HashMap<>();
        if (map == null || map.isEmpty())
            return res;
        for (Map.Entry<String, FileWrapper> stringFileWrapperEntry : map.entrySet()) {
            if (stringFileWrapperEntry == null || stringFileWrapperEntry.getValue() == null) {
                continue;
            }
            FileWrapper value = stringFileWrapperEntry.getValue();
            res.put(stringFileWrapperEntry.getKey(), new ContentTypes(value.file, value.fileName, helper.toContentType(value.contentType), value.fileSize));
        }
        return res;
    }

    @Override
    public String getFileName() {
        return builder.upString();
    }

    /**
     * Performs the same conversion for keys that hold file lists. A key whose list is null is
     * dropped, but a key whose list is empty or holds only nulls still appears with an empty list;
     * for example {a:[f1,null], b:[]} becomes {a:[f1 converted], b:[]}.
     */
    @Override
    public Map<String, List<ContentTypes>> getFileLists() {
        Map<String, List<FileWrapper>> map = builder.fileParams();
        Map<String, List<ContentTypes>> res = new HashMap<>();
        if (map == null || map.isEmpty())
            return res;
        for (Map.Entry<String, List<FileWrapper>> stringFileWrapperEntry : map.entrySet()) {
            if (stringFileWrapperEntry == null || stringFileWrapperEntry.getValue() == null) {
                continue;
            }
            List<ContentTypes> array = new ArrayList<>();
            List<FileWrapper> values = stringFileWrapperEntry.getValue();
            // The size test only skips the loop; an empty list still gets an empty entry in the
            // put below.
            if (values.size() > 0) {
                for (FileWrapper value : values) {
                    if (value == null)
                        continue;
                    array.add(new ContentTypes(value.file, value.fileName, helper.toContentType(value.contentType), value.fileSize));
                }
            }
            res.put(stringFileWrapperEntry.getKey(), array);
        }
        return res;
    }

    @Override
    public boolean isStreaming() {
        return streaming;
    }

    @Override
    public byte[] getBytes() {
        return builder.upBytes();
    }

    @Override
    public String getContentType() {
        return builder.upJson();
    }

    @Override
    public com.ss.union.game.sdk.c.d.request.PostRequest addDoubleParam(String key, double value) {
        return addDoubleFormParam(key, value);
    }

    @Override
    public com.ss.union.game.sdk.c.d.request.PostRequest addFormField(String key, String value) {
        return addFormParam(key, value);
    }

    /**
     * Removes the field from the builder's body parameters.
     */
    @Override
    public com.ss.union.game.sdk.c.d.request.PostRequest removeField(String key) {
        // Acts on the same body map as removeParam; values added through addParam live in the URL
        // map and are left untouched.
        builder.param().remove(key);
        return this;
    }

    @Override
    public com.ss.union.game.sdk.c.d.request.PostRequest addFloatParam(String key, float value) {
        return addFloatFormParam(key, value);
    }

    @Override
    public com.ss.union.game.sdk.c.d.request.PostRequest setMaxRetry(int maxRetry) {
        return setWriteTimeout(maxRetry);
    }

    @Override
    public com.ss.union.game.sdk.c.d.request.PostRequest setPriority(int priority) {
        return setReadTimeout(priority);
    }

    @Override
    public com.ss.union.game.sdk.c.d.request.PostRequest addIntParam(String key, int value) {
        return addIntFormParam(key, value);
    }

    /**
     * Removes the parameter from the builder's body parameters, the form that the add*Param
     * methods fill.
     */
    @Override
    public com.ss.union.game.sdk.c.d.request.PostRequest removeParam(String key) {
        builder.param().remove(key);
        return this;
    }

    @Override
    public com.ss.union.game.sdk.c.d.request.PostRequest setTimeout(int time) {
        return setConnTimeout(time);
    }

    /**
     * setUrl delegates here.
     */
    public com.ss.union.game.sdk.c.d.request.PostRequest applyUrl(String url) {
        builder.url(url);
        return this;
    }

    /**
     * Runs the request synchronously through the builder's string call and converts the library
     * response with helper.toNetResult. The three toNetResult execute variants differ only in
     * which builder call decodes the body.
     */
    @Override
    public ApiResponse<String, com.ss.union.game.sdk.c.d.request.PostRequest> executeString() {
        return helper.toNetResult(self, builder.string());
    }

    @Override
    public ApiResponse<JSONObject, com.ss.union.game.sdk.c.d.request.PostRequest> executeJsonObject() {
        return helper.toNetResult(self, builder.json());
    }

    @Override
    public ApiResponse<JSONArray, com.ss.union.game.sdk.c.d.request.PostRequest> executeJsonArray() {
        return helper.toNetResult(self, builder.jsonArray());
    }

    /**
     * Uses toRawResult instead of toNetResult, the same raw-response conversion that
     * HeadResponseCallback uses.
     */
    @Override
    public ApiResponse<ResponseWrapper, com.ss.union.game.sdk.c.d.request.PostRequest> executeResponse() {
        return helper.toRawResult(self, builder.response());
    }

    /**
     * Asynchronous: the builder receives an adapter built from this request and the caller's
     * callback, and the method returns at once with no result.
     */
    @Override
    public void enqueueJsonObject(RequestCallback<JSONObject, com.ss.union.game.sdk.c.d.request.PostRequest> callback) {
        builder.json(new PostJsonCallback(this, callback));
    }

    /**
     * Makes the same builder json call as enqueueJsonObject but with a different adapter class, so
     * any difference between the two lies in how that adapter handles events.
     */
    @Override
    public void enqueueJsonObjectForced(RequestCallback<JSONObject, com.ss.union.game.sdk.c.d.request.PostRequest> callback) {
        builder.json(new PostRequestJsonCallback(this, callback));
    }

    @Override
    public void enqueueJsonArray(RequestCallback<JSONArray, com.ss.union.game.sdk.c.d.request.PostRequest> callback) {
        builder.jsonArray(new PostJsonArrayCallback(this, callback));
    }

    @Override
    public void enqueueResponse(RequestCallback<ResponseWrapper, com.ss.union.game.sdk.c.d.request.PostRequest> callback) {
        builder.response(new PostRawCallback(this, callback));
    }

    @Override
    public void enqueueString(RequestCallback<String, com.ss.union.game.sdk.c.d.request.PostRequest> callback) {
        builder.string(new PostStringCallback(this, callback));
    }

    /**
     * Delegates to addFileParamWithType; a null content type falls back to the untyped file
     * parameter.
     */
    @Override
    public com.ss.union.game.sdk.c.d.request.PostRequest addFileWithType(String key, File file, ContentTypes.ContentType contentType) {
        return addFileParamWithType(key, file, contentType);
    }

    @Override
    public com.ss.union.game.sdk.c.d.request.PostRequest addLongParam(String key, long value) {
        return addLongFormParam(key, value);
    }

    @Override
    public com.ss.union.game.sdk.c.d.request.PostRequest addFile(String key, File file) {
        return addFileParam(key, file);
    }

    /**
     * Forwards the list to the builder's file-list parameter, which getFileLists reads back and
     * converts per key.
     */
    @Override
    public com.ss.union.game.sdk.c.d.request.PostRequest addFiles(String key, List files) {
        return addFilesParam(key, files);
    }

    @Override
    public com.ss.union.game.sdk.c.d.request.PostRequest addFileParam(String key, ContentTypes.ContentType contentType) {
        return addStringParamWithType(key, contentType);
    }

    @Override
    public com.ss.union.game.sdk.c.d.request.PostRequest addBooleanParam(String key, boolean value) {
        return addBooleanFormParam(key, value);
    }

    /**
     * Adds to the builder's URL parameters; getParams reads that same map back.
     */
    @Override
    public com.ss.union.game.sdk.c.d.request.PostRequest addParam(String key, String value) {
        return addUrlParam(key, value);
    }

    /**
     * Sends the object's text as the body; getBody returns it.
     */
    @Override
    public com.ss.union.game.sdk.c.d.request.PostRequest setBody(Object object) {
        // String.valueOf turns null into the text "null" instead of clearing the body, and turns
        // any other object into its toString result.
        return setStringBody(String.valueOf(object));
    }


    @Override
    public boolean isCacheEnabled() {
        return builder.allowResponseNull();
    }


    @Override
    public com.ss.union.game.sdk.c.d.request.PostRequest setBytesBody(byte[] body) {
        return setBytes(body);
    }

    /**
     * Without a content type the builder's default for bytes applies; with one, its toString text
     * is parsed as an OkHttp MediaType.
     */
    @Override
    public com.ss.union.game.sdk.c.d.request.PostRequest setBytesBody(byte[] body, ContentTypes.ContentType contentType) {
        return setBytesWithType(body, contentType);
    }

    @Override
    public com.ss.union.game.sdk.c.d.request.PostRequest setFile(File file, ContentTypes.ContentType contentType) {
        return setFileWithType(file, contentType);
    }

    @Override
    public com.ss.union.game.sdk.c.d.request.PostRequest setFile(File file) {
        return setFileBody(file);
    }

    @Override
    public com.ss.union.game.sdk.c.d.request.PostRequest setJsonBody(JSONObject body) {
        return setJson(body);
    }

    @Override
    public com.ss.union.game.sdk.c.d.request.PostRequest setJsonArrayBody(JSONArray body) {
        return setJsonArray(body);
    }

    /**
     * Returns the URL set through setUrl or applyUrl.
     */
    @Override
    public String getUrl() {
        return builder.url();
    }

    public com.ss.union.game.sdk.c.d.request.PostRequest setCommonParamEnabled(boolean isEnable) {
        builder.enableCommonParam(isEnable);
        return this;
    }

    public com.ss.union.game.sdk.c.d.request.PostRequest setAllowResponseNull(boolean isEnable) {
        builder.allowResponseNull(isEnable);
        return this;
    }

    /**
     * Both header and addHeader write into the builder's header store that this method returns.
     */
    @Override
    public Map<String, String> getHeaders() {
        return builder.headers();
    }

    public com.ss.union.game.sdk.c.d.request.PostRequest addHeader(String key, String value) {
        builder.header(key, value);
        return this;
    }

    /**
     * Each typed form method (int, long, float, double, boolean) calls a builder param overload
     * for the body parameters that getFormFields returns.
     */
    public com.ss.union.game.sdk.c.d.request.PostRequest addIntFormParam(String key, int value) {
        builder.param(key, value);
        return this;
    }

    public com.ss.union.game.sdk.c.d.request.PostRequest setReadTimeout(int readTimeout) {
        builder.timeoutReadSecond(readTimeout);
        return this;
    }

    public com.ss.union.game.sdk.c.d.request.PostRequest setWriteTimeout(int writeTimeout) {
        builder.timeoutWriteSecond(writeTimeout);
        return this;
    }

    /**
     * setTimeout goes only here, so setting it leaves the read and write timeouts at their own
     * values.
     */
    public com.ss.union.game.sdk.c.d.request.PostRequest setConnTimeout(int connTimeout) {
        builder.timeoutConnSecond(connTimeout);
        return this;
    }

    public com.ss.union.game.sdk.c.d.request.PostRequest addFormParam(String key, String value) {
        builder.param(key, value);
        return this;
    }

    /**
     * contentType.toString() must give a media type string; OkHttp's MediaType.parse returns null
     * for text it cannot parse, and that null is then passed on to upBytes.
     */
    public com.ss.union.game.sdk.c.d.request.PostRequest setBytesWithType(byte[] body, ContentTypes.ContentType contentType) {
        if (contentType != null) {
            builder.upBytes(body, MediaType.parse(contentType.toString()));
        } else {
            builder.upBytes(body);
        }
        return this;
    }

    /**
     * Query parameters go into a separate map from the body parameters set by addFormParam and the
     * typed add methods.
     */
    public com.ss.union.game.sdk.c.d.request.PostRequest addUrlParam(String key, String value) {
        builder.urlParam(key, value);
        return this;
    }

    @Override
    public com.ss.union.game.sdk.c.d.request.PostRequest setUrl(String url) {
        return applyUrl(url);
    }

    public com.ss.union.game.sdk.c.d.request.PostRequest addLongFormParam(String key, long value) {
        builder.param(key, value);
        return this;
    }

    public com.ss.union.game.sdk.c.d.request.PostRequest addFileParam(String key, File file) {
        builder.param(key, file);
        return this;
    }

    /**
     * Follows the same null rule as setBytesWithType: a typed file parameter when a content type
     * is given, and a plain file parameter otherwise.
     */
    public com.ss.union.game.sdk.c.d.request.PostRequest addFileParamWithType(String key, File file, ContentTypes.ContentType contentType) {
        if (contentType != null) {
            builder.param(key, file, MediaType.parse(contentType.toString()));
        } else
            builder.param(key, file);
        return this;
    }

    /**
     * Writes to the builder's string-body slot rather than to a parameter map, sending key itself
     * as the body text; setStringBody and getBody use the same slot.
     */
    public com.ss.union.game.sdk.c.d.request.PostRequest addStringParamWithType(String key, ContentTypes.ContentType contentType) {
        if (contentType != null) {
            builder.upString(key, MediaType.parse(contentType.toString()));
        } else
            builder.upString(key);
        return this;
    }

    public com.ss.union.game.sdk.c.d.request.PostRequest addFilesParam(String key, List<File> fileList) {
        builder.param(key, fileList);
        return this;
    }

    public com.ss.union.game.sdk.c.d.request.PostRequest addBooleanFormParam(String key, boolean value) {
        builder.param(key, value);
        return this;
    }

    /**
     * The tag is stored only on the builder; no getter in this class reads it back.
     */
    public com.ss.union.game.sdk.c.d.request.PostRequest setTag(Object tag) {
        builder.tag(tag);
        return this;
    }

    public com.ss.union.game.sdk.c.d.request.PostRequest setFileBody(File file) {
        builder.upFile(file);
        return this;
    }

    /**
     * Follows the same null fallback as the other typed setters; getFile reads the file back
     * through upFile().
     */
    public com.ss.union.game.sdk.c.d.request.PostRequest setFileWithType(File file, ContentTypes.ContentType contentType) {
        if (contentType != null) {
            builder.upFile(file, MediaType.parse(contentType.toString()));
        } else
            builder.upFile(file);
        return this;
    }

    public com.ss.union.game.sdk.c.d.request.PostRequest setJson(JSONObject jsonBody) {
        builder.upJson(jsonBody);
        return this;
    }

    /**
     * Uses the JSONArray overload of upJson; setJson takes a JSONObject or ready-made JSON text
     * through the other overloads.
     */
    public com.ss.union.game.sdk.c.d.request.PostRequest setJsonArray(JSONArray jsonArrayBody) {
        builder.upJson(jsonArrayBody);
        return this;
    }

    public com.ss.union.game.sdk.c.d.request.PostRequest addFloatFormParam(String key, float value) {
        builder.param(key, value);
        return this;
    }

    public com.ss.union.game.sdk.c.d.request.PostRequest addDoubleFormParam(String key, double value) {
        builder.param(key, value);
        return this;
    }

    public com.ss.union.game.sdk.c.d.request.PostRequest setJson(String json) {
        builder.upJson(json);
        return this;
    }

    public com.ss.union.game.sdk.c.d.request.PostRequest setBytes(byte[] bytes) {
        builder.upBytes(bytes);
        return this;
    }

    /**
     * setBody ends here; getBody and getFileName both read this slot back through upString().
     */
    public com.ss.union.game.sdk.c.d.request.PostRequest setStringBody(String body) {
        builder.upString(body);
        return this;
    }
}
