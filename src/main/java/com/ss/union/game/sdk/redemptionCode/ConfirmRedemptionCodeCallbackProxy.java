/*
 * Wraps the caller's confirm callback: each result is logged, reported to
 * RedemptionCodeStatistics, then passed through unchanged to the wrapped callback.
 */
package com.ss.union.game.sdk.redemptionCode;

import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.redemptionCode.stats.RedemptionCodeStatistics;
import com.ss.union.game.sdk.redemptionCode.callback.LGRedemptionCodeConfirmCallback;

class ConfirmRedemptionCodeCallbackProxy implements LGRedemptionCodeConfirmCallback {
    final LGRedemptionCodeConfirmCallback callback;
    final RedemptionCodeServiceImpl service;

    ConfirmRedemptionCodeCallbackProxy(RedemptionCodeServiceImpl service, LGRedemptionCodeConfirmCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        // Logging and the failure report run before the caller is told, so the failure is already
        // recorded even if callback.onFail throws.
        Logger.log("confirmRedeemCode fail: code= " + errorCode + " msg= " + errorMsg);

        RedemptionCodeStatistics.reportConfirmFail(errorCode);

        callback.onFail(errorCode, errorMsg);
    }

    @Override
    public void onSuccess(String resultMsg) {
        Logger.log("confirmRedeemCode success");

        // This is the only success report on the confirm path; confirmRedeemCode reports its own
        // check failures but nothing when the request is sent.
        RedemptionCodeStatistics.reportConfirmSuccess();

        callback.onSuccess(resultMsg);
    }
}
