package com.ss.union.game.sdk.service.core.config.realname;

import com.ss.union.game.sdk.platform.service.init.option.GameOptionCache;

/**
 * Real-name policy switches: whether the real-name window may be closed (device mode: MinorLimit,
 * account mode: AdultLimit); both are on, the server config names neither. The switches of the
 * server config's "real_name": real name required after login, the device's prompt at start.
 */
public class RealNameConfig {

    public static class Switches {
        public static class Options {
            public static class Flags {
                public static boolean isEnabled() {
                    // Reads the cached server config; false until a config is saved.
                    return GameOptionCache.Store.RealName.isRequired();
                }
            }
        }
    }

    public static class RealNameFacade {
        public static boolean realNameAutoShow() {
            // Reads the cached server config; false until a config is saved.
            return GameOptionCache.Store.RealName.isAutoShow();
        }
    }

    public static class Policy {
        public static class Level {
            public static class MinorLimit {
                /**
                 * Volatile so a change made on another thread is seen at once; on by default.
                 */
                static volatile boolean enabled = true;

                public static boolean isEnabled() {
                    return enabled;
                }
            }

            public static class AdultLimit {
                /**
                 * Volatile so a change made on another thread is seen at once; on by default.
                 */
                static volatile boolean enabled = true;

                public static boolean isEnabled() {
                    return enabled;
                }
            }
        }
    }
}
