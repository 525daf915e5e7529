/*
 * Non-cancelable pay tip with three buttons: close and cancel both end in cancelAndClose, while go
 * opens the real-name fragment through verifyRealName. show builds the fragment with newInstance,
 * which attaches the callback, and wraps it in a DialogBuilder. Each click goes through a small
 * listener class that holds this fragment, and the verification outcome reaches the caller through
 * PayTipsForUnnamedRealNameCallback. The views are looked up by string id in initView and
 * dereferenced in initListener, so they must be found first.
 */
package com.ss.union.game.sdk.pay.fragment;

import android.os.Bundle;
import android.view.View;

import com.ss.union.game.sdk.presenter.BasePresenter;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogBuilder;
import com.ss.union.game.sdk.core.realName.fragment.RealNameFragment;
import com.ss.union.game.sdk.pay.callback.PayTipsForUnnamedCallback;
import com.ss.union.game.sdk.pay.event.PayEventReporter;

public class PayTipsForUnnamedFragment extends BaseFragment<PayTipsForUnnamedCallback, BasePresenter> {
    View cancelView;
    View closeView;
    View goView;

    /**
     * Passes false to setCancelable before showing; together with onBackPressed returning true,
     * this leaves the three buttons as the way out.
     */
    public static void show(PayTipsForUnnamedCallback callback) {
        PayTipsForUnnamedFragment fragment = newInstance(callback);
        DialogBuilder builder = new DialogBuilder(fragment);
        builder.setCancelable(false).show();
    }

    public static PayTipsForUnnamedFragment newInstance(PayTipsForUnnamedCallback callback) {
        PayTipsForUnnamedFragment fragment = new PayTipsForUnnamedFragment();
        fragment.setCallback(callback);
        return fragment;
    }

    // Consumes the back key so the tip can only be left through its buttons.
    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    protected String getLayoutId() {
        return "lg_pay_tips_for_unnamed";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        return true;
    }

    @Override
    protected void initView() {
        cancelView = findViewById("lg_pay_tips_for_unnamed_cancel");
        closeView = findViewById("lg_pay_tips_for_unnamed_close");
        goView = findViewById("lg_pay_tips_for_unnamed_go");
    }

    @Override
    protected void initListener() {
        closeView.setOnClickListener(new PayTipsForUnnamedCloseClickListener(this));
        cancelView.setOnClickListener(new PayTipsForUnnamedCancelClickListener(this));
        goView.setOnClickListener(new PayTipsForUnnamedGoClickListener(this));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

    }

    /**
     * Tells the callback onCancel before closing and skips that notice when no callback was set;
     * close runs either way.
     */
    final void cancelAndClose() {
        if (getCallback() != null) {
            getCallback().onCancel();
        }
        close();
    }

    /**
     * Reports the click, then navigates to RealNameFragment with 109, true and a callback bound to
     * this fragment. The certify-show event is reported only after navigation is requested.
     */
    final void verifyRealName() {
        PayEventReporter.reportClickGoCertify();
        navigation(RealNameFragment.newInstance(109, true, new PayTipsForUnnamedRealNameCallback(this)));
        PayEventReporter.reportRealnameCertifyShow();
    }
}
