/*
 * Shows the SMS verification panel for a phone number passed in through the arguments. The panel
 * shows a resend countdown, takes the code, and hands sending and login to a PhoneLoginPresenter.
 * Four listener classes call back into it: back, resend, code finished, and keyboard scroll. The
 * presenter reports results through the PhoneLoginView callbacks. Those callbacks restart the
 * countdown or report the outcome by operation type. On success they pass the user to
 * AccountManager and close the panel.
 */
package com.ss.union.game.sdk.account.fragment.normal;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.account.AccountTracker;
import com.ss.union.game.sdk.account.login2.PhoneLoginContract;
import com.ss.union.game.sdk.account.login2.PhoneLoginPresenter;
import com.ss.union.game.sdk.account.region.PhoneRegion;
import com.ss.union.game.sdk.presenter.BasePresenter;
import com.ss.union.game.sdk.base.utils.CountdownTimer;
import com.ss.union.game.sdk.base.utils.KeyboardUtils;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.ui.LGFormattedEditText;
import com.ss.union.game.sdk.common.ui.verifyCode.VerifyCodeEditText;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.d.c.appid.SdkConfig;
import com.ss.union.game.sdk.internal.core.account.authorize.AuthorizeResult;
import com.ss.union.game.sdk.report.ReportManager;

import java.util.concurrent.TimeUnit;

/***
 * 云控手机号短信验证码面板
 ***/
public class SmsCodeFragment extends BaseFragment implements PhoneLoginContract.PhoneLoginView {
    /**
     * These argument keys are written by newInstance and read back in initArgument, so the two
     * must stay in step.
     */
    private static final String MOBILE_KEY = "mobile";
    private static final String AREA_KEY = "area";
    private static final String RETRY_TIME_KEY = "retry_time";
    private static final String OPERATION_TYPE_KEY = "operation_type";
    /**
     * This value is read from the arguments. Reporting below treats 1 as login, 2 as bind and 3 as
     * switch. The value is also passed to the presenter and to AccountManager.onLoginSuccess.
     */
    private int operationType;

    private View closeButton;
    private View backButton;
    private LGFormattedEditText phoneEditText;
    private TextView resendButton;
    private VerifyCodeEditText codeEditText;

    private String mobileNumber;
    private String areaCode;
    private int retryTime;

    /**
     * This handle is returned by KeyboardUtils.register in initListener and is unregistered in
     * onDestroyView.
     */
    private KeyboardUtils.KeyboardListener keyboardAdjuster;

    /**
     * It is package-private so that KeyboardScrollListener can scroll this view directly.
     */
    View contentRootView;


    @Override
    protected boolean onBackPressed() {
        return true;
    }

    @Override
    protected String getLayoutId() {
        // The publisher-product flag picks between two layout names; both must provide the ids
        // looked up in initView.
        return SdkConfig.AppConfig.isPublisherProduct() ? "lg_fragment_sms_captcha_logo" : "lg_fragment_sms_captcha";
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        // A null bundle leaves every field at its default, so the mobile number stays null.
        if (bundle != null) {
            mobileNumber = bundle.getString(MOBILE_KEY);
            areaCode = bundle.getString(AREA_KEY);
            retryTime = bundle.getInt(RETRY_TIME_KEY);
            operationType = bundle.getInt(OPERATION_TYPE_KEY);
        }
        // The result is false whenever the mobile number is null or empty, for example when no
        // arguments were set.
        return !TextUtils.isEmpty(mobileNumber);
    }

