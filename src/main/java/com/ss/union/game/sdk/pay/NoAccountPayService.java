/*
 * Starts a payment for games without an SDK account, from either separate order fields or a raw
 * JSON order. Both entry points report the request, wrap the caller's callback in a logging
 * wrapper and check input through checkPayParams; the field form also signs the fields into a
 * parameter string with PaySigner and MD5, while the JSON form sends its raw string as is.
 * createOrder then refuses calls less than one second after the last accepted one, checks app id
 * and device id, and sends the order through PayOrderRequest, whose CreateOrderHandler opens the
 * pay screen.
 */
package com.ss.union.game.sdk.pay;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.d.c.appid.AppIdManager;
import com.ss.union.game.sdk.d.c.appid.SdkConfig;
import com.ss.union.game.sdk.pay.callback.IPayNoAccountService;
import com.ss.union.game.sdk.pay.callback.LGPayCallback;
import com.ss.union.game.sdk.pay.event.PayEventReporter;
import com.ss.union.game.sdk.pay.handler.PayOrderRequest;
import com.ss.union.game.sdk.pay.sign.PaySigner;
import com.ss.union.game.sdk.v.core.VGameCore;

import org.json.JSONException;
import org.json.JSONObject;

public class NoAccountPayService implements IPayNoAccountService {

    private static final int MIN_CALL_INTERVAL = 1000;

    /**
     * Single instance returned by PayNoAccountManager, so lastCallTime is shared by both entry
     * points.
     */
    static final NoAccountPayService INSTANCE = new NoAccountPayService();

    /**
     * Time of the last createOrder call that passed the rate limit; 0 lets the first call through.
     */
    private long lastCallTime = 0;

    /**
     * Returns 0 when raw is not a JSON object or its total_amount is missing or not numeric.
     */
    private long parseTotalAmount(String raw) {
        long totalAmount = 0;
        try {
            totalAmount = new JSONObject(raw).optLong("total_amount", 0);
        } catch (Throwable throwable) {
        }
        return totalAmount;
    }

    @Override
    public String generateSignNoAccount(@NonNull String cpUserId, @NonNull String orderNo, @NonNull String subject, String totalAmount, @NonNull String notifyUrl, @NonNull String productId, String body, long tradeTime, int validTime, String customCallbackInfo, String signType) {
        return PaySigner.buildNoAccountPayParams(cpUserId, orderNo, subject, "" + totalAmount,
                notifyUrl, productId, body, tradeTime, validTime, customCallbackInfo, "MD5");
    }

    @Override
    public void tryPayNoAccount(@NonNull String cpUserId, @NonNull String orderNo, @NonNull String subject,
                                long totalAmount, @NonNull String notifyUrl, @NonNull String productId, String body, long tradeTime, int validTime, String customCallbackInfo,
                                LGPayCallback callback) {
        Logger.log("no account pay start 1");

        // Events are reported before the null check, so even a call without a callback is counted.
        PayEventReporter.reportPayRequest(SdkConfig.AppConfig.getAppName());
        PayEventReporter.VrPayEventReporter.reportPayRequestEvent(false, true);
        if (callback == null) {
            Logger.log("no account pay callback cannot be null");
            return;
        }

        callback = new NoAccountPayLogCallback(this, callback);
        // True means rejected with the callback already told why; this form also requires the
        // configured pay key.
        if (checkPayParams(cpUserId, orderNo, subject, totalAmount, notifyUrl, SdkConfig.PayConfig.getPayKey(), true, callback)) {
            PayEventReporter.reportCreateOrderFail(PayResultCode.REQUEST_FAILED);
            return;
        }
        String payParams = PaySigner.buildNoAccountPayParams(cpUserId, orderNo, subject,
                "" + totalAmount, notifyUrl, productId, body, tradeTime, validTime, customCallbackInfo, "MD5");
        if (TextUtils.isEmpty(payParams)) {
            callback.onPayResult(PayResultCode.REQUEST_FAILED, "生成签名信息失败，请检查参数");
            PayEventReporter.reportCreateOrderFail(PayResultCode.REQUEST_FAILED);
            return;
        }
        createOrder(cpUserId, payParams, callback);
    }

    private void createOrder(String openId, String payParams, LGPayCallback callback) {
        // A call within MIN_CALL_INTERVAL of the last accepted one returns without reporting any
        // result on the callback.
        if (isRateLimited()) return;
        // isRateLimited runs first, so a call these checks reject has still stamped lastCallTime.
        if (checkCreateOrderParams(payParams, callback)) return;

        String appId = AppIdManager.getAppId();
        startCreateOrder(appId, openId, AppLogManager.getInstance().getDeviceId(), payParams, callback);
    }

