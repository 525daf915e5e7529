/*
 * Shows loading, then queries the pay result for an order through PayRequests; TradeResultBridge
 * hides the loading and forwards the outcome to the attached view.
 */
package com.ss.union.game.sdk.pay.presenter;

import com.ss.union.game.sdk.presenter.BaseFragmentPresenter;
import com.ss.union.game.sdk.pay.handler.PayRequests;

public class PayModePresenter extends BaseFragmentPresenter<PayModeContract.PayModeResultListener> implements PayModeContract.PayModeView {


    @Override
    public void onPayModeLoaded(String orderNo) {

        showLoading();
        PayRequests.queryPayResult(orderNo, new TradeResultBridge(this));
    }
}
