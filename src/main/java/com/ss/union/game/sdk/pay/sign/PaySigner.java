/*
 * Builds the JSON parameter string for a pay request and signs it when a pay key is configured.
 * Both builders fill the same fields with the same defaults: current time, 600 validity, MD5 sign
 * type, and empty body and callback info. signJsonObject then sorts the fields by key,
 * buildSignContent wraps the joined key=value pairs with the pay key, and md5Hex hashes the
 * result. The sign is added last, so it never covers itself.
 */
package com.ss.union.game.sdk.pay.sign;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.d.c.appid.SdkConfig;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONObject;

public class PaySigner {

    /**
     * Returns null if anything throws while filling the object; otherwise it returns the JSON
     * text, which is unsigned when no pay key is set.
     */
    public static String buildPayParams(@NonNull String openId, @NonNull String orderNo, @NonNull String subject, String totalAmount,
                                        @NonNull String notifyUrl, @NonNull String productId, String body, long tradeTime,
                                        int validTime, String customCallbackInfo, String signType) {

        JSONObject jsonObject = new JSONObject();
        try {
            // open_id is written without an emptiness check, unlike the other identifiers.
            jsonObject.put("open_id", openId);

            if (!TextUtils.isEmpty(orderNo)) {
                jsonObject.put("order_no", orderNo);
            }

            if (!TextUtils.isEmpty(subject)) {
                jsonObject.put("subject", subject);
            }

            // total_amount must be a plain integer string: 100 becomes the number 100, while 1.5
            // or text fails to parse, so the field is left out after the stack trace prints and
            // signing still goes ahead.
            if (!TextUtils.isEmpty(totalAmount)) {
                try {
                    jsonObject.put("total_amount", Long.parseLong(totalAmount));
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

            if (!TextUtils.isEmpty(notifyUrl)) {
                jsonObject.put("notify_url", notifyUrl);
            }

            if (!TextUtils.isEmpty(productId)) {
                jsonObject.put("product_id", productId);
            }

            // body and custom_callback_info are always present, as empty strings when absent, so
            // they always take part in the sign.
            if (!TextUtils.isEmpty(body)) {
                jsonObject.put("body", body);
            } else {
                jsonObject.put("body", "");
            }
            // Non-positive values select defaults: a tradeTime of 0 becomes the current time in
            // milliseconds, and a validTime of 0 or -5 becomes 600.
            if (tradeTime <= 0) {
                tradeTime = System.currentTimeMillis();
            }
            jsonObject.put("trade_time", tradeTime);

            if (validTime <= 0) {
                validTime = 600;
            }
            jsonObject.put("valid_time", validTime);

            if (!TextUtils.isEmpty(customCallbackInfo)) {
                jsonObject.put("custom_callback_info", customCallbackInfo);
            } else {
                jsonObject.put("custom_callback_info", "");
            }

            // The digest computed below is MD5 whatever value is stored here.
            if (!TextUtils.isEmpty(signType)) {
                jsonObject.put("sign_type", signType);
            } else {
                jsonObject.put("sign_type", "MD5");
            }

            // Signing comes after every other field is set, so the sign covers all of them.
            String payKey = SdkConfig.PayConfig.getPayKey();
            if (!TextUtils.isEmpty(payKey)) {
                String sign = signJsonObject(jsonObject, payKey);
                jsonObject.put("sign", sign);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
        return jsonObject.toString();
    }

    /**
     * @param cpUserId     CP侧-商户用户ID
     * @param cpOrderNo    CP侧-商户订单号
     * @param productName  商品名称
     * @param totalAmount  支付总金额 必须为整型
     * @param payNotifyUrl 支付结果的回调地址
     * @param productId    CP侧-商品ID
     * @param body         CP侧-商品描述 非必填
     * @param orderTime    订单创建的时间(单位：毫秒时间戳) 0=使用当前系统时间
     * @param validTime    订单有效时长 0=使用默认时长，默认：600
     * @param customCallbackInfo 开发者自定义数据 非必填
     * @param signType       默认为MD5
     */
    public static String buildNoAccountPayParams(@NonNull String cpUserId, @NonNull String cpOrderNo, @NonNull String productName, String totalAmount,
                                                 @NonNull String payNotifyUrl, @NonNull String productId, String body, long orderTime,
                                                 int validTime, String customCallbackInfo, String signType) {

        // Same steps as buildPayParams, except the user id goes in as cp_user_id and is skipped
        // when empty.
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(cpUserId)) {
                jsonObject.put("cp_user_id", cpUserId);
            }

            if (!TextUtils.isEmpty(cpOrderNo)) {
                jsonObject.put("order_no", cpOrderNo);
            }

            if (!TextUtils.isEmpty(productName)) {
                jsonObject.put("subject", productName);
            }

            if (!TextUtils.isEmpty(totalAmount)) {
                try {
                    jsonObject.put("total_amount", Long.parseLong(totalAmount));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (!TextUtils.isEmpty(payNotifyUrl)) {
                jsonObject.put("notify_url", payNotifyUrl);
            }

            if (!TextUtils.isEmpty(productId)) {
                jsonObject.put("product_id", productId);
            }

            if (!TextUtils.isEmpty(body)) {
                jsonObject.put("body", body);
            } else {
                jsonObject.put("body", "");
            }
            if (orderTime <= 0) {
                orderTime = System.currentTimeMillis();
            }
            jsonObject.put("trade_time", orderTime);

            if (validTime <= 0) {
                validTime = 600;
            }
            jsonObject.put("valid_time", validTime);

            if (!TextUtils.isEmpty(customCallbackInfo)) {
                jsonObject.put("custom_callback_info", customCallbackInfo);
            } else {
                jsonObject.put("custom_callback_info", "");
            }

            if (!TextUtils.isEmpty(signType)) {
                jsonObject.put("sign_type", signType);
            } else {
                jsonObject.put("sign_type", "MD5");
            }

            String payKey = SdkConfig.PayConfig.getPayKey();
            if (!TextUtils.isEmpty(payKey)) {
                String sign = signJsonObject(jsonObject, payKey);
                jsonObject.put("sign", sign);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
        return jsonObject.toString();
    }

    /**
     * Copies every field into a TreeMap, which orders keys by String.compareTo, so the sign input
     * does not depend on JSONObject key order. optString turns numbers into text; for example
     * total_amount 100 becomes "100".
     */
    private static String signJsonObject(JSONObject jsonObject, String payKey) {
        Map<String, String> fieldsMap = new TreeMap<>();
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = jsonObject.optString(key);
            fieldsMap.put(key, value);
        }
        return buildSignContent(fieldsMap, payKey);
    }

    private static String buildSignContent(Map<String, String> fieldsMap, String payKey) {
        Set<Map.Entry<String, String>> fieldEntries = fieldsMap.entrySet();

        // The input is the pay key, then the sorted pairs joined by &, then the pay key again; for
        // example a=1 and b=2 with key K give Ka=1&b=2K, and an empty map gives KK.
        StringBuilder preSign = new StringBuilder(payKey);
        Iterator<Map.Entry<String, String>> iterator = fieldEntries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            // The hasNext check leaves out the separator after the last pair, so no trailing &
            // enters the hash.
            if (iterator.hasNext()) {
                preSign.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            } else {
                preSign.append(entry.getKey()).append("=").append(entry.getValue());
            }
        }
        preSign.append(payKey);
        String sign = md5Hex(preSign.toString());
        // 签名原文含支付密钥，只记录签名结果
        Logger.log("PayUtils", "buildPaySign: sign--" + sign);
        return sign;
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the string, or an empty string for empty input
     * or when MD5 is unavailable.
     */
    private static String md5Hex(String str) {

        if (TextUtils.isEmpty(str)) {
            return "";
        }

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, which on Android is UTF-8.
            byte[] encryption = md.digest(str.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte aEncryption : encryption) {
                // Masking with 0xff maps a negative byte to 0..255 before hex conversion; single
                // digits get a leading zero, so 10 gives a and then 0a, keeping two characters per
                // byte.
                String s = Integer.toHexString(0xff & aEncryption);
                if (s.length() == 1) {
                    sb.append("0").append(s);
                } else {
                    sb.append(s);
                }
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
