/*
 * Holds the full request URLs for the pay endpoints, each built once by HostConfig.buildUrl when
 * the class loads, so a later host change does not reach these constants. Light-game paths and
 * galaxy paths sit side by side; PayOrderRequest uses the two galaxy trade paths.
 */
package com.ss.union.game.sdk.pay.handler;

import com.ss.union.game.sdk.d.c.config.HostConfig;

class PayApiPaths {
    public static final String canBePaidPath            = HostConfig.buildUrl("/game_sdk/light_game/trade/can_be_paid");//查询是否有支付能力
    public static final String payInfoPath              = HostConfig.buildUrl("/game_sdk/light_game/galaxy/pay_info");//支付信息
    public static final String payOrderPath             = HostConfig.buildUrl("/game_sdk/light_game/galaxy/pay_order");//支付订单
    public static final String createOrderPath          = HostConfig.buildUrl("/game_sdk/light_game/trade/create_order");//下单
    public static final String orderStatusPath          = HostConfig.buildUrl("/game_sdk/light_game/trade/order_status");//查询下单结果
    // 星河下单
    public static final String galaxyCreateOrderPath = HostConfig.buildUrl("/game_sdk/galaxy/trade/create_order");
    public static final String galaxyOrderStatusPath = HostConfig.buildUrl("/game_sdk/galaxy/trade/order_status");
}
