// Stand-in for the adnet HTTP client library's GET request builder (the library is not served by a registry).
package com.bytedance.sdk.adnet.game.http.req;

import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;

public class OkGetBuilder extends NetBuilder<OkGetBuilder> {
    public OkGetBuilder() {
        super("GET");
    }
}
