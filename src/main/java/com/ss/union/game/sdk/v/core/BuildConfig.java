package com.ss.union.game.sdk.v.core;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.ss.union.game.sdk.v.core";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1421;
  public static final String VERSION_NAME = "1.4.2.1";
  public static final String GAME_VERSION = "null";
  public static final String CHANNEL_VERSION = "null";
  public static final String SDK_VERSION_1 = "1.4.0";
  public static final String SDK_VERSION_2 = "6.3.0";
  public static final String SDK_VERSION_3 = "1.1.1-alpha.0";
  public static final String EXTRA_VERSION = "null";
  public static final String CORE_VERSION = "0.0.1.4";
  public static final String CORE_VERSION_PREVIOUS = "0.0.1.3";
}
