/*
 * Click handler that calls back on the SDK version fragment.
 */
package com.ss.union.game.sdk.core.base.debug.sdkVersion;

import android.view.View;

class SdkVersionCloseListener implements View.OnClickListener {
    final SdkVersionFragment fragment;

    SdkVersionCloseListener(SdkVersionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.back();
    }
}
