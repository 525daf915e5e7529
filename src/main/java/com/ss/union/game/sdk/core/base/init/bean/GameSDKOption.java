package com.ss.union.game.sdk.core.base.init.bean;

import org.json.JSONObject;

/**
 * The server config (/game_sdk/config) as the SDK uses it: the age tips text and the protocol page URLs.
 * Missing parts stay empty.
 */
public class GameSDKOption {
    public final AgeTips ageTips = new AgeTips();
    public final Protocol protocol = new Protocol();

    public static GameSDKOption parse(JSONObject data) {
        GameSDKOption option = new GameSDKOption();
        if (data == null) {
            return option;
        }
        JSONObject ageTips = data.optJSONObject("age_tips");
        if (ageTips != null) {
            option.ageTips.content = ageTips.optString("content");
        }
        JSONObject protocol = data.optJSONObject("protocol");
        if (protocol != null) {
            option.protocol.privacyUrl = protocol.optString("privacy_url");
            option.protocol.userUrl = protocol.optString("user_url");
            option.protocol.identifyUrl = protocol.optString("identify_url");
        }
        return option;
    }

    public static class AgeTips {
        public String content = "";
    }

    public static class Protocol {
        public String privacyUrl = "";
        public String userUrl = "";
        public String identifyUrl = "";
    }
}
