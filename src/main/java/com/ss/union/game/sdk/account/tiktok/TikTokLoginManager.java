/*
 * Starts an authorization request through the open-platform API and keeps the caller's
 * LoginCallback in a lazily created singleton. The result is returned to TikTokLoginEntryActivity,
 * the entry named in the request, and the stored callback is exposed through getCallback until
 * clearCallback drops it. Only the no-network failure is reported directly from login.
 */
package com.ss.union.game.sdk.account.tiktok;

import android.content.Context;

import com.bytedance.sdk.open.aweme.TikTokOpenApiFactory;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.ss.union.game.sdk.account.third.activity.TikTokLoginEntryActivity;
import com.ss.union.game.sdk.base.utils.DeviceInfo;

public class TikTokLoginManager {

    private LoginCallback callback;
    private static TikTokLoginManager instance;

    private TikTokLoginManager() {
    }

    public static TikTokLoginManager getInstance() {
        if (instance == null) {
            synchronized (TikTokLoginManager.class) {
                if (instance == null) {
                    instance = new TikTokLoginManager();
                }
            }
        }
        return instance;
    }

    public LoginCallback getCallback() {
        return callback;
    }

    public void clearCallback() {
        callback = null;
    }

    public void login(Context context, LoginCallback callback) {
        // The callback is stored before the network check, so it stays registered even after the
        // error below, until clearCallback runs. A null callback would throw on that error path.
        this.callback = callback;

        if (!DeviceInfo.isNetworkAvailable()) {
            callback.onError(10002, "网络异常，请保持网络连接畅通，再重新操作");
            return;
        }

        Authorization.Request request = new Authorization.Request();
        //传入所需授权的scope列表
        request.scope = "user_info";
        request.state = "ww";
        // Names the activity class that the authorization result is delivered to. create receives
        // the given context and the constant 1.
        request.callerLocalEntry = TikTokLoginEntryActivity.class.getName();
        TikTokOpenApiFactory.create(context, 1).authorize(request);
    }

    public interface LoginCallback {
        void onSuccess(String code);

        void onError(int errorCode, String errorMsg);
    }
}
