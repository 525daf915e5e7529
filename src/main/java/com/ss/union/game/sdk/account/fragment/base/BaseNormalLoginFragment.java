/*
 * Base screen for phone-number login, binding and account switching; the subclass picks which
 * through getLoginType (1 login, 2 bind, 3 switch). initView binds the views and sets their
 * visibility from the login type, the virtual-machine check and the close-button argument.
 * initListener then wires click handlers, most of them small helper classes in this package that
 * call back into package-private members. On the phone path, typed input lets
 * PhoneInputTextWatcher enable Next, loginWithPhone asks the LoginManager presenter for an SMS
 * code, and onCodeSent navigates to SmsCodeFragment. Guest and third-party authorization go
 * through the same presenter, whose results return through the LoginViewCallback methods: success
 * closes the screen and notifies AccountManager, failure shows a toast.
 */
package com.ss.union.game.sdk.account.fragment.base;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ss.union.game.sdk.account.AccountTracker;
import com.ss.union.game.sdk.account.fragment.normal.SmsCodeFragment;
import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.account.login2.LoginViewContract.LoginViewCallback;
import com.ss.union.game.sdk.account.login2.LoginManager;
import com.ss.union.game.sdk.account.region.PhoneRegion;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.ui.LGFormattedEditText;
import com.ss.union.game.sdk.core.age_tips.AgeTipsImageView;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.d.c.appid.SdkConfig;
import com.ss.union.game.sdk.internal.core.account.authorize.AuthorizeResult.AuthorizeCallback;
import com.ss.union.game.sdk.env.DanJuanEnv;
import com.ss.union.game.sdk.report.ReportManager;
import com.ss.union.game.sdk.internal.protocol.ProtocolHelper;
import com.ss.union.game.sdk.presenter.BasePresenter;
import com.ss.union.game.sdk.base.utils.ClickListener;
import com.ss.union.game.sdk.core.utils.DensityUtils;
import com.ss.union.game.sdk.base.utils.KeyboardUtils;
import com.ss.union.game.sdk.base.utils.KeyboardUtils.KeyboardListener;
import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.core.utils.RichTextBuilder;
import com.ss.union.game.sdk.base.utils.ToastManager;

/** 登录 / 绑定的发给验证码界面*/
public abstract class BaseNormalLoginFragment extends BaseFragment implements LoginViewCallback {

    /**
     * Handle returned by KeyboardUtils.observe, kept so onDestroyView can unregister the keyboard
     * observer.
     */
    private KeyboardListener keyboardMonitorListener;
    private AgeTipsImageView ageTipsImage;
    private CheckBox privacyCheckBox;

    View loginRoot;

    private View loginContent;
    private View backButton;
    private View closeButton;
    private TextView titleText;

    private TextView phoneAreaText;
    private View phoneAreaSelect;
    /**
     * These package-private views and state (also clearPhoneButton, nextButton and currentArea)
     * are read by helper listeners in this package, such as PhoneInputTextWatcher.
     */
    LGFormattedEditText phoneInput;
    View clearPhoneButton;
    TextView nextButton;

    private View thirdTitleContainer;
    private TextView otherWayText;
    private View thirdContainer;
    private View visitorView;
    private View douyinView;
    private TextView privacyText;

    View areaSelectRoot;
    private View cnAreaSelect;
    private View twnAreaSelect;
    private View hkAreaSelect;
    private View macaoAreaSelect;

    /**
     * Region whose dial code and phone length drive validation, the length filter and the SMS
     * request; it is replaced only through applyPhoneArea, which initPhoneInput calls with CN.
     */
    PhoneRegion currentArea = PhoneRegion.CN;
    /**
     * Same key string as BaseOneKeyFragment.SHOW_CLOSE_BTN_KEY; initArgument reads it into
     * closeBtnVisible, which stays false when the key is absent.
     */
    protected static String showCloseBtnKey = "key_is_show_close_btn";
    private boolean closeBtnVisible = false;

    /***游客登录*/
    final void onGuestLoginClick() {
        ((LoginManager) mPresenter).onFinish();
    }

