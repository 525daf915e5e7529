package com.ss.union.game.sdk.pay.callback;

import android.support.annotation.NonNull;

/**
 * 无账号支付，不关联用户的openId
 */
public interface IPayNoAccountService {
    /**
     * @desc 生成支付参数
     * @param cpUserID CP用户的Id
     */
    String  generateSignNoAccount(@NonNull String cpUserID, @NonNull String orderNo, @NonNull String subject, String totalAmount,
                         @NonNull String notifyUrl, @NonNull String productId, String body, long tradeTime,
                         int validTime, String customCallbackInfo, String signType);
    /**
     * @desc 启动支付界面
     * @param cpUserID CP用户ID
     */
    void    tryPayNoAccount(@NonNull String cpUserID, @NonNull String orderNo, @NonNull String subject,
                            long totalAmount, @NonNull String notifyUrl, @NonNull String productId, String body,
                            long tradeTime, int validTime, String customCallbackInfo,
                            LGPayCallback callback);
    /**
     * @desc 启动支付界面
     * @param paySign
     *      generateSign生成的支付参数
     */
    void    tryPayNoAccount(String paySign, LGPayCallback callback);
}
