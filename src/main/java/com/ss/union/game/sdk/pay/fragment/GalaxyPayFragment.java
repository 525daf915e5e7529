/*
 * Shows a dialog where the user picks between paying with 小鱼币 balance or another pay mode for one
 * order. newInstance packs the order sign, balance and needed amount into a Bundle under the KEY_
 * constants, and initArgument reads them back. initView binds the widgets, initListener wires
 * them, and initData fills the labels and starts in balance mode. updateAmountView switches the
 * amount text and action button between the coin amount and the price read from the order JSON.
 * Cancelling reports an event, closes the fragment and sends CANCELLED to the LGPayCallback.
 */
package com.ss.union.game.sdk.pay.fragment;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ss.union.game.sdk.pay.PayResultCode;
import com.ss.union.game.sdk.presenter.BasePresenter;
import com.ss.union.game.sdk.common.utils.ActivityCallbacks;
import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.core.utils.RichTextBuilder;
import com.ss.union.game.sdk.base.utils.ToastManager;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogBuilder;
import com.ss.union.game.sdk.pay.callback.CheckoutPayModeCallBack;
import com.ss.union.game.sdk.pay.callback.LGPayCallback;
import com.ss.union.game.sdk.pay.event.PayEventReporter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc   : 星河支付界面的fragment
 *
 */
public class GalaxyPayFragment extends BaseFragment<LGPayCallback, BasePresenter> {



    /**
     * Bundle key for the JSON order string; newInstance writes it and initArgument reads it back.
     */
    private static final String KEY_ORDER_SIGN = "orderSign";

    /**
     * Bundle key for the coin balance that initData puts in the balance radio button label.
     */
    private static final String KEY_EXIST_GALAXY = "existGalaxy";

    /**
     * Bundle key for the coin amount that updateAmountView shows in balance mode.
     */
    private static final String KEY_NEED_MONEY = "needMoney";

    /**
     * 服务端下单结果参数
     */
    private String orderSign;
    /**
     * 小鱼币余额
     */
    private int existGalaxyAmount;
    /**
     * 支付需要的钱
     */
    private int needMoney;

    /**
     * 显示选择支付方式内容的TextView
     */
    private TextView titleText;
    /**
     * 关闭按钮
     */
    private ImageView closeButton;
    /**
     * 显示支付金额或兑换面额的TextView
     */
    private TextView amountText;
    /**
     * 显示支付方式的RadioGroup
     */
    RadioGroup payModeGroup;
    /**
     * 选择星河支付的RadioButton
     */
    RadioButton galaxyRadioButton;
    /**
     * 选择其他支付方式的RadioButton
     */
    RadioButton otherRadioButton;

    /**
     * 兑换支付的TextView
     */
    private TextView actionButton;

    /**
     * 支付方式回调
     */
    CheckoutPayModeCallBack payModeCallback;




    /**
     * Restores the three order values, defaulting to an empty sign and zero amounts; returns true
     * only when a bundle is given and its sign is non-empty, so a null bundle or a missing sign
     * yields false.
     */
    @Override
    protected boolean initArgument(Bundle saveInstanceState) {

        if (saveInstanceState != null) {
            orderSign = saveInstanceState.getString(KEY_ORDER_SIGN, "");
            needMoney = saveInstanceState.getInt(KEY_NEED_MONEY, 0);
            existGalaxyAmount = saveInstanceState.getInt(KEY_EXIST_GALAXY, 0);

            return !TextUtils.isEmpty(orderSign);
        }
        return false;
    }

    @Override
    protected void initListener() {

        // Needs initView to have run first, since closeButton, payModeGroup and actionButton are
        // null until then.
        closeButton.setOnClickListener(new GalaxyPayClickListener(this));
        payModeGroup.setOnCheckedChangeListener(new GalaxyPayCheckedChangeListener(this));
        actionButton.setOnClickListener(new GalaxyPayConfirmClickListener(this));

    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initData() {

        // Reads both the bound views and the restored balance and amount, so initView and
        // initArgument must already have run.
        titleText.setText(ResourceUtils.string("lg_pay_galaxy_choose_pay_mode"));

        // Example: existGalaxyAmount 120 gives the label 小鱼币兑换（可用余额120).
        galaxyRadioButton.setText("小鱼币兑换（可用余额" + existGalaxyAmount + ")");
        // Each radio button gets its own drawable from a separate call, placed in the right-hand
        // slot.
        Drawable galaxyRadioDrawable = createRadioDrawable();
        galaxyRadioButton.setCompoundDrawables(null, null, galaxyRadioDrawable, null);
        Drawable otherRadioDrawable = createRadioDrawable();
        otherRadioButton.setCompoundDrawables(null, null, otherRadioDrawable, null);
        // Starts in balance mode; the checked state of the radio group is not changed here.
        updateAmountView(true);
        otherRadioButton.setText(ResourceUtils.string("lg_pay_galaxy_other_pay_mode"));
    }

    @Override
    protected void initView() {

        titleText = findViewById("lg_pay_galaxy_choose_pay_mode");
        closeButton = findViewById("lg_pay_galaxy_close");
        amountText = findViewById("lg_pay_galaxy");
        payModeGroup = findViewById("lg_pay_galaxy_radiogroup");
        galaxyRadioButton = findViewById("lg_pay_galaxy_radiobutton");
        otherRadioButton = findViewById("lg_pay_other_radiobutton");
        actionButton = findViewById("lg_pay_galaxy_exchange_or_pay_btn");

    }

    @Override
    protected String getLayoutId() {

        return "lg_fragment_galaxy_pay";
    }

    @Override
    protected boolean onBackPressed() {

        // The back press is consumed and treated as a cancel, so the LGPayCallback still receives
        // CANCELLED.
        cancelPay();
        return true;
    }


    /**
     * 取消支付
     */
    final void cancelPay() {
        // Reports the cancel click, closes the fragment through back(), and only then delivers
        // CANCELLED with a fixed message.
        PayEventReporter.reportCancelPayClick();
        back();
        notifyPayResult(PayResultCode.CANCELLED, "用户点击返回按钮取消支付");
    }



    /**
     * 创建单选框图标
     */
    private Drawable createRadioDrawable() {
        Drawable drawable = ResourceUtils.drawable("lg_pay_galaxy_choose_radionbutton");
        // setCompoundDrawables draws a drawable only within the bounds it already has, so they are
        // set here to its minimum size; without this the icon would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }




    private static final int RETRY_LIMIT = 3;



    /**
     * Stores the order values under the same keys initArgument reads and attaches both callbacks
     * directly on the instance; the callbacks are not in the Bundle, so they are not restored from
     * it.
     */
    public static GalaxyPayFragment newInstance(String orderSign, int existGalaxyAmount, int needMoney, LGPayCallback payCallback,CheckoutPayModeCallBack payModeCallback) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ORDER_SIGN, orderSign);
        bundle.putInt(KEY_EXIST_GALAXY, existGalaxyAmount);
        bundle.putInt(KEY_NEED_MONEY, needMoney);
        GalaxyPayFragment fragment = new GalaxyPayFragment();
        fragment.setArguments(bundle);
        fragment.setCallback(payCallback);
        fragment.setPayModeCallback(payModeCallback);
        return fragment;
    }

