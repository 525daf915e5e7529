/*
 * Base for the carrier one-key login screen. initView inflates the one-key layout into the shared
 * base container and binds the views. initData sets the texts from the subclass's resource names
 * and takes the OneKeyLoginManager singleton, and loadData reads the phone and carrier from it and
 * fills the carrier area through updateCarrierInfo. Clickable views register this class as their
 * listener, so clicks pass the 500 ms debounce in onClick and are dispatched by identity in
 * onViewClicked. Subclasses decide the login type (1 login, 2 bind, 3 switch), the texts, and what
 * close and the other-way button do; the manager is released in onDestroy.
 */
package com.ss.union.game.sdk.account.fragment.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.union.game.sdk.account.AccountTracker;
import com.ss.union.game.sdk.account.callback.IAuthorizeCallBack;
import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.account.onekey.OneKeyLoginManager;
import com.ss.union.game.sdk.account.request.AccountApi;
import com.ss.union.game.sdk.account.result.LGCarrierQueryResult;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.core.age_tips.AgeTipsImageView;
import com.ss.union.game.sdk.core.age_tips.LGAgeTipsDetailFragment;
import com.ss.union.game.sdk.core.browser.BrowserFragment;
import com.ss.union.game.sdk.d.c.appid.SdkConfig;
import com.ss.union.game.sdk.report.ReportManager;
import com.ss.union.game.sdk.internal.protocol.ProtocolHelper;
import com.ss.union.game.sdk.base.utils.ClickListener;
import com.ss.union.game.sdk.core.utils.DensityUtils;
import com.ss.union.game.sdk.base.util.DialogUtils;
import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.base.utils.ToastManager;
import com.ss.union.game.sdk.framework.utils.ViewBinder;

