/*
 * Translates an order-status query response into an LGPayCallback result. PAID becomes code 0, and
 * any other trade status becomes PayResultCode.CANCELLED with the status as the message. Request
 * failures pass the response's code and message through.
 */
package com.ss.union.game.sdk.pay.handler;

import com.ss.union.game.sdk.c.d.request.PostRequest;
import com.ss.union.game.sdk.c.d.request.RequestBuilder;
import com.ss.union.game.sdk.c.d.request.RequestCallback;
import com.ss.union.game.sdk.c.d.response.ApiResponse;
import com.ss.union.game.sdk.pay.PayResultCode;
import com.ss.union.game.sdk.pay.callback.LGPayCallback;

import org.json.JSONObject;

class PayQueryHandler extends RequestCallback {

    final LGPayCallback callback;

    PayQueryHandler(LGPayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(RequestBuilder request, ApiResponse response) {
        handleSuccess((PostRequest)request, response);
    }

    @Override
    public void onFailure(final RequestBuilder request, ApiResponse response) {
        handleFailure((PostRequest)request,response);
    }

    public void handleFailure(PostRequest request, ApiResponse<JSONObject, PostRequest> response) {
        super.onFailure(request,response);
        if (callback != null) {
            callback.onPayResult(response.getErrorCode(), response.getMessage());
        }
    }

    public void handleSuccess(PostRequest request, ApiResponse<JSONObject, PostRequest> response){
        super.onSuccess(request,response);
        // With a null callback, both paths only run the base class handling.
        if (callback != null) {
            try {
                // getJSONObject throws when data is absent, so that case reaches the catch and
                // reports 102 with the exception text. A missing trade_status does not throw and
                // is treated as not paid.
                String status = response.data.getJSONObject("data").optString("trade_status");
                if ("PAID".equals(status)) {
                    callback.onPayResult(0, "支付成功");
                } else {
                    callback.onPayResult(PayResultCode.CANCELLED, status);
                }
            } catch (Throwable t) {
                callback.onPayResult(102, "订单查询结果解析出错: " + t.getMessage());
            }
        }
    }

}
