/*
 * Handles the privacy dialog's agree button. Each click reports a privacy_show/click_agree event,
 * then tells the owning PrivacyPolicyFragment to record agreement and close.
 */
package com.ss.union.game.sdk.core.base.init.fragment;

import android.view.View;

import com.ss.union.game.sdk.report.HttpEventReporter;

class AgreeClickListener implements View.OnClickListener {
    final PrivacyPolicyFragment fragment;

    AgreeClickListener(PrivacyPolicyFragment privacyPolicyFragment) {

        this.fragment = privacyPolicyFragment;
    }

    @Override
    public void onClick(View v) {
        HttpEventReporter.getInstance().reportEvent("privacy_show", "click_agree");
        fragment.onAgree();
    }
}
