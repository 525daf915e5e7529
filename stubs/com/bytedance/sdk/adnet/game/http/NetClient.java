// Stand-in for the adnet HTTP client library (com.bytedance.sdk.adnet.game.http, not served by a registry):
// a small working client over okhttp with common params/headers, a cookie store, a DNS hook, the TNC host switch
// (through the project's own TNC library) and a log hook.
package com.bytedance.sdk.adnet.game.http;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.adnet.game.http.cb.ICommonParam;
import com.bytedance.sdk.adnet.game.http.cb.LogCallback;
import com.bytedance.sdk.adnet.game.http.cookie.ICookieStore;
import com.bytedance.sdk.adnet.game.http.cookie.MemoryCookieStore;
import com.bytedance.sdk.adnet.game.http.req.OkDownloadBuilder;
import com.bytedance.sdk.adnet.game.http.req.OkGetBuilder;
import com.bytedance.sdk.adnet.game.http.req.OkHeadBuilder;
import com.bytedance.sdk.adnet.game.http.req.OkPostBuilder;
import com.bytedance.sdk.adnet.game.http.req.OkTraceBuilder;
import com.bytedance.sdk.adtnc.api.TNCManager;
import com.bytedance.sdk.adtnc.manager.MainProcessTNCManager;
import com.bytedance.sdk.adtnc.sdk.bean.TNCRequest;
import com.bytedance.sdk.adtnc.sdk.bean.TNCResponse;
import com.bytedance.sdk.adtnc.sdk.inter.ITNCDepend;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetClient {
    private static volatile NetClient instance;

    private final OkHttpClient okHttpClient;
    private final ICookieStore cookieStore;
    private final ICommonParam commonHeader;
    private final ICommonParam commonParam;

    private NetClient(Builder b) {
        OkHttpClient.Builder ok = new OkHttpClient.Builder();
        if (b.cookie) {
            MemoryCookieStore store = new MemoryCookieStore();
            ok.cookieJar(store);
            cookieStore = store;
        } else {
            cookieStore = null;
        }
        if (b.dns != null) {
            ok.dns(b.dns);
        }
        if (b.tnc != null) {
            TncInterceptor tnc = new TncInterceptor(new MainProcessTNCManager().init(b.tnc));
            ok.addInterceptor(tnc);
            ok.addNetworkInterceptor(tnc.ipRecorder);
        }
        if (b.log != null) {
            ok.addInterceptor(new LogInterceptor(b.log));
        }
        okHttpClient = ok.build();
        commonHeader = b.commonHeader;
        commonParam = b.commonParam;
    }

    public static Builder init(Context context) {
        return new Builder();
    }

    /** The client that init(..).build() made; before that, a plain one without common params or cookies. */
    public static NetClient getInstance() {
        if (instance == null) {
            synchronized (NetClient.class) {
                if (instance == null) {
                    instance = new NetClient(new Builder());
                }
            }
        }
        return instance;
    }

    public static OkGetBuilder get() {
        return new OkGetBuilder();
    }

    public static OkHeadBuilder head() {
        return new OkHeadBuilder();
    }

    public static OkPostBuilder post() {
        return new OkPostBuilder();
    }

    public static OkTraceBuilder trace() {
        return new OkTraceBuilder();
    }

    public static OkDownloadBuilder download() {
        return new OkDownloadBuilder();
    }

    public static void cancelAll() {
        getInstance().okHttpClient.dispatcher().cancelAll();
    }

    /** Cancels the queued and running calls whose tag equals tag. */
    public static void cancel(String tag) {
        okhttp3.Dispatcher dispatcher = getInstance().okHttpClient.dispatcher();
        for (Call call : dispatcher.queuedCalls()) {
            if (tag != null && tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : dispatcher.runningCalls()) {
            if (tag != null && tag.equals(call.request().tag())) call.cancel();
        }
    }

    public OkHttpClient okHttpClient() {
        return okHttpClient;
    }

    public Map<String, String> commonParams() {
        Map<String, String> map = commonParam == null ? null : commonParam.commonParam();
        return map == null ? new HashMap<String, String>() : new HashMap<>(map);
    }

    public Map<String, String> commonHeaders() {
        Map<String, String> map = commonHeader == null ? null : commonHeader.commonParam();
        return map == null ? new HashMap<String, String>() : new HashMap<>(map);
    }

    public ICookieStore cookieStore() {
        return cookieStore;
    }

    public static class Builder {
        private boolean cookie;
        private Dns dns;
        private LogCallback log;
        private ICommonParam commonHeader;
        private ICommonParam commonParam;
        private ITNCDepend tnc;

        public Builder cookieOpen() {
            cookie = true;
            return this;
        }

        public Builder dns(Dns dns) {
            this.dns = dns;
            return this;
        }

        /** Hands every request's host to the TNC library and reports its outcome there. */
        public Builder tnc(ITNCDepend tncDepend) {
            this.tnc = tncDepend;
            return this;
        }

        public Builder log(LogCallback log) {
            this.log = log;
            return this;
        }

        public Builder commonHeader(ICommonParam provider) {
            this.commonHeader = provider;
            return this;
        }

        public Builder commonParam(ICommonParam provider) {
            this.commonParam = provider;
            return this;
        }

        public NetClient build() {
            synchronized (NetClient.class) {
                instance = new NetClient(this);
            }
            return instance;
        }
    }

    /** Rewrites the host through TNCManager.replaceHost and reports each answer or error to it. */
    private static class TncInterceptor implements Interceptor {
        private final TNCManager tnc;
        private final ThreadLocal<String> ip = new ThreadLocal<>();
        final Interceptor ipRecorder = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                if (chain.connection() != null) {
                    ip.set(chain.connection().route().socketAddress().getAddress().getHostAddress());
                }
                return chain.proceed(chain.request());
            }
        };

        TncInterceptor(TNCManager tnc) {
            this.tnc = tnc;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String url = tnc.replaceHost(request.url().toString());
            if (url != null && !url.equals(request.url().toString())) {
                request = request.newBuilder().url(url).build();
            }
            ip.remove();
            try {
                Response response = chain.proceed(request);
                tnc.onResponse(new TNCRequest(request.url().toString(), ip.get()), new TNCResponse(response.code()));
                return response;
            } catch (IOException e) {
                tnc.onError(new TNCRequest(request.url().toString(), ip.get()), e);
                throw e;
            }
        }
    }

    private static class LogInterceptor implements Interceptor {
        private final LogCallback log;

        LogInterceptor(LogCallback log) {
            this.log = log;
        }

        private void print(String message) {
            if (!log.interceptorLog(message)) {
                Log.d(log.logTag(), message);
            }
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            if (!log.isOpen()) {
                return chain.proceed(request);
            }
            print("--> " + request.method() + " " + request.url());
            if (log.isPrintHeader()) print(request.headers().toString());
            long start = System.currentTimeMillis();
            Response response = chain.proceed(request);
            print("<-- " + response.code() + " " + request.url() + " (" + (System.currentTimeMillis() - start) + "ms)");
            if (log.isPrintHeader()) print(response.headers().toString());
            return response;
        }
    }
}
