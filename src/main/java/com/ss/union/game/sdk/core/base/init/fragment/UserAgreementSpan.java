/*
 * Clickable user-agreement range in the consent text. A click opens the agreement through the
 * fragment, and the empty updateDrawState leaves the text's own coloring untouched.
 */
package com.ss.union.game.sdk.core.base.init.fragment;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class UserAgreementSpan extends ClickableSpan {
    final PrivacyPolicyFragment fragment;

    UserAgreementSpan(PrivacyPolicyFragment privacyPolicyFragment) {

        this.fragment = privacyPolicyFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openUserAgreement();
    }

    @Override
    public void updateDrawState(TextPaint ds) {

    }
}
