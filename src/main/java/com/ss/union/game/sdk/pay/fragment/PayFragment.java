package com.ss.union.game.sdk.pay.fragment;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ss.union.game.sdk.pay.PayResultCode;
import com.ss.union.game.sdk.presenter.BasePresenter;
import com.ss.union.game.sdk.core.utils.AppInstallChecker;
import com.ss.union.game.sdk.core.utils.DensityUtils;
import com.ss.union.game.sdk.core.utils.StatusBarHeightUtil;
import com.ss.union.game.sdk.base.utils.ToastManager;
import com.ss.union.game.sdk.core.web.StatusBarHelper;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogBuilder;
import com.ss.union.game.sdk.pay.callback.LGPayCallback;
import com.ss.union.game.sdk.pay.event.PayEventReporter;
import com.ss.union.game.sdk.pay.presenter.PayModeContract;
import com.ss.union.game.sdk.pay.presenter.PayModePresenter;

import java.util.HashMap;

public class PayFragment extends BaseFragment implements PayModeContract.PayModeResultListener {
    private static final String LOG_TAG = "LGPayFragment";

    private View rootView;
    private View headBackView;
    private TextView headTitleView;

    private WebView webView;
    private View loadFailView;
    private Button reloadButton;
    private ProgressBar progressBar;

    /**
     * Keys written by newInstance and read by initArgument; the two must stay in step.
     */
    private static final String KEY_CASH_DESK_H5_URL = "cash_desk_h5_url";
    private static final String KEY_PAY_TITLE = "pay_title";
    private static final String KEY_ORDER_NO = "order_no";
    private static final String KEY_REFER = "refer";

    /**
     * Filled from the arguments; a missing key yields an empty string, not null.
     */
    private String cashDeskUrl;
    private String payTitle;
    private String orderNo;
    private String refer;

    private int payStatus = -1;
    private static final int STATUS_ALIPAY_INTERCEPT = 1;
    private static final int STATUS_WEIXIN_INTENT = 2;

    @Override
    protected String getLayoutId() {
        return "lg_fragment_pay";
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean initArgument(Bundle argument) {
        // Returns false for a null bundle or an empty cashier URL; the other values may be empty.
        if (argument != null) {
            cashDeskUrl = argument.getString(KEY_CASH_DESK_H5_URL, "");
            payTitle = argument.getString(KEY_PAY_TITLE, "");
            orderNo = argument.getString(KEY_ORDER_NO, "");
            refer = argument.getString(KEY_REFER, "");
            return !TextUtils.isEmpty(cashDeskUrl);
        } else {
            return false;
        }
    }

    @Override
    protected void initView() {
        // Views must be found before fitStatusBar, initWebView and the orientation handlers run,
        // since all of them use these fields.
        rootView = findViewById("id_lg_pay_root");

        headBackView = findViewById("lg_pay_head_back");
        headTitleView = findViewById("lg_pay_head_title");

        webView = findViewById("lg_pay_web_view");
        loadFailView = findViewById("lg_pay_loading_fail_container");
        reloadButton = findViewById("lg_pay_loading_fail_reload");
        progressBar = findViewById("lg_pay_progress_bar");

        fitStatusBar(rootView);
        if (!TextUtils.isEmpty(payTitle)) {
            headTitleView.setText(payTitle);
        }
        initWebView();

        PayEventReporter.showCashierWindow();

        // Sets the header margin for the starting orientation; rotations later come through the
        // screenChange2 overrides.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenChange2Portrait();
        } else {
            screenChange2Landscape();
        }
    }

    @Override
    protected boolean isShowStatusBar() {
        return true;
    }

    @Override
    protected boolean isStatusBarDarkMode() {
        return true;
    }

    @Override
    protected void initListener() {
        // Both listeners receive this fragment so they can act on it when clicked.
        headBackView.setOnClickListener(new PayFragmentBackClickListener(this));
        reloadButton.setOnClickListener(new PayFragmentRetryClickListener(this));
    }

    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected void loadData() {
        // Opens the cashier URL; further navigation is filtered by
        // PayWebViewClient.shouldOverrideUrlLoading.
        if (webView != null) {
            webView.loadUrl(cashDeskUrl);
        }
    }

    @Override
    protected boolean onBackPressed() {
        // Back always cancels the payment and reports the key as consumed.
        cancelPay();
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops, clears, destroys and detaches the WebView after the base view is torn down.
        // Catching Throwable keeps an error here, such as a null webView, from escaping.
        try {
            webView.stopLoading();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();

            ViewGroup viewParent = (ViewGroup) webView.getParent();
            if (viewParent != null) {
                viewParent.removeView(webView);
            }
        } catch (Throwable ignored) {
        }
    }

    //支付结束调用
    @Override
    public void onResume() {
        super.onResume();
        if (STATUS_WEIXIN_INTENT == payStatus){
            ((PayModePresenter)mPresenter).onPayModeLoaded(orderNo);
        }
    }

