/*
 * Reacts to the choices on TryStartVFragment for one reward-ad request. Closing reports
 * ERROR_CODE_6 with its message to the listener when one is set. A version reminder goes to
 * notifyVAppNotSupported. A successful start calls initSdkThenShow with the stored reward details
 * so the request continues.
 */
package com.ss.union.game.sdk.v.ad.service;

import com.ss.union.game.sdk.v.ad.callback.IAdListener;
import com.ss.union.game.sdk.v.ad.error.AdErrorCodes;
import com.ss.union.game.sdk.v.core.keepalive.fragment.TryStartVFragment;

class VAppStartClickListener implements TryStartVFragment.OnItemClick {

  final VGameAdServiceImpl service;
  final IAdListener listener;
  final int rewardType;
  final String rewardName;
  final int rewardAmount;
  final int adStyle;
  final String rewardTip;

  VAppStartClickListener(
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
  public void close() {
    if (listener != null) {
      listener.onError(AdErrorCodes.ERROR_CODE_6, AdErrorCodes.ERROR_MESSAGE_6);
    }
  }

  @Override
  public void remindUpdateVApp() {
    // A notice that the version is too old takes the unsupported path.
    service.notifyVAppNotSupported(listener);
  }

  @Override
  public void startVSuccess() {
    // The reward details given when the request began are reused, so the ad shown after the start
    // carries the original reward.
    service.initSdkThenShow(rewardType, rewardName, rewardAmount, adStyle, rewardTip, listener);
  }
}
