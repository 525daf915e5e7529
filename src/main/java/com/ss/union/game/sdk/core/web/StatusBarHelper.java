package com.ss.union.game.sdk.core.web;

import android.app.Activity;
import android.webkit.WebView;

/**
 * Makes a web view of the activity keep clear of the status bar (fitsSystemWindows) when enabled.
 */
public final class StatusBarHelper {

    private final Activity activity;
    /**
     * False until enable is called, so apply without it clears fitsSystemWindows.
     */
    private boolean enabled;

    private StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarHelper with(Activity activity) {
        return new StatusBarHelper(activity);
    }

    public StatusBarHelper enable(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public void apply(WebView webView) {
        // A null activity or web view makes apply do nothing.
        if (activity != null && webView != null) {
            webView.setFitsSystemWindows(enabled);
            // Requests insets again so the changed flag takes effect now rather than on a later
            // pass.
            webView.requestApplyInsets();
        }
    }
}
