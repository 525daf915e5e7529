/*
 * Scrolls the SMS panel's content root up when the soft keyboard shows, and back to the top when
 * it hides.
 */
package com.ss.union.game.sdk.account.fragment.normal;

import com.ss.union.game.sdk.core.utils.DensityUtils;
import com.ss.union.game.sdk.base.utils.KeyboardUtils;

class KeyboardScrollListener implements KeyboardUtils.KeyboardStateListener {
    final SmsCodeFragment fragment;

    KeyboardScrollListener(SmsCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeyboardHidden(int height) {
        fragment.contentRootView.scrollTo(0, 0);
    }

    @Override
    public void onKeyboardShown(int height) {
        // It scrolls only while below half the offset, so repeated shown events don't stack: with
        // an offset of 170px, 0 moves to 170, and then 170 is not under 85.
        if (fragment.contentRootView.getScrollY() < DensityUtils.dp2px(85.0F) / 2) {
            fragment.contentRootView.scrollBy(0, DensityUtils.dp2px(85.0F));
        }
    }
}
