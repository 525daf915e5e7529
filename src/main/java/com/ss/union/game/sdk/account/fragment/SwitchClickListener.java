/*
 * Handles the confirm button: it reports the click and hands the warning fragment to
 * OneKeySwitchFragment.startOneKeySwitch with true, without notifying the listener or closing the
 * dialog here.
 */
package com.ss.union.game.sdk.account.fragment;

import android.view.View;

import com.ss.union.game.sdk.account.fragment.oneKey.OneKeySwitchFragment;
import com.ss.union.game.sdk.report.ReportManager;

class SwitchClickListener implements View.OnClickListener {
  final SwitchUserWarningFragment fragment;

  SwitchClickListener(SwitchUserWarningFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    ReportManager.EventBuilder.buildEvent("click_button", "click_guest_confirm_switch");
    OneKeySwitchFragment.startOneKeySwitch(this.fragment, true);
  }
}
