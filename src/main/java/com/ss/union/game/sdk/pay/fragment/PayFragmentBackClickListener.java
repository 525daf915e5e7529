/*
 * Click handler that forwards every click on its view to PayFragment.cancelPay, whichever view
 * raised it.
 */
package com.ss.union.game.sdk.pay.fragment;

import android.view.View;

class PayFragmentBackClickListener implements View.OnClickListener {
    final PayFragment fragment;

    PayFragmentBackClickListener(PayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.cancelPay();
    }
}
