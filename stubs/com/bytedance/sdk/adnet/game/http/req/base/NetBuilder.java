// Stand-in for the adnet HTTP client library's request builder (the library is not served by a registry):
// one request over okhttp, run on the calling thread (string(), json(), ...) or queued (the same with a NetCallback,
// whose hooks run on the main thread).
package com.bytedance.sdk.adnet.game.http.req.base;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.adnet.game.http.NetClient;
import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class NetBuilder<B extends NetBuilder<B>> {
    /** Codes of NetResponse.code, the same as the SDK's RequestCallback codes. */
    public static final int CODE_SUCCESS = 10000;
    public static final int CODE_FAILED = 10001;
    public static final int CODE_NETWORK = 10002;
    public static final int CODE_PARSE = 10003;
    public static final int CODE_EMPTY = 10004;
    public static final int CODE_HTTP = 10006;

    private final String method;
    private String url;
    private final Map<String, String> urlParams = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private Object tag;
    private boolean commonParam = true;
    private boolean commonHeader = true;
    private boolean allowResponseNull;
    private int connSecond;
    private int readSecond;
    private int writeSecond;

    protected NetBuilder(String method) {
        this.method = method;
    }

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    public B url(String url) {
        this.url = url;
        return self();
    }

    public String url() {
        return url;
    }

    public B urlParam(String key, String value) {
        urlParams.put(key, value);
        return self();
    }

    public Map<String, String> urlParam() {
        return urlParams;
    }

    public B header(String key, String value) {
        headers.put(key, value);
        return self();
    }

    public Map<String, String> headers() {
        return headers;
    }

    public B tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public Object tag() {
        return tag;
    }

    public B enableCommonParam(boolean enable) {
        commonParam = enable;
        return self();
    }

    public boolean enableCommonParam() {
        return commonParam;
    }

    public B enableCommonHeader(boolean enable) {
        commonHeader = enable;
        return self();
    }

    public boolean enableCommonHeader() {
        return commonHeader;
    }

    public B allowResponseNull(boolean allow) {
        allowResponseNull = allow;
        return self();
    }

    public boolean allowResponseNull() {
        return allowResponseNull;
    }

    public B timeoutConnSecond(int second) {
        connSecond = second;
        return self();
    }

    public B timeoutReadSecond(int second) {
        readSecond = second;
        return self();
    }

    public B timeoutWriteSecond(int second) {
        writeSecond = second;
        return self();
    }

    /** The request body; null for the verbs without one. */
    protected RequestBody body() throws IOException {
        return null;
    }

    /** Turns a successful HTTP answer into the result's data; may throw on a body it cannot parse. */
    protected interface Parser<T> {
        T parse(Response response, NetResponse<T, ?> result) throws Exception;
    }

    private static final Parser<String> STRING = new Parser<String>() {
        @Override
        public String parse(Response response, NetResponse<String, ?> result) {
            return result.httpBody;
        }
    };
    private static final Parser<JSONObject> JSON = new Parser<JSONObject>() {
        @Override
        public JSONObject parse(Response response, NetResponse<JSONObject, ?> result) throws Exception {
            return new JSONObject(result.httpBody);
        }
    };
    private static final Parser<JSONArray> JSON_ARRAY = new Parser<JSONArray>() {
        @Override
        public JSONArray parse(Response response, NetResponse<JSONArray, ?> result) throws Exception {
            return new JSONArray(result.httpBody);
        }
    };
    private static final Parser<Response> RAW = new Parser<Response>() {
        @Override
        public Response parse(Response response, NetResponse<Response, ?> result) {
            return response;
        }
    };

    public NetResponse<String, B> string() {
        return execute(STRING, null);
    }

    public NetResponse<JSONObject, B> json() {
        return execute(JSON, null);
    }

    public NetResponse<JSONArray, B> jsonArray() {
        return execute(JSON_ARRAY, null);
    }

    public NetResponse<Response, B> response() {
        return execute(RAW, null);
    }

    public void string(NetCallback<String, B> callback) {
        enqueue(STRING, callback);
    }

    public void json(NetCallback<JSONObject, B> callback) {
        enqueue(JSON, callback);
    }

    public void jsonArray(NetCallback<JSONArray, B> callback) {
        enqueue(JSON_ARRAY, callback);
    }

    public void response(NetCallback<Response, B> callback) {
        enqueue(RAW, callback);
    }

    protected Request buildRequest() throws IOException {
        NetClient client = NetClient.getInstance();
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new IOException("bad url: " + url);
        }
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        Map<String, String> query = new LinkedHashMap<>();
        if (commonParam) {
            query.putAll(client.commonParams());
        }
        query.putAll(urlParams);
        for (Map.Entry<String, String> e : query.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                urlBuilder.setQueryParameter(e.getKey(), e.getValue());
            }
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).tag(tag);
        Map<String, String> all = new LinkedHashMap<>();
        if (commonHeader) {
            all.putAll(client.commonHeaders());
        }
        all.putAll(headers);
        for (Map.Entry<String, String> e : all.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                builder.header(e.getKey(), e.getValue());
            }
        }
        builder.method(method, body());
        return builder.build();
    }

    protected Call newCall() throws IOException {
        OkHttpClient.Builder ok = NetClient.getInstance().okHttpClient().newBuilder();
        if (connSecond > 0) ok.connectTimeout(connSecond, TimeUnit.SECONDS);
        if (readSecond > 0) ok.readTimeout(readSecond, TimeUnit.SECONDS);
        if (writeSecond > 0) ok.writeTimeout(writeSecond, TimeUnit.SECONDS);
        return ok.build().newCall(buildRequest());
    }

    protected <T> NetResponse<T, B> execute(Parser<T> parser, NetCallback<T, B> callback) {
        try {
            Response response = newCall().execute();
            return toResult(response, parser);
        } catch (Throwable e) {
            return failure(e);
        }
    }

    protected <T> void enqueue(final Parser<T> parser, final NetCallback<T, B> callback) {
        final B self = self();
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onNetStart(self);
            }
        });
        Call call;
        try {
            call = newCall();
        } catch (Throwable e) {
            deliver(callback, this.<T>failure(e));
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, NetBuilder.this.<T>failure(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                NetResponse<T, B> result;
                try {
                    result = toResult(response, parser);
                } catch (Throwable e) {
                    result = failure(e);
                }
                deliver(callback, result);
            }
        });
    }

    protected void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    protected <T> void deliver(final NetCallback<T, B> callback, final NetResponse<T, B> result) {
        final B self = self();
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                if (result.code == CODE_SUCCESS) {
                    callback.onNetSuccess(self, result);
                } else {
                    callback.onNetError(self, result);
                }
                callback.onNetEnd(self);
            }
        });
    }

    protected <T> NetResponse<T, B> failure(Throwable e) {
        NetResponse<T, B> result = new NetResponse<>();
        result.code = e instanceof IOException ? CODE_NETWORK : CODE_FAILED;
        result.message = String.valueOf(e.getMessage());
        result.error = e;
        return result;
    }

    protected <T> NetResponse<T, B> toResult(Response response, Parser<T> parser) throws IOException {
        NetResponse<T, B> result = new NetResponse<>();
        result.httpCode = response.code();
        result.httpMessage = response.message();
        result.headers = new HashMap<>();
        for (String name : response.headers().names()) {
            result.headers.put(name, response.header(name));
        }
        boolean raw = parser == RAW;
        if (!raw && response.body() != null) {
            result.httpBody = response.body().string();
        }
        if (!response.isSuccessful()) {
            result.code = CODE_HTTP;
            result.message = response.message();
            if (raw) response.close();
            return result;
        }
        if (!raw && (result.httpBody == null || result.httpBody.isEmpty())) {
            result.code = allowResponseNull ? CODE_SUCCESS : CODE_EMPTY;
            result.message = "empty response";
            return result;
        }
        try {
            result.data = parser.parse(response, result);
            result.code = CODE_SUCCESS;
        } catch (Throwable e) {
            result.code = CODE_PARSE;
            result.message = String.valueOf(e.getMessage());
            result.error = e;
        }
        return result;
    }
}
