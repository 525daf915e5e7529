/*
 * Prints ad-flow log messages through Logger under one fixed tag.
 */
package com.ss.union.game.sdk.v.ad.log;

import com.ss.union.game.sdk.common.util.log.Logger;

public class AdLogger {

  public static final String LOG_TAG = "摸摸鱼广告";

  public static void log(String msg) {
    Logger.print(LOG_TAG, msg);
  }

}
