/*
 * Implements the SDK's RequestFactory on top of the NetClient HTTP library. Each new* method takes
 * a fresh library builder, wraps it in the matching request class with a back reference to this
 * factory, and sets the URL. init sets up the shared client with cookies, a HostDns and a
 * TncConfig built from the app id, logging, and the header and parameter providers, which read the
 * static CommonParams maps. Request callbacks call back into toNetResult, toRawResult,
 * dispatchJson or dispatchRawJson to turn library responses into ApiResponse objects for
 * listeners.
 */
package com.ss.union.game.sdk.net;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.adnet.game.http.NetClient;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkDownloadBuilder;
import com.bytedance.sdk.adnet.game.http.req.OkGetBuilder;
import com.bytedance.sdk.adnet.game.http.req.OkHeadBuilder;
import com.bytedance.sdk.adnet.game.http.req.OkPostBuilder;
import com.bytedance.sdk.adnet.game.http.req.OkTraceBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import okhttp3.MediaType;
import okhttp3.Response;
import com.ss.union.game.sdk.c.d.request.DownloadRequest;
import com.ss.union.game.sdk.c.d.request.GetRequest;
import com.ss.union.game.sdk.c.d.request.HeadRequest;
import com.ss.union.game.sdk.c.d.request.PostRequest;
import com.ss.union.game.sdk.c.d.request.RequestBuilder;
import com.ss.union.game.sdk.c.d.request.RequestCallback;
import com.ss.union.game.sdk.c.d.request.RequestFactory;
import com.ss.union.game.sdk.c.d.request.TraceRequest;
import com.ss.union.game.sdk.c.d.response.ApiResponse;
import com.ss.union.game.sdk.c.d.response.ContentTypes;
import com.ss.union.game.sdk.c.d.response.ResponseWrapper;
import com.ss.union.game.sdk.c.d.dns.HostDns;
import com.ss.union.game.sdk.core.net.tnc.TncConfig;
import com.ss.union.game.sdk.base.utils.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class NetManagerImpl extends RequestFactory {

    @Override
    public GetRequest newGet(String url) {
        OkGetBuilder builder = NetClient.get();
        GetRequestImpl getRequest = new GetRequestImpl(this,builder);
        // The caller gets the value returned by setUrl, so it receives the wrapper with the URL
        // already applied rather than the raw builder.
        return getRequest.setUrl(url);
    }


    @Override
    public HeadRequest newHead(String url) {
        OkHeadBuilder builder = NetClient.head();
        // The fully qualified name is needed because the imported HeadRequest type has the same
        // simple name.
        com.ss.union.game.sdk.net.HeadRequest headRequest = new com.ss.union.game.sdk.net.HeadRequest(this,builder);
        return headRequest.setUrl(url);
    }

    @Override
    public PostRequest newPost(String url) {
        OkPostBuilder builder = NetClient.post();
        // Fully qualified for the same reason: the imported PostRequest type shares the simple
        // name.
        com.ss.union.game.sdk.net.PostRequest postRequest = new com.ss.union.game.sdk.net.PostRequest(this,builder);
        return postRequest.setUrl(url);
    }

    @Override
    public TraceRequest newTrace(String url) {
        OkTraceBuilder builder = NetClient.trace();
        OkTraceRequest traceRequest = new OkTraceRequest(this,builder);
        return traceRequest.setUrl(url);
    }


    @Override
    public DownloadRequest newDownload(String url) {
        OkDownloadBuilder builder = NetClient.download();
        OkDownloadRequestBuilder downloadRequest = new OkDownloadRequestBuilder(this, builder);
        return downloadRequest.setUrl(url);
    }

    @Override
    public void init(Context context, String appId) {
        // Only the application context is passed to the client, so a shorter-lived context handed
        // in here is not kept.
        Context ctx = context.getApplicationContext();
        // The two providers return the CommonParams maps, so values put there later are visible
        // whenever the client reads them, with no rebuild needed.
        NetClient.init(ctx)
                .cookieOpen()
                .dns(new HostDns(appId))
                .tnc(new TncConfig(appId))
                .log(new NetLogCallback(this))
                .commonHeader(new CommonHeaderProvider(this))
                .commonParam(new CommonParamProvider(this))
                .build();
    }

    @Override
    public Map<String, String> getGlobalParams() {
        return NetClient.getInstance().commonParams();
    }

    @Override
    public Map<String, String> getGlobalHeaders() {
        return NetClient.getInstance().commonHeaders();
    }

    @Override
    public void setGlobalParam(String key, String value) {
        // Written to the static map, which every NetManagerImpl instance shares.
        CommonParams.putParam(key, value);
    }

    @Override
    public void release() {
        NetClient.cancelAll();
    }

    @Override
    public void cancel(String tag) {
        NetClient.cancel(tag);
    }

    @Override
    public void setGlobalHeader(String key, String value) {
        CommonParams.putHeader(key, value);
    }


    /**
     * Copies each field of the library response into an ApiResponse and attaches the public
     * request. The data stays typed as T and no field is changed.
     */
    final <R extends RequestBuilder, T, R1 extends NetBuilder> ApiResponse<T, R> toNetResult(R req, NetResponse<T, R1> resp) {
        return new ApiResponse<>(
                resp.data,
                resp.httpCode,
                resp.httpMessage,
                resp.httpBody,
                resp.code,
                resp.message,
                resp.error,
                resp.headers,
                req
        );
    }

    /**
     * Same copy as toNetResult, except that the raw OkHttp Response is wrapped in a
     * ResponseWrapper and used as the data.
     */
    final <R extends RequestBuilder, R1 extends NetBuilder> ApiResponse<ResponseWrapper, R> toRawResult(R req, NetResponse<Response, R1> resp) {
        return new ApiResponse<>(
                new ResponseWrapper(resp.data),
                resp.httpCode,
                resp.httpMessage,
                resp.httpBody,
                resp.code,
                resp.message,
                resp.error,
                resp.headers,
                req
        );
    }

    // Reads the server error from the raw body; the listener always gets a failure.
    final <R extends RequestBuilder, R1 extends NetBuilder> void dispatchRawJson(R request, NetResponse<JSONObject, R1> resp, RequestCallback<JSONObject, R> listener) {
        if (listener != null) {
            ApiResponse<JSONObject, R> res = toNetResult(request, resp);
            // costTime here is the local time in whole seconds by integer division: 12345678 ms
            // becomes 12345.
            res.costTime = System.currentTimeMillis() / 1000;
            if (!TextUtils.isEmpty(resp.httpBody)) {
                // A default error is set first (code -1, the whole body as message, empty log id),
                // so it remains if the parsing below fails.
                res.setServerError(-1, resp.httpBody, "");
                //errorCode
                try {
                    // If the body is not JSON, or has no data object, the exception is caught and
                    // the default stays. For example,
                    // {"data":{"error_code":1001,"error_msg":"bad","logid":"x"}} gives code 1001,
                    // message bad and log id x.
                    JSONObject json = new JSONObject(resp.httpBody);
                    JSONObject data = json.optJSONObject("data");
                    int errorCode = data.optInt("error_code", -1);
                    // error_msg falls back to the request URL and logid to an empty string.
                    // error_code falls back to -1.
                    res.setServerError(errorCode,
                            data.optString("error_msg", res.requestUrl),
                            data.optString("logid", "")
                    );
                } catch (Throwable ignored) {

                }
                listener.onFailure(request, res);
            } else {
                // With an empty or null body, no server error is set here before the failure is
                // reported.
                listener.onFailure(request, res);
            }
        }
    }


    /**
     * Decides the outcome from the parsed body: only a message field equal to "success" counts,
     * whatever the HTTP code. resp.data must be non-null, because it is read outside any try
     * block.
     */
    final <R extends RequestBuilder, R1 extends NetBuilder> void dispatchJson(R request, NetResponse<JSONObject, R1> resp, RequestCallback<JSONObject, R> listener) {

        if (listener != null) {
            ApiResponse<JSONObject, R> res = toNetResult(request, resp);
            //服务器时间戳
            res.costTime = resp.data.optLong("server_timestamp", System.currentTimeMillis() / 1000);
            // costTime above takes server_timestamp when it is present and otherwise the local
            // time in seconds. The comparison is case-sensitive, so "Success" is reported as a
            // failure.
            if ("success".equals(resp.data.optString("message"))) {
                listener.onSuccess(request, res);
            } else {
                // Same default-then-refine error as dispatchRawJson, except that the fields are
                // read from the already parsed data instead of parsing the body again.
                res.setServerError(-1, resp.httpBody, "");
                //errorCode
                try {
                    JSONObject data = resp.data.optJSONObject("data");
                    int errorCode = data.optInt("error_code", -1);
                    res.setServerError(errorCode,
                            data.optString("error_msg", res.requestUrl),
                            data.optString("logid", "")
                    );
                } catch (Throwable ignored) {

                }

                listener.onFailure(request, res);
            }
        }
    }


    /**
     * Returns null for a null type, an empty string form or any parse exception. Otherwise
     * ContentTypes parses the MIME string, for example application/json; charset=utf-8.
     */
    final ContentTypes.ContentType toContentType(MediaType mt) {
        try {
            if (mt != null) {
                String mimeType = mt.toString();
                if (!TextUtils.isEmpty(mimeType)) {
                    return ContentTypes.ContentType.parse(mimeType);
                }
            }

        } catch (Throwable ignored) {

        }
        return null;

    }

    /**
     * Process-wide header and parameter maps behind the providers. Every method locks on the
     * CommonParams class. The maps handed out are the live ones, so writes through putHeader and
     * putParam show up in them.
     */
    static class CommonParams {

        private static final Map<String, String> headers = new HashMap<>();
        private static final Map<String, String> params = new HashMap<>();

        private CommonParams() {
        }

        synchronized static Map<String, String> getHeaders() {
            return headers;
        }

        /**
         * Each call overwrites ac with the current network type and timestamp with the current
         * milliseconds as a decimal string, replacing any value set through putParam for those
         * keys. For example, 1234 ms becomes "1234".
         */
        synchronized static Map<String, String> buildParams() {
            params.put("ac", DeviceInfo.getNetworkType());
            params.put("timestamp", "" + System.currentTimeMillis());
            return params;
        }

        /**
         * Plain HashMap semantics apply: a repeated key replaces the old value.
         */
        synchronized static void putHeader(String key, String value) {
            headers.put(key, value);
        }

        synchronized static void putParam(String key, String value) {
            params.put(key, value);
        }
    }
}
