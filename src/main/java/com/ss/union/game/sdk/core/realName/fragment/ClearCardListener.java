/*
 * Empties the ID card field on tap. The resulting text change runs CardTextWatcher, which resets
 * the card state, hides this button and disables submit.
 */
package com.ss.union.game.sdk.core.realName.fragment;

import android.view.View;

class ClearCardListener implements View.OnClickListener {
    final RealNameFragment fragment;

    /**
     * @param fragment {@link RealNameFragment}
     */
    ClearCardListener(RealNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.cardEditText != null) {
            fragment.cardEditText.setText("");
        }
    }
}
