package com.ss.union.game.sdk.core.base.init.provider;

import com.ss.union.game.sdk.core.base.init.fragment.PrivacyPolicyFragment;

/**
 * The start goes on once the privacy policy is agreed.
 */
class InitPrivacyCallback implements PrivacyPolicyFragment.PrivacyPolicyCallback {
    @Override
    public void onAgreed() {
        // The next step is the permission prompt.
        SdkInitializer.onPrivacyAgreed();
    }
}
