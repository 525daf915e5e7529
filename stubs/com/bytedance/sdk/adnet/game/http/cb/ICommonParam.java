// Stand-in for the adnet HTTP client library's common-param provider (the library is not served by a registry).
package com.bytedance.sdk.adnet.game.http.cb;

import java.util.Map;

public interface ICommonParam {
    Map<String, String> commonParam();
}