    public CheckoutPayModeCallBack getPayModeCallback() {
        return payModeCallback;
    }

    public void setPayModeCallback(CheckoutPayModeCallBack payModeCallback) {
        this.payModeCallback = payModeCallback;
    }

    public static void showDialog(String orderSign, int existGalaxyAmount, int needMoney, LGPayCallback payCallback,CheckoutPayModeCallBack payModeCallback) {
        new DialogBuilder(newInstance(orderSign, existGalaxyAmount, needMoney, payCallback,payModeCallback)).show();
    }

    void updateAmountView(boolean isUseGalaxy) {
        if (isUseGalaxy) {
            amountText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            // Example: needMoney 50 gives 50小鱼币, length 5, so start is 2 and end is 5; the
            // three-character unit is scaled to 3/7 size and the range 0..2 covers the digits.
            RichTextBuilder builder = RichTextBuilder.of(needMoney + "小鱼币");
            int size = builder.build().length();
            int start = size - 3;
            int end = size;
            builder.setRelativeSize(3f / 7, start, end);
            builder.setRange(0,start);
            amountText.setText(builder.build());
            actionButton.setText(ResourceUtils.string("lg_pay_galaxy_exchange_right_now"));
        } else {
            // The button label is set before parsing, so it changes even when the order JSON
            // cannot be parsed, in which case the amount text keeps its previous content.
            actionButton.setText(ResourceUtils.string("lg_pay_galaxy_confirm_payment"));
            try {
                JSONObject jsonObject = new JSONObject(orderSign);
                // total_amount is in hundredths and optInt gives 0 when the field is missing; for
                // example 1999 shows ￥19.99 and 1000 shows ￥10.0.
                int totalAmount = jsonObject.optInt("total_amount");
                float payMoney =  (float) ((double)totalAmount / 100);
                amountText.setText("￥" + payMoney);
                amountText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 回调支付结果
     */
    private void notifyPayResult(int resultType,String msg){
        // The null check lets the fragment run without a pay callback.
        if(getCallback() != null) {
            getCallback().onPayResult(resultType, msg);
        }
    }

    /**
     * Static and not tied to any fragment instance: it needs only a current Activity and returns
     * quietly when there is none.
     */
    static void showOnPayToast() {
        // Any failure while inflating or showing is swallowed, so this never throws to its caller.
        try {
            if (ActivityCallbacks.getActivity() == null) {
                return;
            }
            View view = View.inflate(ActivityCallbacks.getActivity(), ResourceUtils.layout("lg_pay_galaxy_toast_onpay"), null);
            //加载图片
            ImageView image = (ImageView) view.findViewById(ResourceUtils.id("lg_user_feedback_submit_result_toast_icon"));
            image.setImageResource(ResourceUtils.drawableId("lg_pay_galaxy_toast_onpay_image"));
            // Spins the icon a full turn around its own center every 1200 ms at a steady rate; a
            // repeat count of -1 means it repeats forever.
            RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setDuration(1200L);
            rotateAnimation.setRepeatCount(-1);
            rotateAnimation.setRepeatMode(Animation.RESTART);
            image.setAnimation(rotateAnimation);
            TextView textView = (TextView) view.findViewById(ResourceUtils.id("lg_user_feedback_submit_result_toast_content"));
            textView.setText(ResourceUtils.string("lg_pay_galaxy_toast_onpay"));
            ToastManager.getInstance().show(new ToastManager.Builder()
                    .setView(view)
                    .setTag("placeHolder"));
        } catch (Throwable t) {

        }
    }
}
