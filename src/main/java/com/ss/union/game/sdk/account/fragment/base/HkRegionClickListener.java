/*
 * Selects the HK phone region by passing PhoneRegion.HK to the fragment's applyPhoneArea when the
 * view is clicked.
 */
package com.ss.union.game.sdk.account.fragment.base;

import android.view.View;

import com.ss.union.game.sdk.account.region.PhoneRegion;

class HkRegionClickListener implements View.OnClickListener {
    final BaseNormalLoginFragment fragment;

    HkRegionClickListener(BaseNormalLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.applyPhoneArea(PhoneRegion.HK);
    }
}
