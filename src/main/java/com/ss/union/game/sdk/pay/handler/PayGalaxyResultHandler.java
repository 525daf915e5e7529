/*
 * Handles the response to the payload pay request sent by PayRequests.requestPayByPayload. It
 * passes the outcome to an LGPayCallback and shows a success or failure toast through
 * PayRequests.showPayToast.
 */
package com.ss.union.game.sdk.pay.handler;

import com.ss.union.game.sdk.c.d.request.PostRequest;
import com.ss.union.game.sdk.c.d.request.RequestBuilder;
import com.ss.union.game.sdk.c.d.request.RequestCallback;
import com.ss.union.game.sdk.c.d.response.ApiResponse;
import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.pay.callback.LGPayCallback;

import org.json.JSONObject;

class PayGalaxyResultHandler extends RequestCallback {

    final LGPayCallback callback;

    PayGalaxyResultHandler(LGPayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(RequestBuilder request, ApiResponse response) {
        handleSuccess((PostRequest)request, response);
    }

    @Override
    public void onFailure(RequestBuilder request, ApiResponse response) {
        handleFailure((PostRequest)request,response);
    }

    public void handleFailure(PostRequest request, ApiResponse<JSONObject, PostRequest> response) {
        super.onFailure(request,response);
        if (callback != null) {
            callback.onPayResult(response.getErrorCode(), response.getMessage());
        }
        // On failure the toast is shown even when the callback is null, after any callback has
        // received the response's code and message.
        PayRequests.showPayToast(false);
    }

    public void handleSuccess(PostRequest request, ApiResponse<JSONObject, PostRequest> response){
        super.onSuccess(request,response);
        // With no callback, success does nothing beyond the base handling, not even the toast.
        if (callback != null) {
            try {
                // If the body has no data object, optJSONObject yields null and the chained
                // optString throws. The catch then reports code 102 with the exception text
                // instead of success.
                Logger.log("pay decreaseGalaxy success order_no ="+response.data.optJSONObject("data").optString("order_no"));
                callback.onPayResult(0, "支付成功");
                PayRequests.showPayToast(true);
            } catch (Throwable t) {
                callback.onPayResult(102, "订单查询结果解析出错: " + t.getMessage());
            }
        }
    }

}
