/*
 * Runs the time-limit flow for the current account. begin skips verified adults and otherwise
 * posts a query, whose reply AntiAddictionTimeCallback saves and passes to
 * handleAntiAddictionState. A minor limit shows AntiAddictionFragment at once. Otherwise the
 * remaining time either starts the inherited countdown or, when used up, leads to the
 * anti-addiction screen or a real-name prompt. Real-name results call begin again, so the query
 * repeats with the account's new status.
 */
package com.ss.union.game.sdk.verification;

import com.ss.union.game.sdk.core.antiAddiction.bean.AntiAddictionBean;
import com.ss.union.game.sdk.core.antiAddiction.fragment.AntiAddictionFragment;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.fragment.RealNameFragment;
import com.ss.union.game.sdk.net.NetFacade;
import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.antiaddiction.countdown.AntiAddictionCountdown;
import com.ss.union.game.sdk.antiaddiction.storage.AntiAddictionState;
import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.d.c.appid.AppIdManager;
import com.ss.union.game.sdk.d.c.config.ApiUrls;

public class AntiAddictionAccount
        extends AntiAddictionCountdown {
    private static final String TAG = "AntiAddictionAccount";

    private void checkRemindingCountdown(AntiAddictionBean bean) {
        // Stored minutes become seconds, e.g. 3 minutes gives 180 passed to startCountdown. Only
        // an exact zero counts as used up: a verified user, or one whose RealNameManager flow is
        // already verifying, gets the anti-addiction screen, and anyone else is prompted for real
        // name with code 105.
        int remainingSeconds = AntiAddictionState.StateHolder.getRemainingMinutes() * 60;
        Logger.log(TAG, "checkRemindingCountdown，remainingTime = " + remainingSeconds);
        if (remainingSeconds == 0) {
            if ((isRealNameVerified()) || (RealNameManager.getInstance().isVerifying())) {
                AntiAddictionFragment.show();
            } else {
                Logger.log(TAG, "checkRemindingCountdown unRealName and hasShowRealNameWindow = false -- start show RealName window");
                showRealNameDialog(105, bean.needRealName);
            }
        } else {
            startCountdown(remainingSeconds);
        }
    }

    private boolean isVerifiedAndAdult() {
        return (isRealNameVerified()) && (isAdult());
    }

    private boolean isAdult() {
        return AccountManager.isAdult();
    }

    private boolean isRealNameVerified() {
        return AccountManager.isRealNameVerified();
    }

    private boolean isLoggedIn() {
        return AccountManager.isLoggedIn();
    }

    private void queryAntiAddictionInfo() {
        Logger.log(TAG, "queryAntiAdditionInfo");
        // App id, user id and token go as form fields; success or failure comes back through
        // AntiAddictionTimeCallback, which saves the state and calls handleAntiAddictionState.
        NetFacade.post(ApiUrls.IdentifyUrls.antiAddictionInfoUrl).addFormField("type", "ACCOUNT").addFormField("app_id", AppIdManager.getAppId()).addFormField("user_id", AccountManager.getUserId()).addFormField("token", AccountManager.getToken()).enqueueJsonObjectForced(new AntiAddictionTimeCallback(this));
    }

    @Override
    public void begin() {
        // Verified adults are exempt, so no request or countdown starts for them.
        if (isVerifiedAndAdult()) {
            Logger.log(TAG, "antiAddictionStart hasVerifiedAndAdult");
        } else {
            queryAntiAddictionInfo();
        }
    }

    private void checkAntiAddictionCountdown(AntiAddictionBean bean) {
        Logger.log(TAG, "checkAntiAddictionCountdown");
        if ((!isRealNameVerified()) || (!isAdult())) {
            checkRemindingCountdown(bean);
        } else {
            Logger.log(TAG, "checkAntiAddictionCountdown has real name and adult");
        }
    }

    @Override
    protected void onCountdownFinished() {
        AntiAddictionFragment.show();
        AntiAddictionState.StateHolder.reset();
    }

    public void requestRealName(LGRealNameCallback callback) {
        showRealNameWindow(103, callback);
    }

    void handleAntiAddictionState(AntiAddictionBean bean) {
        // A minor limit blocks at once, before any remaining-time check.
        if (bean.minorLimit) {
            Logger.log(TAG, "isInMinorLimit = true, show AntiAddictionFragment");
            AntiAddictionFragment.show();
        } else {
            checkAntiAddictionCountdown(bean);
        }
    }

    private void showRealNameDialog(int realNameCode, boolean needRealName) {
        showRealNameWindow(realNameCode, new AntiAddictionRealNameCallback(this, realNameCode, needRealName));
    }

    private void showRealNameWindow(int realNameCode, LGRealNameCallback callback) {
        // When a choice dialog is required, the callback is wrapped in RealNameFragmentCallback so
        // the real-name fragment opens from inside that dialog; otherwise the fragment is shown
        // directly with the caller's callback.
        if (RealNameDialogs.isRealNameRequired(realNameCode)) {
            RealNameDialogs.showRealNameChoice(realNameCode, new RealNameFragmentCallback(this, realNameCode, callback));
        } else {
            RealNameFragment.show(realNameCode, callback);
        }
    }

    final void onRealNameSuccess(int realNameCode, boolean isRealNameValid, boolean isAdult) {
        Logger.log(TAG, "showRealNameWindow onSuccess，isRealNameValid = " + isRealNameValid + "--isAdult = " + isAdult);
        // Restarting from begin re-queries, or stops early if the user is now a verified adult.
        begin();
    }

    final void onRealNameFailure(int realNameCode, boolean isRealNameValid, int errorCode, String errorMsg) {
        // Any failure other than cancellation restarts begin; cancellation goes straight to the
        // anti-addiction screen.
        Logger.log(TAG, "showRealNameWindow onFail，errorCode = " + errorCode + "--errorMsg = " + errorMsg);
        // -1004: the user cancelled real-name verification
        if (errorCode != -1004) {
            begin();
        } else {
            AntiAddictionFragment.show();
        }
    }
}
