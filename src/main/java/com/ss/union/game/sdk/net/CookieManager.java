/*
 * Static helpers that fetch the cookie store from the NetClient singleton and pass save, load,
 * list and remove calls to it. The store is looked up again on every call. When it is null, the
 * boolean methods return false and the list methods return null; none of them throws. URLs are
 * converted with HttpUrl.parse before they reach the store.
 */
package com.ss.union.game.sdk.net;

import com.bytedance.sdk.adnet.game.http.NetClient;
import com.bytedance.sdk.adnet.game.http.cookie.ICookieStore;
import okhttp3.Cookie;
import okhttp3.HttpUrl;

import java.util.List;

public class CookieManager {

    /**
     * Stores every cookie in the list under the parsed URL. Nothing happens when there is no
     * store.
     */
    public static void saveCookies(String url, List<Cookie> cookies){
        ICookieStore cookieStore = NetClient.getInstance().cookieStore();
        if(cookieStore != null){
            // HttpUrl.parse yields null for a malformed URL, and that null is handed to the store
            // as is.
            cookieStore.saveCookie(HttpUrl.parse(url),cookies);
        }
    }

    public static void saveCookie(String url, Cookie cookie){
        ICookieStore cookieStore = NetClient.getInstance().cookieStore();
        if(cookieStore != null){
            cookieStore.saveCookie(HttpUrl.parse(url),cookie);
        }
    }

    /**
     * The && short-circuits, so the store is never called when it is missing and the result is
     * false.
     */
    public static boolean removeCookies(String url){
        ICookieStore cookieStore = NetClient.getInstance().cookieStore();
        return cookieStore != null && cookieStore.removeCookie(HttpUrl.parse(url));
    }

    /**
     * Returns null, not an empty list, when there is no store, so callers must check the result.
     */
    public static List<Cookie> getAllCookies( ){
        ICookieStore cookieStore = NetClient.getInstance().cookieStore();
        if(cookieStore != null) return cookieStore.getAllCookie();
        return null;
    }

    public static List<Cookie> loadCookies(String url){
        ICookieStore cookieStore = NetClient.getInstance().cookieStore();
        if(cookieStore != null) return cookieStore.loadCookie(HttpUrl.parse(url));
        return null;
    }

    public static List<Cookie> getCookies(String url){
        ICookieStore cookieStore = NetClient.getInstance().cookieStore();
        if(cookieStore != null) return cookieStore.getCookie(HttpUrl.parse(url));
        return null;
    }

    public static boolean removeAllCookies( ){
        ICookieStore cookieStore = NetClient.getInstance().cookieStore();
        return cookieStore != null && cookieStore.removeAllCookie();
    }

    /**
     * Removes one cookie under the URL. The result is false when there is no store or when the
     * store reports no removal.
     */
    public static boolean removeCookie(String url, Cookie cookie){
        ICookieStore cookieStore = NetClient.getInstance().cookieStore();
        return cookieStore != null && cookieStore.removeCookie(HttpUrl.parse(url),cookie);
    }
}