    /**
     * Returns true on rejection after telling the callback, except a null callback, which is
     * rejected silently. The server-call event is reported before the checks; app_id is checked
     * before device_id and only the first missing one is named in the message.
     */
    private boolean checkCreateOrderParams(String payParams, LGPayCallback callback) {
        if (callback == null) {
            return true;
        }
        PayEventReporter.callServerCreateOrder();
        if (TextUtils.isEmpty(payParams)) {
            callback.onPayResult(PayResultCode.REQUEST_FAILED, "生成签名信息失败，请检查参数");
            PayEventReporter.reportCreateOrderFail(PayResultCode.REQUEST_FAILED);
            return true;
        }
        String appId = AppIdManager.getAppId();
        String deviceId = AppLogManager.getInstance().getDeviceId();
        String errorMsg = null;
        if (TextUtils.isEmpty(appId)) {
            errorMsg = "app_id";
        } else if (TextUtils.isEmpty(deviceId)) {
            errorMsg = "device_id";
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            callback.onPayResult(PayResultCode.REQUEST_FAILED, String.format("创建订单参数 %s 获取失败,请稍后重试.", errorMsg));
            PayEventReporter.reportCreateOrderFail(PayResultCode.REQUEST_FAILED);
            return true;
        }

        return false;
    }

    @Override
    public void tryPayNoAccount(String orderRaw, LGPayCallback callback) {
        Logger.log("no account pay start 2");

        PayEventReporter.reportPayRequest(SdkConfig.AppConfig.getAppName());
        // The second flag is false here and true for the field form, telling the two entry points
        // apart in events.
        PayEventReporter.VrPayEventReporter.reportPayRequestEvent(false, false);
        if (callback == null) {
            Logger.log("no account pay callback cannot be null");
            return;
        }

        callback = new NoAccountJsonPayCallback(this, callback);
        String openId = null;
        try {
            JSONObject json = new JSONObject(orderRaw);
            // Missing keys yield empty strings and a zero amount, so an order lacking them fails
            // checkPayParams.
            openId = json.optString("cp_user_id");
            if (checkPayParams(openId, json.optString("order_no"), json.optString("subject"),
                    json.optLong("total_amount"), json.optString("notify_url"), null, false, callback)) {
                PayEventReporter.reportCreateOrderFail(PayResultCode.REQUEST_FAILED);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The raw JSON string itself is sent as the order parameters.
        createOrder(openId, orderRaw, callback);
    }

    private void startCreateOrder(String appId, String openId, String deviceId, String orderParams, LGPayCallback callback) {
        Logger.log("pay checkoutNativePayMode start");
        Logger.log("pay createOrder start");
        // openId goes to the handler as extra and is later given to the pay screen.
        PayOrderRequest.createOrder(appId, deviceId, orderParams, new CreateOrderHandler(this, callback, openId));
    }

    private boolean checkPayParams(String openId, String orderNo, String subject,
                                   long totalAmount, String notifyUrl, String payKey, boolean checkPayKey, LGPayCallback callback) {
        if (callback == null) {
            return true;
        }
        // An uninitialised SDK is checked first and uses code -204 rather than REQUEST_FAILED.
        if (!VGameCore.isSdkInitSuccess()) {
            callback.onPayResult(-204, "SDK还未初始化完成");
            return true;
        }
        String errorMsg = null;
        // Fields are checked in order and only the first failure is named, e.g. empty order_no and
        // subject report order_no.
        if (TextUtils.isEmpty(openId)) {
            errorMsg = "cp_user_id 不能为空";
        } else if (TextUtils.isEmpty(orderNo)) {
            errorMsg = "order_no 不能为空";
        } else if (TextUtils.isEmpty(subject)) {
            errorMsg = "subject 不能为空";
        } else if (TextUtils.isEmpty(notifyUrl)) {
            errorMsg = "notify_url 不能为空";
        } else if (checkPayKey && TextUtils.isEmpty(payKey)) {
            errorMsg = "pay_key 不能为空";
        } else if (totalAmount <= 0) {
            errorMsg = "支付金额必须大于 0";
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            callback.onPayResult(PayResultCode.REQUEST_FAILED, String.format("支付请求参数检查 %s，请稍后重试。", errorMsg));
            return true;
        }
        return false;
    }


    private boolean isRateLimited() {
        // E.g. with an accepted call at 0 ms, a call at 500 ms is refused and leaves lastCallTime
        // at 0, and a call at 1000 ms passes because 1000 is not below 1000.
        if (System.currentTimeMillis() - lastCallTime < MIN_CALL_INTERVAL) {
            return true;
        }
        lastCallTime = System.currentTimeMillis();
        return false;
    }
}
