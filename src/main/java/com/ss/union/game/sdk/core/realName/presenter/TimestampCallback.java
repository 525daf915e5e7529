/*
 * Receives a device verification result for a RealNamePresenter. On success it stores the device
 * flags; in both cases it then ends the loading state and informs the presenter's view when one is
 * attached.
 */
package com.ss.union.game.sdk.core.realName.presenter;

import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.storage.RealNameStore;

/**
 * Result of the device (timestamp-signed) verification: keeps the device flags, then hands the
 * outcome to the view.
 */
class TimestampCallback implements LGRealNameCallback {
    final RealNamePresenter presenter;

    TimestampCallback(RealNamePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(boolean isRealNameValid, boolean isAdult) {
        // The flags are stored before the view hears the result, so a screen reacting to it reads
        // the new values. A false valid flag sets hasDone to false.
        RealNameStore.DeviceRealNameFlags.setHasDone(isRealNameValid);
        RealNameStore.DeviceRealNameFlags.setAdult(isAdult);
        presenter.hideLoading();
        // The view may be gone by the time the answer arrives. Loading is hidden either way.
        if (presenter.view != null) {
            presenter.view.onVerifySuccess(isRealNameValid, isAdult);
        }
    }

    @Override
    public void onFail(int errorCode, String message) {
        presenter.hideLoading();
        if (presenter.view != null) {
            presenter.view.onVerifyFail(errorCode, message);
        }
    }
}
