package com.ss.union.game.sdk.core.base.init.fragment;

import com.ss.union.game.sdk.report.HttpEventReporter;

/**
 * Once the server has the second refusal (or could not be reached), the app exits.
 */
class SecondDisagreeCallback implements HttpEventReporter.ReportCallback {
    final PrivacyPolicyFragment fragment;

    SecondDisagreeCallback(PrivacyPolicyFragment privacyPolicyFragment) {
        this.fragment = privacyPolicyFragment;
    }

    @Override
    public void onSuccess() {
        fragment.exitApp();
    }

    /**
     * The app also exits when the report fails, so a second refusal always ends the app.
     */
    @Override
    public void onError() {
        fragment.exitApp();
    }
}
