/*
 * Shows a modal warning before switching from a guest account, built on BaseFragment's lifecycle
 * hooks. initView looks up the three buttons by resource name, and initListener wires each to a
 * small listener class that holds this fragment. Cancel and close both end in notifyCancel plus
 * close, while confirm passes the fragment on to the one-key switch flow. The static show method
 * attaches the SwitchListener before the dialog is displayed, and onCreate reports the
 * window-shown event once per created instance.
 */
package com.ss.union.game.sdk.account.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogBuilder;
import com.ss.union.game.sdk.report.ReportManager;

public class SwitchUserWarningFragment extends BaseFragment {

    private ImageView closeButton;

    private TextView switchButton;

    private TextView unSwitchButton;

    private Activity activity;
    private SwitchListener listener;

    public interface SwitchListener {
        void onSwitchResult(int code, String msg, int way);

    }


    @Override
    protected boolean initArgument(Bundle bundle) {
        return true;
    }

    @Override
    protected String getLayoutId() {
        return "lg_tt_ss_switch_visitor_warning";
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initListener() {
        closeButton.setOnClickListener(new CloseClickListener(this));
        switchButton.setOnClickListener(new SwitchClickListener(this));
        unSwitchButton.setOnClickListener(new CancelClickListener(this));
    }

    /**
     * With no listener set, the cancellation is dropped silently. Otherwise the listener receives
     * code -1004, the cancel message and way 3.
     */
    final void notifyCancel() {
        if (listener != null) {
            listener.onSwitchResult(-1004, "用户取消切换账户", 3);
        }
    }

    @Override
    protected void initView() {
        closeButton = findViewById("btn_close");
        switchButton = findViewById("btn_switch");
        unSwitchButton = findViewById("btn_un_switch");
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        if (activity == null) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ReportManager.EventBuilder.buildEvent("window_show", "show_guest_switch_window");
    }

    public void setListener(SwitchListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is set before DialogBuilder shows the fragment, so any button pressed
     * afterwards can reach it. Passing null is allowed, because notifyCancel checks for it.
     */
    public static void show(SwitchListener listener) {
        SwitchUserWarningFragment switchUserWarningFragment = new SwitchUserWarningFragment();
        switchUserWarningFragment.setListener(listener);

        new DialogBuilder(switchUserWarningFragment).show();
    }
}
