/*
 * Holds the two full endpoint URLs. The host configuration builds them from fixed paths once, when
 * the class loads.
 */
package com.ss.union.game.sdk.redemptionCode.net;

import com.ss.union.game.sdk.d.c.config.HostConfig;

class RedemptionUrls {
    public static final String GET_CODE_PATH = HostConfig.buildUrl("/game_sdk/light_game/redemption/get_code");
    public static final String ACK_PATH = HostConfig.buildUrl("/game_sdk/light_game/redemption/ack");
}
