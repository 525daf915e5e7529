package com.ss.union.game.sdk.core.browser;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ss.union.game.sdk.common.dialog.DialogBuilder;

/**
 * Shows a page (the protocol pages) as BrowserFragment does, with JavaScript off; links stay inside it.
 */
public class BrowserNoJsFragment extends BrowserFragment {

    /**
     * It uses the same arguments helper, so the inherited initArgument finds the URL.
     */
    public static BrowserNoJsFragment newInstance(String url) {
        BrowserNoJsFragment fragment = new BrowserNoJsFragment();
        fragment.setArguments(arguments(url));
        return fragment;
    }

    public static void show(String url) {
        new DialogBuilder(newInstance(url)).fullScreen().show();
    }

    @Override
    protected void setUpWebView(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(false);
        // A plain WebViewClient loads every link, of any scheme, inside the WebView. No deeplink
        // is dispatched.
        webView.setWebViewClient(new WebViewClient());
    }
}
