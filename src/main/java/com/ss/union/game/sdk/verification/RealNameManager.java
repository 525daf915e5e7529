/*
 * Process-wide singleton that decides what a real-name verification request leads to: a one-time
 * adult notice, the real-name fragment, or the anti-addiction flow of its own
 * AntiAddictionAccount. AntiAddictionAccount reads the verifying flag it keeps so that no second
 * real-name prompt opens while one is in progress. adultWindowShown keeps the adult notice to at
 * most once per instance.
 */
package com.ss.union.game.sdk.verification;

import com.ss.union.game.sdk.core.base.dialog.fragment.StandardFragmentDialog;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.fragment.RealNameFragment;
import com.ss.union.game.sdk.core.realName.tracking.RealNameTracker;
import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.internal.shared.dialog.builder.DialogBuilder;
import com.ss.union.game.sdk.env.DanJuanEnv;
import com.ss.union.game.sdk.service.core.config.realname.RealNameConfig;

public class RealNameManager {
    private boolean verifying;
    final AntiAddictionAccount antiAddictionAccount;
    private boolean adultWindowShown;

    private boolean isRealNameValid() {
        return AccountManager.isLoggedIn();
    }

    private boolean needsRealNameCheck() {
        boolean isEnabled = RealNameConfig.Switches.Options.Flags.isEnabled();
        boolean isRealNameVerified = AccountManager.isRealNameVerified();

        boolean shouldCheckRealName = isEnabled && !isRealNameVerified;

        return shouldCheckRealName;
    }

    private boolean shouldShowAdultWindow() {

        boolean isRealNameVerified = AccountManager.isRealNameVerified();
        boolean isAdult = AccountManager.isAdult();
        boolean isAgeChecked = AccountManager.isAgeChecked();
        boolean isInVirtualMachine = DanJuanEnv.isInVirtualMachine();

        boolean shouldShow = (isRealNameVerified && isAdult) &&
                (isAgeChecked && !this.adultWindowShown) &&
                !isInVirtualMachine;

        return shouldShow;
    }

    private void resetVerifying() {
        // Stopping every countdown of the anti-addiction account means each verifyRealName call
        // starts clean instead of running a new flow on top of a live timer.
        this.verifying = false;
        this.antiAddictionAccount.stopAllCountdowns();
    }

    private void showAdultWindow() {
        // Set before the dialog opens, so later verifyRealName calls skip the notice even while it
        // is still on screen.
        this.adultWindowShown = true;
        String title = ResourceUtils.getString("lg_real_name_adult_title");
        String message = ResourceUtils.getString("lg_real_name_adult_dialog_text");
        String confirmText = ResourceUtils.getString("lg_real_name_adult_dialog_btn");

        DialogBuilder dialogBuilder = new DialogBuilder()
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(confirmText)
                .setCancelable(true);

        StandardFragmentDialog.show(dialogBuilder, null);

        RealNameTracker.reportWindowShow("adult_window");
    }

    public boolean isVerifying() {
        return this.verifying;
    }

    private RealNameManager() {
        this.adultWindowShown = false;
        this.verifying = false;
        this.antiAddictionAccount = new AntiAddictionAccount();
    }

    public static RealNameManager getInstance() {
        return SingletonHolder.instance;
    }

    public void showRealNameWindow(LGRealNameCallback callback) {
        this.antiAddictionAccount.requestRealName(callback);
    }

    public void verifyRealName(FinishListener listener) {

        // Branches are tried in priority order. In the adult-notice and anti-addiction branches
        // the listener, which may be null, is called right away; in the real-name branch it goes
        // to RealNameResultListener instead, after verifying is set.
        resetVerifying();
        if (shouldShowAdultWindow()) {
            showAdultWindow();
            if (listener != null) {
                listener.onFinish();
            }
        } else if (needsRealNameCheck()) {
            this.verifying = true;
            // isRealNameValid reads only the login state, so a logged-in user gets code 102 and a
            // logged-out one code 101.
            boolean isRealNameValid = isRealNameValid();
            if (isRealNameValid) {
                showRealNameFragment(102, listener);
            } else {
                showRealNameFragment(101, listener);
            }
        } else {
            antiAddictionAccount.begin();
            if (listener != null) {
                listener.onFinish();
            }
        }
    }

    public interface FinishListener {
        void onFinish();
    }

    /**
     * The holder delays creating the instance, and its AntiAddictionAccount, until the first
     * getInstance call; JVM class initialization makes that happen once even across threads.
     */
    private static class SingletonHolder {
        static RealNameManager instance = new RealNameManager();
    }

    private void showRealNameFragment(int realNameCode, FinishListener finishListener) {
        RealNameFragment.show(realNameCode, new RealNameResultListener(this, finishListener));
    }
}
