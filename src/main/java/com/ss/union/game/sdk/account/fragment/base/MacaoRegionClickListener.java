/*
 * Click handler that selects the Macao phone region by passing PhoneRegion.Macao into the
 * fragment's applyPhoneArea.
 */
package com.ss.union.game.sdk.account.fragment.base;

import android.view.View;

import com.ss.union.game.sdk.account.region.PhoneRegion;

class MacaoRegionClickListener implements View.OnClickListener {
    final BaseNormalLoginFragment fragment;

    MacaoRegionClickListener(BaseNormalLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.applyPhoneArea(PhoneRegion.Macao);
    }
}
