/*
 * Handles the dialog's close icon the same way as the cancel button, reporting a different event
 * name but sending the same cancellation to the listener and closing.
 */
package com.ss.union.game.sdk.account.fragment;

import android.view.View;

import com.ss.union.game.sdk.report.ReportManager;

class CloseClickListener implements View.OnClickListener {
  final SwitchUserWarningFragment fragment;

  CloseClickListener(SwitchUserWarningFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    ReportManager.EventBuilder.buildEvent("click_button", "close_guest_switch_window");
    this.fragment.notifyCancel();
    this.fragment.close();
  }
}
