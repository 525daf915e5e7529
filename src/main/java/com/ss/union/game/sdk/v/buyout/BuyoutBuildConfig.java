package com.ss.union.game.sdk.v.buyout;

// 构建配置常量
public final class BuyoutBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.ss.union.game.sdk.v.buyout";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1421;
    public static final String VERSION_NAME = "1.4.2.1";
}
