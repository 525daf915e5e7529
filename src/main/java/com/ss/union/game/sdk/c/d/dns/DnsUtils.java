/*
 * Routes hostname resolution for OkHttp through the DNS SDK or the system resolver, choosing per
 * call by whether init has run and an app id is present. init sets a shared static flag and starts
 * the SDK, and lookup reads that flag. Both are synchronized on the class, so a lookup never
 * overlaps an init.
 */
package com.ss.union.game.sdk.c.d.dns;

import android.content.Context;
import android.text.TextUtils;

import okhttp3.Dns;
import com.bytedance.sdk.dns.AdDNSSdk;
import com.ss.union.game.sdk.common.util.log.Logger;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class DnsUtils {
    private static final String TAG = "VDNSUtils";
    private static volatile boolean initialized;

    public static synchronized void init(Context context, String appId) {
        Logger.log(TAG, "start init");
        initialized = true;
        AdDNSSdk.getInstance().init(new DnsDepend(context, appId));
    }

    private static List<InetAddress> lookupWithAdDns(String appId, String hostname) throws UnknownHostException {
        List<InetAddress> list = AdDNSSdk.getInstance().lookup(appId, hostname);
        // A null or empty SDK answer falls back to the system resolver, which throws
        // UnknownHostException when it finds no address.
        if (list == null || list.size() <= 0) {
            list = Dns.SYSTEM.lookup(hostname);
        }
        // A null result becomes an empty list, so callers never receive null from this path.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    private static List<InetAddress> lookupSystem(String appId, String hostname) throws UnknownHostException {
        List<InetAddress> list = Dns.SYSTEM.lookup(hostname);
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Resolves through the DNS SDK once it is initialized and an app id is given, otherwise through the system resolver.
     */
    static synchronized List<InetAddress> lookup(String appId, String hostname) throws UnknownHostException {
        if (initialized && !TextUtils.isEmpty(appId)) {
            Logger.log(TAG, "lookup hasInit true");
            return lookupWithAdDns(appId, hostname);
        }
        Logger.log(TAG, "lookup hasInit false " + appId);
        return lookupSystem(appId, hostname);
    }
}
