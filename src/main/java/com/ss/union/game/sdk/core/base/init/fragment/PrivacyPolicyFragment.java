/*
 * Shows the privacy-policy consent dialog and waits for the user's choice. Binding the views
 * builds the description with two orange clickable ranges for the user agreement and the privacy
 * policy, and wires the agree and decline buttons. Agreeing sets a flag, hides the body and
 * closes; the agreement is saved to the lg_init_config preferences and onAgreed runs only later,
 * in onDestroy. The first decline shows a warning toast, and later declines send a report that
 * carries a SecondDisagreeCallback.
 */
package com.ss.union.game.sdk.core.base.init.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Process;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogBuilder;
import com.ss.union.game.sdk.internal.protocol.ProtocolHelper;
import com.ss.union.game.sdk.report.HttpEventReporter;
import com.ss.union.game.sdk.presenter.BaseFragmentPresenter;
import com.ss.union.game.sdk.common.utils.ActivityCallbacks;
import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.core.utils.RichTextBuilder;
import com.ss.union.game.sdk.base.util.SharedPrefs;
import com.ss.union.game.sdk.base.utils.ToastManager;

/**
 * Description: 处理隐私弹窗逻辑
 */

public class PrivacyPolicyFragment extends BaseFragment<PrivacyPolicyFragment.PrivacyPolicyCallback, BaseFragmentPresenter> {
    public static final String TAG = "PrivacyPolicyFragment";

    private View bodyView;
    private View contentView;
    private TextView descriptionView;
    private TextView webView;
    private View agreeButton;
    private View denyButton;
    /**
     * True until the first decline; only that first decline shows the toast, and later ones go
     * through the second-refusal report.
     */
    private boolean firstDisagree = true;
    /**
     * Set only by onAgree; onDestroy saves and reports agreement only when this is true, so
     * closing any other way calls no callback.
     */
    private boolean agreed = false;
    /**
     * Captured in onActivityCreated and used by exitApp to move the task to the back.
     */
    private Activity activity;

    private int lastOrientation = -1;

    /**
     * Static, so a value set before one exit applies to whichever instance exits next.
     */
    public static boolean shouldMoveToBack = true;  // 为 false 时退出前不 moveTaskToBack；每次退出后重置为 true


    @Override
    protected String getLayoutId() {
        return "lg_fragment_privacy_policy";
    }

