/*
 * Click handler that calls PayFragment.loadData on each click, repeating the fragment's data
 * loading.
 */
package com.ss.union.game.sdk.pay.fragment;

import android.view.View;

class PayFragmentRetryClickListener implements View.OnClickListener {
    final PayFragment fragment;

    PayFragmentRetryClickListener(PayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadData();
    }
}
