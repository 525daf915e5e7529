package com.ss.union.game.sdk.core.deviceInfo.callback;

import com.ss.union.game.sdk.common.callback.IFailCallback;

/**
 * The answer to the device privacy info query: the info as JSON text, or a failure.
 */
public interface IQueryDevicePrivacyInfoCallback extends IFailCallback {
    /**
     * info is JSON text for the caller to parse. A failure comes through IFailCallback.
     */
    void onQuerySuccess(String info);
}
