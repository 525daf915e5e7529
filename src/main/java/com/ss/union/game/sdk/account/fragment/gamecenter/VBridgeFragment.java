/*
 * A fragment without its own view that, when created, reads its arguments, builds a VCenterCommand
 * JSON and opens one of three VCenterClient flows: login (type 1), bind (type 2) or switch account
 * (type 3). Each flow gets a callback object from this package that calls back into startLogin,
 * startVisitorLogin, reportLoginSuccess or reportLoginFailure. Guest and token logins go through
 * AccountApi with the listener fields below, and their results reach the VCenter screen through
 * LoginCallbackDispatcher. The fragment registers as a dismiss listener in onCreate and
 * unregisters in onDestroy.
 */
package com.ss.union.game.sdk.account.fragment.gamecenter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.account.request.AccountApi;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.core.base.account.model.LoginRecord;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.d.c.appid.SdkConfig;
import com.ss.union.game.sdk.report.ReportManager;
import com.ss.union.game.sdk.platform.tools.log.SdkLogger;
import com.ss.union.game.sdk.common.utils.ActivityCallbacks;
import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.base.utils.ToastManager;
import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.vcenter.VCenterClient;
import com.ss.union.game.sdk.vcenter.impl.ReportInfoFactory;
import com.ss.union.game.sdk.vcenter.command.VCenterCommand;
import com.ss.union.game.sdk.vcenter.ui.event.VCenterListenerRegistry;

/**
 * V相关的功能
 */
public class VBridgeFragment extends BaseFragment implements VCenterListenerRegistry.DismissListener {

    private static final String TAG = "V_ACCOUNT";
    /*
     * 参数
     */
    public static final String ARG_API_TYPE = "KEY_API_TYPE";

    /**
     * Read in onCreate and again by AutoLoginRetryTask when the login screen is reopened.
     */
    public static final String ARG_SHOW_CLOSE_BTN = "KEY_SHOW_CLOSE_BTN";

    /**
     * Defaults to false when absent; when true the command is built with fromAutoLoginFail.
     */
    public static final String ARG_FROM_AUTO_LOGIN_FAIL = "KEY_FROM_AUTO_LOGIN_FAIL";

    /**
     * 游客登录回调
     */
    com.ss.union.game.sdk.account.request.LoginCallback visitorLoginListener = new GuestLoginCallback(this);

    // 缓存的自动登录账号
    LoginRecord autoLoginAccount;

    /**
     * Used only for a stored guest record flagged for auto-login; on certain errors it clears that
     * flag on autoLoginAccount and falls back to visitorLoginListener.
     */
    private com.ss.union.game.sdk.account.request.LoginCallback visitorAutoLoginListener = new VisitorAutoLoginCallback(this);

    // 自动登录回调
    com.ss.union.game.sdk.account.request.LoginCallback autoLoginListener = new AutoLoginCallback(this);

    @Override
    protected boolean initArgument(Bundle bundle) {
        return true;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected String getLayoutId() {
        return null;
    }

    @Override
    protected void loadData() {
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        try {
            // A 10 ms animation that moves nothing, so fragment transactions show no visible
            // transition; if creating it throws, the default animator is used.
            ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(null, "translationX", 0, 0);
            scaleAnimator.setDuration(10);
            return scaleAnimator;
        } catch (Throwable e) {

        }
        return super.onCreateAnimator(transit, enter, nextAnim);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the registry stops holding this fragment
        // once it is destroyed.
        VCenterListenerRegistry.getInstance().unregister(this);
    }

    @Override
    public void onViewDismissed() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Returns no view; the fragment only drives the flows started in onCreate.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VCenterListenerRegistry.getInstance().register(this);


        // 解析传入的参数
        Bundle args = getArguments();
        // getArguments must not be null; missing keys read as 0 and false, and an API type other
        // than 1, 2 or 3 starts no flow.
        int mEnterParamType = args.getInt(ARG_API_TYPE);
        boolean enableCloseBtn = args.getBoolean(ARG_SHOW_CLOSE_BTN);
        boolean fromAutoLoginFail = args.getBoolean(ARG_FROM_AUTO_LOGIN_FAIL, false);

        VCenterCommand.Builder builder = ReportInfoFactory.create();
        if (fromAutoLoginFail) {
            // 自动登录之后的弹窗页面
            builder.fromAutoLoginFail();
        }
        VCenterCommand command = builder
                .canShowBack(canShowBack())
                .showCloseButton(enableCloseBtn)
                .build();
        // AutoLoginRetryTask rebuilds this same JSON form but always sets fromAutoLoginFail.
        String vCommands = command.toJson();

        // 调用和登陆相关的实现
        if (mEnterParamType == 1) {
            startLogin(vCommands);
        } else if (mEnterParamType == 3) {
            switchAccount(vCommands);
        } else if (mEnterParamType == 2) {
            bindAccount(vCommands);
        }
    }

