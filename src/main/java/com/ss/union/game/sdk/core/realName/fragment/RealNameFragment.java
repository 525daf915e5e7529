/*
 * Runs the real-name verification dialog. The user enters a name and an ID card number, the
 * listener classes in this package validate the input and toggle the submit button, and submit
 * hands the data to RealNamePresenter. The presenter answers through the RealNameContract.View
 * callbacks, which end in finishWithSuccess or handleFailure. The listeners share state through
 * package-private fields: the views, nameEmpty, cardInvalid and bundleType. bundleType and
 * showCloseButton, set in initArgument, decide the tracking in initView and the close button's
 * visibility in initListener.
 */
package com.ss.union.game.sdk.core.realName.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogBuilder;
import com.ss.union.game.sdk.core.realName.RealNameManagerImpl;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.presenter.RealNameContract;
import com.ss.union.game.sdk.core.realName.presenter.RealNamePresenter;
import com.ss.union.game.sdk.core.realName.report.UserRealNameReporter;
import com.ss.union.game.sdk.core.realName.tracking.RealNameTracker;
import com.ss.union.game.sdk.core.utils.DensityUtils;
import com.ss.union.game.sdk.base.utils.KeyboardUtils;
import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.core.utils.RichTextBuilder;
import com.ss.union.game.sdk.base.utils.ToastManager;
import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.d.c.appid.SdkConfig;
import com.ss.union.game.sdk.service.core.config.realname.RealNameConfig;
import com.ss.union.game.sdk.report.ReportManager;

import java.util.HashMap;
import java.util.Map;

