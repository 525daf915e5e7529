/*
 * Click handler that forwards every click on its view to NoAccountPayFragment.cancelPay,
 * regardless of which view fired it.
 */
package com.ss.union.game.sdk.pay.fragment;

import android.view.View;

class NoAccountPayBackClickListener implements View.OnClickListener {
    final NoAccountPayFragment fragment;

    NoAccountPayBackClickListener(NoAccountPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.cancelPay();
    }
}
