/*
 * Sends payment analytics events through ReportManager in two forms. One is
 * EventBuilder.buildEvent calls that take an event name and a label, plus an optional result,
 * numeric code and step. The other is reportMap calls that send a one-entry string map under a
 * module key. Every method is static, keeps no state and builds a fresh map on each call, so the
 * pay flow can call them in any order. The nested VrPayEventReporter adds request and result
 * events whose fields are all encoded as strings.
 */
package com.ss.union.game.sdk.pay.event;

import com.ss.union.game.sdk.report.ReportManager;

import java.util.HashMap;
import java.util.Map;

public class PayEventReporter {
    private static final String PAY_MODULE = "ohayoo_sdk_pay";
    private static final String IAP_MODULE = "ohayoo_sdk_iap";

    /**
     * Showing the cashier, requesting order creation, reporting its success and the cancel click
     * all use buildEvent with only an event name and a label.
     */
    public static void showCashierWindow(){
        ReportManager.EventBuilder.buildEvent("window_show","cashier_desk_window");//展示收银台
    }

    public static void callServerCreateOrder(){
        ReportManager.EventBuilder.buildEvent("create_order","call_server_create_order");//请求服务端创建订单
    }

    public static void reportCreateOrderSuccess(){
        ReportManager.EventBuilder.buildEvent("create_order_result", "client_create_order_result", "success");//创建订单成功
    }

    public static void reportCancelPayClick(){
        ReportManager.EventBuilder.buildEvent("click_button","click_cancel_pay");//点击取消支付
    }

    /**
     * The show, click and certify methods differ only in the map key (pay_show or pay_click) and
     * the fixed value, and each posts under the same pay module string.
     */
    public static void reportCertifyShow(){
        Map<String,String> map=new HashMap<>();
        map.put("pay_show","go_certify_show");
        ReportManager.reportMap("ohayoo_sdk_pay",map);
    }

    public static void reportRealnameCertifyShow(){
        Map<String,String> map=new HashMap<>();
        map.put("pay_show","realname_certify_show");
        ReportManager.reportMap("ohayoo_sdk_pay",map);
    }

    public static void reportPayFailShow(){
        Map<String,String> map=new HashMap<>();
        map.put("pay_show","pay_fail_show");
        ReportManager.reportMap("ohayoo_sdk_pay",map);
    }

    public static void reportCancelGoCertify(){
        Map<String,String> map=new HashMap<>();
        map.put("pay_click","cancel_go_certify");
        ReportManager.reportMap("ohayoo_sdk_pay",map);
    }

    public static void reportClickGoCertify(){
        Map<String,String> map=new HashMap<>();
        map.put("pay_click","click_go_certify");
        ReportManager.reportMap("ohayoo_sdk_pay",map);
    }

    public static void reportCertifyReturn(){
        Map<String,String> map=new HashMap<>();
        map.put("pay_click","certify_return");
        ReportManager.reportMap("ohayoo_sdk_pay",map);
    }

    /**
     * Shares the create_order_result event name with the success method, adding the fail result
     * and the caller's error code.
     */
    public static void reportCreateOrderFail(int errorCode){
        ReportManager.EventBuilder.buildEvent("create_order_result", "client_create_order_result", "fail", errorCode);//创建订单结果
    }

    /**
     * result is passed through unchanged, so the caller decides the text logged next to the
     * numeric code.
     */
    public static void reportPayResult(String result,int code){
        ReportManager.EventBuilder.buildEvent("pay_result","client_pay_result",result,code);//支付结果
    }

    /**
     * Appends a step number after the error code, so the create-order handlers can record at which
     * stage creation broke.
     */
    public static void reportCreateOrderFailWithStep(int errorCode,int step){
        ReportManager.EventBuilder.buildEvent("create_order_result","client_create_order_result","fail",errorCode,step);
    }

    /**
     * Unlike the fixed-value methods, the map value here is whatever string the caller supplies,
     * sent under the pay_request key.
     */
    public static void reportPayRequest(String result){
        Map<String,String> map=new HashMap<>();
        map.put("pay_request",result);
        ReportManager.reportMap("ohayoo_sdk_pay",map);
    }

    /**
     * Order numbers go under the iap module string rather than the pay one, so they form a
     * separate report stream.
     */
    public static void reportCreatedOrderNo(String orderId){
        Map<String,String> map=new HashMap<>();
        map.put("created_sdkorderno",orderId);
        ReportManager.reportMap("ohayoo_sdk_iap",map);
    }

    public static void reportCancelPayClickWithCode(String result,int code){
        ReportManager.EventBuilder.buildEvent("click_button","click_cancel_pay",result,code);//点击取消支付
    }

    /**
     * Groups the request and result events of the second pay path; both methods encode the two
     * flags the same way, so the two events can be matched.
     */
    public static class VrPayEventReporter{
        public static void reportPayRequestEvent(boolean hasAccount,boolean localPay){
            HashMap<String,String> stringHashMap =new HashMap();
            // hasAccount true gives ACCOUNT and false gives NO_ACCOUNT; localPay true gives LOCAL
            // and false gives SERVER.
            stringHashMap.put("pay_type",hasAccount?"ACCOUNT":"NO_ACCOUNT");
            stringHashMap.put("pay_style",localPay?"LOCAL":"SERVER");
            ReportManager.reportMap("vr_event_pay_request",stringHashMap);
        }

        public static void reportPayResultEvent(boolean hasAccount,boolean localPay,long totalAmount,int errorCode,String message){
            HashMap<String,String> stringHashMap =new HashMap();
            stringHashMap.put("pay_type",hasAccount?"ACCOUNT":"NO_ACCOUNT");
            stringHashMap.put("pay_style",localPay?"LOCAL":"SERVER");
            // Numbers become strings by concatenation: amount 600 and code 0 give "600" and "0". A
            // null message becomes the text "null" rather than being dropped.
            stringHashMap.put("pay_am",totalAmount+"");
            stringHashMap.put("pay_code",errorCode+"");
            stringHashMap.put("pay_msg",message+"");
            ReportManager.reportMap("vr_event_pay_result",stringHashMap);
        }
    }
}
