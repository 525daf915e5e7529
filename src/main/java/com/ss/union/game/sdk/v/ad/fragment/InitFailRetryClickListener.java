/*
 * Handles the retry button of the init-failure tip. It logs and reports adfail_click retry, then
 * calls onRetry before back(). This is the reverse of the exit order, so the retry is started
 * before the fragment is closed.
 */
package com.ss.union.game.sdk.v.ad.fragment;

import android.view.View;

import com.ss.union.game.sdk.v.ad.event.AdEventReporter;
import com.ss.union.game.sdk.v.ad.log.AdLogger;

class InitFailRetryClickListener implements View.OnClickListener {

  final AdInitFailTipsFragment fragment;

  InitFailRetryClickListener(AdInitFailTipsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    AdLogger.log("AdInitFailTipsFragment retry init ad");
    AdEventReporter.reportAdFail("retry");
    if (fragment.getCallback() != null) {
      fragment.getCallback().onRetry();
    }
    fragment.back();
  }
}