    /***抖音登录*/
    final void onDouyinAuthClick() {
        // All three login types start the cloud flow below; only binding (type 2) also reports a
        // click_bind event first.
        if (getLoginType() == 1) {

        } else if (getLoginType() == 2) {
            ReportManager.EventBuilder.buildEvent("click_bind", "DOUYIN_AUTH");
        } else if (getLoginType() == 3) {

        }
        ((LoginManager) mPresenter).onCloudStart();
    }

    /**
     * Gate for login actions: when the box is unchecked it shows a toast and returns false, and
     * callers must then stop.
     */
    final boolean isPrivacyAgreed() {
        if (!privacyCheckBox.isChecked()) {
            ToastManager.getInstance().show("阅读并同意底部相关协议才可登录");
            return false;
        }
        return true;
    }

    @Override
    protected String getLayoutId() {
        // Publisher builds use the layout variant that carries a logo.
        if (SdkConfig.AppConfig.isPublisherProduct()) {
            return "lg_fragment_normal_login_logo";
        }
        return "lg_fragment_normal_login";
    }

    @Override
    protected boolean initArgument(Bundle args) {
        // Without arguments the close button stays hidden; true is returned either way.
        if (args != null) {
            closeBtnVisible = args.getBoolean(showCloseBtnKey, closeBtnVisible);
        }
        return true;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Relies on initView having assigned every view used here, otherwise these calls throw
        // NullPointerException.
        loginRoot.setOnClickListener(new HideViewClickListener(this));
        backButton.setOnClickListener(new BackClickListener(this));
        closeButton.setOnClickListener(new CancelClickListener(this));
        phoneAreaSelect.setOnClickListener(new ShowViewClickListener(this));
        clearPhoneButton.setOnClickListener(new ClearPhoneClickListener(this));
        nextButton.setOnClickListener(new PhoneNextClickListener(this));
        visitorView.setOnClickListener(new GuestLoginClickListener(this));
        douyinView.setOnClickListener(new DouyinLoginClickListener(this));
        cnAreaSelect.setOnClickListener(new CnRegionClickListener(this));
        twnAreaSelect.setOnClickListener(new TwnRegionClickListener(this));
        hkAreaSelect.setOnClickListener(new HkRegionClickListener(this));
        macaoAreaSelect.setOnClickListener(new MacaoRegionClickListener(this));
        // The age-tips view may be missing from the layout, so it is only wired when found.
        if (ageTipsImage != null) {
            ageTipsImage.setOnClickListener(new ClickListener(new AgeTipsClickListener(this)));
        }
        // Keyboard show and hide events go to KeyboardScrollListener; the returned handle is
        // unregistered in onDestroyView.
        keyboardMonitorListener = KeyboardUtils.observe(getContext(), getWindow(), new KeyboardScrollListener(this));
    }

    @Override
    protected BasePresenter initPresenter() {
        // The (LoginManager) casts on mPresenter in this class assume the presenter is the
        // LoginManager built here, so an override of createPresenter must keep that type.
        return createPresenter();
    }

