package com.ss.union.game.sdk.core.deviceInfo.in;

import com.ss.union.game.sdk.core.deviceInfo.callback.ICloseDeviceInfoCallback;
import com.ss.union.game.sdk.core.deviceInfo.callback.IQueryDevicePrivacyInfoCallback;

/**
 * The device's privacy data on the game's server, for a game that does not use the SDK's accounts.
 */
public interface IDeviceInfoService {
    /**
     * Both calls answer through their callback, not a return value.
     */
    void closeDeviceInfo(ICloseDeviceInfoCallback callback);

    void queryDevicePrivacyInfo(IQueryDevicePrivacyInfoCallback callback);
}
