/*
 * Decides whether a real-name request goes through an intermediate choice dialog, and builds that
 * dialog. Code 108 gets the auth variant wrapped in ActiveRealNameCallback and every other code
 * the bind variant wrapped in PassiveRealNameCallback, each reporting its own tracking event, and
 * the pair is shown with StandardFragmentDialog.
 */
package com.ss.union.game.sdk.verification;

import com.ss.union.game.sdk.core.base.dialog.fragment.StandardFragmentDialog;
import com.ss.union.game.sdk.core.realName.tracking.RealNameTracker;
import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.internal.shared.dialog.builder.DialogBuilder;
import com.ss.union.game.sdk.internal.shared.dialog.callback.BaseRealNameHandler;

public class RealNameDialogs {
    /**
     * Carries the built dialog together with its wrapping handler from the builder methods to the
     * show call.
     */
    static class PendingDialog {
        BaseRealNameHandler callback;
        DialogBuilder dialog;

        public PendingDialog(DialogBuilder dialog, BaseRealNameHandler callback) {
            this.dialog = dialog;
            this.callback = callback;
        }
    }

    public static void showRealNameChoice(int realNameCode, BaseRealNameHandler callback) {
        PendingDialog pending = buildChoiceDialog(realNameCode, callback);
        StandardFragmentDialog.show(pending.dialog, pending.callback);
    }

    private static PendingDialog buildChoiceDialog(int realNameCode, BaseRealNameHandler callback) {
        PendingDialog pending;
        if (realNameCode == 108) {
            pending = buildAuthDialog(callback);
            RealNameTracker.reportWindowShow("realname_chose_zhudong");
        } else {
            pending = buildBindDialog(realNameCode, callback);
            RealNameTracker.reportWindowShow("realname_chose_beidong");
        }
        return pending;
    }

    private static PendingDialog buildBindDialog(int realNameCode, BaseRealNameHandler callback) {
        DialogBuilder builder = new DialogBuilder();
        // Neither back nor an outside touch dismisses it, so the user must pick a button or the
        // close icon; the title and positive button share one string.
        builder.setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setShowClose(true)
                .setTitle(ResourceUtils.getString("lg_login_and_real_name_dialog_to_auth"))
                .setMessage(ResourceUtils.getString("lg_login_and_real_name_dialog_description_outer_invoke"))
                .setPositiveButton(ResourceUtils.getString("lg_login_and_real_name_dialog_to_auth"))
                .setNegativeButton(ResourceUtils.getString("lg_login_and_real_name_dialog_to_login"));

        PassiveRealNameCallback passiveCallback = new PassiveRealNameCallback(callback);
        return new PendingDialog(builder, passiveCallback);
    }

    public static boolean isRealNameRequired(int realNameCode) {
        boolean isLoggedIn = AccountManager.isLoggedIn();
        // Requires a logged-in user (code 103 passes even when logged out) and a code from the
        // anti-addiction set or 108. Examples: 105 logged out gives false, so the caller shows the
        // real-name fragment directly; 103 logged out gives true; 108 logged in gives true; 101
        // logged in gives false.
        boolean realNameChoice = realNameCode == 108;

        // The choice dialog applies to logged-in users or to code 103
        boolean loginOrRealName = isLoggedIn || (realNameCode == 103);

        boolean antiAddictionOrRealName = isAntiAddictionCode(realNameCode) || (realNameChoice);

        return loginOrRealName && antiAddictionOrRealName;
    }

    private static PendingDialog buildAuthDialog(BaseRealNameHandler callback) {
        DialogBuilder builder = new DialogBuilder();
        // Unlike the bind dialog, back can cancel this one, though an outside touch still cannot,
        // and its positive button uses the continue text.
        builder.setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setShowClose(true)
                .setMessage(ResourceUtils.getString("lg_login_and_real_name_dialog_description_outer_invoke"))
                .setTitle(ResourceUtils.getString("lg_login_and_real_name_dialog_to_auth"))
                .setNegativeButton(ResourceUtils.getString("lg_login_and_real_name_dialog_to_login"))
                .setPositiveButton(ResourceUtils.getString("lg_login_and_real_name_dialog_continue_auth"));

        ActiveRealNameCallback activeCallback = new ActiveRealNameCallback(callback);
        return new PendingDialog(builder, activeCallback);
    }

    private static boolean isAntiAddictionCode(int realNameCode) {
        return realNameCode == 105 || realNameCode == 107 ||
                realNameCode == 104 || realNameCode == 103;
    }
}