    @Override
    protected void screenChange2Landscape() {
        super.screenChange2Landscape();
        // Landscape adds the status bar height to the 22dp margin so the back button clears it;
        // portrait uses a plain 12dp.
        setHeadLeftMargin(DensityUtils.dp2px(22.0F) + StatusBarHeightUtil.getStatusBarHeight());
    }

    @Override
    protected void screenChange2Portrait() {
        super.screenChange2Portrait();
        setHeadLeftMargin(DensityUtils.dp2px(12.0F));
    }

    public static PayFragment newInstance(String cashDeskUrl, String orderNo, String refer, LGPayCallback callback) {
        Bundle argument = new Bundle();
        argument.putString(KEY_CASH_DESK_H5_URL, cashDeskUrl);
        argument.putString(KEY_ORDER_NO, orderNo);
        argument.putString(KEY_REFER, "http://www." + refer);
        argument.putString(KEY_PAY_TITLE, "收银台");

        PayFragment fragment = new PayFragment();
        fragment.setArguments(argument);
        fragment.setCallback(callback);
        return fragment;
    }

    /**
     * Nothing happens without a callback. Otherwise payStatus and "---" are prepended, e.g.
     * notifyPayResult(102, "4000") with payStatus 1 sends "1---4000".
     */
    private void notifyPayResult(int code, String msg) {
        if (getCallback() != null) {
            ((LGPayCallback) getCallback()).onPayResult(code, payStatus + "---" + msg);
        }
    }

    // 支付宝 H5 拦截回调通过此处转发支付结果
    static void dispatchAlipayResult(PayFragment fragment, com.alipay.sdk.j.a_2 result) {
        // Static bridge into the private Alipay handler for code that holds just the fragment.
        fragment.handleAlipayResult(result);
    }

    /**
     * Creates the fragment via newInstance and shows it through DialogBuilder.
     */
    public static void show(String cashDeskUrl, String orderNo, String refer, LGPayCallback callback) {
        new DialogBuilder(newInstance(cashDeskUrl, orderNo, refer, callback)).show();
    }

    /**
     * Called from initPresenter; onResume casts mPresenter to PayModePresenter, so overrides must
     * return that type.
     */
    protected PayModePresenter createPresenter() {
        return new PayModePresenter();
    }

    //微信支付
    @Override
    public void onPayModeResult(int code, String msg) {
        // Ignored unless the last path was the external app hand-off (payStatus 2).
        if (STATUS_WEIXIN_INTENT == payStatus) {
            handlePayResult(code, msg);
        }
    }

