package com.ss.union.game.sdk.core.base.init.bean;

import org.json.JSONObject;

/**
 * The server config (/game_sdk/config) as the SDK uses it: the age tips text, and whether a user without
 * a real name sees the tips before paying ("pay": {"certify_tips": true}). parse takes the response
 * body; missing parts stay empty.
 */
public class GameSDKOption {
    public final AgeTips ageTips = new AgeTips();
    public boolean payCertifyTips;

    public static GameSDKOption parse(JSONObject body) {
        GameSDKOption option = new GameSDKOption();
        JSONObject data = body == null ? null : body.optJSONObject("data");
        JSONObject ageTips = data == null ? null : data.optJSONObject("age_tips");
        if (ageTips != null) {
            option.ageTips.content = ageTips.optString("content");
        }
        JSONObject pay = data == null ? null : data.optJSONObject("pay");
        option.payCertifyTips = pay != null && pay.optBoolean("certify_tips");
        return option;
    }

    public static class AgeTips {
        public String content = "";
    }
}
