/*
 * Shows a two-button dialog that offers to leave the app or to open a web address. The exit and
 * update listeners are separate classes that hold this fragment and call its package-private
 * methods. Both clicks go through reportClick, which sends one analytics event with a single field
 * that records "cancel" or "confirm". Exit ends the whole process, while update opens a link and
 * leaves the dialog showing.
 */
package com.ss.union.game.sdk.v.core.updateVTips.fragment;

import android.os.Bundle;
import android.os.Process;
import android.widget.TextView;

import com.ss.union.game.sdk.common.utils.ActivityCallbacks;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogBuilder;
import com.ss.union.game.sdk.report.ReportManager;

import java.util.HashMap;
import java.util.Map;

public class VAppNotSupportTipsFragment extends BaseFragment {
    private static final String TAG = "VAppNotSupportTipsFragment";

    private TextView exitButton;
    private TextView updateButton;

    /**
     * Unlike the crash-tips dialog, this show() catches nothing, so a failure inside DialogBuilder
     * reaches the caller.
     */
    public static void show() {
        new DialogBuilder(VAppNotSupportTipsFragment.newInstance()).show();
    }

    /**
     * Finishes the tracked activities and then kills this process. System.exit runs only if
     * killProcess returns, and any throwable along the way is swallowed.
     */
    final void exitApp() {
        try {
            ActivityCallbacks.finishAllActivities();
            Process.killProcess(Process.myPid());
            System.exit(0);
        } catch (Throwable ignore) {
        }
    }

    @Override
    protected void initListener() {
        exitButton.setOnClickListener(new VAppNotSupportExitClickListener(this));
        updateButton.setOnClickListener(new VAppNotSupportUpdateClickListener(this));
    }

    @Override
    protected void initView() {
        exitButton = findViewById("v_fragment_vapp_not_support_tips_exit");
        updateButton = findViewById("v_fragment_vapp_not_support_tips_update");
    }

    public static VAppNotSupportTipsFragment newInstance() {
        return new VAppNotSupportTipsFragment();
    }

    /**
     * Sends the event "mmy_sdk_upgradepopup" with a one-entry map; for example,
     * reportClick("confirm") sends {upgradepopup_click=confirm}.
     */
    void reportClick(String type) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("upgradepopup_click", type);
        ReportManager.reportMap("mmy_sdk_upgradepopup", map);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        return true;
    }

    @Override
    protected String getLayoutId() {
        return "v_fragment_vapp_not_support_tips";
    }

    @Override
    protected void initData() {

    }
}
