/*
 * Keeps the last GameSDKOption saved and answers config questions through nested readers. Each
 * reader copies the volatile field into a local once, so a single call reads one option even if
 * save runs at the same moment.
 */
package com.ss.union.game.sdk.platform.service.init.option;

import com.ss.union.game.sdk.core.base.init.bean.GameSDKOption;

/**
 * The last server config received, kept for the process.
 */
public class GameOptionCache {
    public static class Store {
        private static volatile GameSDKOption option;

        public static void save(GameSDKOption sdkOption) {
            option = sdkOption;
        }

        public static class AgeTips {
            public static String getContent() {
                GameSDKOption current = option;
                // Before any save, the content is an empty string.
                return current == null ? "" : current.ageTips.content;
            }
        }

        public static class RealName {
            public static boolean isRequired() {
                GameSDKOption current = option;
                // With no option saved, every flag here reads false.
                return current != null && current.realName.required;
            }

            public static boolean isAutoShow() {
                GameSDKOption current = option;
                return current != null && current.realName.autoShow;
            }
        }

        public static class Pay {
            public static boolean isCertifyTipsRequired() {
                GameSDKOption current = option;
                return current != null && current.payCertifyTips;
            }
        }
    }
}
