package com.ss.union.game.sdk.core.realName.presenter;

import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;

/**
 * Result of the logged-in user's verification (the account flags are kept by the request's own
 * callback); hands the outcome to the view.
 */
class UserIdCallback implements LGRealNameCallback {
    final RealNamePresenter presenter;

    UserIdCallback(RealNamePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(boolean isRealNameValid, boolean isAdult) {
        // Nothing is stored here, unlike the device path; results go to onVerifyComplete rather
        // than onVerifySuccess.
        presenter.hideLoading();
        if (presenter.view != null) {
            presenter.view.onVerifyComplete(isRealNameValid, isAdult);
        }
    }

    @Override
    public void onFail(int errorCode, String message) {
        // Loading is hidden whether or not a view is attached.
        presenter.hideLoading();
        if (presenter.view != null) {
            presenter.view.onVerifyError(errorCode, message);
        }
    }
}
