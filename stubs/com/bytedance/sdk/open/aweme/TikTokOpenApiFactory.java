// Stands in for the Douyin open SDK's entry point (the SDK is not served by a registry). The Douyin app
// that would authorise the user is not part of this stand-in: authorize answers an error
// (ERROR_APP_UNAVAILABLE, or ERROR_NOT_INITIALISED before init) by starting the caller's entry activity
// with the answer in its intent, where handleIntent reads it.
package com.bytedance.sdk.open.aweme;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;

public final class TikTokOpenApiFactory {
    public static final int ERROR_APP_UNAVAILABLE = -2;
    public static final int ERROR_NOT_INITIALISED = -3;

    private static final String EXTRA_ERROR_CODE = "open_sdk.error_code";
    private static final String EXTRA_ERROR_MSG = "open_sdk.error_msg";
    private static final String EXTRA_STATE = "open_sdk.state";

    private static volatile TikTokOpenConfig config;

    private TikTokOpenApiFactory() {
    }

    public static void init(TikTokOpenConfig openConfig) {
        config = openConfig;
    }

    public static TikTokOpenApi create(final Context context, int type) {
        return new TikTokOpenApi() {
            @Override
            public boolean authorize(Authorization.Request request) {
                if (request == null || request.callerLocalEntry == null) {
                    return false;
                }
                Intent answer = new Intent()
                        .setComponent(new ComponentName(context.getPackageName(), request.callerLocalEntry))
                        .putExtra(EXTRA_STATE, request.state);
                if (config == null) {
                    answer.putExtra(EXTRA_ERROR_CODE, ERROR_NOT_INITIALISED)
                            .putExtra(EXTRA_ERROR_MSG, "open SDK is not initialised");
                } else {
                    answer.putExtra(EXTRA_ERROR_CODE, ERROR_APP_UNAVAILABLE)
                            .putExtra(EXTRA_ERROR_MSG, "no app to authorise " + request.scope);
                }
                if (!(context instanceof Activity)) {
                    answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, Handler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERROR_CODE) || handler == null) {
                    return false;
                }
                Authorization.Response response = new Authorization.Response();
                response.errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, ERROR_APP_UNAVAILABLE);
                response.errorMsg = intent.getStringExtra(EXTRA_ERROR_MSG);
                response.state = intent.getStringExtra(EXTRA_STATE);
                handler.onResp(response);
                return true;
            }
        };
    }
}
