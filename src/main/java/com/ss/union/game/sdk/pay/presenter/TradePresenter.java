/*
 * Shows loading and asks PayOrderRequest for the galaxy order status; PayModeResultBridge hides
 * the loading and hands the result to the attached view.
 */
package com.ss.union.game.sdk.pay.presenter;

import com.ss.union.game.sdk.presenter.BaseFragmentPresenter;
import com.ss.union.game.sdk.pay.handler.PayOrderRequest;

public class TradePresenter extends BaseFragmentPresenter<PayModeContract.PayModeResultListener> implements TradeContract.TradeView {


    @Override
    public void startTrade(String orderNo, String openId) {
        showLoading();
        PayOrderRequest.queryOrderStatus(orderNo, openId, new PayModeResultBridge(this));
    }
}
