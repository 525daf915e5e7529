/*
 * Hides the area-select panel by setting the fragment's areaSelectRoot to GONE, which also frees
 * its layout space; ShowViewClickListener reverses this.
 */
package com.ss.union.game.sdk.account.fragment.base;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {
    final BaseNormalLoginFragment fragment;

    HideViewClickListener(BaseNormalLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.areaSelectRoot.setVisibility(View.GONE);
    }
}
