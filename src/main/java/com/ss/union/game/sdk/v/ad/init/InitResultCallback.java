/*
 * Receives each ad SDK init result for RetryInitManager and decides whether to pass it on or
 * retry. Codes -2, -3 and 0 go straight to the caller's callback. Any other code schedules a
 * RetryInitTask after 1000 ms while the manager's retryCount is below 3, so a failing init is
 * tried again up to three times before the last failure is reported.
 */
package com.ss.union.game.sdk.v.ad.init;

import android.content.Context;

import com.ss.union.game.sdk.base.utils.DelayedTaskRunner;
import com.ss.union.game.sdk.v.ad.log.AdLogger;

import app.buyout.sdk.core.BuyoutApi.InitCallback;

class InitResultCallback implements InitCallback {

  final RetryInitManager manager;
  final InitCallback callback;
  final Context context;

  InitResultCallback(RetryInitManager manager, InitCallback callback, Context context) {
    this.manager = manager;
    this.callback = callback;
    this.context = context;
  }

  @Override
  public void onResult(int code, String msg) {
    if (code == -2) { // 启动摸摸鱼app失败
      AdLogger.log("ad sdk init fail，启动摸摸鱼app失败， code = " + code + " msg = " + msg);
      if (callback != null) {
        callback.onResult(code, msg);
      }
    } else if (code == -3) { // 未返回广告配置
      AdLogger.log("ad sdk init fail，摸摸鱼app未返回广告配置， code = " + code + " msg = " + msg);
      if (callback != null) {
        callback.onResult(code, msg);
      }
    } else if (code == 0) { // 成功
      AdLogger.log("ad sdk init success code = " + code + " msg = " + msg);
      if (callback != null) {
        callback.onResult(code, msg);
      }
    } else { // 失败，1s 后重试，最多 3 次
      AdLogger.log("ad sdk init fail code = " + code + " msg = " + msg);
      // retryCount lives on the manager and is shared by every callback it creates. Counts 0, 1
      // and 2 each trigger a retry, so starting from 0, a fourth failure (seen with count 3) is
      // passed to the callback.
      if (manager.retryCount < 3) {
        AdLogger.log("ad sdk start retry init after 1 s , retry count = " + manager.retryCount);
        manager.retryCount++;
        DelayedTaskRunner.postDelayed(new RetryInitTask(this), 1000L);
      } else {
        AdLogger.log("ad sdk start retry more times , retry count = " + manager.retryCount);
        if (callback != null) {
          callback.onResult(code, msg);
        }
      }
    }
  }
}