public abstract class BaseOneKeyFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Argument key for close-button visibility; when the key is absent the button is shown.
     */
    public static final String SHOW_CLOSE_BTN_KEY = "key_is_show_close_btn";

    protected View closeButton; //关闭按钮
    protected View backButton; //返回按钮
    protected TextView userAgreementText; //用户协议
    protected TextView privacyPolicyText; //隐私政策
    protected ImageView logoImage; //logo
    protected TextView titleText; //标题
    protected LinearLayout contentContainer; //内容区域

    protected FrameLayout titleContainer; //title区域

    protected TextView oneKeyButton; //一键登录按钮
    protected TextView otherWayButton; //其他方式登录

    /**
     * Set from canShowBack in initArgument only when arguments exist; otherwise it stays false.
     */
    protected boolean showBackButton = false; //是否显示返回按钮

    private AgeTipsImageView ageTipsImage;

    protected boolean showCloseButton = true; //是否显示关闭按钮

    protected TextView carrierProtocolText; //运营商协议
    private CheckBox privacyCheckBox;
    /**
     * Phone text from the carrier manager, stored by loadData.
     */
    public String carrierTitleText;
    protected Context context;
    /**
     * Set by updateCarrierInfo; while it is null, a click on the carrier-protocol text does
     * nothing.
     */
    protected LGCarrierQueryResult carrierResult; //运营商信息
    /**
     * Static, so it is shared across instances; authorize resets it to null before each phone-info
     * fetch.
     */
    static String carrierKey;
    /**
     * Starts at construction time, so onClick ignores clicks within 500 ms of creation.
     */
    private long lastClickTime = System.currentTimeMillis();

    private OneKeyLoginManager carrierManager;

    /**
     * Static entry point: it clears carrierKey, prepares a progress dialog and asks the manager
     * for phone info. AuthorizeCallbackWrapper holds the dialog, the caller's listener and the
     * manager for the result.
     */
    protected static void authorize(IAuthorizeCallBack authorizeListener) {
        carrierKey = null;
        final ProgressDialog dialog = DialogUtils.createProgressDialog();
        OneKeyLoginManager mOneKeyLoginManager = OneKeyLoginManager.getInstance();
        mOneKeyLoginManager.fetchPhoneInfo(new AuthorizeCallbackWrapper(dialog, authorizeListener, mOneKeyLoginManager));
    }

    protected ViewBinder bindView(String id) {
        // Looks the view up by resource name in the fragment's root, so it needs getView() to be
        // non-null, which means the view must already be created.
        return new ViewBinder(getView().findViewById(ResourceUtils.getId(id)));
    }

    protected boolean isShowCloseButton() {
        return showCloseButton;
    }

    @Override
    protected boolean initArgument(Bundle args) {
        // Null arguments keep the defaults: back hidden, close shown.
        if (args == null) {
            return true;
        }
        showBackButton = this.canShowBack();
        showCloseButton = args.getBoolean(SHOW_CLOSE_BTN_KEY, true);
        return true;
    }

    @Override
    protected void initData() {
        // Uses views bound in initView and stores the manager that loadData and onDestroy use, so
        // it must run after initView and before loadData.
        titleText.setText(ResourceUtils.getString(getTitleText()));
        oneKeyButton.setText(ResourceUtils.getString(getOneKeyText()));
        otherWayButton.setText(ResourceUtils.getString(getOtherWayText()));
        carrierManager = OneKeyLoginManager.getInstance();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initView() {
        // The base container layout holds only the frame; the one-key content is inflated into its
        // lg_content_container.
        int layoutId = ResourceUtils.getLayout("lg_tt_ss_login_onekey");

        ViewGroup contentContainer = getView().findViewById(ResourceUtils.getId("lg_content_container"));
        LayoutInflater.from(getContext()).inflate(layoutId, contentContainer);

        // ViewBinder registers this fragment as click listener before returning the view, so these
        // clicks go through onClick's debounce.
        closeButton = bindView("lg_btn_close").setOnClickListener(this).get();
        backButton = bindView("lg_btn_back").setOnClickListener(this).get();

        userAgreementText = (TextView) bindView("lg_tv_login_user_agreement").setOnClickListener(this).asTextView().get();
        privacyPolicyText = (TextView) bindView("lg_tv_login_privacy_policy").setOnClickListener(this).asTextView().get();

        logoImage = findViewByName("lg_tt_ss_base_container_logo");
        titleText = findViewByName("lg_tt_ss_base_container_title");

        this.contentContainer = findViewByName("lg_content_container");
        titleContainer = findViewByName("lg_title_container");

        // Visibility comes from the flags set in initArgument, which must already have run.
        backButton.setVisibility(showBackButton ? View.VISIBLE : View.GONE);
        closeButton.setVisibility(showCloseButton ? View.VISIBLE : View.GONE);

        oneKeyButton = (TextView) bindView("btn_lg_onekey_login").setOnClickListener(this).get();
        otherWayButton = (TextView) bindView("btn_lg_otherway_login").setOnClickListener(this).get();

        // Publisher builds show the logo; other builds show the title and reposition the header
        // buttons.
        updateLogoLayout(SdkConfig.AppConfig.isPublisherProduct());

        ageTipsImage = findViewByName("lg_tt_ss_base_container_age_tips");
        // Clicks go through a ClickListener wrapper before reaching onClick. There is no null
        // check on this lookup, so the layout must contain the age-tips view.
        ageTipsImage.setOnClickListener(new ClickListener(this));
        if (SdkConfig.AppConfig.isPublisherProduct()) {
            ageTipsImage.showAgeTips(getActivity(), 2);
        }
        privacyCheckBox = findViewByName("lg_privacy_checkbox");
        DensityUtils.setCheckBoxSize(privacyCheckBox, 36);
        privacyCheckBox.setOnCheckedChangeListener(new OneKeyAgreementCheckListener(this));
    }

    protected boolean isOneKeyType() {
        return getLoginType() == 1; //登录
    }

    protected abstract void onCarrierClick(String carrierTitle, String carrier);

    protected boolean isOtherWayType() {
        return getLoginType() == 3; //切换
    }

    protected boolean isBindType() {
        return getLoginType() == 2; //绑定
    }

    /**
     * Called right after close() when the close button is tapped.
     */
    protected abstract void onCloseRequested();

    /**
     * Called after the other-way click has been reported.
     */
    protected abstract void onOtherWayClick();

    @Override
    protected String getLayoutId() {
        return "lg_tt_ss_base_container";
    }

    protected abstract String getTitleText();

    protected abstract String getOneKeyText();

    protected abstract String getOtherWayText();

    /**
     * 1 login, 2 bind, 3 switch, as read by the type helpers, the close report and
     * requestAuthorize.
     */
    protected abstract int getLoginType();

    @Override
    protected void loadData() {
        // The masked number is shown as the phone line and parsed together with the carrier name.
        String carrierTitle = carrierManager.getPhone();

        String carrier = carrierManager.getCarrier();
        // Only the three known carrier codes are reported, each under its own event type; any
        // other value reports nothing.
        if (TextUtils.equals(carrier, "mobile")) {
            reportEvent("operator_certification", "yidong");
        } else if (TextUtils.equals(carrier, "unicom")) {
            reportEvent("operator_certification", "liantong");
        } else if (TextUtils.equals(carrier, "telecom")) {
            reportEvent("operator_certification", "dianxin");
        }
        carrierTitleText = carrierTitle;
        // The local result is passed on, and updateCarrierInfo stores it in the carrierResult
        // field.
        LGCarrierQueryResult carrierResult = LGCarrierQueryResult.parse(carrierTitle, carrier);
        updateCarrierInfo(carrierResult);
    }


    @Override
    public void onClick(View v) {
        //避免频繁点击
        if (System.currentTimeMillis() - lastClickTime > 500) {
            onViewClicked(v);
        }
        lastClickTime = System.currentTimeMillis();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requires initData to have set carrierManager.
        carrierManager.release();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Re-syncs the checkbox with the stored agreement whenever the screen becomes visible.
        privacyCheckBox.setChecked(ProtocolHelper.isAgreed());
    }

    protected void loginByOneKey() {
        // Loading is shown before the one-key request, and OneKeyLoginCallback receives the
        // outcome.
        showLoading();
        carrierManager.oneKeyLogin(getActivity(), new OneKeyLoginCallback(this));
    }

    protected final void requestAuthorize() {
        // Calls AccountApi.cloudPhoneLogin with this screen's login type; LoginResultListener
        // handles the result.
        AccountApi.cloudPhoneLogin(getLoginType(), new LoginResultListener(this));
    }

    protected void updateCarrierInfo(LGCarrierQueryResult result) {
        carrierResult = result;
        View carrierTitle = findViewByName("tv_lg_login_operator");
        TextView phoneTitle = findViewByName("tv_lg_login_phone");
        View oneKey = findViewByName("btn_lg_onekey_login");
        TextView otherWay = findViewByName("btn_lg_otherway_login");
        View privacy = findViewByName("lg_tt_ss_login_one_key_privacy_container");
        // Fills in the carrier name, phone and protocol texts. The protocol text also gets this
        // fragment as click listener, so onViewClicked can open the carrier terms.
        bindView("tv_lg_login_operator").setText(result.getCarrierTitle());
        bindView("tv_lg_login_phone").setText(result.getPhone());
        carrierProtocolText = (TextView) bindView("tv_lg_login_operator_protocol").setText(result.getCarrierProtocol()).asTextView()
                .setOnClickListener(this).get();
        // Non-publisher builds adjust margins and text sizes here; the casts assume these
        // layout-parameter types from the layout.
        if (!SdkConfig.AppConfig.isPublisherProduct()) {
            LinearLayout.LayoutParams carrierTitleLp = (LinearLayout.LayoutParams) carrierTitle.getLayoutParams();
            carrierTitleLp.topMargin = DensityUtils.dp2px(18.0F);
            carrierTitle.setLayoutParams(carrierTitleLp);
            ViewGroup.MarginLayoutParams phoneTitleLp = (ViewGroup.MarginLayoutParams) phoneTitle.getLayoutParams();
            phoneTitleLp.topMargin = DensityUtils.dp2px(8.0F);
            phoneTitle.setLayoutParams(phoneTitleLp);
            phoneTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);

            ViewGroup.MarginLayoutParams oneKeyLp = (ViewGroup.MarginLayoutParams) oneKey.getLayoutParams();
            oneKeyLp.topMargin = DensityUtils.dp2px(34.0F);
            oneKey.setLayoutParams(oneKeyLp);

            ViewGroup.MarginLayoutParams otherWayLp = (ViewGroup.MarginLayoutParams) otherWay.getLayoutParams();
            otherWayLp.topMargin = DensityUtils.dp2px(16.0F);
            otherWay.setLayoutParams(otherWayLp);
            otherWay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            // otherWay的字体加粗
            TextPaint otherWayPaint = otherWay.getPaint();
            otherWayPaint.setFakeBoldText(true);

            ViewGroup.MarginLayoutParams privacyLp = (ViewGroup.MarginLayoutParams) privacy.getLayoutParams();
            privacyLp.topMargin = DensityUtils.dp2px(13.0F);
            privacyLp.bottomMargin = DensityUtils.dp2px(26.0F);
            privacy.setLayoutParams(privacyLp);

        }
    }

    private void updateLogoLayout(boolean isVisible) {
        // A layout without the logo view skips the whole adjustment.
        if (logoImage == null) {
            return;
        }
        logoImage.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        titleText.setVisibility(!isVisible ? View.VISIBLE : View.GONE);
        // Without the logo, the content loses its top margin and the title bar becomes 64 dp high.
        // Back moves to 24/22 dp, and close is centred vertically on the right with a 21 dp
        // margin.
        if (!isVisible) {
            FrameLayout.LayoutParams fragmentDialogContainerLp = (FrameLayout.LayoutParams) contentContainer.getLayoutParams();
            fragmentDialogContainerLp.topMargin = 0;
            contentContainer.setLayoutParams(fragmentDialogContainerLp);
            LinearLayout.LayoutParams containerTitleLp = (LinearLayout.LayoutParams) titleContainer.getLayoutParams();
            containerTitleLp.height = DensityUtils.dp2px(64.0F);
            titleContainer.setLayoutParams(containerTitleLp);
            ViewGroup.MarginLayoutParams backLayoutParams = (ViewGroup.MarginLayoutParams) backButton.getLayoutParams();
            backLayoutParams.topMargin = DensityUtils.dp2px(24.0F);
            backLayoutParams.leftMargin = DensityUtils.dp2px(22.0F);
            backButton.setLayoutParams(backLayoutParams);
            FrameLayout.LayoutParams closeLayoutParams = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
            closeLayoutParams.gravity = (Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            closeLayoutParams.topMargin = 0;
            closeLayoutParams.rightMargin = DensityUtils.dp2px(21.0F);
            closeButton.setLayoutParams(closeLayoutParams);
        }
    }

    public <T extends View> T findViewByName(String name) {
        return getView().findViewById(ResourceUtils.getId(name));
    }

    protected void reportEvent(String event, String type) {
        ReportManager.EventBuilder.buildEvent(event, type);
    }

    protected void openBrowser(String page, String title, int mode) {
        navigation(BrowserFragment.newInstance(page, title, false));
    }

    public void onViewClicked(View view) {
        // Views are matched by identity, so only views bound to these fields dispatch anything.
        if (view == closeButton) {
            // Closing also withdraws the protocol agreement and reports to AccountManager as
            // failure -1004 with a cancel message.
            close();
            onCloseRequested();
            ProtocolHelper.setAgreed(false);
            AccountTracker.reportCloseButtonClick(getLoginType());
            AccountManager.getInstance().onLoginFailed(-1004, "您好，您已取消操作", getLoginType());
        } else if (view == userAgreementText) {
            AccountTracker.reportLaunchClick("user_agreement");
            ProtocolHelper.openUserProtocol(this);
        } else if (view == privacyPolicyText) {
            AccountTracker.reportLaunchClick("phone_privacy");
            ProtocolHelper.openPrivacyProtocol(this);
        } else if (view == backButton) {
            back();
        } else if (view == oneKeyButton) {
            onOneKeyClick();
        } else if (view == otherWayButton) {
            AccountTracker.reportLaunchClick("other_login_click");
            onOtherWayClick();
        } else if (view == carrierProtocolText) {
            if (carrierResult != null) {
                String carrier = carrierResult.getCarrier();
                int carrierType;
                // Maps the carrier codes to report values 1, 2 and 3; an unknown carrier is
                // reported as 1.
                if (TextUtils.equals(carrier, "mobile")) {
                    carrierType = 1;
                } else if (TextUtils.equals(carrier, "unicom")) {
                    carrierType = 2;
                } else if (TextUtils.equals(carrier, "telecom")) {
                    carrierType = 3;
                } else {
                    carrierType = 1;
                }
                ReportManager.EventBuilder.buildEvent("click_operator_service_terms", "user_click_operator_service_terms", String.valueOf(carrierType));
                openBrowser(carrierResult.getCarrierProtocolUrl(), carrierResult.getCarrierProtocol(), 0);
            }
        } else if (view == ageTipsImage) {
            LGAgeTipsDetailFragment.show(BaseOneKeyFragment.this);
        }
    }

    protected void onOneKeyClick() {
        // When the privacy box is unchecked it only shows a toast; the click is reported only
        // after the login has started.
        if (!isPrivacyChecked()) {
            return;
        }
        loginByOneKey();
        AccountTracker.reportLaunchClickWithStatus("phone_login_click", "mobile_phone");
    }

    private boolean isPrivacyChecked() {
        if (!privacyCheckBox.isChecked()) {
            ToastManager.getInstance().show("阅读并同意底部相关协议才可登录");
            return false;
        }
        return true;
    }
}
