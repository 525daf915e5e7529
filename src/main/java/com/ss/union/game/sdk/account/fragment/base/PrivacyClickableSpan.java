/*
 * Click target for the privacy-policy term in the login agreement text: it opens the privacy
 * protocol from the fragment and reports a phone_privacy click.
 */
package com.ss.union.game.sdk.account.fragment.base;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ss.union.game.sdk.account.AccountTracker;
import com.ss.union.game.sdk.internal.protocol.ProtocolHelper;

class PrivacyClickableSpan extends ClickableSpan {

    final BaseNormalLoginFragment fragment;

    PrivacyClickableSpan(BaseNormalLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        ProtocolHelper.openPrivacyProtocol(fragment);
        AccountTracker.reportLaunchClick("phone_privacy");
    }

    /**
     * Left empty so ClickableSpan's default link colour and underline are not applied; the term
     * keeps the look set by RichTextBuilder's setStyle.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
    }
}
