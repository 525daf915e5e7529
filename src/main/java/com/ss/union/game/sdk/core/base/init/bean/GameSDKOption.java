package com.ss.union.game.sdk.core.base.init.bean;

import org.json.JSONObject;

/**
 * The server config (/game_sdk/config) as the SDK uses it: the age tips text, the real-name switches
 * ("real_name": {"required", "auto_show"}) and whether a user without a real name sees tips before paying
 * ("pay": {"certify_tips"}). parse takes the response body; missing parts stay empty (off).
 */
public class GameSDKOption {
    public final AgeTips ageTips = new AgeTips();
    public final RealName realName = new RealName();
    public boolean payCertifyTips;

    public static GameSDKOption parse(JSONObject body) {
        GameSDKOption option = new GameSDKOption();
        JSONObject data = body == null ? null : body.optJSONObject("data");
        JSONObject ageTips = data == null ? null : data.optJSONObject("age_tips");
        if (ageTips != null) {
            // optString never returns null, so content stays non-null even when the key is
            // missing.
            option.ageTips.content = ageTips.optString("content");
        }
        JSONObject realName = data == null ? null : data.optJSONObject("real_name");
        if (realName != null) {
            // optBoolean gives false for a missing key, so an absent switch is off.
            option.realName.required = realName.optBoolean("required");
            option.realName.autoShow = realName.optBoolean("auto_show");
        }
        JSONObject pay = data == null ? null : data.optJSONObject("pay");
        // This is true only when the pay object exists and its certify_tips flag is true.
        option.payCertifyTips = pay != null && pay.optBoolean("certify_tips");
        return option;
    }

    /**
     * It starts non-null, so readers need no null check when age_tips is absent.
     */
    public static class AgeTips {
        public String content = "";
    }

    public static class RealName {
        /** A logged-in user who has no real name is asked for it after login. */
        public boolean required;
        /** In no-login mode the device's real-name screen opens by itself at start. */
        public boolean autoShow;
    }
}
