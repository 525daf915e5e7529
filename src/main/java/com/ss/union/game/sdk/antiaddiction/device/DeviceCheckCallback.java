/*
 * Handles the result of the automatically shown real-name dialog: a verified adult ends the flow,
 * while a failure or any other result moves on to fetching the remaining play time.
 */
package com.ss.union.game.sdk.antiaddiction.device;

import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;

class DeviceCheckCallback implements LGRealNameCallback {
    final DeviceAntiAddiction owner;
    DeviceCheckCallback(DeviceAntiAddiction owner) {
        this.owner = owner;
    }

    @Override
    public void onFail(int errNo, String errMsg) {
        owner.updateRemainingTime();
    }

    @Override
    public void onSuccess(boolean isRealNameValid, boolean isAdult) {
        Logger.log("AntiAddictionDevice", "checkDeviceAntiAddiction show real name auto success " +
                "isRealNameValid = " + isRealNameValid +
                " , isAdult = " + isAdult);
        // Only a result that is both valid and adult stops here; a verified minor still goes on to
        // the time limits.
        if (isRealNameValid && isAdult) {
            return;
        }
        owner.updateRemainingTime();
    }
}
