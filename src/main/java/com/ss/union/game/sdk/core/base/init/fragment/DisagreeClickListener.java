/*
 * Forwards clicks on the privacy dialog's decline button to PrivacyPolicyFragment.onDisagree,
 * which chooses between a warning toast and a second-refusal report.
 */
package com.ss.union.game.sdk.core.base.init.fragment;

import android.view.View;

class DisagreeClickListener implements View.OnClickListener {
    final PrivacyPolicyFragment fragment;

    DisagreeClickListener(PrivacyPolicyFragment privacyPolicyFragment) {

        this.fragment = privacyPolicyFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onDisagree();
    }
}
