/*
 * Starts the one-key phone binding flow and also serves as the page that offers to bind the
 * current number. The start method fires the pop callback and clears the protocol flag. It then
 * either opens the game center bridge page or starts phone authorization, whose callback calls
 * navigateToBind on success. The page supplies bind-specific text keys and sends other-way and
 * carrier taps to the normal bind page.
 */
package com.ss.union.game.sdk.account.fragment.oneKey;

import android.os.Bundle;

import com.ss.union.game.sdk.account.AccountTracker;
import com.ss.union.game.sdk.account.fragment.base.BaseOneKeyFragment;
import com.ss.union.game.sdk.account.fragment.gamecenter.VBridgeFragment;
import com.ss.union.game.sdk.account.fragment.normal.NormalBindFragment;
import com.ss.union.game.sdk.account.login.LoginCallbacks;
import com.ss.union.game.sdk.account.result.LGCarrierQueryResult;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogBuilder;
import com.ss.union.game.sdk.internal.protocol.ProtocolHelper;
import com.ss.union.game.sdk.vcenter.VCenterManager;

public class OneKeyBindFragment extends BaseOneKeyFragment {
    public static void startOneKeyBind(BaseFragment fragmentStack, boolean showCloseButton) {
        if (LoginCallbacks.loginBoxPopCallBack != null) {
            LoginCallbacks.loginBoxPopCallBack.onPreparePop();
        }
        // This runs on every start, before the branch, so both the bridge path and the
        // authorization path begin with the flag false.
        ProtocolHelper.setAgreed(false);
        // Route through the game center bridge page when it is enabled
        if (VCenterManager.getInstance().isEnabled()) {
            BaseFragment fragment = new VBridgeFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("KEY_SHOW_CLOSE_BTN", showCloseButton);
            // Type 2 is the same value getLoginType returns here; the login and switch starters
            // pass 1 and 3.
            bundle.putInt("KEY_API_TYPE", 2);
            fragment.setArguments(bundle);
            // With no stack to push onto, the bridge page is shown in a new dialog instead.
            if (fragmentStack != null) {
                fragmentStack.navigation(fragment);
            } else {
                new DialogBuilder(fragment).show();
            }
            return;
        }
        // The callback keeps the stack and the flag so that the page chosen after authorization
        // opens in the same place.
        BaseOneKeyFragment.authorize(new OneKeyBindAuthCallBack(fragmentStack, showCloseButton));
    }

    /**
     * Builds a fresh bind page on each call and pushes it onto the given stack, or shows it in a
     * new dialog when the stack is null.
     */
    static void navigateToBind(BaseFragment fragmentStack, boolean showCloseButton) {
        if (fragmentStack != null) {
            fragmentStack.navigation(createBindFragment(showCloseButton));
        } else {
            new DialogBuilder(createBindFragment(showCloseButton)).show();
        }
    }

    @Override
    protected String getTitleText() {
        return "lg_login_bind_account";
    }

    @Override
    protected String getOneKeyText() {
        return "lg_login_bind_current_phone";
    }

    @Override
    protected String getOtherWayText() {
        return "lg_login_bind_other_account";
    }

    @Override
    protected void onOtherWayClick() {
        // Carrier taps below lead to this same normal bind page, keeping the current close-button
        // setting.
        NormalBindFragment.show(this, isShowCloseButton());
    }

    @Override
    protected void onCloseRequested() {}

    @Override
    protected int getLoginType() {
        return 2;
    }

    /**
     * This lowercase key differs from the bridge page's key, so each must match the fragment that
     * reads it.
     */
    private static OneKeyBindFragment createBindFragment(boolean isShowCloseButton) {
        OneKeyBindFragment fragment = new OneKeyBindFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_is_show_close_btn", isShowCloseButton);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onCarrierClick(String carrierName, String privacyUrl) {
        NormalBindFragment.show(this, isShowCloseButton());
    }

    @Override
    protected void updateCarrierInfo(LGCarrierQueryResult carrierInfo) {
        // The launch-show event is reported after the base update, each time carrier info is
        // applied.
        super.updateCarrierInfo(carrierInfo);
        AccountTracker.reportLaunchShow("phone_bind_login");
    }
}
