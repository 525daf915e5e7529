/*
 * Lazily created singleton that checks redemption-code requests before handing them to
 * RedemptionCodeApi. inquireRedeemCode and confirmRedeemCode run the same checks in the same
 * order. A missing callback is only logged; after that, SDK init and context, an empty code and
 * login each fail fast, with their own code going through the callback and a matching statistics
 * report. A request that passes is sent with a proxy callback that logs and reports the result
 * before forwarding it. Only inquire also reports the request itself after sending.
 */
package com.ss.union.game.sdk.redemptionCode;

import android.content.Context;
import android.text.TextUtils;

import com.ss.union.game.sdk.common.util.SdkContextHolder;
import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.redemptionCode.stats.RedemptionCodeStatistics;
import com.ss.union.game.sdk.redemptionCode.net.RedemptionCodeApi;
import com.ss.union.game.sdk.redemptionCode.callback.LGRedemptionCodeConfirmCallback;
import com.ss.union.game.sdk.redemptionCode.callback.LGRedemptionCodeInquireCallback;
import com.ss.union.game.sdk.v.core.VGameCore;

public class RedemptionCodeServiceImpl implements IRedemptionCodeService {
    private static final String TAG = "RedemptionCodeServiceImpl";
    private static IRedemptionCodeService instance;

    private RedemptionCodeServiceImpl() {
    }

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test stops a thread that waited on the lock from building a second one.
     */
    public static IRedemptionCodeService getInstance() {
        if (instance == null) {
            synchronized (RedemptionCodeServiceImpl.class) {
                if (instance == null) {
                    instance = new RedemptionCodeServiceImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void inquireRedeemCode(String redeemCode, LGRedemptionCodeInquireCallback callback) {
        // With no callback there is nowhere to deliver a failure, so the call only logs and
        // returns, and no statistics are sent.
        if (callback == null) {
            Logger.logWithTag(TAG, "inquireRedeemCode called failed : no callback object");
            return;
        }

        Context context = SdkContextHolder.getContext();
        // Init is checked before the code and login, so an uninitialized SDK yields -204 even when
        // the code is also empty.
        if (!VGameCore.isSdkInitSuccess() || context == null) {
            RedemptionCodeStatistics.reportInquireFail(-204);
            callback.onFail(-204, "SDK还未初始化完成");
            return;
        }

        // A null or zero-length code fails with 3; a blank code of spaces passes this check.
        if (TextUtils.isEmpty(redeemCode)) {
            RedemptionCodeStatistics.reportInquireFail(3);
            callback.onFail(3, "空的兑换码");
            return;
        }

        if (!AccountManager.isLoggedIn()) {
            RedemptionCodeStatistics.reportInquireFail(2);
            callback.onFail(2, "用户没有登录");
            return;
        }

        // The request report runs after inquire returns, and results are reported separately by
        // the proxy.
        RedemptionCodeApi.inquire(redeemCode, new InquireRedemptionCodeCallbackProxy(this, callback));

        RedemptionCodeStatistics.reportInquire();
    }

    @Override
    public void confirmRedeemCode(String redeemCode, LGRedemptionCodeConfirmCallback callback) {
        if (callback == null) {
            Logger.logWithTag(TAG, "confirmRedeemCode called failed : no callback object");
            return;
        }

        Context context = SdkContextHolder.getContext();
        if (!VGameCore.isSdkInitSuccess() || context == null) {
            RedemptionCodeStatistics.reportConfirmFail(-204);

            callback.onFail(-204, "SDK还未初始化完成");
            return;
        }

        // Same order as inquire: init, then code, then login, with confirm-specific failure
        // reports.
        if (TextUtils.isEmpty(redeemCode)) {
            RedemptionCodeStatistics.reportConfirmFail(3);

            callback.onFail(3, "空的兑换码");
            return;
        }

        if (!AccountManager.isLoggedIn()) {
            RedemptionCodeStatistics.reportConfirmFail(2);

            callback.onFail(2, "用户没有登录");
            return;
        }

        // No request report follows here; confirm outcomes are reported only by
        // ConfirmRedemptionCodeCallbackProxy.
        RedemptionCodeApi.confirm(redeemCode, new ConfirmRedemptionCodeCallbackProxy(this, callback));
    }
}
