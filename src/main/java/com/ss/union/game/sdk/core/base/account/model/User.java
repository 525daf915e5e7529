/*
 * Holds a user's fields and reads and writes them as JSON, with keys that match the field names.
 * parseUser uses optString and optBoolean, so a missing key gives an empty string or false instead
 * of an error. toJson writes each field back. A null string field leaves its key out, because
 * JSONObject.put with a null value removes the key.
 */
package com.ss.union.game.sdk.core.base.account.model;

import org.json.JSONObject;

/**
 * The logged-in user as the game's server describes it.
 */
public class User {
    public String open_id;
    public String token;
    public String login_type;
    public String mobile;
    public boolean is_adult;
    public boolean has_identify_validated;
    public String nick_name;
    public String galaxy_open_id;

    public static User parseUser(JSONObject data) {
        User user = new User();
        user.open_id = data.optString("open_id");
        user.token = data.optString("token");
        user.login_type = data.optString("login_type");
        user.mobile = data.optString("mobile");
        user.is_adult = data.optBoolean("is_adult");
        user.has_identify_validated = data.optBoolean("has_identify_validated");
        user.nick_name = data.optString("nick_name");
        user.galaxy_open_id = data.optString("galaxy_open_id");
        return user;
    }

    JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("open_id", open_id).put("token", token).put("login_type", login_type).put("mobile", mobile)
                    .put("is_adult", is_adult).put("has_identify_validated", has_identify_validated).put("nick_name", nick_name).put("galaxy_open_id", galaxy_open_id);
        } catch (Exception ignored) {
        }
        // Returned even if a put threw partway, holding only the keys written up to that point.
        return json;
    }
}
