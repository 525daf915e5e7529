/*
 * Receives the ad play result from the SDK, together with the reward details of the request. It
 * logs the code and message and posts a PlayResultDispatcher through DelayedTaskRunner.post. As a
 * result, the branching on the code runs later from that runner rather than inside the SDK
 * callback.
 */
package com.ss.union.game.sdk.v.ad.service;

import com.ss.union.game.sdk.base.utils.DelayedTaskRunner;
import com.ss.union.game.sdk.v.ad.callback.IAdListener;
import com.ss.union.game.sdk.v.ad.log.AdLogger;

import app.buyout.sdk.core.BuyoutApi.PlayResultCallback;

class PlayCallback implements PlayResultCallback {

  final VGameAdServiceImpl service;
  final IAdListener listener;
  final int rewardType;
  final String rewardName;
  final int rewardAmount;
  final int adStyle;
  final String rewardTip;

  PlayCallback(
      VGameAdServiceImpl service,
      IAdListener listener,
      int rewardType,
      String rewardName,
      int rewardAmount,
      int adStyle,
      String rewardTip) {
    this.service = service;
    this.listener = listener;
    this.rewardType = rewardType;
    this.rewardName = rewardName;
    this.rewardAmount = rewardAmount;
    this.adStyle = adStyle;
    this.rewardTip = rewardTip;
  }

  @Override
  public void onResult(int code, String msg) {
    AdLogger.log("ad play result " + code + " msg " + msg);
    DelayedTaskRunner.post(new PlayResultDispatcher(this, code, msg));
  }
}
