/*
 * Handles the retry button on the failure panel by starting the forced update again, without
 * recording a click.
 */
package com.ss.union.game.sdk.core.upgrade.fragment;

import android.view.View;

class RetryClickListener implements android.view.View.OnClickListener {

    final AppUpgradeFragment fragment;

    RetryClickListener(AppUpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startUpdate(true);
    }
}
