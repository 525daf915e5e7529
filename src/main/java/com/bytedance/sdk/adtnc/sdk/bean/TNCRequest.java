package com.bytedance.sdk.adtnc.sdk.bean;

/**
 * A finished request as the TNC library sees it: its URL and the IP it was sent to.
 */
public class TNCRequest {

    private final String url;
    private final String ip;

    /**
     * Both fields are set once here and never change.
     */
    public TNCRequest(String url, String ip) {
        this.url = url;
        this.ip = ip;
    }

    public String getUrl() {
        return url;
    }

    public String getIp() {
        return ip;
    }
}
