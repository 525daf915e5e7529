/*
 * Answers the init-failure tip for one reward-ad request, carrying its reward details and the
 * failing code and message. Retry runs the service's initSdkThenShow again with the same reward
 * details. Exit reports the stored code and message to the listener, or does nothing when the
 * listener is null.
 */
package com.ss.union.game.sdk.v.ad.service;

import com.ss.union.game.sdk.v.ad.callback.IAdListener;
import com.ss.union.game.sdk.v.ad.fragment.AdInitFailTipsFragment;

class InitFailTipsCallback implements AdInitFailTipsFragment.ActionCallback {

  final VGameAdServiceImpl service;
  final int rewardType;
  final String rewardName;
  final int rewardAmount;
  final int adStyle;
  final String rewardTip;
  final IAdListener listener;
  final int errorCode;
  final String errorMessage;

  InitFailTipsCallback(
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
    // The retry here goes through initSdkThenShow, whereas ReplayTipsCallback calls
    // ensureSdkInitThenShow.
    service.initSdkThenShow(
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
