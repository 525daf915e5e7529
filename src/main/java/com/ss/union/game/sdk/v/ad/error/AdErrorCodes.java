/*
 * Holds the integer error codes, numbered upward from 162701100, and the user-facing Chinese
 * messages that the ad flow passes to IAdListener.onError. Each ERROR_MESSAGE_n pairs with the
 * ERROR_CODE_n that has the same suffix.
 */
package com.ss.union.game.sdk.v.ad.error;

public class AdErrorCodes {

  public static final int ERROR_CODE_1 = 162701100;
  public static final String ERROR_MESSAGE_1 = "SDK还未初始化完成";

  public static final int ERROR_CODE_2 = 162701101;

  public static final int ERROR_CODE_3 = 162701102;
  public static final String ERROR_MESSAGE_3 = "两次请求间隔不能少于1000ms";

  public static final int ERROR_CODE_4 = 162701103;
  public static final String ERROR_MESSAGE_4 = "未检测到设备安装摸摸鱼，请检查设备是否已安装最新版摸摸鱼";

  public static final int ERROR_CODE_5 = 162701104;
  public static final String ERROR_MESSAGE_5 = "摸摸鱼app版本过低，请先升级摸摸鱼app";

  public static final int ERROR_CODE_6 = 162701105;
  public static final String ERROR_MESSAGE_6 = "游戏无法启动摸摸鱼app，请检查设备是否已安装最新版摸摸鱼";

}
