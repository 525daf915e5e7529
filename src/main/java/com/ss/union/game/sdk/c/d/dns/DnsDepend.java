package com.ss.union.game.sdk.c.d.dns;

import android.content.Context;

import com.bytedance.sdk.dns.sdk.inter.IDNSDepend;

/**
 * Configuration handed to the DNS SDK when DnsUtils.init starts it; debug is off and no domains
 * are preloaded.
 */
class DnsDepend extends IDNSDepend {
    final Context context;
    final String appId;

    DnsDepend(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public String aid() {
        return appId;
    }

    @Override
    public String[] getConfigServers() {
        // Config server the DNS SDK queries for its settings.
        return new String[]{"config.httpdns.example"};
    }

    @Override
    public boolean debug() {
        return false;
    }

    @Override
    public String[] preLoadDomains() {
        // Empty array, so nothing is resolved ahead of the first lookup.
        return new String[0];
    }

    @Override
    public Context getContext() {
        return context;
    }
}
