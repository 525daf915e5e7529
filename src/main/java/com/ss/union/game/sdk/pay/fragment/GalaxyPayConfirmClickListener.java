/*
 * Confirm-button handler that reads the fragment's current pay-mode selection, reports the chosen
 * mode through payModeCallback, then calls back() on the fragment.
 */
package com.ss.union.game.sdk.pay.fragment;

import android.view.View;

class GalaxyPayConfirmClickListener implements View.OnClickListener {
    final GalaxyPayFragment fragment;

    GalaxyPayConfirmClickListener(GalaxyPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Only an exact match with otherRadioButton picks the native mode; any other id, including
        // -1 when nothing is checked, takes the galaxy branch, which also shows a toast first.
        if (fragment.payModeGroup.getCheckedRadioButtonId() == fragment.otherRadioButton.getId()) {
            fragment.payModeCallback.onCheckoutNativePayMode();
            fragment.back();
        } else {
            GalaxyPayFragment.showOnPayToast();
            fragment.payModeCallback.onCheckoutGalaxyPayMode();
            fragment.back();
        }
    }
}