public class RealNameFragment extends BaseFragment<LGRealNameCallback, RealNamePresenter> implements
        RealNameContract.View {


    /**
     * States passed to updateCardState. STATE_ERROR sets cardInvalid and the error background;
     * STATE_NORMAL clears both.
     */
    static final int STATE_ERROR = 0x01;
    static final int STATE_NORMAL = 0x02;

    private static final String MSG_ILLEGAL_CHAR = "身份证有非法字符！";
    static final String MSG_FORMAT_INVALID = "填写格式不正确";
    static final String MSG_LENGTH_EXCEEDED = "身份证长度不能超过18位！";
    private static final String KEY_BUNDLE_TYPE = "key_bundle_type";
    private static final String KEY_SHOW_CLOSE_BTN = "key_show_close_btn";
    /**
     * Values stored under KEY_BUNDLE_TYPE. TYPE_108 forces the close button on and selects
     * WINDOW_LOGIN_ZHUDONG, TYPE_109 swaps in the pay message, and RealNameTracker maps each value
     * to a report index.
     */
    public static final int TYPE_100 = 0x64;
    public static final int TYPE_101 = 0x65;
    public static final int TYPE_102 = 0x66;
    public static final int TYPE_103 = 0x67;
    public static final int TYPE_104 = 0x68;
    public static final int TYPE_105 = 0x69;
    public static final int TYPE_106 = 0x6a;
    public static final int TYPE_107 = 0x6b;
    public static final int TYPE_108 = 0x6c;
    public static final int TYPE_109 = 0x6d;

    /**
     * Package-private so the listener classes can read and change the views directly; they are
     * null until initView runs.
     */
    LinearLayout container;
    ImageView closeButton;
    ImageView clearNameButton;
    EditText nameEditText;
    ImageView clearCardButton;
    EditText cardEditText;
    TextView cardErrorText;
    TextView nameErrorText;
    TextView nextButton;

    ProgressBar loadingView;
    FrameLayout submitLayout;
    TextView messageText;
    ImageView backButton;

    View rootView;

    private CheckBox privacyCheckBox;
    private TextView privacyText;

    private boolean showCloseButton = true;

    /**
     * Both start true, so submit stays disabled until the watchers report a non-empty name and a
     * valid card.
     */
    boolean nameEmpty = true;
    boolean cardInvalid = true;

    /**
     * Stays 0 when the bundle lacks the key; 0 matches no TYPE_ constant.
     */
    int bundleType;


    private KeyboardUtils.KeyboardListener keyboardListener;

    @Override
    protected String getLayoutId() {
        return "lg_fragment_real_name_authentication";
    }

    /**
     * Returns false when there is no bundle. TYPE_108 always shows the close button. Other types
     * take the flag from the bundle, and a true flag is narrowed by the MinorLimit policy when the
     * login mode is unset, or by AdultLimit otherwise. Example: flag true, login mode set and
     * AdultLimit disabled gives no close button.
     */
    @Override
    protected boolean initArgument(Bundle bundle) {
        if (bundle != null) {
            // Falls back to the current bundleType, 0 initially, when the key is absent.
            bundleType = bundle.getInt(KEY_BUNDLE_TYPE, bundleType);
            if (bundleType == TYPE_108) {
                showCloseButton = true;
            } else {
                showCloseButton = bundle.getBoolean(KEY_SHOW_CLOSE_BTN, true);
                if (showCloseButton) {
                    if (SdkConfig.AccountConfig.isLoginModeUnset()) {
                        showCloseButton = RealNameConfig.Policy.Level.MinorLimit.isEnabled();
                    } else {
                        showCloseButton = RealNameConfig.Policy.Level.AdultLimit.isEnabled();
                    }
                }
            }
            return true;
        }
        return false;
    }

    @Override
    protected void initData() {
    }


    @Override
    protected void initView() {
        rootView = findViewById("root_view");
        container = findViewById("lg_rl_ll");
        closeButton = findViewById("lg_rl_close");
        clearNameButton = findViewById("lg_name_del_iv");
        clearCardButton = findViewById("lg_card_del_iv");
        nameEditText = findViewById("lg_rl_name_et");
        cardEditText = findViewById("lg_rl_card_et");
        cardErrorText = findViewById("lg_card_error_tv");
        nameErrorText = findViewById("lg_name_error_tv");
        nextButton = findViewById("lg_rl_next");
        loadingView = findViewById("lg_rl_loading");
        submitLayout = findViewById("lg_submit_fl");
        messageText = findViewById("real_name_msg_tv");
        backButton = findViewById("lg_real_name_back");
        privacyCheckBox = findViewById("lg_privacy_checkbox");
        DensityUtils.setSizeDp(privacyCheckBox, 36);
        privacyText =
                (TextView) findViewById(
                        "lg_real_name_privacy_container");
        // The range 0 to 6 covers the whole six-character label, so the entire label is underlined
        // and clickable.
        privacyText.setText(
                RichTextBuilder.of(
                        "认证服务协议").underline(0, 6).clickable(new PrivacyClickableSpan(this), 0, 6).build());
        // A transparent highlight stops a background color from showing when the link is tapped.
        // LinkMovementMethod is what lets the ClickableSpan receive taps.
        privacyText.setHighlightColor(Color.parseColor("#00000000"));
        privacyText.setMovementMethod(new LinkMovementMethod());
        // The window-show event is sent only in user-ID mode. An active login picks the zhudong or
        // beidong window depending on whether bundleType is TYPE_108; otherwise the nontourist
        // window is used.
        if (AccountManager.isUseUserId()) {
            if (AccountManager.isActiveLogin()) {
                RealNameTracker.reportWindowShow(bundleType == TYPE_108 ? RealNameTracker.WINDOW_LOGIN_ZHUDONG : RealNameTracker.WINDOW_LOGIN_BEIDONG);
            } else {
                RealNameTracker.reportWindowShow(RealNameTracker.WINDOW_LOGIN_NONTOURIST);
            }
        }
    }

    /**
     * Calls updateSubmitState before the text watchers are attached, so the button starts disabled
     * from the initial true flags. The keyboard listener registered here is released in
     * onDestroyView.
     */
    @Override
    protected void initListener() {
        clearNameButton.setOnClickListener(new ClearNameListener(this));
        clearCardButton.setOnClickListener(new ClearCardListener(this));
        updateSubmitState();
        cardEditText.setOnFocusChangeListener(new CardFocusListener(this));
        cardEditText.addTextChangedListener(new CardTextWatcher(this));
        nameEditText.addTextChangedListener(new NameTextWatcher(this));
        closeButton.setOnClickListener(new CloseClickListener(this));
        submitLayout.setOnClickListener(new SubmitClickListener(this));
        backButton.setOnClickListener(new CancelClickListener(this));
        if (showCloseButton) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
        backButton.setVisibility(canShowBack() ? View.VISIBLE : View.GONE);
        updatePayMessage();
        keyboardListener = KeyboardUtils.registerListener(getActivity(), new KeyboardScrollListener(this));
    }


    private void updatePayMessage() {
        if (bundleType == TYPE_109) {
            messageText.setText(ResourceUtils.getString("lg_tt_ss_real_name_msg_for_pay"));
        }
    }


    @Override
    protected void loadData() {
    }

    /**
     * Uppercases first, so a trailing lowercase x passes. It accepts exactly 15 digits, or 17
     * digits followed by a digit or X. Example: 17 digits plus x matches, but 18 characters with a
     * letter in the middle do not. Only the shape is checked, not a checksum.
     */
    public static boolean isIdCardValid(String idCard) {
        String input = idCard.toUpperCase();
        final String REGULAR = "(^\\d{15}$)|(^\\d{17}([0-9]|X)$)";
        return input.matches(REGULAR);
    }

    @Override
    protected RealNamePresenter initPresenter() {
        return new RealNamePresenter();
    }


    /**
     * Always requests the close button. initArgument may still hide it, depending on policy.
     */
    public static void show(int bundleType, LGRealNameCallback callback) {
        RealNameFragment realNameFragment = newInstance(bundleType, true, callback);
        new DialogBuilder(realNameFragment).show();
    }

    /**
     * The arguments Bundle carries bundleType and the close flag to initArgument. The callback is
     * set directly on the instance, not stored in the Bundle.
     */
    public static RealNameFragment newInstance(int bundleType, boolean showCloseButton, LGRealNameCallback callback) {
        Bundle bundle = new Bundle();
        RealNameFragment fragment = new RealNameFragment();
        bundle.putInt(KEY_BUNDLE_TYPE, bundleType);
        bundle.putBoolean(KEY_SHOW_CLOSE_BTN, showCloseButton);
        fragment.setArguments(bundle);
        fragment.setCallback(callback);
        return fragment;
    }


    /**
     * Unregisters the keyboard listener, so KeyboardScrollListener stops scrolling rootView after
     * the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (keyboardListener != null) {
            keyboardListener.unregister();
        }
    }

    /**
     * Shows the spinner and hides the next button before the request; finishWithSuccess and
     * handleFailure restore them. User-ID mode uses verifyIdentityFallback, otherwise
     * verifyIdentity. The input is sent exactly as typed, without trimming.
     */
    final void submit() {
        loadingView.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.GONE);
        hideKeyboard();
        String name = nameEditText.getText().toString();
        String identity = cardEditText.getText().toString();
        if (AccountManager.isUseUserId()) {
            requestVerifyFallback(identity, name);
        } else {
            requestVerify(identity, name);
        }
    }


    /**
     * SubmitClickListener uses this as a gate: while the privacy box is unchecked it shows a toast
     * and returns false.
     */
    final boolean isPrivacyChecked() {
        if (!privacyCheckBox.isChecked()) {
            ToastManager.getInstance().show("阅读并同意底部协议才可进行实名认证");
            return false;
        }
        return true;
    }

    private void requestVerify(String identity, String name) {
        mPresenter.verifyIdentity(identity, name);
    }

    private void requestVerifyFallback(String identity, String name) {
        mPresenter.verifyIdentityFallback(identity, name);
    }

    /**
     * Enables submit only when both fields have text, nameEmpty is false and cardInvalid is false.
     * The empty checks are needed because an empty card field clears cardInvalid. If submitLayout
     * is null nothing changes, including nextButton.
     */
    final void updateSubmitState() {
        if (TextUtils.isEmpty(nameEditText.getText().toString())
                || TextUtils.isEmpty(cardEditText.getText().toString())
                || nameEmpty || cardInvalid) {
            if (submitLayout != null) {
                submitLayout.setEnabled(false);
                nextButton.setEnabled(false);
            }
        } else {
            if (submitLayout != null) {
                submitLayout.setEnabled(true);
                nextButton.setEnabled(true);
            }
        }
    }

    /**
     * Does nothing when either card view is null, and cardInvalid then stays as it was.
     * STATE_ERROR with an empty message still marks the field invalid but leaves the error text
     * unchanged.
     */
    void updateCardState(int state, String errorMsg) {
        if (cardEditText != null && cardErrorText != null) {
            switch (state) {
                case STATE_ERROR:
                    if (!TextUtils.isEmpty(errorMsg)) {
                        cardErrorText.setVisibility(View.VISIBLE);
                        cardErrorText.setText(errorMsg);
                    }
                    cardEditText.setBackgroundResource(ResourceUtils.getDrawableId("lg_real_name_input_error"));
                    cardInvalid = true;
                    break;
                case STATE_NORMAL:
                    if (cardErrorText.getVisibility() == View.VISIBLE) {
                        cardErrorText.setVisibility(View.GONE);
                    }
                    cardEditText.setBackgroundResource(ResourceUtils.getDrawableId("lg_selector_real_name_input"));
                    cardInvalid = false;
                    break;
            }
        }
    }

    /**
     * Finishes the same way as onVerifySuccess, but without the UserRealNameReporter status
     * report.
     */
    @Override
    public void onVerifyComplete(boolean realNameVerified, boolean isAdult) {
        finishWithSuccess(realNameVerified, isAdult);
    }

    /**
     * Reports a successful verify with error code 0, and reports the adult or minor result only
     * when realNameVerified is true. It then restores the buttons, notifies the callback if one is
     * set and the manager, and closes.
     */
    private void finishWithSuccess(boolean realNameVerified, boolean isAdult) {
        RealNameTracker.reportVerify(true, bundleType, 0);
        if (realNameVerified) {
            RealNameTracker.reportSuccess(isAdult ? RealNameTracker.ADULT : RealNameTracker.MINOR);
        }
        loadingView.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);
        if (getCallback() != null) {
            getCallback().onSuccess(realNameVerified, isAdult);
        }
        RealNameManagerImpl.getInstance().notifySuccess(realNameVerified, isAdult);
        close();
    }

    @Override
    public void onVerifySuccess(boolean realNameVerified, boolean isAdult) {
        finishWithSuccess(realNameVerified, isAdult);
        UserRealNameReporter.reportRealNameStatus(isAdult);
    }

    /**
     * Always reports the unnamed status first. With close true, the manager and the callback
     * receive the code and its getErrorMessage text, and the dialog closes. With close false it
     * calls back() and delivers no failure.
     */
    void finishWithFailure(int code, boolean close) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(RealNameTracker.REALNAME_STATUS, "unnamed");
        ReportManager.reportMap(RealNameTracker.EVENT_TAG, paramsMap);
        if (close) {
            RealNameManagerImpl.getInstance().notifyFail(code, getErrorMessage(code));
            if (getCallback() != null) {
                getCallback().onFail(code, getErrorMessage(code));
            }
            close();
        } else {
            back();
        }
    }

    @Override
    public void onVerifyFail(int code, String message) {
        handleFailure(code, message);
    }

    /**
     * Handled exactly like onVerifyFail.
     */
    @Override
    public void onVerifyError(int code, String message) {
        handleFailure(code, message);
    }

    /**
     * Turns a failure code into message text; any code not listed falls through to the generic
     * server-error message. -1004 is the code the back and close buttons pass.
     */
    private static String getErrorMessage(int code) {
        switch (code) {
            case 4:
                return "参数错误";
            case 10002:
                return "自动登录token不合法";
            case -1004:
                return "取消实名认证";
            case 40000:
                return "不能对游客账号进行实名";
            case 40001:
                return "该账号已经完成实名认证";
            case 40002:
                return "身份证号不合法";
            case 40003:
                return "实名认证失败";
            case 41000:
                return "当天实名认证次数达到限制";
            default:
                return "服务器出错,请稍后重试";
        }
    }

    /**
     * Tracks the failure, restores the buttons and shows the error text. Code 40001 instead ends
     * the flow through finishWithFailure with close true. Otherwise the server message is used,
     * and getErrorMessage supplies text only when that message is null or empty; for example, code
     * 41000 with an empty message shows the 41000 text.
     */
    private void handleFailure(int code, String message) {
        RealNameTracker.reportVerify(false, bundleType, code);
        RealNameTracker.reportFailure(code + "");
        loadingView.setVisibility(View.GONE);
        cardErrorText.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
        if (code == 40001) {
            finishWithFailure(code, true);
        } else {
            if (!TextUtils.isEmpty(message)) {
                cardErrorText.setText(message);
            } else {
                cardErrorText.setText(getErrorMessage(code));
            }
        }
    }
}
