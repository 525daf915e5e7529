/*
 * Answers the replay tip for one reward-ad request, holding its reward details and the play result
 * that caused the tip. Retry asks the service to ensureSdkInitThenShow with the same details. Exit
 * hands the stored code and message to the listener when it is not null, so the caller sees the
 * play result that ended the attempt.
 */
package com.ss.union.game.sdk.v.ad.service;

import com.ss.union.game.sdk.v.ad.callback.IAdListener;
import com.ss.union.game.sdk.v.ad.fragment.AdReplayTipsFragment;

class ReplayTipsCallback implements AdReplayTipsFragment.ActionCallback {

  final VGameAdServiceImpl service;
  final int rewardType;
  final String rewardName;
  final int rewardAmount;
  final int adStyle;
  final String rewardTip;
  final IAdListener listener;
  final int errorCode;
  final String errorMessage;

  ReplayTipsCallback(
      VGameAdServiceImpl service,
      int rewardType,
      String rewardName,
      int rewardAmount,
      int adStyle,
      String rewardTip,
      IAdListener listener,
      int errorCode,
      String errorMessage) {
    this.service = service;
    this.rewardType = rewardType;
    this.rewardName = rewardName;
    this.rewardAmount = rewardAmount;
    this.adStyle = adStyle;
    this.rewardTip = rewardTip;
    this.listener = listener;
    this.errorCode = errorCode;
    this.errorMessage = errorMessage;
  }


  @Override
  public void onRetry() {
    service.ensureSdkInitThenShow(
        rewardType,
        rewardName,
        rewardAmount,
        adStyle,
        rewardTip,
        listener);
  }

  @Override
  public void onExit() {
    if (listener != null) {
      listener.onError(errorCode, errorMessage);
    }
  }
}
