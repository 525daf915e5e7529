/*
 * Adapts the generic request callback for the confirm (ack) request. It casts each request to a
 * post request and lets the base class handle the response first. It then passes the result to an
 * optional confirm callback. On success, the response body goes to the signature check in the API
 * class. The callback gets the "code" field only when the signature matches and a "data" object
 * exists; every other success path reports error 4.
 */
package com.ss.union.game.sdk.redemptionCode.net;

import com.ss.union.game.sdk.c.d.request.PostRequest;
import com.ss.union.game.sdk.c.d.request.RequestBuilder;
import com.ss.union.game.sdk.c.d.request.RequestCallback;
import com.ss.union.game.sdk.c.d.response.ApiResponse;
import com.ss.union.game.sdk.redemptionCode.callback.LGRedemptionCodeConfirmCallback;

import org.json.JSONObject;

class ConfirmHandler extends RequestCallback {

  final LGRedemptionCodeConfirmCallback callback;

  ConfirmHandler(LGRedemptionCodeConfirmCallback callback) {
    this.callback = callback;
  }

  @Override public void onFailure(RequestBuilder request, ApiResponse apiResponse) {
    handleFailure((PostRequest) request, apiResponse);
  }

  @Override public void onSuccess(RequestBuilder request, ApiResponse apiResponse) {
    handleSuccess((PostRequest) request, apiResponse);
  }

  /**
   * A server-side failure passes the response's own error code and message through unchanged. With
   * a null callback the result is dropped after the base handling.
   */
  public void handleFailure(PostRequest postRequest, ApiResponse<JSONObject, PostRequest> response) {
    super.onFailure(postRequest, response);
    if (callback != null) {
      callback.onFail(response.getErrorCode(),response.getMessage());
    }
  }

  public void handleSuccess(PostRequest postRequest, ApiResponse<JSONObject, PostRequest> response) {
    super.onSuccess(postRequest, response);
    if (callback != null) {
      // 校验服务端返回数据的签名
      boolean signSuccess = RedemptionCodeApi.verifySign(response.data);
      if (signSuccess) {
        JSONObject data = response.data.optJSONObject("data");
        if (data != null) {
          callback.onSuccess(data.optString("code", ""));
        } else {
          // The same code 4 and message cover both a missing "data" object and a failed signature,
          // so a caller cannot tell these cases apart.
          callback.onFail(4, "签名解析失败");
        }
      } else {
        callback.onFail(4, "签名解析失败");
      }
    }
  }
}
