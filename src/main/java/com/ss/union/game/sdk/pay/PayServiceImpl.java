/*
 * Implements the SDK's pay service. Each tryPay form checks SDK state, login and order fields,
 * reporting problems through a logging wrapper around the caller's callback. It then reaches
 * dispatchPayRequest, which throttles repeat calls, checks the credentials and picks a path. In a
 * virtual machine without forced native pay, the galaxy path queries support and hands off to
 * GalaxySupportCallback. Otherwise the native path may show real-name tips and then creates the
 * order, which CreateOrderResultCallback carries on. lastRequestTime is the only mutable state and
 * is shared by every call on the same instance.
 */
package com.ss.union.game.sdk.pay;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.d.c.appid.AppIdManager;
import com.ss.union.game.sdk.d.c.appid.SdkConfig;
import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.env.DanJuanEnv;
import com.ss.union.game.sdk.base.common.remote.config.SdkSettings;
import com.ss.union.game.sdk.pay.callback.ILGPayService;
import com.ss.union.game.sdk.pay.callback.LGPayCallback;
import com.ss.union.game.sdk.pay.callback.LGPaySupportCallback;
import com.ss.union.game.sdk.pay.event.PayEventReporter;
import com.ss.union.game.sdk.pay.fragment.PayTipsForUnnamedFragment;
import com.ss.union.game.sdk.pay.handler.PayRequests;
import com.ss.union.game.sdk.pay.sign.PaySigner;
import com.ss.union.game.sdk.v.core.VGameCore;

import org.json.JSONException;
import org.json.JSONObject;

public class PayServiceImpl implements ILGPayService {
    /**
     * Time in epoch milliseconds of the last request that passed the throttle; it starts at 0, so
     * the first call always passes.
     */
    private long lastRequestTime = 0;
    private static final int TIMEOUT_MS = 1000;

    /**
     * Shared instance; the throttle works across callers only while they all use this one object.
     */
    static final PayServiceImpl INSTANCE = new PayServiceImpl();

    /**
     * Gives other classes in the package access to the private dispatch method, so a flow that
     * paused for a dialog can resume the payment.
     */
    static void dispatchPayRequest(PayServiceImpl service, String orderInfo, LGPayCallback callback) {
        service.dispatchPayRequest(orderInfo, callback);
    }

    @Override
    public String generateSign(@NonNull String openId, @NonNull String orderNo, @NonNull String subject, String totalAmount, @NonNull String notifyUrl, @NonNull String productId, String body,
                               long tradeTime, int validTime, String customCallbackInfo, String signType) {
        return PaySigner.buildPayParams(AccountManager.getUserId(), orderNo, subject, totalAmount + "", notifyUrl, productId, body, tradeTime, validTime, customCallbackInfo, "");
    }

    @Override
    public void queryPaySupport(long amount, LGPaySupportCallback outerCallback) {
        Logger.log("queryPaySupport start");
        // With no callback there is nowhere to send an error, so the call only logs.
        if (outerCallback == null) {
            Logger.log("pay callback cannot be null");
            return;
        }
        // Early failures below also go through this wrapper, so every outcome is logged the same
        // way.
        LGPaySupportCallback callback = new PaySupportResultCallback(this, outerCallback);

        // Checks run in order and stop at the first failure: SDK not initialised gives -204, not
        // logged in gives 101, and a non-positive amount gives 4.
        if (!VGameCore.isSdkInitSuccess()) {
            callback.onResponse(-204, "SDK还未初始化完成");
            return;
        }
        if (!AccountManager.isLoggedIn()) {
            callback.onResponse(101, "当前未登录，不可支付，请先登录.");
            return;
        }
        if (amount <= 0L) {
            callback.onResponse(4, "输入金额必须大于0");
            return;
        }

        PayRequests.requestPaySupport(amount, callback);
    }

    private long parseTotalAmount(String orderInfo) {
        long totalAmount = 0L;
        try {
            JSONObject orderJson = new JSONObject(orderInfo);
            totalAmount = orderJson.optLong("total_amount", 0L);
        } catch (Throwable e) {
            // ignore parse error
        }
        return totalAmount;
    }

    private boolean tryShowUnnamedTips(String orderInfo, LGPayCallback outerCallback) {
        // Tips are shown only when settings require them and the user is not real-name verified.
        // PayTipsCallback receives the order and callback so that it can carry the flow on after
        // the dialog; true tells the caller to stop.
        boolean needShowUnnamedTips = SdkSettings.Pay.Certify.Tips.isRequired() && !AccountManager.isRealNameVerified();
        if (needShowUnnamedTips) {
            PayEventReporter.reportCertifyShow();
            Logger.log("pay PayTipsForUnnamedFragment show");
            PayTipsForUnnamedFragment.show(new PayTipsCallback(this, orderInfo, outerCallback));
            return true;
        }
        return false;
    }

