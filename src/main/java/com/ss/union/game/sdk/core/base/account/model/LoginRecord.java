package com.ss.union.game.sdk.core.base.account.model;

import org.json.JSONObject;

/**
 * The last account that logged in on this device and whether it may log in again by its token.
 */
public class LoginRecord {
    public User user;
    public boolean autoLogin;

    public LoginRecord(User user, boolean autoLogin) {
        this.user = user;
        this.autoLogin = autoLogin;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            // A null user drops the key, since org.json removes a key put with null; fromJson then
            // reads a null user.
            json.put("user", user == null ? null : user.toJson()).put("auto_login", autoLogin);
        } catch (Exception ignored) {
        }
        return json.toString();
    }

    public static LoginRecord fromJson(String text) {
        try {
            JSONObject json = new JSONObject(text);
            JSONObject user = json.optJSONObject("user");
            // A missing auto_login reads as false.
            return new LoginRecord(user == null ? null : User.parseUser(user), json.optBoolean("auto_login"));
        } catch (Exception e) {
            // Text that cannot be parsed, null included, gives null, not an empty record.
            return null;
        }
    }
}
