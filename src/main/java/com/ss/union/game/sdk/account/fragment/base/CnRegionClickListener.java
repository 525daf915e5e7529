/*
 * Selects the CN phone region by handing PhoneRegion.CN to the fragment's applyPhoneArea; the HK,
 * Macao and TWN listeners do the same for their regions.
 */
package com.ss.union.game.sdk.account.fragment.base;

import android.view.View;

import com.ss.union.game.sdk.account.region.PhoneRegion;

class CnRegionClickListener implements View.OnClickListener {
    final BaseNormalLoginFragment fragment;

    CnRegionClickListener(BaseNormalLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.applyPhoneArea(PhoneRegion.CN);
    }
}
