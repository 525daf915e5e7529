/*
 * Wraps the caller's inquire callback: failures are logged, reported with their code to
 * RedemptionCodeStatistics and forwarded; successes are logged with the result message and
 * forwarded without a statistics report.
 */
package com.ss.union.game.sdk.redemptionCode;

import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.redemptionCode.stats.RedemptionCodeStatistics;
import com.ss.union.game.sdk.redemptionCode.callback.LGRedemptionCodeInquireCallback;

class InquireRedemptionCodeCallbackProxy implements LGRedemptionCodeInquireCallback {
    final LGRedemptionCodeInquireCallback callback;
    final RedemptionCodeServiceImpl service;

    InquireRedemptionCodeCallbackProxy(RedemptionCodeServiceImpl service, LGRedemptionCodeInquireCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        // The caller receives the original errorCode and errorMsg unchanged, after logging and
        // reporting.
        Logger.log("inquireRedeemCode fail: code= " + errorCode + " msg= " + errorMsg);

        RedemptionCodeStatistics.reportInquireFail(errorCode);

        callback.onFail(errorCode, errorMsg);
    }

    @Override
    public void onSuccess(String resultMsg) {
        Logger.log("inquireRedeemCode success: " + resultMsg);

        callback.onSuccess(resultMsg);
    }
}
