/*
 * Adapts LGPayCallback for TradePresenter: each result first hides loading, then goes to the
 * presenter's view as onPayModeResult, and is dropped when no view is attached.
 */
package com.ss.union.game.sdk.pay.presenter;

import com.ss.union.game.sdk.pay.callback.LGPayCallback;

/**
 * desc   : 星河支付的结果桥接回调
 *
 */
class PayModeResultBridge implements LGPayCallback {

    final TradePresenter presenter;

    PayModeResultBridge(TradePresenter presenter) {

        this.presenter = presenter;
    }

    @Override
    public void onPayResult(int resultType, String message) {

        presenter.hideLoading();
        if (presenter.view != null) {
            presenter.view.onPayModeResult(resultType, message);
        }
    }
}
