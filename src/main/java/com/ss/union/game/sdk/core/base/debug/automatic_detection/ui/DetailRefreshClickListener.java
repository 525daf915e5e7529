/*
 * Click handler that asks the detail fragment to reload its detection data through loadData.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection.ui;

import android.view.View;

class DetailRefreshClickListener implements View.OnClickListener {
    final LGAutomaticDetectionDetailFragment fragment;

    DetailRefreshClickListener(LGAutomaticDetectionDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.loadData();
    }
}
