/*
 * Stand-in for the ad platform's bean of the installed companion app: its name and version.
 */
package com.playgame.buyout.chapterad.bean;

public class MmyAppInfo {
    private final String appName;
    private final String versionName;
    private final int versionCode;

    public MmyAppInfo(String appName, String versionName, int versionCode) {
        this.appName = appName;
        this.versionName = versionName;
        this.versionCode = versionCode;
    }

    public String getAppName() {
        return appName;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
