// Stand-in for the adnet HTTP client library's async callback (the library is not served by a registry).
// Every hook is called on the main thread, in the order start, progress..., success or error, end.
package com.bytedance.sdk.adnet.game.http.cb;

import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;

public class NetCallback<T, B extends NetBuilder> {
    public void onNetStart(B builder) {
    }

    public void onNetEnd(B builder) {
    }

    public void onNetError(B builder, NetResponse<T, B> response) {
    }

    public void onNetSuccess(B builder, NetResponse<T, B> response) {
    }

    public void onNetProgress(B builder, float progress, float current, float total) {
    }
}
