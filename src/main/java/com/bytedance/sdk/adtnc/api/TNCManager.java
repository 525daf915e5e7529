package com.bytedance.sdk.adtnc.api;

import com.bytedance.sdk.adtnc.sdk.bean.TNCRequest;
import com.bytedance.sdk.adtnc.sdk.bean.TNCResponse;
import com.bytedance.sdk.adtnc.sdk.inter.ITNCDepend;

/**
 * Host switching: rewrites request hosts from the TNC config and takes the outcome of each request.
 */
public interface TNCManager {

    /**
     * Returns a TNCManager, so init can be chained with the next call.
     */
    TNCManager init(ITNCDepend tncDepend);

    String replaceHost(String url);

    void onResponse(TNCRequest request, TNCResponse response);

    void onError(TNCRequest request, Throwable error);
}
