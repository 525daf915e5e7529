/*
 * Handles the reply to a mail GET and delivers the mail list text only after its signature checks
 * out. The text is first sliced out between the mails and sign markers; if that yields nothing, it
 * is taken from data.mails. The sign always comes from data.sign. Empty mail text fails with
 * 10007, and a bad signature fails with 2.
 */
package com.ss.union.game.sdk.mail.request;

import android.text.TextUtils;

import com.ss.union.game.sdk.c.d.request.GetRequest;
import com.ss.union.game.sdk.c.d.request.RequestBuilder;
import com.ss.union.game.sdk.c.d.request.RequestCallback;
import com.ss.union.game.sdk.c.d.response.ApiResponse;
import com.ss.union.game.sdk.internal.security.SignVerifier;
import com.ss.union.game.sdk.mail.callback.LGMailFetchCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * description: 拉取邮件的请求回调
 */
class FetchMailRequest extends RequestCallback {
    final LGMailFetchCallBack callback;

    FetchMailRequest(LGMailFetchCallBack callBack) {
        this.callback = callBack;
    }

    @Override
    public void onFailure(RequestBuilder requestBuilder, ApiResponse apiResponse) {
        handleFailure((GetRequest) requestBuilder, apiResponse);
    }

    @Override
    public void onSuccess(RequestBuilder requestBuilder, ApiResponse apiResponse) {
        handleResponse((GetRequest) requestBuilder, apiResponse);
    }


    public void handleFailure(GetRequest requestBuilder, ApiResponse<JSONObject, GetRequest> apiResponse) {
        super.onFailure(requestBuilder, apiResponse);
        if (callback == null) {
            return;
        }
        callback.onFail(apiResponse.getErrorCode(), apiResponse.getMessage());
    }

    public void handleResponse(GetRequest requestBuilder, ApiResponse<JSONObject, GetRequest> apiResponse) {
        super.onSuccess(requestBuilder, apiResponse);

        if (callback == null) {
            return;
        }
        String data = "";
        String sign = "";
        try {
            //从原始返回文本中截取 "mails" 与 "sign" 之间的数组文本
            int start = apiResponse.requestUrl.indexOf("mails");
            // The offsets expect text like "mails":[1,2],"sign". start+7 skips the seven
            // characters mails": and end-2 drops the ," before sign, leaving [1,2]. If either
            // marker is missing, substring throws before data is set, so the fallback below runs.
            int end = apiResponse.requestUrl.lastIndexOf("sign");
            data = apiResponse.requestUrl.substring(start + 7, end - 2);
            JSONArray array = new JSONArray(data);
        } catch (Throwable t) {

        }

        //如果上面的截取方案失败，就从 "data" 里面取出 "mails" 这部分
        if (TextUtils.isEmpty(data)) {
            try {
                // optJSONObject returns null when data is absent, which makes optString throw; the
                // catch keeps data empty.
                data = apiResponse.data.optJSONObject("data").optString("mails");

                if (!TextUtils.isEmpty(data)) {
                    data = data.replaceAll("\\/", "/");
                }
            } catch (Throwable t) {

            }
        }
        try {
            // A missing sign leaves sign empty, and the verification below decides the outcome.
            sign = apiResponse.data.getJSONObject("data").getString("sign");
        } catch (Throwable t) {

        }

        if (TextUtils.isEmpty(data)) {
            callback.onFail(10007, "网络请求失败，请重试(100017)");
        } else {
            if (SignVerifier.verify(data, sign)) {
                callback.onSuccess(data);
            } else {
                callback.onFail(2, "签名校验不合法");
            }
        }

    }
}
