package com.ss.union.game.sdk.core.deviceInfo.callback;

import com.ss.union.game.sdk.common.callback.IFailCallback;

/**
 * The answer to closing the device's info: the server's message, or a failure.
 */
public interface ICloseDeviceInfoCallback extends IFailCallback {
    /**
     * A failure comes through IFailCallback instead of this method.
     */
    void onSuccess(String message);
}
