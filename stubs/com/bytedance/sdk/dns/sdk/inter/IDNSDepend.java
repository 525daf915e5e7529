/*
 * Stand-in for the HTTP-DNS SDK's host-app dependency (com.bytedance.sdk.dns.sdk.inter.IDNSDepend),
 * which is not available; written from its one caller, c/d/dns/DnsDepend.
 */
package com.bytedance.sdk.dns.sdk.inter;

import android.content.Context;

public abstract class IDNSDepend {

    public abstract String aid();

    public abstract String[] getConfigServers();

    public abstract boolean debug();

    public abstract String[] preLoadDomains();

    public abstract Context getContext();
}