    private void switchAccount(final String vCommands) {
        SdkLogger.debug("switchAccount start " + vCommands);
        VCenterClient.getInstance().startSwitch(vCommands, new SwitchAccountCallback(this));
    }

    private void bindAccount(final String vCommands) {
        SdkLogger.debug("bindAccount start " + vCommands);
        VCenterClient.getInstance().start(vCommands, new BindAccountCallback(this));
    }

    protected void startVisitorLogin() {
        // Guest login stops here when the guest switch is off. The user sees a toast, a pending
        // AuthResultCallback gets the failure, no loading indicator is shown and no event is reported.
        if (!SdkConfig.AccountConfig.isGuestLoginSwitchOn()) {
            ToastManager.getInstance().show(ResourceUtils.getString("cp_not_allow_guest_login_tip"));
            Logger.log("fun_account 帐号", "cp do not allow guest login");
            LoginCallbackDispatcher.dispatchResult(false, -1, ResourceUtils.getString("cp_not_allow_guest_login_tip"));
            return;
        }
        SdkLogger.debug("visitorOauth");
        ReportManager.EventBuilder.buildEvent("click_login", "GUEST");
        // Hidden by whichever listener receives the AccountApi result.
        showLoading();
        // Cached in autoLoginAccount so VisitorAutoLoginCallback can clear its autoLogin flag if
        // the stored token is rejected.
        autoLoginAccount = AccountManager.getLoginRecord(ActivityCallbacks.getCurrentActivity());
        // A record with autoLogin set uses its stored token; with no record, or with the flag off,
        // a fresh guest login is requested.
        if (autoLoginAccount != null && autoLoginAccount.autoLogin) {
            SdkLogger.debug("auto Login, login select");
            ReportManager.EventBuilder.buildEvent("new_auto_login", "GUEST");
            AccountApi.autoLogin(autoLoginAccount.user.token, visitorAutoLoginListener);
        } else {
            SdkLogger.debug("visitor Login, login select");
            AccountApi.guestLogin(visitorLoginListener);
        }
    }

    /**
     * Called with type 1 by the login, guest and auto-login callbacks and with 3 by
     * SwitchAccountCallback; BindAccountCallback makes the same AccountManager call with 2.
     */
    final void reportLoginSuccess(User user, int type) {

        AccountManager.getInstance().onLoginSuccess(user, type);
    }

    /**
     * Also called by AutoLoginRetryTask; each call creates a new LoginCallback for the screen it
     * opens.
     */
    void startLogin(final String vCommands) {
        SdkLogger.debug("login start " + vCommands);
        VCenterClient.getInstance().start(vCommands, new LoginCallback(this));
    }

    /**
     * type follows the entry type in onCreate: 1 login, 2 bind, 3 switch.
     */
    final void reportLoginFailure(int type, int code, String msg) {
        // Example: code -301 becomes -1004, the fragment steps back, and AccountManager receives
        // -1004 instead of -301.
        if (code == -301) {
            // 这里兼容一个参数值的变化
            code = -1004;
        }
        if (code == -1004) {
            back();
        }
        AccountManager.getInstance().onLoginFailure(code, msg, type);
    }
}
