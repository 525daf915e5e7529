/*
 * Clickable privacy-policy range in the consent text. A click opens the policy through the
 * fragment, and the empty updateDrawState leaves the span's own coloring untouched.
 */
package com.ss.union.game.sdk.core.base.init.fragment;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class PrivacyPolicySpan extends ClickableSpan {
    final PrivacyPolicyFragment fragment;

    PrivacyPolicySpan(PrivacyPolicyFragment privacyPolicyFragment) {

        this.fragment = privacyPolicyFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openPrivacyPolicy();
    }

    @Override
    public void updateDrawState(TextPaint ds) {

    }
}
