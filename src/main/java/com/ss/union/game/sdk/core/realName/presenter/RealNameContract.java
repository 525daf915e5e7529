/*
 * Defines how the dialog and its presenter talk. The presenter offers two request paths and
 * answers through the four View callbacks. RealNameFragment routes complete and success to
 * finishWithSuccess, and fail and error to handleFailure.
 */
package com.ss.union.game.sdk.core.realName.presenter;

import com.ss.union.game.sdk.presenter.BasePresenter;
import com.ss.union.game.sdk.presenter.BaseView;

public interface RealNameContract {
    interface View extends BaseView {

        void onVerifyComplete(boolean realNameVerified, boolean isAdult);

        void onVerifyFail(int code, String message);

        void onVerifyError(int code, String message);

        void onVerifySuccess(boolean realNameVerified, boolean isAdult);
    }

    interface Presenter extends BasePresenter<RealNameContract.View> {

        void verifyIdentity(String identity, String name);

        void verifyIdentityFallback(String identity, String name);

    }
}
