/*
 * Handles the protocol URL request that SdkInitializer.init sends. On success it stores each
 * non-empty URL from the response's nested data object. On either outcome it moves the start on
 * through onProtocolUrlsLoaded.
 */
package com.ss.union.game.sdk.core.base.init.provider;

import android.text.TextUtils;

import com.ss.union.game.sdk.c.d.request.PostRequest;
import com.ss.union.game.sdk.c.d.request.RequestCallback;
import com.ss.union.game.sdk.c.d.response.ApiResponse;
import com.ss.union.game.sdk.internal.protocol.ProtocolHelper;

import org.json.JSONObject;

/**
 * Saves the protocol page URLs (/game_sdk/light_game/privacy); on failure the saved ones stay.
 */
class ProtocolUrlCallback extends RequestCallback<JSONObject, PostRequest> {
    @Override
    public void onSuccess(PostRequest request, ApiResponse<JSONObject, PostRequest> response) {
        // response.data is the whole body, and the URLs sit in its nested data object. When that
        // object is missing, nothing is saved.
        JSONObject data = response.data == null ? null : response.data.optJSONObject("data");
        if (data != null) {
            save(data.optString("privacy_url"), data.optString("user_url"), data.optString("identify_url"));
        }
        // Called even when nothing was saved, so the start goes on whether or not the body held
        // URLs.
        SdkInitializer.onProtocolUrlsLoaded();
    }

    @Override
    public void onFailure(PostRequest request, ApiResponse<JSONObject, PostRequest> response) {
        SdkInitializer.onProtocolUrlsLoaded();
    }

    private static void save(String privacyUrl, String userUrl, String identifyUrl) {
        // Each URL is saved on its own, and an empty field leaves its stored value untouched. For
        // example, a body with only privacy_url updates just the privacy URL.
        if (!TextUtils.isEmpty(privacyUrl)) {
            ProtocolHelper.savePrivacyProtocolUrl(privacyUrl);
        }
        if (!TextUtils.isEmpty(userUrl)) {
            ProtocolHelper.saveUserProtocolUrl(userUrl);
        }
        if (!TextUtils.isEmpty(identifyUrl)) {
            ProtocolHelper.saveIdentifyProtocolUrl(identifyUrl);
        }
    }
}
