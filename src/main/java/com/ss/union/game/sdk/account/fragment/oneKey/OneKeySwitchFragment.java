/*
 * Starts the one-key account-switch flow and also serves as the page that offers to switch to the
 * current number. The start method fires the pop callback and clears the protocol flag. It then
 * either opens the game center bridge page or starts phone authorization, whose callback calls
 * navigateToSwitch on success. The page's three texts change when the account is visitor-limited,
 * and other-way and carrier taps go to the normal switch page.
 */
package com.ss.union.game.sdk.account.fragment.oneKey;

import android.os.Bundle;

import com.ss.union.game.sdk.account.AccountTracker;
import com.ss.union.game.sdk.account.fragment.base.BaseOneKeyFragment;
import com.ss.union.game.sdk.account.fragment.gamecenter.VBridgeFragment;
import com.ss.union.game.sdk.account.fragment.normal.NormalSwitchFragment;
import com.ss.union.game.sdk.account.login.LoginCallbacks;
import com.ss.union.game.sdk.account.result.LGCarrierQueryResult;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogBuilder;
import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.internal.protocol.ProtocolHelper;
import com.ss.union.game.sdk.vcenter.VCenterManager;

public class OneKeySwitchFragment extends BaseOneKeyFragment {
    public static void startOneKeySwitch(BaseFragment fragmentStack, boolean showCloseButton) {
        if (LoginCallbacks.loginBoxPopCallBack != null) {
            LoginCallbacks.loginBoxPopCallBack.onPreparePop();
        }
        // This is reset on every start, before the branch, so both paths begin with the flag
        // false.
        ProtocolHelper.setAgreed(false);
        // Route through the game center bridge page when it is enabled
        if (VCenterManager.getInstance().isEnabled()) {
            BaseFragment fragment = new VBridgeFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("KEY_SHOW_CLOSE_BTN", showCloseButton);
            // Type 3 is the same value getLoginType returns; login and bind pass 1 and 2.
            bundle.putInt("KEY_API_TYPE", 3);
            fragment.setArguments(bundle);
            if (fragmentStack != null) {
                fragmentStack.navigation(fragment);
            } else {
                new DialogBuilder(fragment).show();
            }
            return;
        }
        // The callback may still open the normal switch page on success, when the number matches
        // the current phone login.
        BaseOneKeyFragment.authorize(new OneKeySwitchAuthCallBack(fragmentStack, showCloseButton));
    }

    /**
     * Builds a fresh switch page on each call and pushes it onto the given stack, or shows it in a
     * new dialog when the stack is null.
     */
    static void navigateToSwitch(BaseFragment fragmentStack, boolean showCloseButton) {
        if (fragmentStack != null) {
            fragmentStack.navigation(createSwitchFragment(showCloseButton));
        } else {
            new DialogBuilder(createSwitchFragment(showCloseButton)).show();
        }
    }

    @Override
    protected String getTitleText() {
        // The visitor-limit check runs on every call, so the title follows the current state. The
        // one-key and other-way texts below are chosen the same way.
        return !AccountManager.isVisitorLimited() ? "lg_login_switch_account" : "lg_login_switch_account_from_visitor_limit";
    }

    @Override
    protected String getOneKeyText() {
        return !AccountManager.isVisitorLimited() ? "lg_login_switch_current_phone" : "lg_login_switch_current_phone_from_visitor_limit";
    }

    @Override
    protected String getOtherWayText() {
        return !AccountManager.isVisitorLimited() ? "lg_login_switch_other_account" : "lg_login_switch_other_account_from_visitor_limit";
    }

    @Override
    protected void onOtherWayClick() {
        NormalSwitchFragment.show(this, isShowCloseButton());
    }

    @Override
    protected int getLoginType() {
        return 3;
    }

    @Override
    protected void onCloseRequested() {}

    /**
     * Uses the same lowercase close-button key as the bind and login pages, which differs from the
     * bridge page's key.
     */
    private static OneKeySwitchFragment createSwitchFragment(boolean isShowCloseButton) {
        OneKeySwitchFragment fragment = new OneKeySwitchFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_is_show_close_btn", isShowCloseButton);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onCarrierClick(String carrierName, String privacyUrl) {
        // The carrier name and privacy URL are ignored; this opens the same normal switch page as
        // the other-way tap.
        NormalSwitchFragment.show(this, isShowCloseButton());
    }

    @Override
    protected void updateCarrierInfo(LGCarrierQueryResult carrierInfo) {
        super.updateCarrierInfo(carrierInfo);
        // The launch-show event is reported after the base update, each time carrier info is
        // applied.
        AccountTracker.reportLaunchShow("phone_switch_login");
    }
}
