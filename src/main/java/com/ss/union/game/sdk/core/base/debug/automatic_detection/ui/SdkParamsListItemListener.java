/*
 * Opens the detail page for a tapped SDK parameter item. It builds a detail fragment from the
 * item's name and parameters and pushes it through the list fragment's navigation.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection.ui;

import com.ss.union.game.sdk.internal.debug.detection.automatic.adapter.SdkParamsAdapter;
import com.ss.union.game.sdk.internal.debug.detection.automatic.model.SdkParamItem;

class SdkParamsListItemListener implements SdkParamsAdapter.OnItemClickListener {
    final LGAutomaticDetectionSdkParamsListFragment fragment;

    SdkParamsListItemListener(LGAutomaticDetectionSdkParamsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(SdkParamItem item) {
        this.fragment.navigation(LGAutomaticDetectionSdkParamsDetailFragment.newInstance(item.name, item.getParams()));
    }
}
