/*
 * Gives the login variant of the normal login panel. The base class does the work, and this
 * subclass supplies only the title, the other-way text and login type 1. Show navigates from the
 * given fragment, or opens the panel in a new dialog when the fragment is null.
 */
package com.ss.union.game.sdk.account.fragment.normal;

import android.os.Bundle;

import com.ss.union.game.sdk.account.fragment.base.BaseNormalLoginFragment;
import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogBuilder;

/**
 * 账号登录（非一键登录）
 **/
public class NormalLoginFragment extends BaseNormalLoginFragment {

    public static void show(BaseFragment fragment, boolean showCloseBtn) {
        if (fragment != null) {
            fragment.navigation(newInstance(showCloseBtn));
            return;
        }
        new DialogBuilder(newInstance(showCloseBtn)).show();
    }

    @Override
    protected String getTitleText() {
        return ResourceUtils.getString("lg_login_area_login_game");
    }

    @Override
    protected String getOtherWayText() {
        return ResourceUtils.getString("lg_login_otherway");
    }


    private static NormalLoginFragment newInstance(boolean showCloseBtn) {
        NormalLoginFragment fragment = new NormalLoginFragment();
        Bundle bundle = new Bundle();
        // The close-button flag goes into the arguments under the key inherited from the base
        // class.
        bundle.putBoolean(showCloseBtnKey, showCloseBtn);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLoginType() {
        // Type 1 marks login here; binding uses 2 and switching uses 3.
        return 1;
    }
}
