/*
 * Builds the pay POST requests and queues each one with the matching response handler, which later
 * calls the caller's callback. Most methods read the app id, user id, token and device id from
 * AccountManager, AppIdManager and AppLogManager at call time, so whatever account is current then
 * is sent; createOrder takes those values from its caller instead. Each method returns right after
 * enqueueing, and results arrive only through the handler. showPayToast is shared with the
 * handlers to show the outcome of a payload payment.
 */
package com.ss.union.game.sdk.pay.handler;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.union.game.sdk.net.NetFacade;
import com.ss.union.game.sdk.c.d.request.PostRequest;
import com.ss.union.game.sdk.common.utils.ActivityCallbacks;
import com.ss.union.game.sdk.common.utils.AppInfo;
import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.base.utils.ToastManager;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.d.c.appid.AppIdManager;
import com.ss.union.game.sdk.pay.callback.CreateOrderCallback;
import com.ss.union.game.sdk.pay.callback.LGPayCallback;
import com.ss.union.game.sdk.pay.callback.LGPayGalaxySupportCallback;
import com.ss.union.game.sdk.pay.callback.LGPaySupportCallback;

public class PayRequests {

    /**
     * Picks one of two layouts by success: the success layout gets its text view filled, while the
     * failure layout gets an icon and a message set by resource name. Any error, such as a missing
     * resource or context, is swallowed, so a toast problem never reaches the pay flow.
     */
    static void showPayToast(boolean success){
        try{
            View toastView = null;
            if(success){
                final String desc = ResourceUtils.getString("lg_pay_galaxy_toast_success");
                toastView = View.inflate(ActivityCallbacks.getContext(), ResourceUtils.getLayoutId("lg_pay_galaxy_toast_pay_success"), null);
                TextView tv = (TextView) toastView.findViewById(ResourceUtils.getViewId("lg_pag_galaxy_toast_textview"));
                tv.setText(desc);
            }else{
                toastView = View.inflate(ActivityCallbacks.getContext(), ResourceUtils.getLayoutId("lg_pay_galaxy_toast_fail"), null);
                ((ImageView)toastView.findViewById(ResourceUtils.getViewId("lg_user_feedback_submit_result_toast_icon"))).setImageResource(ResourceUtils.getDrawableId("lg_pay_galaxy_toast_fail_image"));
                ((TextView)toastView.findViewById(ResourceUtils.getViewId("lg_user_feedback_submit_result_toast_content"))).setText(ResourceUtils.getString("lg_pay_galaxy_toast_fail"));
            }
            // The toast is given the inflated view, and the text set on the builder is a fixed
            // string.
            ToastManager.getInstance().show(new ToastManager.Builder().setView(toastView).setText("placeHolder"));
        }catch(Throwable t){

        }
    }

    /**
     * 查询当前用户能否支付
     * @param totalAmount 支付金额
     * @param callback 查询结果回调
     */
    public static void requestPaySupport(long totalAmount, final LGPaySupportCallback callback) {
        PostRequest request = NetFacade.post(PayApiPaths.canBePaidPath);
        request.addFormField("app_id", AppIdManager.getAppId());
        request.addFormField("package", AppInfo.getPackageName());
        request.addFormField("user_id", AccountManager.getUserId());
        request.addFormField("bd_did", AppLogManager.getInstance().getDeviceId());
        request.addFormField("token", AccountManager.getToken());
        // The amount is sent as a decimal string form field, so 600 becomes "600".
        // PaySupportHandler turns the reply into a yes-or-no answer for the callback.
        request.addFormField("total_amount", String.valueOf(totalAmount));

        request.enqueueJsonObjectForced(new PaySupportHandler(callback));
    }

    /**
     * 查询余额是否足够支付
     * @param callback 查询结果回调
     */
    public static void requestGalaxySupport(String productId, String currency, long totalAmount, final LGPayGalaxySupportCallback callback) {
        PostRequest request = NetFacade.post(PayApiPaths.payInfoPath);
        request.addFormField("open_id", AccountManager.getUserId());
        request.addFormField("token", AccountManager.getToken());
        request.addFormField("product_id",productId);
        // The currency argument travels in the subject field, and the amount is added with
        // addLongParam rather than as a form string.
        request.addFormField("subject",currency);
        request.addLongParam("total_amount", totalAmount);
        request.enqueueJsonObjectForced(new PayGalaxySupportHandler(callback));
    }

    public static void queryPayResult(String orderNo, final LGPayCallback callback) {
        PostRequest request = NetFacade.post(PayApiPaths.orderStatusPath);
        // type is fixed to CLIENT. The reply is read by PayStatusHandler, which maps PAID to 0 and
        // other statuses to CANCELLED.
        request.addFormField("type", "CLIENT");
        request.addFormField("app_id", AppIdManager.getAppId());
        request.addFormField("user_id", AccountManager.getUserId());
        request.addFormField("token", AccountManager.getToken());
        request.addFormField("order_no", orderNo);

        request.enqueueJsonObjectForced(new PayStatusHandler(callback));
    }

    public static void requestPayByPayload(String payload,  final LGPayCallback callback) {
        PostRequest request = NetFacade.post(PayApiPaths.payOrderPath);
        request.addFormField("user_id", AccountManager.getUserId());
        request.addFormField("token", AccountManager.getToken());
        // The payload is posted as external_order_payload, and PayGalaxyResultHandler reports the
        // outcome and shows the result toast.
        request.addFormField("external_order_payload", payload);

        request.enqueueJsonObjectForced(new PayGalaxyResultHandler(callback));
    }

    // 创建订单
    public static void createOrder(final String appId, final String userId, final String token, final String deviceId,
                                   String orderPayload, final CreateOrderCallback callback) {
        // Identity fields come from the parameters, not from the managers. The reply goes to
        // CreateOrderCallbackHandler, which also reports create-order events.
        PostRequest request = NetFacade.post(PayApiPaths.createOrderPath)
                .addFormField("app_id", appId)
                .addFormField("user_id", userId)
                .addFormField("token", token)
                .addFormField("bd_did", deviceId)
                .addFormField("external_order_payload", orderPayload);
        request.enqueueJsonObjectForced(new CreateOrderCallbackHandler(callback));
    }
}