    @Override
    protected void initListener() {
        // This method dereferences the views found in initView, so initView must run first.
        backButton.setOnClickListener(new BackClickListener(this));
        resendButton.setOnClickListener(new ResendClickListener(this));
        codeEditText.setOnTextFinishListener(new CodeInputListener(this));
        keyboardAdjuster = KeyboardUtils.register(getContext(), getWindow(), new KeyboardScrollListener(this));
        // The first countdown uses the retry time from the arguments; later countdowns use the
        // time given to onCodeSent.
        startCountdown(retryTime);
    }

    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }


    @Override
    protected void initView() {
        contentRootView = findViewById("content_root");
        backButton = findViewById("lg_btn_back");
        closeButton = findViewById("lg_btn_close");
        phoneEditText = findViewById("lg_send_code_phone");
        resendButton = findViewById("lg_sms_code_resend_btn");
        codeEditText = findViewById("sms_code_et");

        // Only area codes that differ from the mainland dial code get the segmented format.
        if (!PhoneRegion.CN.dialCode.equals(areaCode)) {
            //非国内手机号，手机号显示需要分段
            phoneEditText.setFormatStyle("333333333333333333");
        }
        phoneEditText.setText(mobileNumber);
        codeEditText.setConfig(
                new VerifyCodeEditText.Config().setCursorBlink(true)//竖线是否跳动
                        .setCursorVisible(true)//是否显示竖线
                        .setCursorColor(Color.parseColor("#FFFFCA00"))//竖线颜色
                        .setTextSize(24)//输入文本大小
                        .setTextColor(Color.parseColor("#ff333333"))//输入文本颜色
                        .setBlockBorderColor(Color.parseColor("#FFE5E5E5"))//格子边框
                        .setBlockChooseBorderColor(Color.parseColor("#FFFFCA00"))//选中格子边框颜色
                        .setBlockRadius(13)//格子圆角
                        .setBlockSpace(4)//格子间空隙
                        .setBlockTextColor(0)//格子文本颜色
                        .setInputType(2)//输入格式
                        .setErrorColor(Color.parseColor("#fffe496a"))//报错到提示颜色
        );
        // Focus goes to the code field so the user can type the code straight away.
        codeEditText.requestInputFocus();

        // This shows the initial waiting state before the first countdown tick arrives.
        updateResendButton(retryTime);
        AccountTracker.reportLaunchShow("show_sms_verification_code_window");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != keyboardAdjuster) {
            keyboardAdjuster.unregister();
        }
    }

    @Override
    protected void loadData() {

    }

    final void updateResendButton(int retryTime) {
        // A positive value shows a grey, disabled label such as 30s重发 for 30. Zero or a negative
        // value re-enables the button with the resend text.
        if (retryTime > 0) {
            resendButton.setText(retryTime + "s重发");
            resendButton.setTextColor(Color.parseColor("#ff999999"));
            resendButton.setEnabled(false);
        } else {
            resendButton.setText("重新发送");
            resendButton.setTextColor(Color.parseColor("#ffffb200"));
            // The background is cleared only when the button becomes enabled again.
            resendButton.setBackground(null);
            resendButton.setEnabled(true);
        }
    }

    // Lets the code input listener reach the private login call
    static void submitCode(SmsCodeFragment fragment, String smsCode) {
        fragment.loginWithCode(smsCode);
    }

    /**
     * The number, area code, retry time and operation type are packed into the arguments for
     * initArgument to read back.
     */
    public static SmsCodeFragment newInstance(String mobileNumber, String areaCode, int retryTime, int operationType) {
        Bundle bundle = new Bundle();
        bundle.putString(MOBILE_KEY, mobileNumber);
        bundle.putString(AREA_KEY, areaCode);
        bundle.putInt(RETRY_TIME_KEY, retryTime);
        bundle.putInt(OPERATION_TYPE_KEY, operationType);
        SmsCodeFragment fragment = new SmsCodeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    final void resendCode() {
        // The button is disabled at once, and only a new countdown reaching zero re-enables it.
        // The presenter cast on the next lines relies on createPresenter returning a
        // PhoneLoginPresenter.
        resendButton.setEnabled(false);
        codeEditText.clearText();
        ((PhoneLoginPresenter) mPresenter).sendSmsCode(mobileNumber, areaCode);
    }

    protected PhoneLoginPresenter createPresenter() {
        // The presenter receives the operation type read from the arguments.
        return new PhoneLoginPresenter(operationType);
    }

    private void startCountdown(int retryTime) {
        // Each call creates and starts a new timer that ticks once per second from the given retry
        // time down to zero.
        CountdownTimer.create(retryTime, 1L, TimeUnit.SECONDS, new CountdownListener(this)).start();
    }

    @Override
    public void onCodeSent(String mobileNumber, String areaCode, int retryTime) {
        // A successful send restarts the countdown with the retry time that comes back with it.
        startCountdown(retryTime);
    }

    @Override
    public void onSendCodeFail(int errorCode, String msg) {
        toast(msg);
        // After a failed send, the countdown falls back to 30 seconds before resend is allowed
        // again.
        startCountdown(30);
    }

    @Override
    public void onPhoneLoginSuccess(User user) {
        // The result is reported to AccountTracker first, then the event matching the operation
        // type is built.
        AccountTracker.reportLaunchResult("mobile_phone", true, 0);
        // Type 1 reports login_success, type 2 bind_success and type 3 switch_success; other values
        // report nothing.
        if (1 == operationType) {
            ReportManager.EventBuilder.buildEvent("login_success", AuthorizeResult.AuthorizeCallback.LOGIN_TYPE_CLOUD_PHONE.getValue(), "manual");
        } else if (2 == operationType) {
            ReportManager.EventBuilder.buildEvent("bind_success", AuthorizeResult.AuthorizeCallback.LOGIN_TYPE_CLOUD_PHONE.getValue(), "manual");
        } else if (3 == operationType) {
            ReportManager.EventBuilder.buildEvent("switch_success", AuthorizeResult.AuthorizeCallback.LOGIN_TYPE_CLOUD_PHONE.getValue(), "manual");
        }
        // The user and the operation type go to AccountManager before the panel closes.
        AccountManager.getInstance().onLoginSuccess(user, operationType);
        close();
    }

    @Override
    public void onPhoneLoginFail(int errorCode, String msg) {
        AccountTracker.reportLaunchResult("mobile_phone", false, errorCode);
        if (1 == operationType) {
            // Failure events add the error code and a fixed 6L to the success arguments.
            ReportManager.EventBuilder.buildEvent("login_fail", AuthorizeResult.AuthorizeCallback.LOGIN_TYPE_CLOUD_PHONE.getValue(), "manual", errorCode, 6L);
        } else if (2 == operationType) {
            ReportManager.EventBuilder.buildEvent("bind_fail", AuthorizeResult.AuthorizeCallback.LOGIN_TYPE_CLOUD_PHONE.getValue(), "manual", errorCode, 6L);
        } else if (3 == operationType) {
            ReportManager.EventBuilder.buildEvent("switch_fail", AuthorizeResult.AuthorizeCallback.LOGIN_TYPE_CLOUD_PHONE.getValue(), "manual", errorCode, 6L);
        }

        toast(msg);
        // The code field is cleared so the user can type a new code after the message.
        codeEditText.clearText();
    }

    private void loginWithCode(String smsCode) {
        // The click is reported before the presenter is asked to log in. The result arrives in
        // onPhoneLoginSuccess or onPhoneLoginFail.
        AccountTracker.reportLaunchClickWithStatus("phone_login_click", "mobile_phone");
        ((PhoneLoginPresenter) mPresenter).loginWithCode(mobileNumber, areaCode, smsCode);
    }
}
