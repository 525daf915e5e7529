/*
 * Interprets the balance check issued by PayRequests.requestGalaxySupport and reports it to an
 * LGPayGalaxySupportCallback. The callback gets either onSupport with the balance figures or
 * onResponse with a code and message.
 */
package com.ss.union.game.sdk.pay.handler;

import com.ss.union.game.sdk.c.d.request.PostRequest;
import com.ss.union.game.sdk.c.d.request.RequestBuilder;
import com.ss.union.game.sdk.c.d.request.RequestCallback;
import com.ss.union.game.sdk.c.d.response.ApiResponse;
import com.ss.union.game.sdk.pay.callback.LGPayGalaxySupportCallback;

import org.json.JSONObject;

class PayGalaxySupportHandler extends RequestCallback {

    final LGPayGalaxySupportCallback callback;

    PayGalaxySupportHandler(LGPayGalaxySupportCallback callback) {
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

    public void handleFailure(PostRequest request, ApiResponse<JSONObject, PostRequest> response){
        super.onFailure(request,response);
        if (callback != null) {
            callback.onResponse(response.getErrorCode(), response.getMessage());
        }
    }

    public void handleSuccess(PostRequest request, ApiResponse<JSONObject, PostRequest> response){
        super.onSuccess(request,response);
        if (callback != null) {
            // These defaults mean that a missing data object, or an exception while reading it,
            // lands in the insufficient-balance branch instead of failing the call.
            boolean enough = false;
            int money = 0;
            int cost = 0;
            try {
                JSONObject data = response.data.optJSONObject("data");
                enough = data.optBoolean("enough", false);
                money = data.optInt("money", 0);
                cost = data.optInt("cost", 0);
            }catch(Throwable t){

            }
            // Only an explicit enough of true calls onSupport with money and cost, for example 500
            // and 300. Otherwise onResponse gets the response's error code and the
            // insufficient-balance text.
            if(enough){
                callback.onSupport(money, cost);
            }else{
                callback.onResponse(response.getErrorCode(), "余额不足");
            }
        }
    }

}
