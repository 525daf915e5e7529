// Stand-in for the adnet HTTP client library's TRACE request builder (the library is not served by a registry).
package com.bytedance.sdk.adnet.game.http.req;

import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;

public class OkTraceBuilder extends NetBuilder<OkTraceBuilder> {
    public OkTraceBuilder() {
        super("TRACE");
    }
}
