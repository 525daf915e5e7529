// Stands in for the account SDK's entry point (the SDK is not served by a registry). init takes the game's
// TTAccountConfig; the passport API sends the SMS code request and the SMS code login to the game's backend
// through the config's network adapter (so the passport session cookie lands in the game's cookie store),
// at HostConfig.baseUrl("https://" + host()). The platform SSO login (an authorisation code of another app)
// answers an error: the game's backend has no passport SSO path. Results come on the main thread.
package com.bytedance.sdk.account.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.account.INetWork;
import com.bytedance.sdk.account.api.IBDAccountAPI;
import com.bytedance.sdk.account.api.call.AbsApiCall;
import com.bytedance.sdk.account.api.call.MobileApiResponse;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.mobile.query.QuickLoginQueryObj;
import com.bytedance.sdk.account.mobile.query.SendCodeQueryObj;
import com.bytedance.sdk.account.mobile.thread.call.QuickLoginCallback;
import com.bytedance.sdk.account.mobile.thread.call.SendCodeCallback;
import com.ss.android.TTAccountConfig;
import com.ss.union.game.sdk.d.c.config.HostConfig;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BDAccountDelegate implements IBDAccountAPI {
    /** The call failed on the network and the adapter named no code. */
    public static final int ERROR_NETWORK = -15;
    /** The server's answer could not be read. */
    public static final int ERROR_SERVER = -16;
    /** The SDK was not initialised, or the server has no service for the call. */
    public static final int ERROR_SERVICE_UNAVAILABLE = -19;

    private static final int TIMEOUT_MS = 15000;

    private static volatile TTAccountConfig config;

    private final Context context;

    private BDAccountDelegate(Context context) {
        this.context = context;
    }

    public static void init(TTAccountConfig accountConfig) {
        config = accountConfig;
    }

    public static IBDAccountAPI createBDAccountApi(Context context) {
        return new BDAccountDelegate(context);
    }

    public static BDAccountDelegate createPlatformAPI(Context context) {
        return new BDAccountDelegate(context);
    }

    @Override
    public void sendCode(String mobile, String captcha, int scene, final SendCodeCallback callback) {
        Map<String, String> params = params(mobile, captcha);
        params.put("type", String.valueOf(scene));
        post("/passport/mobile/send_code/", params, new Reply() {
            @Override
            public void done(int error, String errorMsg, JSONObject data) {
                SendCodeQueryObj obj = new SendCodeQueryObj();
                obj.mError = error;
                obj.mErrorMsg = errorMsg;
                if (error == 0) {
                    obj.mResendTime = data.optInt("retry_time");
                    callback.onSuccess(new MobileApiResponse<>(true, 0, null, obj));
                } else {
                    callback.onError(new MobileApiResponse<>(false, error, errorMsg, obj), error);
                }
            }
        });
    }

    @Override
    public void quickLogin(String mobile, String code, String captcha, final QuickLoginCallback callback) {
        Map<String, String> params = params(mobile, captcha);
        params.put("code", code);
        post("/passport/mobile/quick_login/", params, new Reply() {
            @Override
            public void done(int error, String errorMsg, JSONObject data) {
                MobileApiResponse<QuickLoginQueryObj> response =
                        new MobileApiResponse<>(error == 0, error, errorMsg, new QuickLoginQueryObj());
                if (error == 0) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response, error);
                }
            }
        });
    }

    /** Passport login by another app's authorisation code: the game's backend has no such service. */
    public void ssoWithAuthCodeLogin(String appId, String platform, String authCode, long expiresIn,
                                     Map<String, String> extra, final AbsApiCall<UserApiResponse> call) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                call.onResponse(new UserApiResponse(false, ERROR_SERVICE_UNAVAILABLE,
                        "passport SSO login (" + platform + ") is not served"));
            }
        });
    }

    private static Map<String, String> params(String mobile, String captcha) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        if (captcha != null) {
            params.put("captcha", captcha);
        }
        return params;
    }

    private interface Reply {
        /** error 0 = success with the answer's data. */
        void done(int error, String errorMsg, JSONObject data);
    }

    /** POSTs the form on a worker thread and hands the answer's envelope to reply on the main thread. */
    private void post(final String path, final Map<String, String> params, final Reply reply) {
        final TTAccountConfig c = config;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int error = 0;
                String errorMsg = null;
                JSONObject data = null;
                INetWork network = c == null ? null : c.getNetwork();
                if (network == null) {
                    error = ERROR_SERVICE_UNAVAILABLE;
                    errorMsg = "account SDK is not initialised";
                } else {
                    String body = null;
                    try {
                        body = network.executePost(TIMEOUT_MS, HostConfig.baseUrl("https://" + c.host()) + path, params);
                    } catch (Throwable t) {
                        error = network.checkResponseException(context, t);
                        if (error == 0) {
                            error = ERROR_NETWORK;
                        }
                        errorMsg = String.valueOf(t);
                    }
                    if (error == 0) {
                        try {
                            JSONObject json = new JSONObject(body);
                            data = json.optJSONObject("data");
                            if (!"success".equals(json.optString("message")) || data == null) {
                                int code = data == null ? 0 : data.optInt("error_code");
                                error = code != 0 ? code : ERROR_SERVER;
                                errorMsg = data == null ? body : data.optString("error_msg");
                            }
                        } catch (Exception e) {
                            error = ERROR_SERVER;
                            errorMsg = String.valueOf(body);
                        }
                    }
                }
                final int code = error;
                final String msg = errorMsg;
                final JSONObject answer = data;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        reply.done(code, msg, answer);
                    }
                });
            }
        }, "account-sdk").start();
    }
}
