/*
 * Declares the payment entry points tied to a user openId: building a parameter string, opening
 * the pay screen either from separate order fields or from that string, and asking whether an
 * amount can be paid. Results come back through LGPayCallback or LGPaySupportCallback. totalAmount
 * is a String for generateSign but a long for the field-based tryPay.
 */
package com.ss.union.game.sdk.pay.callback;

import android.support.annotation.NonNull;

public interface ILGPayService {

    /**
     * @desc 生成支付参数
     */
    String  generateSign(@NonNull String openId, @NonNull String orderNo, @NonNull String subject, String totalAmount,
                         @NonNull String notifyUrl, @NonNull String productId, String body, long tradeTime,
                         int validTime, String customCallbackInfo, String signType);
    /**
     * @desc 启动支付界面
     */
    void    tryPay(@NonNull String openId, @NonNull String orderNo, long totalAmount,
                   @NonNull String subject, @NonNull String productId, String body, long tradeTime, int validTime,
                   String customCallbackInfo, LGPayCallback callback);
    /**
     * @desc 启动支付界面
     * @param paySign
     *      generateSign生成的支付参数
     */
    void    tryPay(String paySign, LGPayCallback callback);
    /**
     * @desc 支付能力查询
     * @param amount total amount
     * @param callback result callback
     */
    void    queryPaySupport(long amount, LGPaySupportCallback callback);
}