    // 距上次请求不足 1 秒时忽略本次请求
    private boolean isRequestThrottled() {
        // For example, a call at 5000 ms records 5000; a call at 5600 is dropped because 600 <
        // 1000; a call at 6000 passes and records 6000. A dropped call never reaches the callback.
        if (System.currentTimeMillis() - this.lastRequestTime < TIMEOUT_MS) {
            return true;
        }
        this.lastRequestTime = System.currentTimeMillis();
        return false;
    }

    private void dispatchPayRequest(String orderInfo, LGPayCallback outerCallback) {
        if (isRequestThrottled()) {
            return;
        }

        // checkOrderParams has already reported any failure, so this only returns.
        boolean paramError = checkOrderParams(orderInfo, outerCallback);
        if (paramError) {
            return;
        }

        // Galaxy pay is used only inside a virtual machine and only when the account does not
        // force native pay.
        if (DanJuanEnv.isInVirtualMachine() && !AccountManager.isNativePayForced()) {
            checkoutGalaxyPayMode(outerCallback, orderInfo);
        } else {
            String appId = AppIdManager.getAppId();
            String uid = AccountManager.getUserId();
            String token = AccountManager.getToken();
            String appLogId = AppLogManager.getInstance().getAppLogId();
            checkoutNativePayMode(appId, uid, token, appLogId, orderInfo, outerCallback);
        }
    }

    /**
     * Shared entry for the native path, also called by GalaxySupportCallback and
     * GalaxyCheckoutCallback. args is the order JSON. The real-name tips check runs before every
     * create-order.
     */
    final void checkoutNativePayMode(String appId, String uid, String token, String appLogId, String args, LGPayCallback callback) {
        Logger.log("pay checkoutNativePayMode start");
        boolean intercepted = tryShowUnnamedTips(args, callback);
        if (intercepted) {
            return;
        }
        Logger.log("pay createOrder start");
        PayRequests.createOrder(appId, uid, token, appLogId, args, new CreateOrderResultCallback(this, callback));
    }

    /**
     * Returns true when the payment must stop. Every case except a null callback has already
     * reported the reason through the callback. isNewMethod decides whether pay_key is required.
     */
    private boolean validatePayParams(String orderNo, String subject, long totalAmount, String notifyUrl, String payKey, boolean isNewMethod, LGPayCallback outerCallback) {
        if (outerCallback == null) {
            return true;
        }
        if (!VGameCore.isSdkInitSuccess()) {
            outerCallback.onPayResult(-204, "SDK还未初始化完成");
            return true;
        }
        // A user counts as logged in only if the flag is set and the user id is not empty.
        if (!AccountManager.isLoggedIn() || TextUtils.isEmpty(AccountManager.getUserId())) {
            outerCallback.onPayResult(101, "无法支付，请登录后再调用支付");
            PayEventReporter.reportCreateOrderFail(101);
            return true;
        }

        // Only the first missing field is reported; with order_no set but subject and notify_url
        // empty, the message names subject alone.
        String missingField = null;
        if (TextUtils.isEmpty(orderNo)) {
            missingField = "order_no 不能为空";
        } else if (TextUtils.isEmpty(subject)) {
            missingField = "subject 不能为空";
        } else if (TextUtils.isEmpty(notifyUrl)) {
            missingField = "notify_url 不能为空";
        } else if (isNewMethod && TextUtils.isEmpty(payKey)) {
            missingField = "pay_key 不能为空";
        } else if (totalAmount <= 0L) {
            missingField = "支付金额必须大于 0";
        }

        if (!TextUtils.isEmpty(missingField)) {
            outerCallback.onPayResult(PayResultCode.REQUEST_FAILED, String.format("支付请求参数检查 %s，请稍后重试。", missingField));
            return true;
        }
        return false;
    }

    @Override
    public void tryPay(@NonNull String orderNo, @NonNull String subject, long totalAmount, @NonNull String notifyUrl, @NonNull String productId, String body, long tradeTime, int validTime, String customCallbackInfo, LGPayCallback callback) {
        Logger.log("pay start 1");
        PayEventReporter.reportPayRequest(SdkConfig.AppConfig.getAppName());
        PayEventReporter.VrPayEventReporter.reportPayRequestEvent(true, true);
        if (callback == null) {
            Logger.log("pay callback cannot be null");
            return;
        }

        // Every later failure or result passes through this wrapper, including those from the
        // dialogs and create-order.
        LGPayCallback wrappedCallback = new PayResultLogCallback(this, callback);
        boolean validationError = validatePayParams(orderNo, subject, totalAmount, notifyUrl, SdkConfig.PayConfig.getPayKey(), true, wrappedCallback);
        if (validationError) {
            PayEventReporter.reportCreateOrderFail(PayResultCode.REQUEST_FAILED);
            return;
        }

        // The signed order JSON is built from the current user id, not from a caller-supplied id;
        // an empty result stops the payment here.
        String orderInfo = PaySigner.buildPayParams(AccountManager.getUserId(), orderNo, subject, totalAmount + "", notifyUrl, productId, body, tradeTime, validTime, customCallbackInfo, "");
        if (TextUtils.isEmpty(orderInfo)) {
            wrappedCallback.onPayResult(PayResultCode.REQUEST_FAILED, "生成签名信息失败，请检查参数");
            PayEventReporter.reportCreateOrderFail(PayResultCode.REQUEST_FAILED);
            return;
        }
        dispatchPayRequest(orderInfo, wrappedCallback);
    }

