// Stand-in for the adnet HTTP client library's cookie store (the library is not served by a registry).
package com.bytedance.sdk.adnet.game.http.cookie;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface ICookieStore {
    void saveCookie(HttpUrl url, List<Cookie> cookies);

    void saveCookie(HttpUrl url, Cookie cookie);

    /** Cookies that a request to url sends: matching and not expired. */
    List<Cookie> loadCookie(HttpUrl url);

    /** Cookies stored for url's host. */
    List<Cookie> getCookie(HttpUrl url);

    List<Cookie> getAllCookie();

    boolean removeCookie(HttpUrl url, Cookie cookie);

    boolean removeCookie(HttpUrl url);

    boolean removeAllCookie();
}
