/*
 * Handles the exit button of the init-failure tip. It logs, reports an adfail_click of close,
 * closes the fragment with back() and then, if a callback is set, calls onExit.
 */
package com.ss.union.game.sdk.v.ad.fragment;

import android.view.View;

import com.ss.union.game.sdk.v.ad.event.AdEventReporter;
import com.ss.union.game.sdk.v.ad.log.AdLogger;

class InitFailExitClickListener implements View.OnClickListener {

  final AdInitFailTipsFragment fragment;

  InitFailExitClickListener(AdInitFailTipsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    AdLogger.log("AdInitFailTipsFragment close");
    AdEventReporter.reportAdFail("close");
    fragment.back();
    if (fragment.getCallback() != null) {
      fragment.getCallback().onExit();
    }
  }
}
