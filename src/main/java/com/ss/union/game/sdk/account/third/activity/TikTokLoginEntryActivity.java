/*
 * Douyin's reply comes as an intent, to onCreate on a new screen or to onNewIntent on a reused
 * one, and both paths go through handle.
 */
package com.ss.union.game.sdk.account.third.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.TikTokOpenApi;
import com.bytedance.sdk.open.aweme.TikTokOpenApiFactory;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.ss.union.game.sdk.account.tiktok.TikTokLoginManager;

/**
 * The Douyin app returns here with its answer to the authorisation; the waiting login gets the
 * auth code or the error, and this screen closes at once.
 */
public class TikTokLoginEntryActivity extends Activity implements TikTokOpenApi.Handler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // When the intent is not taken, the screen closes at once and any waiting callback stays
        // set.
        if (!TikTokOpenApiFactory.create(this, 1).handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onResp(Authorization.Response response) {
        TikTokLoginManager.LoginCallback callback = TikTokLoginManager.getInstance().getCallback();
        // The callback is cleared before it is called, so a second reply finds none and a callback
        // hears at most once; errorCode 0 means success, and anything else passes code and message
        // through.
        TikTokLoginManager.getInstance().clearCallback();
        if (callback != null) {
            if (response.errorCode == 0) {
                callback.onSuccess(response.authCode);
            } else {
                callback.onError(response.errorCode, response.errorMsg);
            }
        }
        finish();
    }
}
