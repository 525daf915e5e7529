/*
 * Shows one URL in a WebView inside the SDK's fragment dialog. The URL travels in the arguments
 * bundle under KEY_URL, and initArgument reads it and rejects an empty one. initView prepares the
 * WebView through setUpWebView, which subclasses override, and loadData loads the page. Back
 * presses walk the WebView history first, and the WebView is destroyed along with the fragment's
 * view.
 */
package com.ss.union.game.sdk.core.browser;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogBuilder;
import com.ss.union.game.sdk.core.valueAdded.ValueAddedServiceImpl;
import com.ss.union.game.sdk.presenter.BaseFragmentPresenter;

/**
 * Shows a web page with JavaScript on; a link to anything but http(s) is a deeplink and goes to
 * the game's IDeeplinkInnerCallback instead of the WebView.
 */
public class BrowserFragment extends BaseFragment<Object, BaseFragmentPresenter> {
    private static final String KEY_URL = "key_url";

    private String url;
    private WebView webView;

    public static void open(String url) {
        // Opened full screen, with no title passed.
        new DialogBuilder(newInstance(url, null, false)).fullScreen().show();
    }

    public static BrowserFragment newInstance(String url, String title, boolean showTitle) {
        BrowserFragment fragment = new BrowserFragment();
        fragment.setArguments(arguments(url));
        return fragment;
    }

    /**
     * Package-visible so that BrowserNoJsFragment builds its arguments the same way.
     */
    static Bundle arguments(String url) {
        Bundle arguments = new Bundle();
        arguments.putString(KEY_URL, url);
        return arguments;
    }

    @Override
    protected String getLayoutId() {
        return "lg_fragment_browser";
    }

    @Override
    protected boolean initArgument(Bundle arguments) {
        url = arguments == null ? null : arguments.getString(KEY_URL);
        // Returns false for a null bundle or an empty URL.
        return !TextUtils.isEmpty(url);
    }

    @Override
    protected void initView() {
        webView = findViewById("lg_browser_web_view");
        setUpWebView(webView);
    }

    /**
     * A subclass that overrides this replaces both the JavaScript setting and the link handling.
     */
    protected void setUpWebView(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // http and https links load in the WebView. Anything else, such as tel: or a game
                // scheme, goes to dispatchDeeplink, and the true return keeps the WebView from
                // loading it.
                if (URLUtil.isNetworkUrl(link)) {
                    return false;
                }
                ValueAddedServiceImpl.getInstance().dispatchDeeplink(link);
                return true;
            }
        });
    }

    @Override
    protected void initListener() {
        findViewById("lg_browser_close").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void loadData() {
        webView.loadUrl(url);
    }

    @Override
    protected boolean onBackPressed() {
        // True means the back press was used to go one page back. False leaves the press to the
        // base class.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        // Null when initView never ran; otherwise the WebView is destroyed before the base
        // teardown.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroyView();
    }
}
