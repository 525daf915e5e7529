/*
 * Declares the presenter that checks a galaxy order's status by order number and user id and
 * reports to a PayModeResultListener, plus a separate TradeResultListener with onPayResult.
 */
package com.ss.union.game.sdk.pay.presenter;

import com.ss.union.game.sdk.presenter.BasePresenter;
import com.ss.union.game.sdk.presenter.BaseView;

public interface TradeContract {

    interface TradeView extends BasePresenter<PayModeContract.PayModeResultListener> {
        /***
         * 查询星河订单状态
         * @param orderNo 订单号
         * @param openId 用户ID
         */
        void startTrade(String orderNo,String openId);
    }

    interface TradeResultListener extends BaseView {
        void onPayResult(int payResultType, String msg);
    }
}
