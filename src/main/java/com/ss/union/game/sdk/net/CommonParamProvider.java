/*
 * Supplies the HTTP client's common-parameter hook. Each call goes through
 * CommonParams.buildParams, which refreshes the network type and timestamp entries before
 * returning the shared map.
 */
package com.ss.union.game.sdk.net;

import com.bytedance.sdk.adnet.game.http.cb.ICommonParam;

import java.util.Map;

class CommonParamProvider implements ICommonParam {
    final NetManagerImpl owner;

    CommonParamProvider(NetManagerImpl owner) {
        this.owner = owner;
    }
    @Override
    public Map<String, String> commonParam() {
        return NetManagerImpl.CommonParams.buildParams();
    }
}
