/*
 * Turns the create-order HTTP response into CreateOrderCallback calls and create-order analytics
 * events. The network layer calls onSuccess or onFailure, which cast the request to PostRequest
 * and hand off to the typed handlers. Each typed handler first runs the base RequestCallback
 * behaviour, then notifies the callback, then reports the event.
 */
package com.ss.union.game.sdk.pay.handler;

import android.text.TextUtils;

import com.ss.union.game.sdk.c.d.request.PostRequest;
import com.ss.union.game.sdk.c.d.request.RequestBuilder;
import com.ss.union.game.sdk.c.d.request.RequestCallback;
import com.ss.union.game.sdk.c.d.response.ApiResponse;
import com.ss.union.game.sdk.pay.callback.CreateOrderCallback;
import com.ss.union.game.sdk.pay.event.PayEventReporter;
import com.ss.union.game.sdk.pay.model.PayOrder;

import org.json.JSONObject;

class CreateOrderCallbackHandler extends RequestCallback {

    final CreateOrderCallback callback;

    CreateOrderCallbackHandler(CreateOrderCallback callback) {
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

        if(callback != null){
            callback.onFailure(response.getErrorCode(), response.getMessage());
        }
        // Failure steps: step 0 with code 106 when the response has no request URL, step 1 with
        // the server's own error code when isServerError is true, and step 3 with 106 for any
        // other failure.
        if(TextUtils.isEmpty(response.requestUrl)){
            PayEventReporter.reportCreateOrderFailWithStep(106, 0);
        }else if(response.isServerError()){
            PayEventReporter.reportCreateOrderFailWithStep(response.getErrorCode(),1);
        }else{
            PayEventReporter.reportCreateOrderFailWithStep(106, 3);
        }
    }

    public void handleSuccess(PostRequest request, ApiResponse<JSONObject, PostRequest> response) {
        super.onSuccess(request,response);
        PayOrder result = PayOrder.fromJson(response.data.optJSONObject("data"));
        // A success response without an order number in its data object is still treated as a
        // failure and reported as step 2, so the callback never receives an order that lacks
        // orderNo.
        if (TextUtils.isEmpty(result.orderNo)) {
            callback.onFailure(106, "创建订单接口请求失败,未获取到失败信息!");
            PayEventReporter.reportCreateOrderFailWithStep(106, 2);
        } else {
            callback.onSuccess(result);
            PayEventReporter.reportCreateOrderSuccess();
        }
    }

}