    @Override
    public void tryPay(String orderInfo, LGPayCallback callback) {
        Logger.log("pay start 2");
        PayEventReporter.reportPayRequest(SdkConfig.AppConfig.getAppName());
        PayEventReporter.VrPayEventReporter.reportPayRequestEvent(true, false);
        if (callback == null) {
            Logger.log("pay callback cannot be null");
            return;
        }

        // This form takes a prepared order JSON and wraps the callback differently from the
        // field-based form.
        LGPayCallback wrappedCallback = new PayLoggingCallback(this, callback);
        try {
            JSONObject orderJson = new JSONObject(orderInfo);
            // optString returns an empty string for a missing key, so absent fields fail
            // validation as empty.
            String orderNo = orderJson.optString("order_no");
            String subject = orderJson.optString("subject");
            long totalAmount = orderJson.optLong("total_amount");
            String notifyUrl = orderJson.optString("notify_url");
            // pay_key is not required here, because isNewMethod is false.
            boolean hasError = validatePayParams(orderNo, subject, totalAmount, notifyUrl, null, false, wrappedCallback);
            if (hasError) {
                PayEventReporter.reportCreateOrderFail(PayResultCode.REQUEST_FAILED);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dispatchPayRequest(orderInfo, wrappedCallback);
    }

    private void checkoutGalaxyPayMode(LGPayCallback callback, String orderInfo) {
        Logger.log("pay checkoutGalaxyPayMode start");
        String productId = "";
        String subject = "";
        long totalAmount = 0L;
        // If parsing fails the defaults stay, productId is empty and the check below ends the
        // payment.
        try {
            JSONObject orderJson = new JSONObject(orderInfo);
            totalAmount = orderJson.optLong("total_amount");
            productId = orderJson.optString("product_id");
            subject = orderJson.optString("subject");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(productId)) {
            callback.onPayResult(PayResultCode.REQUEST_FAILED, String.format("小鱼币请求参数 %s 为空，检查product_id", productId));
            return;
        }

        if (TextUtils.isEmpty(subject)) {
            callback.onPayResult(PayResultCode.REQUEST_FAILED, String.format("小鱼币请求参数 %s 为空，检查subject", subject));
            return;
        }

        // Amount, product and subject go to the support query, and the full order JSON goes to the
        // callback for later use.
        PayRequests.requestGalaxySupport(productId, subject, totalAmount, new GalaxySupportCallback(this, orderInfo, callback));
    }

    /**
     * Returns true when dispatch must stop. The create-order event is reported before any check,
     * so it is counted even when a check fails.
     */
    private boolean checkOrderParams(String orderInfo, LGPayCallback callback) {
        if (callback == null) {
            return true;
        }
        PayEventReporter.callServerCreateOrder();
        if (TextUtils.isEmpty(orderInfo)) {
            callback.onPayResult(PayResultCode.REQUEST_FAILED, "生成签名信息失败，请检查参数");
            PayEventReporter.reportCreateOrderFail(PayResultCode.REQUEST_FAILED);
            return true;
        }

        String appId = AppIdManager.getAppId();
        String uid = AccountManager.getUserId();
        String token = AccountManager.getToken();
        String appLogId = AppLogManager.getInstance().getAppLogId();

        // Fields are checked in this order and only the first empty one is named; an empty app-log
        // id is reported as device_id.
        String missingField = null;
        if (TextUtils.isEmpty(appId)) {
            missingField = "app_id";
        } else if (TextUtils.isEmpty(uid)) {
            missingField = "user_id";
        } else if (TextUtils.isEmpty(token)) {
            missingField = "token";
        } else if (TextUtils.isEmpty(appLogId)) {
            missingField = "device_id";
        }

        if (TextUtils.isEmpty(missingField)) {
            return false;
        }
        callback.onPayResult(PayResultCode.REQUEST_FAILED, String.format("创建订单参数 %s 获取失败,请稍后重试.", missingField));
        PayEventReporter.reportCreateOrderFail(PayResultCode.REQUEST_FAILED);
        return true;
    }
}
