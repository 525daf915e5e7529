/*
 * Sends the two galaxy trade requests as form POSTs through NetFacade. createOrder submits the app
 * id, device id and external order payload, and queryOrderStatus asks for one order's status. Each
 * response goes to a handler wrapping the caller's callback: CreateOrderResultHandler or
 * PayQueryHandler.
 */
package com.ss.union.game.sdk.pay.handler;

import com.ss.union.game.sdk.net.NetFacade;
import com.ss.union.game.sdk.d.c.appid.AppIdManager;
import com.ss.union.game.sdk.pay.callback.CreateOrderCallback;
import com.ss.union.game.sdk.pay.callback.LGPayCallback;

public class PayOrderRequest {

    public static void createOrder(String appId, String deviceId, String orderPayload, CreateOrderCallback callback) {
        NetFacade.post(PayApiPaths.galaxyCreateOrderPath)
                .addFormField("app_id", appId)
                .addFormField("bd_did", deviceId)
                .addFormField("external_order_payload", orderPayload)
                .enqueueJsonObjectForced(new CreateOrderResultHandler(callback));
    }

    public static void queryOrderStatus(String orderNo, String openId, LGPayCallback callback) {
        // The openId argument is sent as cp_user_id, and the app id comes from AppIdManager rather
        // than from a parameter.
        NetFacade.post(PayApiPaths.galaxyOrderStatusPath)
                .addFormField("type", "CLIENT")
                .addFormField("app_id", AppIdManager.getAppId())
                .addFormField("cp_user_id", openId)
                .addFormField("order_no", orderNo)
                .enqueueJsonObjectForced(new PayQueryHandler(callback));
    }
}
