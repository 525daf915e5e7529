package com.ss.union.game.sdk.base.common.remote.config;

import com.ss.union.game.sdk.platform.service.init.option.GameOptionCache;

/**
 * The server's settings, from the server config that the start loads.
 */
public class SdkSettings {
    public static class Pay {
        public static class Certify {
            public static class Tips {
                /**
                 * Whether a user without a real name sees the tips before paying; false until the
                 * server config says so.
                 */
                public static boolean isRequired() {
                    // Nothing is cached here, so each call reads the option store again.
                    return GameOptionCache.Store.Pay.isCertifyTipsRequired();
                }
            }
        }
    }
}
