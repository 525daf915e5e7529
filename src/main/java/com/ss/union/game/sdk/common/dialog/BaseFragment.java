package com.ss.union.game.sdk.common.dialog;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ss.union.game.sdk.base.utils.ClickListener;
import com.ss.union.game.sdk.base.utils.KeyboardUtils;
import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.base.utils.ToastManager;
import com.ss.union.game.sdk.core.utils.StatusBarHeightUtil;
import com.ss.union.game.sdk.presenter.BasePresenter;
import com.ss.union.game.sdk.presenter.BaseView;

/**
 * A screen of the SDK. It lives in a stack inside one host dialog (BaseDialogFragment): navigation
 * pushes a screen, replace swaps the top one, back pops it (closing the host when it was the last),
 * close dismisses the host. The layout is found by the name getLayoutId returns; the init hooks run
 * from onActivityCreated in the order initArgument, initPresenter, initView, initListener,
 * initData, loadData.
 */
public abstract class BaseFragment<C, P extends BasePresenter> extends BaseViewFragment implements BaseView {

    protected P mPresenter;

    private C callback;

    /**
     * The dialog this screen is stacked in; set before the screen is added.
     */
    BaseDialogFragment host;

    private ProgressDialog loadingDialog;


    /**
     * This is a resource name, not an id; empty or null gives the screen no view.
     */
    protected abstract String getLayoutId();

    /**
     * false refuses to open: the screen is taken off the stack again.
     */
    protected abstract boolean initArgument(Bundle bundle);

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    protected abstract void loadData();

    /**
     * Returning null means no presenter, and attach and detach are skipped.
     */
    protected P initPresenter() {
        return null;
    }

    /**
     * Offered the back key first; true consumes it, false lets the screen go back.
     */
    protected boolean onBackPressed() {
        return false;
    }

    /**
     * Called when the screen is the top of the stack again after the one above it went back.
     */
    protected void onVisible() {
    }

    /**
     * With true, applyStatusBar colours the bar and fitStatusBar pads views below it.
     */
    protected boolean isShowStatusBar() {
        return false;
    }

    protected boolean isStatusBarDarkMode() {
        return false;
    }

    /**
     * Parsed by Color.parseColor, so it must be #RRGGBB, #AARRGGBB or a colour name. The default
     * is fully transparent.
     */
    protected String statusBarColor() {
        return "#00000000";
    }

    protected void screenChange2Landscape() {
    }

    protected void screenChange2Portrait() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String layout = getLayoutId();
        if (TextUtils.isEmpty(layout)) {
            return null;
        }
        // false, because the host's container attaches the view, not the inflater.
        return inflater.inflate(ResourceUtils.getLayoutId(layout), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs first so a screen that refuses its arguments leaves before any presenter or view is
        // set up.
        if (!initArgument(getArguments())) {
            back();
            return;
        }
        mPresenter = initPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        // Runs before initView so the window flags are set when views are made. Without a host
        // dialog, getWindow is null and nothing is applied.
        applyStatusBar();
        initView();
        initListener();
        initData();
        loadData();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than landscape, including undefined, counts as portrait.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenChange2Landscape();
        } else {
            screenChange2Portrait();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a showing loading dialog so it does not outlive the screen.
        hideLoading();
        if (mPresenter != null) {
            // Detached so the presenter stops reaching a destroyed view.
            mPresenter.detachView();
        }
    }

    /**
     * Without a host, navigation, replace, back and close all do nothing.
     */
    public void navigation(BaseFragment next) {
        if (host != null) {
            host.push(next);
        }
    }

    public void replace(BaseFragment next) {
        if (host != null) {
            host.replace(this, next);
        }
    }

    public void back() {
        if (host != null) {
            host.pop(this);
        }
    }

    public void close() {
        if (host != null) {
            host.dismissAllowingStateLoss();
        }
    }

    public boolean canShowBack() {
        // True for any screen above the bottom one. It is false outside the stack, where indexOf
        // gives -1.
        return host != null && host.stack.indexOf(this) > 0;
    }

    public C getCallback() {
        return callback;
    }

    public void setCallback(C callback) {
        this.callback = callback;
    }

    /**
     * Returns the host DialogFragment, not an android.app.Dialog; the window comes from getWindow.
     */
    public BaseDialogFragment getDialog() {
        return host;
    }

    public Window getWindow() {
        return host != null && host.getDialog() != null ? host.getDialog().getWindow() : null;
    }

    public boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    protected void hideKeyboard() {
        KeyboardUtils.hideKeyboard(getActivity());
    }

    /**
     * Keeps the view's content below the status bar when the screen shows one.
     */
    protected void fitStatusBar(View view) {
        if (view != null && isShowStatusBar()) {
            // Adds to the existing top padding, so calling this twice pads twice.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + StatusBarHeightUtil.getStatusBarHeight(),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    /**
     * Drops clicks that follow the last accepted one within 500 ms.
     */
    public View.OnClickListener antiShake(View.OnClickListener listener) {
        return new ClickListener(listener);
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null && getActivity() != null) {
            loadingDialog = new ProgressDialog(getActivity());
            // Not cancelable, so the back key leaves it up; only hideLoading closes it. Without an
            // Activity nothing is made or shown.
            loadingDialog.setCancelable(false);
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void toast(String msg) {
        ToastManager.getInstance().show(msg);
    }

    private void applyStatusBar() {
        Window window = getWindow();
        // setStatusBarColor needs API 21 (LOLLIPOP).
        if (window == null || !isShowStatusBar() || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // Clearing FLAG_FULLSCREEN shows the status bar. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
        // needed for the colour to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor(statusBarColor()));
        // LAYOUT_FULLSCREEN lets content draw under the bar, which is why fitStatusBar pads.
        // OR-ing keeps the flags already set.
        int flags = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (isStatusBarDarkMode()) {
            // Gives dark icons for a light bar; this flag only works from API 23.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
