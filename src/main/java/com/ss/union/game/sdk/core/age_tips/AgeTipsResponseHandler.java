/*
 * Turns the JSON response of the age tips request into a string result. A successful response is
 * parsed as game options, saved to the option cache, and its age tips content passed on. A failed
 * response passes its error code and message to the callback instead. The casts assume the request
 * is a PostRequest, as AgeTipsHttp builds it.
 */
package com.ss.union.game.sdk.core.age_tips;

import android.text.TextUtils;

import com.ss.union.game.sdk.core.base.init.bean.GameSDKOption;
import com.ss.union.game.sdk.c.d.callback.ResultCallback;
import com.ss.union.game.sdk.c.d.request.RequestBuilder;
import com.ss.union.game.sdk.c.d.request.PostRequest;
import com.ss.union.game.sdk.c.d.request.RequestCallback;
import com.ss.union.game.sdk.c.d.response.ApiResponse;
import com.ss.union.game.sdk.platform.service.init.option.GameOptionCache;

import org.json.JSONObject;

class AgeTipsResponseHandler extends RequestCallback {
    final ResultCallback callback;

    AgeTipsResponseHandler(ResultCallback resultCallback) {
        callback = resultCallback;
    }

    @Override
    public void onSuccess(RequestBuilder request, ApiResponse response) {
        onResponseSuccess((PostRequest) request, response);
    }

    @Override
    public void onFailure(RequestBuilder request, ApiResponse response) {
        onResponseFailure((PostRequest) request, response);
    }

    public void onResponseFailure(PostRequest request, ApiResponse<JSONObject, PostRequest> response) {
        // The base class failure handling runs before the caller is told of the error.
        super.onFailure(request, response);
        callback.onError(response.getErrorCode(), response.getMessage());
    }

    public void onResponseSuccess(PostRequest request, ApiResponse<JSONObject, PostRequest> response) {
        GameSDKOption sdkOption = GameSDKOption.parse(response.data);
        // The parsed options are saved before the content check, so a response with empty age tips
        // is still saved.
        GameOptionCache.Store.save(sdkOption);
        if (!TextUtils.isEmpty(sdkOption.ageTips.content)) {
            callback.onSuccess(sdkOption.ageTips.content);
        } else {
            // Empty content is reported as code -202 with a fixed message, the same code
            // AgeTipsHttp uses for exceptions.
            callback.onError(-202, "系统错误，请稍后再试");
        }
    }
}
