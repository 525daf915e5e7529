/*
 * OkHttp Dns adapter that fixes an app id at construction and passes every lookup to
 * DnsUtils.lookup with that id.
 */
package com.ss.union.game.sdk.c.d.dns;

import okhttp3.Dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

public final class HostDns implements Dns {
    private String appId;
    public HostDns(String appId) {
        this.appId = appId;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        return DnsUtils.lookup(appId, hostname);
    }

}
