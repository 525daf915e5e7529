/*
 * Builds the JSON the game hands the game center when it opens the login window, through a fluent
 * Builder whose setters each write one fixed key. toJson serializes the object at the moment of
 * the call.
 */
package com.ss.union.game.sdk.vcenter.command;

import org.json.JSONObject;

/**
 * What the game tells the game center when it opens its login window: who the game and its
 * current user are, and how the window should look.
 */
public class VCenterCommand {
    /**
     * The Builder's own object, not a copy, so setter calls made on the Builder after build still
     * change this command's JSON.
     */
    private final JSONObject json;

    private VCenterCommand(JSONObject json) {
        this.json = json;
    }

    public String toJson() {
        return json.toString();
    }

    public static class Builder {
        private final JSONObject json = new JSONObject();

        /**
         * The keys are fixed non-null strings; with Android's JSONObject a null value removes the
         * key, so setDeviceId(null) leaves no device_id entry at all.
         */
        private Builder put(String key, Object value) {
            try {
                json.put(key, value);
            } catch (Exception ignored) {
            }
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            return put("device_id", deviceId);
        }

        public Builder setPackageName(String packageName) {
            return put("package_name", packageName);
        }

        public Builder setLogin(boolean login) {
            return put("is_login", login);
        }

        public Builder setAccountId(String accountId) {
            return put("account_id", accountId);
        }

        public Builder setOpenId(String openId) {
            return put("open_id", openId);
        }

        public Builder canShowBack(boolean canShowBack) {
            return put("can_show_back", canShowBack);
        }

        public Builder showCloseButton(boolean showCloseButton) {
            return put("show_close_button", showCloseButton);
        }

        /**
         * Only ever writes true; a command built without this call simply has no
         * from_auto_login_fail key.
         */
        public Builder fromAutoLoginFail() {
            return put("from_auto_login_fail", true);
        }

        public VCenterCommand build() {
            return new VCenterCommand(json);
        }
    }
}
