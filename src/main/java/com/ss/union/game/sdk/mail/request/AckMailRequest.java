/*
 * Handles the reply to a mail-ack POST. Failures pass the server's error code and message to the
 * callback. On success, the mail_ids text and the sign are taken from the data object and checked
 * with SignVerifier. A valid signature reports success; an invalid one fails with code 2.
 */
package com.ss.union.game.sdk.mail.request;

import com.ss.union.game.sdk.c.d.request.PostRequest;
import com.ss.union.game.sdk.c.d.request.RequestBuilder;
import com.ss.union.game.sdk.c.d.request.RequestCallback;
import com.ss.union.game.sdk.c.d.response.ApiResponse;
import com.ss.union.game.sdk.internal.security.SignVerifier;
import com.ss.union.game.sdk.mail.callback.LGMailAckCallBack;

import org.json.JSONObject;

/**
 * description: 确认领取邮件
 */
class AckMailRequest extends RequestCallback {
    final LGMailAckCallBack callback;

    AckMailRequest(LGMailAckCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(RequestBuilder requestBuilder, ApiResponse apiResponse) {
        handleFailure((PostRequest) requestBuilder, apiResponse);
    }

    @Override
    public void onSuccess(RequestBuilder requestBuilder, ApiResponse apiResponse) {
        handleResponse((PostRequest) requestBuilder, apiResponse);
    }

    public void handleFailure(PostRequest requestBuilder, ApiResponse<JSONObject, PostRequest> apiResponse) {
        super.onFailure(requestBuilder, apiResponse);
        // A null callback is allowed: the base class still sees the failure, but nothing is
        // reported.
        if (callback == null) {
            return;
        }
        callback.onFail(apiResponse.getErrorCode(), apiResponse.getMessage());
    }

    public void handleResponse(PostRequest requestBuilder, ApiResponse<JSONObject, PostRequest> apiResponse) {
        super.onSuccess(requestBuilder, apiResponse);
        if (callback == null) {
            return;
        }
        // Any exception here, such as a missing data, mail_ids or sign field, becomes failure code
        // 10007.
        try {
            String data = apiResponse.data.getJSONObject("data").getString("mail_ids").replaceAll("\\/", "/");
            String sign = apiResponse.data.getJSONObject("data").getString("sign");
            boolean isCalidSign = SignVerifier.verify(data, sign);
            if (isCalidSign) {
                callback.onSuccess();
            } else {
                callback.onFail(2, "签名校验不合法");
            }
        } catch (Throwable t) {
            callback.onFail(10007, "网络请求失败，请重试(100017)");
        }
    }
}
