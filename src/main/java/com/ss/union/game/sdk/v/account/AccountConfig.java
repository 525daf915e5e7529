/*
 * Build-time constants for the account module: a non-debug release build with version code 1421
 * and its matching version name.
 */
package com.ss.union.game.sdk.v.account;

public final class AccountConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ss.union.game.sdk.v.account";
  public static final String BUILD_TYPE = "release";
  public static final String CHANNEL = "";
  public static final int VERSION_CODE = 1421;
  public static final String VERSION_NAME = "1.4.2.1";
}
