package com.ss.union.game.sdk.feedback.fragment;

import com.ss.union.game.sdk.base.utils.KeyboardUtils;

class HideKeyboardRunnable implements Runnable {
    final LGFeedbackLeaveMessageFragment fragment;

    HideKeyboardRunnable(LGFeedbackLeaveMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The keyboard is hidden using the context of the leave-message input.
        KeyboardUtils.hideSoftInput(fragment.editText.getContext());
    }
}
