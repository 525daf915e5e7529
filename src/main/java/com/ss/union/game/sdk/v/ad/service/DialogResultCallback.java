/*
 * Handles the init result for a reward-ad request that waits behind a dialog, keeping the reward
 * details so the request can go on. It dismisses the dialog, then does one of four things: asks
 * the service to show the ad, reports a launch failure, routes to the unsupported path, or shows
 * the init-failure tip with the code and message.
 */
package com.ss.union.game.sdk.v.ad.service;

import android.app.Dialog;

import com.ss.union.game.sdk.base.util.DialogUtils;
import com.ss.union.game.sdk.env.DanJuanEnv;
import com.ss.union.game.sdk.v.ad.callback.IAdListener;
import com.ss.union.game.sdk.v.ad.error.AdErrorCodes;

import app.buyout.sdk.core.BuyoutApi.InitCallback;

class DialogResultCallback implements InitCallback {

  final VGameAdServiceImpl service;
  final Dialog dialog;

  final int rewardType;
  final String rewardName;
  final int rewardAmount;
  final String rewardTip;
  final int adStyle;
  final IAdListener listener;

  DialogResultCallback(
      VGameAdServiceImpl service,
      Dialog dialog,
      int rewardType,
      String rewardName,
      int rewardAmount,
      int adStyle,
      String rewardTip,
      IAdListener listener) {
    this.service = service;
    this.dialog = dialog;
    this.rewardType = rewardType;
    this.rewardName = rewardName;
    this.rewardAmount = rewardAmount;
    this.adStyle = adStyle;
    this.rewardTip = rewardTip;
    this.listener = listener;
  }

  @Override
  public void onResult(int code, String msg) {
    // The dialog is dismissed before any branch, so no outcome leaves it on screen.
    DialogUtils.dismiss(dialog);
    if (code == 0) { // 初始化成功，播放广告
      service.requestHostShowAd(
          rewardType,
          rewardName,
          rewardAmount,
          adStyle,
          rewardTip,
          listener);
    } else if (code == -2) { // 无法启动摸摸鱼
      if (listener != null) {
        listener.onError(AdErrorCodes.ERROR_CODE_6, AdErrorCodes.ERROR_MESSAGE_6);
      }
    } else if (code == -3) { // 未返回广告配置
      service.notifyVAppNotSupported(listener);
    } else if (!DanJuanEnv.isInVirtualMachine() && service.isVAppVersionTooLow()) {
      service.notifyVAppNotSupported(listener);
    } else {
      service.showInitFailTips(
          rewardType,
          rewardName,
          rewardAmount,
          adStyle,
          rewardTip,
          listener,
          code,
          msg
      );
    }
  }
}
