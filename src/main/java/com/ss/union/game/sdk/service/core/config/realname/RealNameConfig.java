package com.ss.union.game.sdk.service.core.config.realname;

/**
 * Real-name policy switches: whether the real-name window may be closed (device mode: MinorLimit,
 * account mode: AdultLimit). Both are on unless the server config turns them off.
 */
public class RealNameConfig {

    public static class Policy {
        public static class Level {
            public static class MinorLimit {
                static volatile boolean enabled = true;

                public static boolean isEnabled() {
                    return enabled;
                }
            }

            public static class AdultLimit {
                static volatile boolean enabled = true;

                public static boolean isEnabled() {
                    return enabled;
                }
            }
        }
    }
}
