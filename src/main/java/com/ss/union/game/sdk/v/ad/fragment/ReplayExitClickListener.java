/*
 * Handles the give-up button of the replay tip. It reports giveupreward_click giveup, closes the
 * fragment with back(), then calls onExit when a callback is set; ReplayTipsCallback implements
 * that by passing the stored error to the listener.
 */
package com.ss.union.game.sdk.v.ad.fragment;

import android.view.View;

import com.ss.union.game.sdk.v.ad.event.AdEventReporter;
import com.ss.union.game.sdk.v.ad.log.AdLogger;

class ReplayExitClickListener implements View.OnClickListener {

  final AdReplayTipsFragment fragment;

  ReplayExitClickListener(AdReplayTipsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    AdLogger.log("AdReplayTipsFragment close");
    AdEventReporter.reportGiveUpReward("giveup");
    fragment.back();
    if (fragment.getCallback() != null) {
      fragment.getCallback().onExit();
    }
  }
}
