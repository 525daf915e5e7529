/*
 * Wraps the caller's IAdListener so each show-ad outcome is reported before it is passed on. Both
 * callbacks send an unlock event through AdEventReporter.reportUnlockReward, with the reward type
 * name looked up in AdRewardTypes.TYPE_NAMES. Each then logs the result and forwards the same
 * values to the wrapped listener.
 */
package com.ss.union.game.sdk.v.ad.service;

import com.ss.union.game.sdk.v.ad.callback.IAdListener;
import com.ss.union.game.sdk.v.ad.error.AdRewardTypes;
import com.ss.union.game.sdk.v.ad.event.AdEventReporter;
import com.ss.union.game.sdk.v.ad.log.AdLogger;

class ShowAdResultListener implements IAdListener {

  final VGameAdServiceImpl service;
  final int rewardType;
  final String rewardName;
  final int rewardAmount;
  final int adStyle;
  final String rewardTip;
  final IAdListener listener;

  ShowAdResultListener(
      VGameAdServiceImpl service,
      int rewardType,
      String rewardName,
      int rewardAmount,
      int adStyle,
      String rewardTip,
      IAdListener listener) {
    this.service = service;
    this.rewardType = rewardType;
    this.rewardName = rewardName;
    this.rewardAmount = rewardAmount;
    this.adStyle = adStyle;
    this.rewardTip = rewardTip;
    this.listener = listener;
  }

  @Override
  public void onError(int code, String msg) {
    // The error is folded into one string, so code 402 with message x gives 402_x, and the ad is
    // marked as not shown.
    AdEventReporter.reportUnlockReward(
        AdRewardTypes.TYPE_NAMES.get(rewardType),
        rewardName,
        rewardAmount,
        adStyle,
        rewardTip,
        false,
        code + "_" + msg);
    AdLogger.log("ShowAd result fail code = " + code + " msg = " + msg);
    listener.onError(code, msg);
  }

  @Override
  public void onSuccess(int rewardType, String rewardName, int rewardAmount, int adStyle, String rewardTip) {
    // The parameters shadow the fields, so the reward values from the result, not those of the
    // stored request, are reported and forwarded. A null name or tip becomes an empty string
    // first.
    if (rewardName == null) {
      rewardName = "";
    }
    if (rewardTip == null) {
      rewardTip = "";
    }
    AdEventReporter.reportUnlockReward(
        AdRewardTypes.TYPE_NAMES.get(rewardType),
        rewardName,
        rewardAmount,
        adStyle,
        rewardTip,
        true,
        "");
    AdLogger.log("ShowAd result success type = " + rewardType + " name = " + rewardName + " amount = " + rewardAmount
        + " adStyle = " + adStyle + " rewardTip = " + rewardTip);
    listener.onSuccess(rewardType, rewardName, rewardAmount, adStyle, rewardTip);
  }
}
