/*
 * Click listener for the no-network card's retry action that starts a new age tips request through
 * the fragment.
 */
package com.ss.union.game.sdk.core.age_tips;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final LGAgeTipsDetailFragment fragment;

    RetryClickListener(LGAgeTipsDetailFragment detailFragment) {
        fragment = detailFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.requestTips();
    }
}
