/*
 * Click listener for the fragment's close button that calls the fragment's back method.
 */
package com.ss.union.game.sdk.core.age_tips;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final LGAgeTipsDetailFragment fragment;

    BackClickListener(LGAgeTipsDetailFragment detailFragment) {
        fragment = detailFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.back();
    }
}
