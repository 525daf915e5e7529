/*
 * Starts the SMS-code request when the keyboard's Done action fires and the privacy box is
 * checked; it always returns false, so the event is never marked as consumed.
 */
package com.ss.union.game.sdk.account.fragment.base;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class PhoneInputEditorActionListener implements TextView.OnEditorActionListener {

    final BaseNormalLoginFragment fragment;

    PhoneInputEditorActionListener(BaseNormalLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView view, int id, KeyEvent event) {
        if (id == EditorInfo.IME_ACTION_DONE) {
            if (!fragment.isPrivacyAgreed()) {
                return false;
            }
            fragment.loginWithPhone();
        }
        return false;
    }
}
