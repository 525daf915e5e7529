/*
 * Reacts to selection changes in the fragment's pay-mode radio group by asking GalaxyPayFragment
 * to redraw its amount view, passing true for the galaxy button and false for the other button;
 * any other id changes nothing.
 */
package com.ss.union.game.sdk.pay.fragment;

import android.widget.RadioGroup;

class GalaxyPayCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final GalaxyPayFragment fragment;

    GalaxyPayCheckedChangeListener(GalaxyPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (fragment.galaxyRadioButton.getId() == checkedId) {
            fragment.updateAmountView(true);
        }

        if (fragment.otherRadioButton.getId() == checkedId) {
            fragment.updateAmountView(false);
        }
    }
}