    @Override
    protected boolean initArgument(Bundle arguments) {
        return true;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        bodyView = findViewById("lg_privacy_policy_body");
        contentView = findViewById("lg_privacy_policy_content");
        webView = findViewById("lg_privacy_policy_webView");
        agreeButton = findViewById("lg_privacy_policy_agree");
        denyButton = findViewById("lg_privacy_policy_deny");
        // Must follow the findViewById calls, since it writes into webView.
        setupPolicyText();
        denyButton.setOnClickListener(new DisagreeClickListener(this));
        agreeButton.setOnClickListener(new AgreeClickListener(this));
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views are bound and the shown event is reported only once an activity is attached;
        // with none, both are skipped.
        this.activity = getActivity();
        if (activity == null) {
            return;
        }
        initView();

        HttpEventReporter.getInstance().reportEvent("privacy_show", "privacy_window_show");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The text area's height and the container's size are reloaded from dimension resources
        // only when the orientation really changes.
        if (lastOrientation == newConfig.orientation) {
            return;
        }

        lastOrientation = newConfig.orientation;
        // The casts require webView to have margin layout params and contentView to sit in a
        // LinearLayout; any other parent would throw ClassCastException.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
        layoutParams.height = ResourceUtils.getDimension("lg_privacy_policy_web_height");
        webView.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        contentParams.height = ResourceUtils.getDimension("lg_privacy_policy_container_height");
        contentParams.width = ResourceUtils.getDimension("lg_privacy_policy_container_width");
        contentView.setLayoutParams(contentParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Agreement is saved and reported here, after teardown, not in onAgree. A failed
        // preference write is ignored and the callback still runs.
        if (agreed) {

            try {
                SharedPrefs.of("lg_init_config").putBoolean("key_is_agree_privacy_policy", true);
            } catch (Throwable ignored) {

            }
            if (getCallback() != null) {
                getCallback().onAgreed();
            }

        }
    }


    /**
     * Runs in order: move the task back if allowed, reset the flag, finish every tracked activity,
     * then kill the process. Any exception stops the sequence silently.
     */
    final void exitApp() {
        try {
            if (shouldMoveToBack) {
                activity.moveTaskToBack(true);
            }
            shouldMoveToBack = true;
            ActivityCallbacks.finishAll();
            Process.killProcess(Process.myPid());
            System.exit(0);
        } catch (Throwable ignored) {

        }
    }

    /**
     * Hides the body, then closes; the saved flag and onAgreed follow in onDestroy.
     */
    final void onAgree() {
        agreed = true;
        bodyView.setVisibility(View.GONE);

        back();
    }

    /**
     * The first decline reports both the decline and the toast event, then shows the warning.
     * Every later decline sends click_disagree_second with a SecondDisagreeCallback attached.
     */
    final void onDisagree() {
        if (firstDisagree) {
            HttpEventReporter.getInstance().reportEvent("privacy_show", "click_disagree");    // 点击不同意 统一上报
            HttpEventReporter.getInstance().reportEvent("confirm_show", "toast_show");
            firstDisagree = false;
            // 没点过，弹 toast
            ToastManager.getInstance().show(ResourceUtils.getString("lg_privacy_policy_waring_toast"));
        } else {
            HttpEventReporter.getInstance().reportEventWithCallback("privacy_show", "click_disagree_second", new SecondDisagreeCallback(this));
        }
    }

    final void openPrivacyPolicy() {
        ProtocolHelper.openPrivacyProtocol(this);
    }

    final void openUserAgreement() {
        ProtocolHelper.openUserProtocol(this);

    }

    /**
     * Finds each label with indexOf in the description and colors only that range and makes it
     * clickable. For example, "Read the User Agreement and Privacy Policy" with those two labels
     * gives ranges 9 to 23 and 28 to 42.
     */
    private void setupPolicyText() {
        String description = ResourceUtils.getString("lg_privacy_policy_desc");
        String privacy = ResourceUtils.getString("lg_privacy_policy_desc_privacy_policy");
        String user = ResourceUtils.getString("lg_privacy_policy_desc_user_agreement");
        int privacyBegin = description.indexOf(privacy);
        int privacyEnd = privacyBegin + privacy.length();
        int userBegin = description.indexOf(user);
        int userEnd = userBegin + user.length();
        int clickableColor = Color.parseColor("#FF8A00");
        webView.setText(RichTextBuilder
                .of(description)
                .setForegroundColor(clickableColor, userBegin, userEnd)
                .setSpan(new UserAgreementSpan(this), userBegin, userEnd)
                .setForegroundColor(clickableColor, privacyBegin, privacyEnd)
                .setSpan(new PrivacyPolicySpan(this), privacyBegin, privacyEnd)
                .build());

        // The fully transparent highlight shows no tint on tapped links; LinkMovementMethod is
        // what delivers clicks to the spans.
        webView.setHighlightColor(Color.parseColor("#00000000"));
        webView.setMovementMethod(new LinkMovementMethod());
    }


    public static void show(PrivacyPolicyCallback callback) {

        // Shown with the builder's default animation, whereas the permission dialog explicitly
        // uses none.
        new DialogBuilder(newInstance(callback)).show();
    }

    public static PrivacyPolicyFragment newInstance(PrivacyPolicyCallback callback) {
        PrivacyPolicyFragment privacyPolicy = new PrivacyPolicyFragment();
        privacyPolicy.setCallback(callback);
        return privacyPolicy;
    }

    /**
     * Notified only from onDestroy, after agreement has been written.
     */
    public interface PrivacyPolicyCallback {
        void onAgreed();
    }
}
