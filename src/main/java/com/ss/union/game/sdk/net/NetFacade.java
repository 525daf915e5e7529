/*
 * Static entry point that forwards every call to one shared NetManagerImpl, typed as a
 * RequestFactory. init configures the underlying NetClient with cookies, DNS, logging and the
 * common header and parameter providers. The download, get, head, post and trace methods return
 * request wrappers that already have their URL set. Common headers and parameters are written to
 * static maps that later requests read through those providers.
 */
package com.ss.union.game.sdk.net;

import android.content.Context;

import com.ss.union.game.sdk.c.d.request.DownloadRequest;
import com.ss.union.game.sdk.c.d.request.GetRequest;
import com.ss.union.game.sdk.c.d.request.HeadRequest;
import com.ss.union.game.sdk.c.d.request.PostRequest;
import com.ss.union.game.sdk.c.d.request.RequestFactory;
import com.ss.union.game.sdk.c.d.request.TraceRequest;

import java.util.Map;

public class NetFacade {
    /**
     * The single instance behind all static methods. Its CommonParams maps are static as well.
     */
    public final static RequestFactory impl = new NetManagerImpl();

    public static void init(Context ctx, String appId) {
        impl.init(ctx, appId);
    }

    public static DownloadRequest download(String url) {
        return impl.newDownload(url);
    }

    public static GetRequest get(String url) {
        return impl.newGet(url);
    }

    public static HeadRequest head(String url) {
        return impl.newHead(url);
    }

    public static PostRequest post(String url) {
        return impl.newPost(url);
    }

    public static TraceRequest trace(String url) {
        return impl.newTrace(url);
    }


    /**
     * Forwards to NetClient.cancelAll, so every pending request of the client is cancelled.
     */
    public static void cancelAll() {
        impl.release();
    }

    /**
     * Reads the NetClient's view of the headers, while putCommonHeader writes to
     * NetManagerImpl.CommonParams; the client reaches that map through the registered provider.
     */
    public static Map<String, String> getCommonHeaders() {
        return impl.getGlobalHeaders();
    }

    public static Map<String, String> getCommonParams() {
        return impl.getGlobalParams();
    }

    /**
     * Cancels the client requests that carry this tag.
     */
    public static void cancel(String tag) {
        impl.cancel(tag);
    }

    /**
     * The value stays for later requests, and putting an existing key replaces it. The keys ac and
     * timestamp are overwritten every time parameters are built.
     */
    public static void putCommonParam(String key, String value) {
        impl.setGlobalParam(key, value);
    }

    public static void putCommonHeader(String key, String value) {
        impl.setGlobalHeader(key, value);
    }
}
