/*
 * Full URLs of the fetch and ack mail endpoints, built once through HostConfig.buildUrl when the
 * class loads.
 */
package com.ss.union.game.sdk.mail.request;

import com.ss.union.game.sdk.d.c.config.HostConfig;

class MailUrls {

    public static final String mailPath = HostConfig.buildUrl("/game_sdk/light_game/mail");//请求邮件


    public static final String mailAckPath = HostConfig.buildUrl("/game_sdk/light_game/mail/ack");//确认领取邮件

}
