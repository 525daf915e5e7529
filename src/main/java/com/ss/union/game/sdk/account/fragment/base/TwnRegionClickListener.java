/*
 * Click handler for the TWN region option, which forwards PhoneRegion.TWN to the fragment's
 * applyPhoneArea.
 */
package com.ss.union.game.sdk.account.fragment.base;

import android.view.View;

import com.ss.union.game.sdk.account.region.PhoneRegion;

class TwnRegionClickListener implements View.OnClickListener {
    final BaseNormalLoginFragment fragment;

    TwnRegionClickListener(BaseNormalLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.applyPhoneArea(PhoneRegion.TWN);
    }
}
