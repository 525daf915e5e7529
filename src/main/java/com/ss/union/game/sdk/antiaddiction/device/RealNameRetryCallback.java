/*
 * Handles the real-name dialog shown when no play time is left: on success it runs checkCountdown
 * again, which reads the stored flags afresh; on failure it shows the anti-addiction window.
 */
package com.ss.union.game.sdk.antiaddiction.device;

import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;

class RealNameRetryCallback implements LGRealNameCallback {
    final DeviceAntiAddiction owner;

    RealNameRetryCallback(DeviceAntiAddiction owner) {
        this.owner = owner;
    }

    @Override
    public void onFail(int errNo, String errMsg) {
        owner.showAntiAddictionWindow();
    }

    @Override
    public void onSuccess(boolean isRealNameValid, boolean isAdult) {
        owner.checkCountdown();
    }
}
