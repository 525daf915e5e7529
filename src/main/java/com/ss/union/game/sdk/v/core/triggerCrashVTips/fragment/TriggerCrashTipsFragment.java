/*
 * Shows a dialog with OK and Cancel buttons. OK starts a countdown whose listener updates a toast
 * on this fragment on every tick. Cancel closes the dialog and reports onCancel to the caller's
 * Callback. The three listener classes hold this fragment and use its package-private fields and
 * methods, so okButton, toastContainer and the text views must have been looked up in initView
 * before any click or tick arrives. Beyond those views and the callback, the fragment keeps no
 * state of its own.
 */
package com.ss.union.game.sdk.v.core.triggerCrashVTips.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.presenter.BaseFragmentPresenter;
import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.base.utils.CountdownTimer;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogBuilder;

import java.util.concurrent.TimeUnit;

public class TriggerCrashTipsFragment extends BaseFragment<TriggerCrashTipsFragment.Callback, BaseFragmentPresenter> {
    private static final String TAG = "TriggerCrashTipsFragment";

    /**
     * Receives onCancel after the Cancel button closes the dialog, and also when show() cannot
     * display the dialog at all.
     */
    public interface Callback {
        void onCancel();
    }

    TextView okButton;
    private TextView cancelButton;
    private TextView toastText;
    View toastContainer;


    /**
     * Each call creates and starts a new timer from the values 5, 1 and seconds, and sends its
     * ticks and its finish to a new TriggerCrashCountdownListener bound to this fragment.
     */
    final void startCountdown() {
        Logger.log(TAG, "click ok");
        CountdownTimer.create(5, 1, TimeUnit.SECONDS, new TriggerCrashCountdownListener(this)).start();
    }

    @Override
    protected void initListener() {
        okButton.setOnClickListener(new TriggerCrashOkClickListener(this));
        cancelButton.setOnClickListener(new TriggerCrashCancelClickListener(this));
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
        return "v_fragment_trigger_crash_tips";
    }

    @Override
    protected void initView() {
        toastContainer = findViewById("lg_trigger_crash_toast_container");
        toastText = findViewById("lg_trigger_crash_toast_text");
        okButton = findViewById("v_fragment_trigger_crash_tips_ok");
        cancelButton = findViewById("v_fragment_trigger_crash_tips_cancel");
    }

    @Override
    protected void initData() {

    }

    public static TriggerCrashTipsFragment newInstance(Callback callback) {
        TriggerCrashTipsFragment fragment = new TriggerCrashTipsFragment();
        fragment.setCallback(callback);
        return fragment;
    }

    /**
     * Any throwable while building or showing the dialog becomes onCancel, so the caller still
     * gets an answer for a dialog that never appeared; with a null callback the failure is simply
     * dropped.
     */
    public static void show(Callback callback) {
        try {
            new DialogBuilder(TriggerCrashTipsFragment.newInstance(callback)).show();
        } catch (Throwable e) {
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

    /**
     * Runs on every tick. It disables both buttons, shows the count as text (3 becomes "3") and
     * replays a 350 ms animation from alpha 0 and scale 0.3 up to full size, so each new number
     * pops in.
     */
    void showCountdownToast(long leftSecond) {
        setButtonsEnabled(false);
        toastContainer.setVisibility(View.VISIBLE);
        toastText.setText(leftSecond + "");
        ObjectAnimator alpha = ObjectAnimator.ofFloat(toastContainer, "alpha", 0, 1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(toastContainer, "scaleX", 0.3f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(toastContainer, "scaleY", 0.3f, 1f);
        AnimatorSet animationSet = new AnimatorSet();
        animationSet.play(alpha).with(scaleX).with(scaleY);
        animationSet.setDuration(350);
        animationSet.start();
    }

    void setButtonsEnabled(boolean enabled) {
        okButton.setEnabled(enabled);
        cancelButton.setEnabled(enabled);
    }
}
