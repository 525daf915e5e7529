/*
 * Non-cancelable dialog with close and go buttons; both listeners end in closeAndNotify, which
 * calls back() and then the callback's onClose. show creates the fragment through newInstance,
 * which sets the callback, and hands it to a DialogBuilder with setCancelable(false). The views
 * are found by string id in initView and dereferenced in initListener.
 */
package com.ss.union.game.sdk.pay.fragment;

import android.os.Bundle;
import android.view.View;

import com.ss.union.game.sdk.presenter.BasePresenter;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogBuilder;
import com.ss.union.game.sdk.pay.callback.PayTipsForYoungCallback;

public class PayTipsForYoungFragment extends BaseFragment<PayTipsForYoungCallback, BasePresenter> {
    private View closeView;
    private View goView;

    public static void show(PayTipsForYoungCallback callback) {
        PayTipsForYoungFragment fragment = newInstance(callback);
        DialogBuilder builder = new DialogBuilder(fragment);
        builder.setCancelable(false).show();
    }

    private static PayTipsForYoungFragment newInstance(PayTipsForYoungCallback callback) {
        PayTipsForYoungFragment fragment = new PayTipsForYoungFragment();
        fragment.setCallback(callback);
        return fragment;
    }

    @Override
    protected String getLayoutId() {
        return "lg_pay_failed_tips_for_young";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        return true;
    }

    @Override
    protected void initView() {
        closeView = findViewById("lg_pay_failed_tips_for_young_close");
        goView = findViewById("lg_pay_failed_tips_for_young_go");
    }

    @Override
    protected void initListener() {
        // Both buttons get listeners that run the same closeAndNotify, so they behave identically.
        closeView.setOnClickListener(new PayTipsForYoungCloseClickListener(this));
        goView.setOnClickListener(new PayTipsForYoungGoClickListener(this));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

    }

    /**
     * back runs before onClose, so the dialog is already being dismissed when the caller hears of
     * it; the notice is skipped when no callback was set.
     */
    final void closeAndNotify() {
        back();
        if (getCallback() != null) {
            getCallback().onClose();
        }
    }
}
