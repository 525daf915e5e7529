/*
 * Handles the warning dialog's cancel button: it reports a click event, tells the fragment's
 * listener the switch was cancelled, then closes the dialog.
 */
package com.ss.union.game.sdk.account.fragment;

import android.view.View;

import com.ss.union.game.sdk.report.ReportManager;

class CancelClickListener implements View.OnClickListener {
  final SwitchUserWarningFragment fragment;

  CancelClickListener(SwitchUserWarningFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    ReportManager.EventBuilder.buildEvent("click_button", "click_guest_cancel_switch");
    this.fragment.notifyCancel();
    this.fragment.close();
  }
}
