/*
 * Turns the final server config response into the end of the start. A success parses the body with
 * GameSDKOption.parse and passes the result to SdkInitializer.onServerConfig. A failure passes the
 * response's error code and message to onServerConfigFailed.
 */
package com.ss.union.game.sdk.core.base.init.provider;

import com.ss.union.game.sdk.c.d.request.PostRequest;
import com.ss.union.game.sdk.c.d.request.RequestCallback;
import com.ss.union.game.sdk.c.d.response.ApiResponse;
import com.ss.union.game.sdk.core.base.init.bean.GameSDKOption;

import org.json.JSONObject;

/**
 * The server config (/game_sdk/config) ends the start: success with it, failure with its error.
 */
class ServerConfigCallback extends RequestCallback<JSONObject, PostRequest> {
    @Override
    public void onSuccess(PostRequest request, ApiResponse<JSONObject, PostRequest> response) {
        // parse accepts a null body and returns an option with every switch off, so a success
        // without data still ends the start as a success.
        SdkInitializer.onServerConfig(GameSDKOption.parse(response.data));
    }

    @Override
    public void onFailure(PostRequest request, ApiResponse<JSONObject, PostRequest> response) {
        SdkInitializer.onServerConfigFailed(response.getErrorCode(), response.getMessage());
    }
}
