/*
 * Click handler that takes the SDK parameter list fragment back by calling its back method.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection.ui;

import android.view.View;

class SdkParamsListBackListener implements View.OnClickListener {
    final LGAutomaticDetectionSdkParamsListFragment fragment;

    SdkParamsListBackListener(LGAutomaticDetectionSdkParamsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.back();
    }
}
