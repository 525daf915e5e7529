/*
 * Switches the window's soft-input mode as focus moves. Focus landing on the phone input creates a
 * keyboard helper, and any other focus change releases it.
 */
package com.ss.union.game.sdk.feedback.fragment;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

class SoftInputFocusListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    final LGUserFeedbackFragment fragment;
    final Window window;

    SoftInputFocusListener(LGUserFeedbackFragment fragment, Window window) {
        this.fragment = fragment;
        this.window = window;
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // Without a window there is nothing to adjust, so focus changes are ignored.
        if (window == null) {
            return;
        }
        // adjustResize (16) while the phone field has focus, adjustPan (32) otherwise
        if (newFocus == fragment.phoneInput) {
            window.setSoftInputMode(16);
            fragment.createKeyboardHelper(window);
        } else {
            window.setSoftInputMode(32);
            fragment.releaseKeyboardHelper();
        }
    }
}
