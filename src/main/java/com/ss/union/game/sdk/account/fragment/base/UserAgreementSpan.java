/*
 * Clickable span for the user agreement text: a tap opens the user protocol through ProtocolHelper
 * with the fragment and reports a user_agreement launch click.
 */
package com.ss.union.game.sdk.account.fragment.base;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ss.union.game.sdk.account.AccountTracker;
import com.ss.union.game.sdk.internal.protocol.ProtocolHelper;

class UserAgreementSpan extends ClickableSpan {
    final BaseNormalLoginFragment fragment;

    UserAgreementSpan(BaseNormalLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The protocol is opened first and the tracker call comes after it, so the report is sent
        // once the page has been requested.
        ProtocolHelper.openUserProtocol(fragment);
        AccountTracker.reportLaunchClick("user_agreement");
    }

    // Leaves the text style untouched: no link colour, no underline
    @Override
    public void updateDrawState(TextPaint ds) {
    }
}
