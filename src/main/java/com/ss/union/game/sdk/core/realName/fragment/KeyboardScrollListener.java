/*
 * Scrolls the fragment's root view up by 85dp when the soft keyboard opens and back to the top
 * when it closes.
 */
package com.ss.union.game.sdk.core.realName.fragment;

import com.ss.union.game.sdk.core.utils.DensityUtils;
import com.ss.union.game.sdk.base.utils.KeyboardUtils;

class KeyboardScrollListener implements KeyboardUtils.KeyboardStateListener {
    final RealNameFragment fragment;

    /**
     * @param fragment {@link RealNameFragment}
     */
    KeyboardScrollListener(RealNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeyboardHidden(int keyboardHeight) {
        fragment.rootView.scrollTo(0, 0);
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
        // The guard stops repeated show events from stacking scrolls. At 2px per dp, 85dp is
        // 170px: from scrollY 0 it scrolls to 170 once, and a later show at 170 is not below 85,
        // so it does nothing.
        if (fragment.rootView.getScrollY() < DensityUtils.dp2px(85.0F) / 2) {
            fragment.rootView.scrollBy(0, DensityUtils.dp2px(85.0F));
        }
    }
}
