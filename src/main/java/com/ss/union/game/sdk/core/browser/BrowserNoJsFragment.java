package com.ss.union.game.sdk.core.browser;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogBuilder;
import com.ss.union.game.sdk.presenter.BaseFragmentPresenter;

/**
 * Shows a page (the protocol pages) in a WebView with JavaScript off; links stay inside it.
 */
public class BrowserNoJsFragment extends BaseFragment<Object, BaseFragmentPresenter> {
    private static final String KEY_URL = "key_url";

    private String url;
    private WebView webView;

    public static BrowserNoJsFragment newInstance(String url) {
        Bundle arguments = new Bundle();
        arguments.putString(KEY_URL, url);
        BrowserNoJsFragment fragment = new BrowserNoJsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public static void show(String url) {
        new DialogBuilder(newInstance(url)).fullScreen().show();
    }

    @Override
    protected String getLayoutId() {
        return "lg_fragment_browser_no_js";
    }

    @Override
    protected boolean initArgument(Bundle arguments) {
        url = arguments == null ? null : arguments.getString(KEY_URL);
        return !TextUtils.isEmpty(url);
    }

    @Override
    protected void initView() {
        webView = findViewById("lg_browser_no_js_web_view");
        webView.getSettings().setJavaScriptEnabled(false);
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initListener() {
        findViewById("lg_browser_no_js_close").setOnClickListener(new View.OnClickListener() {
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
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroyView();
    }
}
