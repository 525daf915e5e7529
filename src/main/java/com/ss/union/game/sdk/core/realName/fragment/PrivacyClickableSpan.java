/*
 * Makes the protocol label in the real-name dialog clickable; a tap opens the identify protocol
 * through ProtocolHelper, passing the fragment.
 */
package com.ss.union.game.sdk.core.realName.fragment;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ss.union.game.sdk.internal.protocol.ProtocolHelper;

class PrivacyClickableSpan extends ClickableSpan {
    final RealNameFragment fragment;

    /**
     * @param fragment {@link RealNameFragment}
     */
    PrivacyClickableSpan(RealNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(@NonNull View widget) {
        ProtocolHelper.openIdentifyProtocol(fragment);
    }

    /**
     * Leaving this empty skips ClickableSpan's default link color and underline. The underline
     * comes from RichTextBuilder.underline in initView instead.
     */
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Noop.
    }
}
