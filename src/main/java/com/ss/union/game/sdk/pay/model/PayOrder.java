package com.ss.union.game.sdk.pay.model;

import org.json.JSONObject;

/**
 * An order the server created: its number, the cash desk page (pay_info) and the referer host that
 * the cash desk's pages expect, which the callers read as payData or orderDetail.
 */
public class PayOrder {
    public String orderNo = "";
    public String payInfo = "";
    public String payData = "";
    public String orderDetail = "";

    /**
     * data is the "data" of the create_order answer; null gives an order without a number.
     */
    public static PayOrder fromJson(JSONObject data) {
        PayOrder order = new PayOrder();
        if (data != null) {
            // optString gives an empty string for a missing key, so no field is ever null.
            order.orderNo = data.optString("order_no");
            order.payInfo = data.optString("pay_info");
            // Both payData and orderDetail hold the referer host, so callers may read either.
            order.payData = data.optString("referer");
            order.orderDetail = order.payData;
        }
        return order;
    }
}
