/*
 * Click handler that forwards every click on its view to GalaxyPayFragment.cancelPay, whichever
 * view raised it.
 */
package com.ss.union.game.sdk.pay.fragment;

import android.view.View;

class GalaxyPayClickListener implements View.OnClickListener {
    final GalaxyPayFragment fragment;

    GalaxyPayClickListener(GalaxyPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.cancelPay();
    }
}
