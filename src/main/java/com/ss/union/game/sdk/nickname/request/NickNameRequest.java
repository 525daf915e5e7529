package com.ss.union.game.sdk.nickname.request;

import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.c.d.callback.ResultCallback;
import com.ss.union.game.sdk.c.d.request.PostRequest;
import com.ss.union.game.sdk.d.c.appid.AppIdManager;
import com.ss.union.game.sdk.d.c.config.HostConfig;
import com.ss.union.game.sdk.net.NetFacade;

/**
 * The game's server's nickname requests for the logged-in user; each answers the nickname as a
 * String.
 */
public class NickNameRequest {
    /**
     * Built once when the class loads, so a host change made later by HostConfig does not reach
     * these two URLs.
     */
    static final String RANDOM_URL = HostConfig.buildUrl("/game_sdk/light_game/nick_name/random");
    static final String UPDATE_URL = HostConfig.buildUrl("/game_sdk/light_game/nick_name/update");

    /**
     * A free nickname the server proposes.
     */
    public static void randomNickName(ResultCallback<String> callback) {
        send(NetFacade.post(RANDOM_URL), new NickNameHandler(callback, false));
    }

    /**
     * On success the current user carries the new nickname.
     */
    public static void updateNickName(String nickName, ResultCallback<String> callback) {
        // The nickname is added first; send then adds the fields every nickname request carries.
        send(NetFacade.post(UPDATE_URL).addFormField("nick_name", nickName), new NickNameHandler(callback, true));
    }

    /**
     * Every request carries the app id and the current user's open id and login token, read at the
     * moment of sending.
     */
    private static void send(PostRequest request, NickNameHandler handler) {
        request.addFormField("app_id", AppIdManager.getAppId())
                .addFormField("open_id", AccountManager.getOpenId())
                .addFormField("login_token", AccountManager.getLoginToken())
                .enqueueJsonObjectForced(handler);
    }
}
