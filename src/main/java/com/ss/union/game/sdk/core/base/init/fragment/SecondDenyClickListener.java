/*
 * Handles the deny button on the go-to-settings prompt. Each click reports click_forbid_two, then
 * has the PermissionFragment deliver its current granted and denied lists and close.
 */
package com.ss.union.game.sdk.core.base.init.fragment;

import android.view.View;

import com.ss.union.game.sdk.feature.report.event.AuthorityReporter;

class SecondDenyClickListener implements View.OnClickListener {
    final PermissionFragment fragment;

    SecondDenyClickListener(PermissionFragment permissionFragment) {

        this.fragment = permissionFragment;
    }

    @Override
    public void onClick(View v) {
        AuthorityReporter.Events.report("device_authority", "click_forbid_two");
        fragment.finishWithResult();
    }
}
