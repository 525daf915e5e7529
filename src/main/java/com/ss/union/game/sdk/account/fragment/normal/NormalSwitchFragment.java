/*
 * Gives the account-switch variant of the normal login panel. The base class does the work, and
 * this subclass supplies the title, the other-way text and login type 3. Show navigates from the
 * given fragment, or opens the panel in a new dialog when the fragment is null.
 */
package com.ss.union.game.sdk.account.fragment.normal;

import android.os.Bundle;

import com.ss.union.game.sdk.account.fragment.base.BaseNormalLoginFragment;
import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogBuilder;
import com.ss.union.game.sdk.account.login.AccountManager;

/***
 * 非一键登录的切换登录
 ***/
public class NormalSwitchFragment extends BaseNormalLoginFragment {

    public static void show(BaseFragment fragment, boolean showCloseBtn) {
        if (fragment != null) {
            fragment.navigation(newInstance(showCloseBtn));
            return;
        }
        new DialogBuilder(newInstance(showCloseBtn)).show();
    }

    @Override
    protected String getTitleText() {
        // When AccountManager reports visitor limits, the title and the other-way text below both
        // use the visitor-limit strings; otherwise they use the plain switch strings.
        return ResourceUtils.getString(!AccountManager.isVisitorLimited() ? "lg_login_switch_account" : "lg_login_switch_account_from_visitor_limit");
    }

    @Override
    protected String getOtherWayText() {
        return ResourceUtils.getString(!AccountManager.isVisitorLimited() ? "lg_switch_otherway" : "lg_login_switch_other_account_from_visitor_limit");
    }

    private static NormalSwitchFragment newInstance(boolean showCloseBtn) {
        NormalSwitchFragment fragment = new NormalSwitchFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(showCloseBtnKey, showCloseBtn);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLoginType() {
        // Type 3 marks switching here; login uses 1 and binding uses 2.
        return 3;
    }

}