    private void handleAlipayResult(com.alipay.sdk.j.a_2 result) {
        // For a null result, no event is reported, no callback is made, and the dialog stays open.
        if (result != null) {
            String code = result.a();
            // result.a() is compared as a string: "6001" leads to a cancel result and "9000" to
            // success code 0.
            if ("6001".equals(code)) {
                PayEventReporter.reportCancelPayClickWithCode(null, 6001);
                notifyPayResult(PayResultCode.CANCELLED, 6001 + ":用户中途取消");
            } else if ("9000".equals(code)) {
                PayEventReporter.reportPayResult("success", 9000);
                notifyPayResult(0, 9000 + ":支付成功");
            } else {
                // Other strings are failures. A non-numeric or null value makes parseInt throw; it
                // is caught, so only the event report is lost, and the callback still gets 102
                // with the raw string.
                try {
                    PayEventReporter.reportPayResult("fail", Integer.parseInt(code));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                notifyPayResult(102, "" + code);
            }
            // Each non-null result closes the dialog once the callback has run.
            back();
        }
    }

    /**
     * Reached from onBackPressed; the dialog is closed first, then the cancel is sent to the
     * callback.
     */
    final void cancelPay() {
        PayEventReporter.reportCancelPayClick();
        back();
        notifyPayResult(PayResultCode.CANCELLED, "用户点击返回按钮取消支付");
    }

    /**
     * 0 maps to success, 104 to a cancel, and anything else to failure code 102 with the original
     * code in the message: code 7, msg "err" becomes 102 and "2---7:err".
     */
    public void handlePayResult(int code, String msg) {
        if (code ==0 ) {
            PayEventReporter.reportPayResult("success", 0);
            notifyPayResult(0, "PAID:支付成功");
        } else if (code == 104){
            PayEventReporter.reportCancelPayClickWithCode(msg, code);
            notifyPayResult(PayResultCode.CANCELLED, code + ":" + msg);
        }else{
            PayEventReporter.reportPayResult("fail", code);
            notifyPayResult(102, code + ":" + msg);
        }
        back();
    }

    private void initWebView() {
        // Status-bar handling is applied to the WebView before settings and clients are set.
        StatusBarHelper.with(getActivity())
                .enable(true)
                .apply(webView);

        WebSettings webSettings = webView.getSettings();
        // setMixedContentMode needs API 21 or later, so older releases skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebViewClient(new PayWebViewClient());
        webView.setWebChromeClient(new PayWebChromeClient());

        // Width is the shorter screen side, so a 1080x2340 screen gives 1080 whether portrait or
        // landscape.
        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
        layoutParams.width = Math.min(DensityUtils.getScreenWidth(), DensityUtils.getScreenHeight());
        webView.setLayoutParams(layoutParams);
    }

    private void setHeadLeftMargin(int leftMargin) {
        ViewGroup.LayoutParams layoutParams = headBackView.getLayoutParams();
        // Only MarginLayoutParams carry a left margin; with other params the header is left as is.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = leftMargin;
            headBackView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Handles page lifecycle, errors and URL routing for the cashier WebView; initWebView creates
     * the single instance that owns these flags.
     */
    class PayWebViewClient extends WebViewClient {
        final PayFragment fragment = PayFragment.this;

        /**
         * Raised by showLoadError and reset on each page start; it stops onPageFinished from
         * hiding the failure view.
         */
        boolean hasLoadError = false;

        /**
         * Allows the 4.4.3/4.4.4 script redirect once per client; after that the flag stays false.
         */
        boolean redirectPending = true;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each new load clears the error flag and shows the progress bar and WebView again.
            hasLoadError = false;
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            if (loadFailView != null) {
                loadFailView.setVisibility(View.GONE);
            }
            if (PayFragment.this.webView != null) {
                PayFragment.this.webView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // A failed load keeps the failure view on screen after the page finishes.
            if (!hasLoadError) {
                loadFailView.setVisibility(View.GONE);
                PayFragment.this.webView.setVisibility(View.VISIBLE);
            }
        }

        @TargetApi(23)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Subresource errors are ignored; only a failing main frame replaces the page with the
            // failure view.
            if (request.isForMainFrame()) {
                showLoadError();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //Android 23 will also onReceivedError(WebView view, WebResourceRequest request, WebResourceError error), so return
                return;
            }
            showLoadError();
        }

        // HTTPS 证书异常时拒绝加载
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e(LOG_TAG, "shouldOverrideUrlLoading: url --" + url);
            // payStatus is set to 2 before the install check, so onResume still calls
            // onPayModeLoaded when the app is missing. All branches return true, so the scheme is
            // never loaded in the WebView, and exceptions other than ActivityNotFoundException are
            // dropped.
            if (url.startsWith("weixin://")) {
                payStatus = STATUS_WEIXIN_INTENT;
                if (AppInstallChecker.isInstalled("com.tencent.mm")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException anf) {
                        ToastManager.getInstance().showToast("尚未安装微信,请使用其他方式支付");
                        return true;
                    } catch (Exception e) {
                    }
                    return true;
                } else {
                    ToastManager.getInstance().showToast("尚未安装微信,请使用其他方式支付");
                    return true;
                }
            }

            // Non-weixin URLs go to the Alipay SDK interceptor; if it claims one, payStatus
            // becomes 1, and http URLs other than wx.tenpay.com are not loaded here.
            PayTask task = new PayTask(getActivity());

            boolean isIntercepted = task.payInterceptorWithUrl(url, true, new PayFragmentH5Callback(this));

            if (isIntercepted) {
                payStatus = STATUS_ALIPAY_INTERCEPT;
            }

            // Non-http schemes are consumed without a load; the "https" check is already covered
            // by the "http" prefix.
            if (url.startsWith("http") || url.startsWith("https")) {
                // wx.tenpay.com is loaded with refer as its Referer header, whether or not the
                // interceptor claimed it.
                if (url.contains("wx.tenpay.com")) {
                    String sdkVersion = Build.VERSION.RELEASE;
                    // On releases "4.4.3" and "4.4.4", the first such URL loads a script page
                    // based at refer that navigates to the target. Returning false hands the
                    // request back to the WebView, and redirectPending blocks a second script
                    // page.
                    if ("4.4.3".equals(sdkVersion) || "4.4.4".equals(sdkVersion)) {
                        if (redirectPending) {
                            //一次只重新加载一次，避免循环
                            view.loadDataWithBaseURL(refer,
                                    "<script>window.location.href=\"" + url + "\";</script>",
                                    "text/html", "utf-8", null);
                            redirectPending = false;
                        }
                        return false;
                    }
                    HashMap<String, String> extraHeaders = new HashMap<>(1);
                    extraHeaders.put("Referer", refer);
                    view.loadUrl(url, extraHeaders);
                    return true;
                }
            } else {
                return true;
            }

            // Other http URLs are loaded here only if the interceptor did not take them; the
            // method returns true in both cases.
            if (!isIntercepted) {
                view.loadUrl(url);
            }
            return true;
        }

        /**
         * Swaps the WebView for the reload container; onPageStarted reverses this on the next
         * load.
         */
        private void showLoadError() {
            hasLoadError = true;

            if (PayFragment.this.webView != null) {
                PayFragment.this.webView.setVisibility(View.GONE);
            }
            if (loadFailView != null) {
                loadFailView.setVisibility(View.VISIBLE);
            }
        }
    }

    class PayWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
                // Progress of 100 hides the bar; the next onPageStarted makes it visible again.
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        }
    }
}
