package com.ss.union.game.sdk.core.base.init.fragment;

import com.ss.union.game.sdk.feature.report.event.EventReporter;

/**
 * After the second refusal has been reported, the app exits.
 */
class SecondDisagreeCallback implements EventReporter.Callback {
    final PrivacyPolicyFragment fragment;

    SecondDisagreeCallback(PrivacyPolicyFragment privacyPolicyFragment) {
        this.fragment = privacyPolicyFragment;
    }

    @Override
    public void onReported() {
        fragment.exitApp();
    }
}
