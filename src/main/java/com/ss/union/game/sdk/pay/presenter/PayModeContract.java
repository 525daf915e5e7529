/*
 * Pairs a presenter-side interface that starts a pay-mode lookup by order number with a listener
 * that receives the result code and message.
 */
package com.ss.union.game.sdk.pay.presenter;

import com.ss.union.game.sdk.presenter.BasePresenter;
import com.ss.union.game.sdk.presenter.BaseView;

public interface PayModeContract {

    interface PayModeView extends BasePresenter<PayModeResultListener> {

        void onPayModeLoaded(String orderNo);
    }

    interface PayModeResultListener extends BaseView {

        void onPayModeResult(int payResultType, String msg);
    }
}
