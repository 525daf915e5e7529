package com.ss.union.game.sdk.internal.core.account.authorize;

/**
 * Holds the login types; each value is the {@code login_type} the game's server sends and receives.
 */
public class AuthorizeResult {

    public enum AuthorizeCallback {
        LOGIN_TYPE_GUEST("GUEST"),
        LOGIN_TYPE_DY("DOUYIN_AUTH"),
        LOGIN_TYPE_CLOUD_PHONE("APP_CLOUD_MOBILE"),
        LOGIN_TYPE_PHONE("PHONE");

        /**
         * Renaming a constant changes nothing sent; changing its string changes the login_type the
         * server sees.
         */
        private final String value;

        AuthorizeCallback(String value) {
            this.value = value;
        }

        /**
         * getValue, getCode and getLoginType all return this same string.
         */
        public String getValue() {
            return value;
        }

        public String getCode() {
            return value;
        }

        public String getLoginType() {
            return value;
        }
    }
}
