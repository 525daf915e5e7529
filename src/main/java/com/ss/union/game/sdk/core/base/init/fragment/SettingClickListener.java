/*
 * Handles the go-to-settings button of the never-ask-again prompt. It reports click_to_setup and
 * opens the permission settings page for the fragment with REQUEST_CODE_SETTING, whose return
 * makes the fragment check the permissions again.
 */
package com.ss.union.game.sdk.core.base.init.fragment;

import android.view.View;

import com.ss.union.game.sdk.feature.report.event.AuthorityReporter;
import com.ss.union.game.sdk.shared.utils.SettingsUtils;

class SettingClickListener implements View.OnClickListener {

    final PermissionFragment fragment;

    SettingClickListener(PermissionFragment permissionFragment) {

        this.fragment = permissionFragment;
    }

    @Override
    public void onClick(View v) {
        AuthorityReporter.Events.report("device_authority", "click_to_setup");
        SettingsUtils.PermissionPage.open(fragment, PermissionFragment.REQUEST_CODE_SETTING);
    }
}
