/*
 * Holds the values that BuyoutSdk#init passes on. They are filled through the nested Builder and
 * copied field by field by the private constructor when build() is called. build() checks nothing,
 * so an unset string stays null and an unset timeout stays 0.
 */
package app.buyout.sdk;

import android.content.Context;

/**
 * What {@link BuyoutSdk#init} tells the companion app about the game.
 */
public final class InitConfig {
    final Context context;
    final String packageName;
    final String channel;
    final String deviceId;
    final int timeout;

    private InitConfig(Builder builder) {
        context = builder.context;
        packageName = builder.packageName;
        channel = builder.channel;
        deviceId = builder.deviceId;
        timeout = builder.timeout;
    }

    public static final class Builder {
        private Context context;
        private String packageName;
        private String channel;
        private String deviceId;
        private int timeout;

        public Builder context(Context context) {
            // Keeps the application context instead of the one passed in, so a config kept past an
            // activity's life does not hold on to that activity. A null context throws here.
            this.context = context.getApplicationContext();
            return this;
        }

        public Builder packageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder channel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public InitConfig build() {
            return new InitConfig(this);
        }
    }
}
