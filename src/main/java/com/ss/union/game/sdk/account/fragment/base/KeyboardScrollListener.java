/*
 * Shifts the login root up while the soft keyboard is shown, and scrolls it back to the top when
 * the keyboard hides.
 */
package com.ss.union.game.sdk.account.fragment.base;

import com.ss.union.game.sdk.core.utils.DensityUtils;
import com.ss.union.game.sdk.base.utils.KeyboardUtils;

class KeyboardScrollListener implements KeyboardUtils.KeyboardStateListener {
    final BaseNormalLoginFragment fragment;

    KeyboardScrollListener(BaseNormalLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeyboardHidden(int height) {
        fragment.loginRoot.scrollTo(0, 0);
    }

    @Override
    public void onKeyboardShown(int height) {
        // Scrolls by 85dp only while the current offset is under half of that; at 0 it scrolls,
        // and at 85dp it does not, so repeated shown events do not stack.
        if (fragment.loginRoot.getScrollY() < DensityUtils.dp2px(85.0f) / 2) {
            fragment.loginRoot.scrollBy(0, DensityUtils.dp2px(85.0f));
        }
    }
}
