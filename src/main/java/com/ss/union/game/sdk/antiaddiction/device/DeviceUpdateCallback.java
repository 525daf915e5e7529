/*
 * Handles the first device real-name query, started by begin(). On success the returned status is
 * written to RealNameStore and reported; on failure the stored flags stay as they were. In both
 * cases checkDevice continues from the stored flags.
 */
package com.ss.union.game.sdk.antiaddiction.device;

import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.core.realName.report.UserRealNameReporter;
import com.ss.union.game.sdk.core.realName.storage.RealNameStore;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;

class DeviceUpdateCallback implements LGRealNameCallback {
    final DeviceAntiAddiction owner;
    DeviceUpdateCallback(DeviceAntiAddiction owner) {
        this.owner = owner;
    }

    @Override
    public void onFail(int errNo, String errMsg) {
        Logger.log("AntiAddictionDevice", "updateDeviceAntiAddiction error , errNo = " + errNo + " , errMsg = " + errMsg);
        owner.checkDevice();
    }

    @Override
    public void onSuccess(boolean isRealNameValid, boolean isAdult) {
        Logger.log("AntiAddictionDevice",   "updateDeviceAntiAddiction success , isRealNameValid = " +
                isRealNameValid + " , " +
                "isAdult = " +  isAdult);
        // These flags are written before checkDevice runs, because checkDevice and the later steps
        // read the stored flags, not the callback values.
        RealNameStore.DeviceRealNameFlags.setHasDone(isRealNameValid);
        RealNameStore.DeviceRealNameFlags.setAdult(isAdult);
        // 实名上报
        UserRealNameReporter.reportRealNameStatus(isAdult);
        owner.checkDevice();
    }
}
