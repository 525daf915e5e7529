/*
 * Handles the allow button of the permission retry prompt. Each click reports click_allow, then
 * has the PermissionFragment hide its content and ask the system again.
 */
package com.ss.union.game.sdk.core.base.init.fragment;

import android.view.View;

import com.ss.union.game.sdk.feature.report.event.AuthorityReporter;

class AllowClickListener implements View.OnClickListener {
    final PermissionFragment fragment;

    AllowClickListener(PermissionFragment permissionFragment) {

        this.fragment = permissionFragment;
    }

    @Override
    public void onClick(View v) {
        AuthorityReporter.Events.report("device_authority", "click_allow");
        fragment.startPermissionRequest();
    }
}
