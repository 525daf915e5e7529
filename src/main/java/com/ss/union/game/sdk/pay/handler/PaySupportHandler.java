/*
 * Turns the reply to PayRequests.requestPaySupport into a single onResponse call on an
 * LGPaySupportCallback. The code is 0 when the server says the user can pay and -1 otherwise; on
 * request failure the callback gets the response's code and message.
 */
package com.ss.union.game.sdk.pay.handler;

import com.ss.union.game.sdk.c.d.request.PostRequest;
import com.ss.union.game.sdk.c.d.request.RequestBuilder;
import com.ss.union.game.sdk.c.d.request.RequestCallback;
import com.ss.union.game.sdk.c.d.response.ApiResponse;
import com.ss.union.game.sdk.pay.callback.LGPaySupportCallback;

import org.json.JSONObject;

class PaySupportHandler extends RequestCallback {

    final LGPaySupportCallback callback;

    PaySupportHandler(LGPaySupportCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(final RequestBuilder request, ApiResponse response) {
        handleSuccess((PostRequest)request, response);
    }

    @Override
    public void onFailure(final RequestBuilder request, ApiResponse response) {
        handleFailure((PostRequest)request,response);
    }

    public void handleFailure(PostRequest request, ApiResponse<JSONObject, PostRequest> response){
        super.onFailure(request,response);
        if (callback != null) {
            callback.onResponse(response.getErrorCode(), response.getMessage());
        }
    }

    public void handleSuccess(PostRequest request, ApiResponse<JSONObject, PostRequest> response){
        super.onSuccess(request,response);
        if (callback != null) {
            boolean canBePaid = false;
            // Any exception, such as a missing data object, is swallowed and leaves canBePaid
            // false, so a malformed reply is reported as the -1 server error rather than thrown.
            try {
                canBePaid = response.data.getJSONObject("data").optBoolean("can_be_paid", false);
            }catch(Throwable t){}
            // Only can_be_paid true gives code 0; a false, absent or unreadable value gives -1.
            if(canBePaid){
                callback.onResponse(0, "当前用户可支付");
            }else{
                callback.onResponse(-1, "服务端错误,请稍后重试");
            }
        }
    }

}
