package com.ss.union.game.sdk.v.ad.init;

import android.content.Context;

import com.ss.union.game.sdk.v.ad.log.AdLogger;

import app.buyout.sdk.core.BuyoutApi.InitCallback;
import app.buyout.sdk.BuyoutSdk;

/**
 * SDK 初始化失败时，每隔 1s 重新初始化，初始化成功 或者 重试次数到达最大上限停止
 */
public class RetryInitManager {

  /**
   * This count is never reset, so after a run of failures, later startInit calls get no retries.
   */
  int retryCount = 0;

  /**
   * 开始初始化
   *
   * @param context 上下文
   * @param callback 初始化回调
   */
  public void startInit(Context context, InitCallback callback) {
    // Each call wraps the caller's callback in a new InitResultCallback, which sends retries back
    // through this manager.
    AdLogger.log("ad sdk start init");
    BuyoutSdk.init(context, 1421, new InitResultCallback(this, callback, context));
  }
}
