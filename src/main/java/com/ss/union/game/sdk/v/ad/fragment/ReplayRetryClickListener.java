/*
 * Handles the fetch-another-ad button of the replay tip. It reports giveupreward_click nextad,
 * closes the fragment with back(), and only then calls onRetry when a callback is set.
 */
package com.ss.union.game.sdk.v.ad.fragment;

import android.view.View;

import com.ss.union.game.sdk.v.ad.event.AdEventReporter;
import com.ss.union.game.sdk.v.ad.log.AdLogger;

class ReplayRetryClickListener implements View.OnClickListener {

  final AdReplayTipsFragment fragment;

  ReplayRetryClickListener(AdReplayTipsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    AdLogger.log("AdReplayTipsFragment retry init ad");
    AdEventReporter.reportGiveUpReward("nextad");
    fragment.back();
    if (fragment.getCallback() != null) {
      fragment.getCallback().onRetry();
    }
  }
}
