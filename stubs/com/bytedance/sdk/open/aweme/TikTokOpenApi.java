// Stands in for the Douyin open SDK's API object (the SDK is not served by a registry): the authorisation
// request and the reading of its answer in the caller's entry activity.
package com.bytedance.sdk.open.aweme;

import android.content.Intent;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;

public interface TikTokOpenApi {
    /** Sends the request; the answer comes to the request's callerLocalEntry activity. */
    boolean authorize(Authorization.Request request);

    /** Reads an answer intent; false when the intent carries none. */
    boolean handleIntent(Intent intent, Handler handler);

    interface Handler {
        void onResp(Authorization.Response response);
    }
}
