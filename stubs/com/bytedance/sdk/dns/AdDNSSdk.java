/*
 * Stand-in for the HTTP-DNS SDK (com.bytedance.sdk.dns.AdDNSSdk), which is not available.
 * It resolves through the system resolver and keeps the answers for TTL_MS per app id; it queries
 * no config server. An app id that was never initialised gets null, so the caller falls back.
 */
package com.bytedance.sdk.dns;

import android.util.Log;

import com.bytedance.sdk.dns.sdk.inter.IDNSDepend;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdDNSSdk {

    static final long TTL_MS = 60 * 1000L;

    private static final AdDNSSdk INSTANCE = new AdDNSSdk();

    private final Map<String, IDNSDepend> depends = new ConcurrentHashMap<String, IDNSDepend>();
    private final Map<String, Entry> cache = new ConcurrentHashMap<String, Entry>();

    public static AdDNSSdk getInstance() {
        return INSTANCE;
    }

    public void init(final IDNSDepend depend) {
        if (depend == null || depend.aid() == null) {
            return;
        }
        depends.put(depend.aid(), depend);
        final String[] domains = depend.preLoadDomains();
        if (domains != null && domains.length > 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (String domain : domains) {
                        try {
                            lookup(depend.aid(), domain);
                        } catch (Exception e) {
                            log(depend, "preload " + domain + " failed: " + e);
                        }
                    }
                }
            }, "dns-preload").start();
        }
    }

    public List<InetAddress> lookup(String aid, String host) throws UnknownHostException {
        IDNSDepend depend = aid == null ? null : depends.get(aid);
        if (depend == null || host == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        Entry entry = cache.get(aid + "/" + host);
        if (entry != null && entry.expireAt > now) {
            return entry.addresses;
        }
        List<InetAddress> addresses = Arrays.asList(InetAddress.getAllByName(host));
        cache.put(aid + "/" + host, new Entry(addresses, now + TTL_MS));
        log(depend, "resolved " + host + " -> " + addresses);
        return addresses;
    }

    private static void log(IDNSDepend depend, String msg) {
        if (depend.debug()) {
            Log.d("AdDNSSdk", msg);
        }
    }

    private static final class Entry {
        final List<InetAddress> addresses;
        final long expireAt;

        Entry(List<InetAddress> addresses, long expireAt) {
            this.addresses = addresses;
            this.expireAt = expireAt;
        }
    }
}
