/*
 * Holds the values the buyout module needs at startup: a Context, key, appId, package name, mode
 * and sign. Instances normally come from Builder, whose build copies all six fields into a new
 * object. There are setters for context, appId, packageName and key, but none for mode or sign, so
 * those two keep whatever build gave them.
 */
package com.ss.union.game.sdk.v.buyout;

import android.content.Context;

// 初始化买断SDK的参数
public final class BuyoutParams {

    private Context context;

    private String key;

    private String appId;

    private String packageName;

    /**
     * Stays null on an object made without Builder; through Builder it defaults to "normal".
     */
    private String mode;

    private String sign;

    public String getPackageName() {
        return packageName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public Context getContext() {
        return context;
    }

    public String getKey() {
        return key;
    }

    public String getAppId() {
        return appId;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getMode() {
        return mode;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSign() {
        return sign;
    }

    public static final class Builder {

        private Context context;

        private String key;

        private String appId;

        private String packageName;

        private String sign;

        /**
         * Used whenever setMode is never called on this builder.
         */
        private String mode = "normal";

        public Builder setContext(Context val) {
            context = val;
            return this;
        }

        public Builder setAppId(String val) {
            appId = val;
            return this;
        }

        public Builder setPackageName(String val) {
            packageName = val;
            return this;
        }

        public Builder setMode(String val) {
            mode = val;
            return this;
        }

        public Builder setSign(String val) {
            sign = val;
            return this;
        }

        public Builder setKey(String val) {
            key = val;
            return this;
        }

        /**
         * Each build returns a new object, so later setter calls on the builder do not change
         * objects already built.
         */
        public BuyoutParams build() {
            BuyoutParams handler = new BuyoutParams();
            handler.context = context;
            handler.key = key;
            handler.appId = appId;
            handler.packageName = packageName;
            handler.mode = mode;
            handler.sign = sign;
            return handler;
        }
    }

}
