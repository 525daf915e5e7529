package com.bytedance.sdk.adtnc.sdk.bean;

/**
 * The HTTP outcome of a request.
 */
public class TNCResponse {

    /**
     * LocalRefreshManager treats a code of 500 or above as a failure.
     */
    private final int httpCode;

    public TNCResponse(int httpCode) {
        this.httpCode = httpCode;
    }

    public int getHttpCode() {
        return httpCode;
    }
}
