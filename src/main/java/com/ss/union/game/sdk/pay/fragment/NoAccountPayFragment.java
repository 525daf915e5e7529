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
import com.ss.union.game.sdk.pay.presenter.TradePresenter;

import java.util.HashMap;

public class NoAccountPayFragment extends BaseFragment implements PayModeContract.PayModeResultListener {
    private static final String LOG_TAG = "LGPayFragment";

    private View rootView;
    private View headBackView;
    private TextView headTitleView;

    private WebView webView;
    private View loadFailView;
    private Button reloadButton;
    private ProgressBar progressBar;

    /**
     * Bundle keys shared by newInstance, which writes them, and initArgument, which reads them, so
     * both sides must use the same strings.
     */
    private static final String KEY_CASH_DESK_H5_URL = "cash_desk_h5_url";
    private static final String KEY_PAY_TITLE = "pay_title";
    private static final String KEY_ORDER_NO = "order_no";
    private static final String KEY_REFER = "refer";
    private static final String KEY_CP_USER_ID = "cp_user_id";

    /**
     * Copies of the arguments filled by initArgument; a missing key becomes an empty string rather
     * than null.
     */
    private String cashDeskUrl;
    private String payTitle;
    private String orderNo;
    private String refer;
    private String cpUserId;

    /**
     * Records which payment path the page last took: -1 until shouldOverrideUrlLoading sets 1
     * (Alipay intercept) or 2 (external app intent). It gates onResume and onPayModeResult and is
     * prefixed to every callback message, so a success after the app hand-off reaches the callback
     * as "2---PAID:支付成功".
     */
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
        // The fragment is only usable when a cashier URL was passed. A null bundle or an empty URL
        // returns false, while an empty title, order number, refer or user id is accepted.
        if (argument != null) {
            cashDeskUrl = argument.getString(KEY_CASH_DESK_H5_URL, "");
            payTitle = argument.getString(KEY_PAY_TITLE, "");
            orderNo = argument.getString(KEY_ORDER_NO, "");
            refer = argument.getString(KEY_REFER, "");
            cpUserId = argument.getString(KEY_CP_USER_ID, "");
            return !TextUtils.isEmpty(cashDeskUrl);
        } else {
            return false;
        }
    }

    @Override
    protected void initView() {
        // All views are looked up first because fitStatusBar, initWebView and the orientation
        // handlers below dereference them; calling those before the lookups would hit null fields.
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

        // Applies the header margin for the orientation the fragment starts in; later rotations
        // arrive through the overridden screenChange2 methods.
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
        // The back arrow and the reload button are each given a listener object that holds this
        // fragment.
        headBackView.setOnClickListener(new NoAccountPayBackClickListener(this));
        reloadButton.setOnClickListener(new NoAccountPayRetryClickListener(this));
    }

    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected void loadData() {
        // Starts the first page load; navigations inside the page then pass through
        // NoAccountPayWebViewClient.shouldOverrideUrlLoading.
        if (webView != null) {
            webView.loadUrl(cashDeskUrl);
        }
    }

    @Override
    protected boolean onBackPressed() {
        // Hardware back is treated as a cancellation every time, and the event is reported as
        // consumed by returning true.
        cancelPay();
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tears the WebView down after the base view is destroyed: stop loading, clear, destroy,
        // then detach it from its parent. Any Throwable is swallowed, so a failure here, for
        // example a null webView, does not escape onDestroyView.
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
        if (STATUS_WEIXIN_INTENT == payStatus) {
            ((TradePresenter) mPresenter).startTrade(orderNo, cpUserId);
        }
    }

    @Override
    protected void screenChange2Landscape() {
        super.screenChange2Landscape();
        // In landscape the back button is also moved clear of the status bar: with a 60px status
        // bar the margin is dp2px(22) + 60 pixels, against dp2px(12) in portrait.
        setHeadLeftMargin(DensityUtils.dp2px(22.0F) + StatusBarHeightUtil.getStatusBarHeight());
    }

    @Override
    protected void screenChange2Portrait() {
        super.screenChange2Portrait();
        setHeadLeftMargin(DensityUtils.dp2px(12.0F));
    }

    public static NoAccountPayFragment newInstance(String cashDeskUrl, String orderNo, String refer, String cpUserId, LGPayCallback callback) {
        Bundle argument = new Bundle();
        argument.putString(KEY_CASH_DESK_H5_URL, cashDeskUrl);
        argument.putString(KEY_ORDER_NO, orderNo);
        argument.putString(KEY_REFER, "http://www." + refer);
        argument.putString(KEY_PAY_TITLE, "收银台");
        argument.putString(KEY_CP_USER_ID, cpUserId);

        NoAccountPayFragment fragment = new NoAccountPayFragment();
        fragment.setArguments(argument);
        fragment.setCallback(callback);
        return fragment;
    }

    /**
     * Drops the result silently when no callback is set. The message gets payStatus and "---" in
     * front, so an intercepted Alipay cancel reads "1---6001:用户中途取消".
     */
    private void notifyPayResult(int code, String msg) {
        if (getCallback() != null) {
            ((LGPayCallback) getCallback()).onPayResult(code, payStatus + "---" + msg);
        }
    }

    // 支付宝 H5 拦截回调通过此处转发支付结果
    static void dispatchAlipayResult(NoAccountPayFragment fragment, com.alipay.sdk.j.a_2 result) {
        // Static entry point that lets code holding only the fragment reference reach the private
        // handler.
        fragment.handleAlipayResult(result);
    }

    /**
     * Builds the fragment through newInstance and shows it with DialogBuilder in one step.
     */
    public static void show(String cashDeskUrl, String orderNo, String refer, String cpUserId, LGPayCallback callback) {
        new DialogBuilder(newInstance(cashDeskUrl, orderNo, refer, cpUserId, callback)).show();
    }

    /**
     * Overridable factory used by initPresenter; onResume casts mPresenter to TradePresenter, so
     * an override must keep returning that type.
     */
    protected TradePresenter createPresenter() {
        return new TradePresenter();
    }

    //微信支付
    @Override
    public void onPayModeResult(int code, String msg) {
        // Results that arrive while payStatus is not 2, for example after an Alipay intercept, are
        // ignored here.
        if (STATUS_WEIXIN_INTENT == payStatus) {
            handlePayResult(code, msg);
        }
    }

    private void handleAlipayResult(com.alipay.sdk.j.a_2 result) {
        // A null result does nothing: no event, no callback, and the dialog stays open.
        if (result != null) {
            String code = result.a();
            // The string from result.a() picks the outcome: "6001" is reported as a cancel and
            // "9000" as a success with code 0.
            if ("6001".equals(code)) {
                PayEventReporter.reportCancelPayClickWithCode(null, 6001);
                notifyPayResult(PayResultCode.CANCELLED, 6001 + ":用户中途取消");
            } else if ("9000".equals(code)) {
                PayEventReporter.reportPayResult("success", 9000);
                notifyPayResult(0, 9000 + ":支付成功");
            } else {
                // Any other string counts as a failure. Integer.parseInt throws for a non-numeric
                // or null value; the exception is caught so the callback below still runs with
                // code 102 and the raw string, for example "1---4000".
                try {
                    PayEventReporter.reportPayResult("fail", Integer.parseInt(code));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                notifyPayResult(102, code + "");
            }
            // Every non-null result closes the dialog after the callback has been notified.
            back();
        }
    }

    /**
     * Called from onBackPressed. Unlike the other handlers, it closes the dialog before notifying
     * the callback.
     */
    final void cancelPay() {
        PayEventReporter.reportCancelPayClick();
        back();
        notifyPayResult(PayResultCode.CANCELLED, "用户点击返回按钮取消支付");
    }

    /**
     * Maps a presenter result to the callback: 0 is success, 104 is a cancel, and anything else
     * becomes failure code 102 with the original code kept in the message. For example, code 5
     * with msg "timeout" arrives as 102 and "2---5:timeout".
     */
    public void handlePayResult(int code, String msg) {
        if (code == 0) {
            PayEventReporter.reportPayResult("success", 0);
            notifyPayResult(0, "PAID:支付成功");
        } else if (code == 104) {
            PayEventReporter.reportCancelPayClickWithCode(msg, code);
            notifyPayResult(PayResultCode.CANCELLED, code + ":" + msg);
        } else {
            PayEventReporter.reportPayResult("fail", code);
            notifyPayResult(102, code + ":" + msg);
        }
        back();
    }

    private void initWebView() {
        // Applies status-bar handling to the WebView before its settings and clients are
        // configured.
        StatusBarHelper.with(getActivity())
                .enable(true)
                .apply(webView);

        WebSettings webSettings = webView.getSettings();
        // Mixed content mode only exists from API 21, so the call is skipped on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebViewClient(new NoAccountPayWebViewClient());
        webView.setWebChromeClient(new NoAccountPayWebChromeClient());

        // The page width is the shorter screen side, so it keeps its portrait width when rotated:
        // on a 1080x2340 screen it is 1080 in both orientations.
        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
        layoutParams.width = Math.min(DensityUtils.getScreenWidth(), DensityUtils.getScreenHeight());
        webView.setLayoutParams(layoutParams);
    }

    private void setHeadLeftMargin(int leftMargin) {
        ViewGroup.LayoutParams layoutParams = headBackView.getLayoutParams();
        // The margin is written only when the parent layout supplies MarginLayoutParams; any other
        // params leave the header unchanged.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = leftMargin;
            headBackView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Handles page lifecycle, load errors and navigation for the cashier WebView; its flags belong
     * to the one instance created in initWebView.
     */
    class NoAccountPayWebViewClient extends WebViewClient {
        final NoAccountPayFragment fragment = NoAccountPayFragment.this;

        /**
         * Set by showLoadError and cleared at each page start, so onPageFinished knows to leave
         * the failure view up.
         */
        boolean hasLoadError = false;

        /**
         * One-shot guard for the Android 4.4.3/4.4.4 script redirect below; once false, it stays
         * false for this client.
         */
        boolean redirectPending = true;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // A new load clears any earlier error and brings back the progress bar and the
            // WebView.
            hasLoadError = false;
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            if (loadFailView != null) {
                loadFailView.setVisibility(View.GONE);
            }
            if (NoAccountPayFragment.this.webView != null) {
                NoAccountPayFragment.this.webView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // After a failed load the failure view stays visible even though the page reports
            // finished.
            if (!hasLoadError) {
                loadFailView.setVisibility(View.GONE);
                NoAccountPayFragment.this.webView.setVisibility(View.VISIBLE);
            }
        }

        @TargetApi(23)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only main-frame failures swap in the failure view; errors on images, scripts or
            // other subresources leave the page showing.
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

            // Every other URL is offered to the Alipay SDK interceptor; when it claims the URL,
            // payStatus becomes 1 and, for http URLs outside wx.tenpay.com, nothing is loaded
            // here.
            PayTask task = new PayTask(getActivity());

            boolean isIntercepted = task.payInterceptorWithUrl(url, true, new NoAccountPayH5Callback(this));

            if (isIntercepted) {
                payStatus = STATUS_ALIPAY_INTERCEPT;
            }

            // A URL with a non-http scheme is consumed without loading; "https" URLs already pass
            // the "http" prefix test.
            if (url.startsWith("http") || url.startsWith("https")) {
                // wx.tenpay.com pages are loaded with refer as the Referer header, even if the
                // interceptor claimed the URL.
                if (url.contains("wx.tenpay.com")) {
                    String sdkVersion = Build.VERSION.RELEASE;
                    // On releases "4.4.3" and "4.4.4", the first such URL instead loads a small
                    // page whose base URL is refer and whose script navigates to the target.
                    // Returning false lets the WebView handle the request itself, and
                    // redirectPending keeps the script page from loading again.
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

            // Remaining http URLs load in place unless the interceptor already took them; true is
            // returned either way.
            if (!isIntercepted) {
                view.loadUrl(url);
            }
            return true;
        }

        /**
         * Hides the WebView and shows the reload container until the next onPageStarted resets
         * both.
         */
        private void showLoadError() {
            hasLoadError = true;

            if (NoAccountPayFragment.this.webView != null) {
                NoAccountPayFragment.this.webView.setVisibility(View.GONE);
            }
            if (loadFailView != null) {
                loadFailView.setVisibility(View.VISIBLE);
            }
        }
    }

    class NoAccountPayWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
                // The bar hides once progress reaches 100; onPageStarted shows it again for the
                // next load.
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        }
    }
}