    @Override
    protected void initView() {
        loginRoot = findViewById("lg_login_root");
        loginContent = findViewById("lg_login_content");
        backButton = findViewById("lg_btn_back");
        closeButton = findViewById("lg_btn_close");
        titleText = findViewById("lg_tt_ss_base_container_title");
        phoneAreaText = findViewById("lg_tv_phone_area");
        phoneAreaSelect = findViewById("lg_btn_input_phone_select");
        phoneInput = findViewById("lg_et_input_phone");
        clearPhoneButton = findViewById("lg_slice_iv");
        nextButton = findViewById("lg_btn_next");
        thirdTitleContainer = findViewById("lg_tt_ss_login_third_title_container");
        otherWayText = findViewById("lg_tv_login_other_way");
        thirdContainer = findViewById("lg_tt_ss_login_third_container");
        visitorView = findViewById("lg_login_visitor_view");
        douyinView = findViewById("lg_login_dy_view");
        privacyText = findViewById("lg_tt_ss_login_phone_privacy_container");
        areaSelectRoot = findViewById("lg_ll_area_select_root");
        cnAreaSelect = findViewById("lg_ll_area_select_cn");
        twnAreaSelect = findViewById("lg_ll_area_select_twn");
        hkAreaSelect = findViewById("lg_ll_area_select_hk");
        macaoAreaSelect = findViewById("lg_ll_area_select_macao");
        privacyCheckBox = findViewById("lg_privacy_checkbox");
        DensityUtils.setCheckBoxSize(privacyCheckBox, 36);
        // Check changes go to AgreementCheckListener; onVisible later resets the box from
        // ProtocolHelper.
        privacyCheckBox.setOnCheckedChangeListener(new AgreementCheckListener(this));
        ageTipsImage = findViewById("lg_tt_ss_base_container_age_tips");
        // Age tips are shown only for publisher builds, and only if the view exists in the layout.
        if (ageTipsImage != null && SdkConfig.AppConfig.isPublisherProduct()) {
            ageTipsImage.showAgeTips(getActivity(), 2);
        }
        // Offsets 3–7 and 10–14 bracket the two four-character terms 用户协议 and 隐私政策 in this string;
        // each gets a style and its own click span, so changing the text means recomputing them.
        privacyText.setText(RichTextBuilder.create("同意 用户协议 和 隐私政策")
                .setStyle(3, 7).setClickSpan(new UserAgreementSpan(this), 3, 7)
                .setStyle(10, 14).setClickSpan(new PrivacyClickableSpan(this), 10, 14).build());
        // A fully transparent highlight hides the tap highlight on the links, and
        // LinkMovementMethod is what lets the click spans respond to touches.
        privacyText.setHighlightColor(Color.parseColor("#00000000"));
        privacyText.setMovementMethod(new LinkMovementMethod());
        initPhoneInput();
        titleText.setText(getTitleText());
        otherWayText.setText(getOtherWayText());
        // When hidden, INVISIBLE keeps the button's layout space, and disabling it also stops
        // clicks.
        if (closeBtnVisible) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.INVISIBLE);
            closeButton.setEnabled(false);
        }
        // The guest entry appears only on the plain login screen (type 1) and only when the
        // account config allows guests; bind and switch always hide it.
        if (1 == getLoginType()) {
            if (SdkConfig.AccountConfig.canShowGuestLoginButton()) {
                visitorView.setVisibility(View.VISIBLE);
            } else {
                visitorView.setVisibility(View.GONE);
            }
        } else {
            visitorView.setVisibility(View.GONE);
        }
        // In a virtual machine the third-party button is hidden. For bind and switch the guest
        // entry is already gone, so the whole other-way section is hidden too, while login keeps
        // the section.
        if (DanJuanEnv.isInVirtualMachine()) {
            douyinView.setVisibility(View.GONE);
            if (1 != getLoginType()) {
                thirdTitleContainer.setVisibility(View.GONE);
                thirdContainer.setVisibility(View.GONE);
            }
        }
        // The back button is only ever made visible here; when canShowBack is false it keeps the
        // visibility set in the layout.
        if (this.canShowBack()) {
            backButton.setVisibility(View.VISIBLE);
        }

        // Reports which window was shown; a login type outside 1–3 reports nothing.
        if (isLoginType()) {
            AccountTracker.reportLaunchShow("window_show_normal");
        } else if (isSwitchType()) {
            AccountTracker.reportLaunchShow("window_show_switch");
        } else if (isBindType()) {
            AccountTracker.reportLaunchShow("window_show_bind");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (keyboardMonitorListener != null) {
            keyboardMonitorListener.unregister();
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides any loading indicator each time the fragment resumes.
        hideLoading();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Re-syncs the checkbox with the stored agreement each time the fragment becomes visible,
        // so a change made on another screen shows here.
        privacyCheckBox.setChecked(ProtocolHelper.isAgreed());
    }

    private void initPhoneInput() {
        // Done on the keyboard triggers the SMS request through PhoneInputEditorActionListener,
        // and the text watcher keeps the clear and Next buttons in step with the text.
        phoneInput.setOnEditorActionListener(new PhoneInputEditorActionListener(this));
        phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneInput.addTextChangedListener(new PhoneInputTextWatcher(this));
        // The hint gets a 16dip size and the default typeface across its whole length, then is
        // frozen into an immutable SpannedString.
        SpannableString ss = new SpannableString(ResourceUtils.getString("lg_error_mobile_empty"));
        //此处设置的是新的字号大小
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16, true);
        TypefaceSpan typefaceSpan = new TypefaceSpan("default");
        //调用相关方法进行字体样式的设置
        ss.setSpan(typefaceSpan, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString spanStr = new SpannedString(ss);
        phoneInput.setHint(spanStr);
        // The default region is set last, which also clears the text and installs the length
        // filter.
        applyPhoneArea(PhoneRegion.CN);
    }

    protected void loginWithPhone() {
        // Spaces are stripped so only digits reach the presenter together with the area's dial
        // code; for example, "123 4567" becomes "1234567".
        String phone = phoneInput.getText().toString().replace(" ", "");
        ((LoginManager) mPresenter).sendSmsCode(phone, currentArea.dialCode);
    }

    @Override
    public void onLoginFail(int errorCode, String errorMsg) {
        // Reported under the "guest" channel, like onLoginSuccess(User).
        toast(errorMsg);
        AccountTracker.reportLaunchResult("guest", false, errorCode);
    }

    /**
     * 取消登录
     */
    @Override
    public void onCancel() {
        close();
        // close runs first, then AccountManager is told the login was cancelled.
        AccountManager.getInstance().onLoginCancelled();
    }

    protected boolean isLoginType() {
        return getLoginType() == 1;
    }

    protected boolean isSwitchType() {
        return getLoginType() == 3;
    }

    protected boolean isBindType() {
        return getLoginType() == 2;
    }

    /**
     * Forwards the user together with this screen's login type.
     */
    private void notifyLoginSuccess(User user) {
        AccountManager.getInstance().onLoginSuccess(user, getLoginType());
    }

    final void notifyLoginFailure(int errCode, String errMsg) {
        AccountManager.getInstance().onLoginFailed(errCode, errMsg, getLoginType());
    }

    protected LoginManager createPresenter() {
        return new LoginManager(getLoginType());
    }

    /**
     * 游客登录 / 绑定游客登录
     */
    @Override
    public void onLoginSuccess(User user) {
        close();
        notifyLoginSuccess(user);
        AccountTracker.reportLaunchResult("guest", true, 0);
    }

    @Override
    public void onGuestNotAllowed() {
        toast(ResourceUtils.getString("cp_not_allow_guest_login_tip"));
    }

    void applyPhoneArea(PhoneRegion area) {
        // Picking a region hides the picker, clears the typed number and resets the length filter.
        // Clearing the text fires PhoneInputTextWatcher, which hides the clear button and
        // recomputes Next.
        areaSelectRoot.setVisibility(View.GONE);
        currentArea = area;
        phoneInput.setText("");
        // Allows two characters beyond the region's digit count, so a phoneLength of 11 gives a
        // 13-character limit; loginWithPhone strips spaces before sending.
        int length = currentArea.phoneLength + 2;
        phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        phoneAreaText.setText(currentArea.dialCode);
        // Reports every region change, including the CN default set by initPhoneInput.
        ReportManager.EventBuilder.buildEvent("phone_area", area.regionName);
    }

    /**
     * Left empty here; after onCodeSent the flow moves to SmsCodeFragment.
     */
    @Override
    public void onPhoneLoginSuccess(User user) {
    }

    @Override
    public void onPhoneLoginFail(int errorCode, String errorMsg) {
    }

    @Override
    public void onCodeSent(String phone, String dialCode, int maxRetryCount) {
        // Hands the phone, dial code, retry limit and this screen's login type to the SMS-code
        // screen.
        navigation(SmsCodeFragment.newInstance(phone, dialCode, maxRetryCount, getLoginType()));
    }

    @Override
    public void onSendCodeFail(int errorCode, String errorMsg) {
        toast(errorMsg);
    }

    @Override
    public void onLoginSuccess(User user, AuthorizeCallback callback) {
        // Result of the third-party authorization started by onDouyinAuthClick, tracked under its
        // own channel instead of "guest".
        close();
        notifyLoginSuccess(user);
        AccountTracker.reportLaunchResult("douyin", true, 0);
    }

    @Override
    public void onLoginFail(int errorCode, String errorMsg, AuthorizeCallback callback) {
        toast(errorMsg);
        AccountTracker.reportLaunchResult("douyin", false, errorCode);
    }

    /**
     * The subclass supplies the title, the other-way label and the login type (1 login, 2 bind, 3
     * switch), which drives visibility, tracking and the presenter.
     */
    protected abstract String getTitleText();

    protected abstract String getOtherWayText();

    protected abstract int getLoginType();

}
