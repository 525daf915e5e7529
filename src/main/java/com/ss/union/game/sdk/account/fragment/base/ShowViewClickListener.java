/*
 * Opens the area-select panel by making the fragment's areaSelectRoot VISIBLE;
 * HideViewClickListener sets it back to GONE.
 */
package com.ss.union.game.sdk.account.fragment.base;

import android.view.View;

class ShowViewClickListener implements View.OnClickListener {
    final BaseNormalLoginFragment fragment;

    ShowViewClickListener(BaseNormalLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.areaSelectRoot.setVisibility(View.VISIBLE);
    }
}
