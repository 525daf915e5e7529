/*
 * Click handler that takes the SDK parameter detail fragment back by calling its back method.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection.ui;

import android.view.View;

class SdkParamsDetailBackListener implements View.OnClickListener {
    final LGAutomaticDetectionSdkParamsDetailFragment fragment;

    SdkParamsDetailBackListener(LGAutomaticDetectionSdkParamsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.back();
    }
}
