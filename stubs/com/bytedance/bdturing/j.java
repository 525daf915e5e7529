// Stands in for the captcha SDK's configuration and its builder (the SDK is not served by a registry; its
// names are the obfuscated ones the callers use).
package com.bytedance.bdturing;

import android.content.Context;

public class j {
    /** The values the builder was given. */
    final a_2 values;
    final int sdkAppId;

    j(a_2 values, int sdkAppId) {
        this.values = values;
        this.sdkAppId = sdkAppId;
    }

    public enum b_2 {
        REGION_CHINA
    }

    public static class a_2 {
        String appId;
        String appName;
        String appKey;
        String language;
        String channel;
        b_2 region;
        String deviceId;
        String installId;
        Context context;

        public a_2 a(String appId) {
            this.appId = appId;
            return this;
        }

        public a_2 b(String appName) {
            this.appName = appName;
            return this;
        }

        public a_2 c(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public a_2 d(String language) {
            this.language = language;
            return this;
        }

        public a_2 e(String channel) {
            this.channel = channel;
            return this;
        }

        public a_2 a(b_2 region) {
            this.region = region;
            return this;
        }

        public a_2 i(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public a_2 h(String installId) {
            this.installId = installId;
            return this;
        }

        public a_2 a(Context context) {
            this.context = context;
            return this;
        }

        /** Builds the configuration. */
        public j a(int sdkAppId) {
            return new j(this, sdkAppId);
        }
    }
}
