/*
 * Builds and sends the account POST requests for guest, token, phone, authorized and cloud-phone
 * login, plus account query, unbind and close. The login requests go through createLoginHandler,
 * so each one ends in a LoginCallback with either a parsed User or an error code and message.
 * Login with an auth code takes two steps: the platform account API exchanges the code, then
 * SsoLoginCall calls passportLogin, and that second request is what yields the User. The query,
 * unbind and close calls read the open id and login token from AccountManager when they are
 * called, so they rely on a local login. buildParams gathers the shared fields for authorized
 * logins from the cached user and the SDK config.
 */
package com.ss.union.game.sdk.account.request;

import com.bytedance.sdk.account.impl.BDAccountDelegate;
import com.ss.union.game.sdk.account.AccountTracker;
import com.ss.union.game.sdk.account.callback.ICloseAccountCallback;
import com.ss.union.game.sdk.account.callback.IQueryAccountInfoCallback;
import com.ss.union.game.sdk.account.callback.IUnbindAccountCallback;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.internal.core.account.authorize.AuthorizeResult.AuthorizeCallback;
import com.ss.union.game.sdk.d.c.appid.AppIdManager;
import com.ss.union.game.sdk.d.c.appid.SdkConfig;
import com.ss.union.game.sdk.net.NetFacade;
import com.ss.union.game.sdk.c.d.request.PostRequest;
import com.ss.union.game.sdk.c.d.request.RequestCallback;
import com.ss.union.game.sdk.common.utils.AppInfo;
import com.ss.union.game.sdk.common.util.SdkContextHolder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AccountApi {

    /****
     * 游客登录接口
     */
    public static void guestLogin(final LoginCallback callback) {
        // Guest login sends only the app id and device id, with no user token.
        NetFacade.post(ApiPaths.guestLogin)
                .addFormField("app_id", AppIdManager.getAppId())
                .addFormField("bd_did", AppLogManager.getInstance().getDeviceId())
                .enqueueJsonObjectForced(createLoginHandler(callback));
    }

    /**
     * Wraps the callback in a new LoginHandler. That handler parses the response's "data" object
     * into a User, or reports error 10007 when the object is absent.
     */
    public static RequestCallback<JSONObject, PostRequest> createLoginHandler(LoginCallback callback) {
        return new LoginHandler(callback);
    }

    /**
     * auto_login登录接口
     */
    public static void autoLogin(String token, final LoginCallback callback) {
        // Resumes a session from a stored login token. Unlike guest login, no app id is added
        // here.
        NetFacade.post(ApiPaths.autoLogin)
                .addFormField("login_token", token)
                .addFormField("bd_did", AppLogManager.getInstance().getDeviceId())
                .enqueueJsonObjectForced(createLoginHandler(callback));
    }

    /**
     * 抖音登录
     */
    public static void ssoLogin(String code, int loginType, LoginCallback callback) {
        // The callback is not called on this path's success. SsoLoginCall receives the exchange
        // result and either reports the error or continues with passportLogin, which delivers the
        // User.
        BDAccountDelegate.createPlatformAPI(SdkContextHolder.getContext())
                .ssoWithAuthCodeLogin(AppIdManager.getDouyinPlatformAppId(), "aweme_v2", code, 0L, null, new SsoLoginCall(loginType, callback));
    }

    /**
     * 使用授权结果登录
     */
    public static void passportLogin(int loginType, AuthorizeCallback authorizeCallback, final LoginCallback callback) {
        PostRequest request = NetFacade.post(ApiPaths.passportAuthorizedLogin);
        // The form-field map is filled in place, so the entries from buildParams end up in the
        // request body without going through the builder chain.
        Map<String, String> keyValPairs = request.getFormFields();
        keyValPairs.putAll(buildParams(toLoginTypeParam(loginType), authorizeCallback));
        request.enqueueJsonObjectForced(createLoginHandler(callback));
    }

    /**
     * 云手机登录
     */
    public static void cloudPhoneLogin(int loginType, final LoginCallback callback) {
        // Works the same as passportLogin, but with the fixed cloud-phone authorize type in place
        // of a caller-supplied one.
        Map<String, String> params = buildParams(toLoginTypeParam(loginType), AuthorizeCallback.LOGIN_TYPE_CLOUD_PHONE);
        PostRequest request = NetFacade.post(ApiPaths.passportAuthorizedLogin);
        Map<String, String> keyValPairs = request.getFormFields();
        keyValPairs.putAll(params);
        request.enqueueJsonObjectForced(createLoginHandler(callback));
    }

    public static void phoneLogin(String phoneNumber, String sms, int loginType, LoginCallback callback) {

        PostRequest request = NetFacade.post(ApiPaths.preauthLogin)
                .addFormField("app_id", AppIdManager.getAppId())
                .addFormField("device_id", AppLogManager.getInstance().getDeviceId())
                .addFormField("telephone", phoneNumber)
                .addFormField("code", sms)
                .addFormField("type", toLoginTypeParam(loginType));

        // The open id and token are added only when a user is cached. Without one, the request
        // carries the phone number, code and type only. A loginType of 2 sends type BIND.
        User user = AccountManager.getUser();
        if (user != null) {
            request.addFormField("open_id", user.open_id);
            request.addFormField("token", user.token);
        }
        request.enqueueJsonObjectForced(createLoginHandler(callback));
    }

    /**
     * 查询账号信息，需要本地登录态
     */
    public static void queryAccountInfo(IQueryAccountInfoCallback callback) {
        // The open id and token are read from AccountManager at call time. No local check is made
        // that a user is logged in.
        NetFacade.post(ApiPaths.privacyAccountInfo)
                .addFormField("app_id", AppIdManager.getAppId())
                .addFormField("package", AppInfo.getPackageName())
                .addFormField("open_id", AccountManager.getOpenId())
                .addFormField("login_token", AccountManager.getLoginToken())
                .enqueueJsonObjectForced(new QueryAccountInfoHandler(callback));
    }

    /**
     * 抖音账号解绑，需要本地登录态
     */
    public static void unbindAccount(IUnbindAccountCallback callback) {
        // The unbind attempt is tracked before the request is sent. UnbindAccountHandler tracks
        // the outcome.
        AccountTracker.reportDouyinUnbindRequest();
        NetFacade.post(ApiPaths.unbindAccount)
                .addFormField("app_id", AppIdManager.getAppId())
                .addFormField("open_id", AccountManager.getOpenId())
                .addFormField("login_token", AccountManager.getLoginToken())
                .enqueueJsonObjectForced(new UnbindAccountHandler(callback));
    }

    /**
     * 注销账号，需要本地登录态
     */
    public static void closeAccount(ICloseAccountCallback callback) {
        // The account type is tracked before sending. CloseAccountHandler clears the local account
        // only on success.
        AccountTracker.reportLogoff(AccountManager.getAccountType());
        NetFacade.post(ApiPaths.closeAccount)
                .addFormField("app_id", AppIdManager.getAppId())
                .addFormField("open_id", AccountManager.getOpenId())
                .addFormField("login_token", AccountManager.getLoginToken())
                .enqueueJsonObjectForced(new CloseAccountHandler(callback));
    }

    /**
     * The token and open_id default to empty strings when no user is cached, so both keys are
     * always present. authorizeCallback must be non-null because getLoginType is called on it. The
     * two need_ flags are sent as the strings "true" or "false".
     */
    public static Map<String, String> buildParams(String loginType, AuthorizeCallback authorizeCallback) {
        User user = AccountManager.getUser();
        String token = "";
        String openId = "";
        if (user != null) {
            token = user.token;
            openId = user.open_id;
        }
        Map<String, String> params = new HashMap<>();
        params.put("type", loginType);
        params.put("login_type", authorizeCallback.getLoginType());
        params.put("app_id", AppIdManager.getAppId());
        params.put("device_id", AppLogManager.getInstance().getDeviceId());
        params.put("token", token);
        params.put("open_id", openId);
        params.put("need_ohayoo_logo", String.valueOf(SdkConfig.AppConfig.isPublisherProduct()));
        params.put("need_ohayoo_nickname", String.valueOf(SdkConfig.AccountConfig.isNickNameSystemSwitchOn()));
        return params;
    }

    // 2 表示绑定登录，其余按普通登录处理
    private static String toLoginTypeParam(int loginType) {
        return loginType == 2 ? "BIND" : "NORMAL";
    }
}
