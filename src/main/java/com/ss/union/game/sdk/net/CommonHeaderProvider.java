/*
 * Supplies the HTTP client's common-header hook by returning the shared header map in
 * NetManagerImpl.CommonParams, the same live map that putHeader writes to.
 */
package com.ss.union.game.sdk.net;

import com.bytedance.sdk.adnet.game.http.cb.ICommonParam;

import java.util.Map;

class CommonHeaderProvider implements ICommonParam {
    final NetManagerImpl owner;

    CommonHeaderProvider(NetManagerImpl owner) {
        this.owner = owner;
    }
    @Override
    public Map<String, String> commonParam() {
        return NetManagerImpl.CommonParams.getHeaders();
    }
}
