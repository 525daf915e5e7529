/*
 * Maps an ad play result code to the next step. Code 200 reports success with the stored reward;
 * 400, 401 and 403 show the init-failure tip; 402, 11000 and 0 show the replay tip; -3 takes the
 * unsupported path. Every other code goes to listener.onError.
 */
package com.ss.union.game.sdk.v.ad.service;


class PlayResultDispatcher implements Runnable {

  final PlayCallback owner;
  final int resultCode;
  final String resultMessage;

  PlayResultDispatcher(PlayCallback owner, int resultCode, String resultMessage) {
    this.owner = owner;
    this.resultCode = resultCode;
    this.resultMessage = resultMessage;
  }

  @Override
  public void run() {
    if (resultCode == 200) {
      // 播放成功，回调成功
      owner.listener.onSuccess(owner.rewardType, owner.rewardName, owner.rewardAmount, owner.adStyle, owner.rewardTip);
    } else if (resultCode == 400
        || resultCode == 401
        || resultCode == 403) {
      owner.service.showInitFailTips(
          owner.rewardType,
          owner.rewardName,
          owner.rewardAmount,
          owner.adStyle,
          owner.rewardTip,
          owner.listener,
          resultCode,
          resultMessage
      );
    } else if (resultCode == 402
        || resultCode == 11000
        || resultCode == 0) {
      // Code 0 here leads to the replay tip, not to success as in the init callbacks; only 200
      // counts as a played ad.
      owner.service.showReplayTips(
          owner.rewardType,
          owner.rewardName,
          owner.rewardAmount,
          owner.adStyle,
          owner.rewardTip,
          owner.listener,
          resultCode,
          resultMessage);
    } else if (resultCode == -3) {
      owner.service.notifyVAppNotSupported(owner.listener);
    } else {
      owner.listener.onError(resultCode, resultMessage);
    }
  }
}
