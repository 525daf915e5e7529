/*
 * Clears the ID card error display whenever the card field gains focus; losing focus does nothing.
 */
package com.ss.union.game.sdk.core.realName.fragment;

import android.view.View;

class CardFocusListener implements View.OnFocusChangeListener {
    final RealNameFragment fragment;

    /**
     * @param fragment {@link RealNameFragment}
     */
    CardFocusListener(RealNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // STATE_NORMAL also sets cardInvalid to false, but this listener does not call
            // updateSubmitState itself.
            fragment.updateCardState(RealNameFragment.STATE_NORMAL, null);
        }
    }
}
