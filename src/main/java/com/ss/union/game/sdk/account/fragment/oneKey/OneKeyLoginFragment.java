/*
 * Starts the one-key phone login flow and also serves as the page that offers to log in with the
 * current number. The start method fires the pop callback and clears the protocol flag. It then
 * either opens the game center bridge page or starts phone authorization, whose callback calls
 * navigateToLogin on success. The page supplies login text keys and sends other-way and carrier
 * taps to the normal login page.
 */
package com.ss.union.game.sdk.account.fragment.oneKey;

import android.os.Bundle;

import com.ss.union.game.sdk.account.AccountTracker;
import com.ss.union.game.sdk.account.fragment.base.BaseOneKeyFragment;
import com.ss.union.game.sdk.account.fragment.gamecenter.VBridgeFragment;
import com.ss.union.game.sdk.account.fragment.normal.NormalLoginFragment;
import com.ss.union.game.sdk.account.login.LoginCallbacks;
import com.ss.union.game.sdk.account.result.LGCarrierQueryResult;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogBuilder;
import com.ss.union.game.sdk.internal.protocol.ProtocolHelper;
import com.ss.union.game.sdk.vcenter.VCenterManager;

public class OneKeyLoginFragment extends BaseOneKeyFragment {
    private static OneKeyLoginFragment createLoginFragment(boolean showCloseBtn) {
        OneKeyLoginFragment fragment = new OneKeyLoginFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_is_show_close_btn", showCloseBtn);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a fresh login page on each call and pushes it onto the given fragment's stack, or
     * shows it in a new dialog when the fragment is null.
     */
    static void navigateToLogin(BaseFragment fragment, boolean needCloseButton) {
        if (fragment != null) {
            fragment.navigation(createLoginFragment(needCloseButton));
        } else {
            new DialogBuilder(createLoginFragment(needCloseButton)).show();
        }
    }

    public static void startOneKeyLogin(BaseFragment fragmentStack, boolean showCloseButton, boolean autoLoginFail) {
        // Any Throwable from the pop callback is swallowed here, so the login flow still
        // continues. The bind and switch starters do not wrap this call.
        try {
            if (LoginCallbacks.loginBoxPopCallBack != null) {
                LoginCallbacks.loginBoxPopCallBack.onPreparePop();
            }
        } catch (Throwable e) {

        }
        // This is reset on every start, before the branch, so both paths begin with the flag
        // false.
        ProtocolHelper.setAgreed(false);
        // Route through the game center bridge page when it is enabled
        if (VCenterManager.getInstance().isEnabled()) {
            BaseFragment fragment = new VBridgeFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("KEY_SHOW_CLOSE_BTN", showCloseButton);
            // Type 1 is the same value getLoginType returns; bind and switch pass 2 and 3.
            bundle.putInt("KEY_API_TYPE", 1);
            // Only the login starter passes this flag. It goes to the bridge page only; the
            // authorization path below does not use it.
            bundle.putBoolean("KEY_FROM_AUTO_LOGIN_FAIL", autoLoginFail);
            fragment.setArguments(bundle);
            if (fragmentStack != null) {
                fragmentStack.navigation(fragment);
            } else {
                new DialogBuilder(fragment).show();
            }
            return;
        }
        // The auto-login-fail flag is not given to the callback, so it does not reach the page
        // opened after authorization.
        BaseOneKeyFragment.authorize(new OneKeyLoginAuthCallBack(fragmentStack, showCloseButton));
    }

    @Override
    protected String getTitleText() {
        return "lg_login_area_login_game";
    }

    @Override
    protected String getOneKeyText() {
        return "lg_login_onekey_login_phone";
    }

    @Override
    protected String getOtherWayText() {
        return "lg_login_other_way";
    }

    @Override
    protected void onOtherWayClick() {
        NormalLoginFragment.show(this, isShowCloseButton());
    }

    @Override
    protected int getLoginType() {
        return 1;
    }

    @Override
    protected void onCloseRequested() {}

    @Override
    protected void onCarrierClick(String carrierName, String privacyUrl) {
        // The carrier name and privacy URL are ignored; a carrier tap behaves the same as the
        // other-way tap.
        NormalLoginFragment.show(this, isShowCloseButton());
    }

    @Override
    protected void updateCarrierInfo(LGCarrierQueryResult carrierInfo) {
        super.updateCarrierInfo(carrierInfo);
        // The launch-show event is reported after the base update, each time carrier info is
        // applied.
        AccountTracker.reportLaunchShow("phone_click_login");
    }
}
