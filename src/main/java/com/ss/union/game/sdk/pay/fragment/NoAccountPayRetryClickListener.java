/*
 * Click handler that calls NoAccountPayFragment.loadData on every click, so the fragment repeats
 * its data loading step.
 */
package com.ss.union.game.sdk.pay.fragment;

import android.view.View;

class NoAccountPayRetryClickListener implements View.OnClickListener {
    final NoAccountPayFragment fragment;

    NoAccountPayRetryClickListener(NoAccountPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadData();
    }
}
