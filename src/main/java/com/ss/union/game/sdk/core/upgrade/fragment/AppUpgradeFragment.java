/*
 * Shows an upgrade dialog built from a Bundle holding content, type, URL, new version and a force
 * flag, and runs the update when a button is pressed. show() builds the fragment through
 * newInstance and hands it to DialogBuilder, and initArgument reads the same keys back into
 * fields. initView must run before initData and initListener, which use the views it finds. When
 * type is "ApkUrl" and DownloadManager is available, startUpdate binds a download keyed by urlHash
 * and asks for storage permission before ApkPermissionCallback starts it; otherwise the URL opens
 * in a browser. A forced update keeps the dialog open and switches between content, progress and
 * failure panels.
 */
package com.ss.union.game.sdk.core.upgrade.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.union.game.sdk.download.DownloadListener;
import com.ss.union.game.sdk.download.DownloadManager;
import com.ss.union.game.sdk.presenter.BaseFragmentPresenter;
import com.ss.union.game.sdk.base.utils.ToastManager;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.DialogBuilder;
import com.ss.union.game.sdk.core.base.init.fragment.PermissionFragment;
import com.ss.union.game.sdk.d.c.appid.SdkConfig;
import com.ss.union.game.sdk.module.upgrade.callback.UpgradeCallback;
import com.ss.union.game.sdk.module.upgrade.event.UpgradeTracker;

public class AppUpgradeFragment extends BaseFragment<UpgradeCallback, BaseFragmentPresenter> {

    public static final String TAG = "AppUpgradeFragment";
    public static final String KEY_CONTENT = "key_content";
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_IS_FORCE = "key_is_force";
    public static final String KEY_NEW_VERSION = "key_new_version";
    public static final String KEY_URL = "key_url";

    /**
     * When true, only the force button is shown, so the dialog has no cancel path and stays open
     * through the download.
     */
    private boolean forceUpdate;
    private String content, type, url;
    private String newVersion;

    private View container;
    private TextView contentView;
    private View cancelButton, updateButton, forceUpdateButton;

    private View progressContainer;
    ProgressBar progressBar;
    TextView progressSizeText;

    private View failureContainer;
    private View retryButton;

    /**
     * Absolute value of url.hashCode(), set in initData and read by ApkPermissionCallback, so
     * binding and starting the download use the same key.
     */
    long urlHash;

    @Override
    protected boolean initArgument(Bundle bundle) {
        if (bundle != null) {
            forceUpdate = bundle.getBoolean(KEY_IS_FORCE, false);
            content = bundle.getString(KEY_CONTENT, "");
            type = bundle.getString(KEY_TYPE);
            url = bundle.getString(KEY_URL);
            newVersion = bundle.getString(KEY_NEW_VERSION);
        }
        // Returns false for a null Bundle or a null or empty URL; initData calls url.hashCode(),
        // so it depends on this check having passed.
        return !TextUtils.isEmpty(url);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initData() {
        UpgradeTracker.onShow(forceUpdate);
        urlHash = Math.abs(url.hashCode()); // 使用 url 作为下载的唯一标识
        if (forceUpdate) {
            forceUpdateButton.setVisibility(View.VISIBLE);
            updateButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        } else {
            forceUpdateButton.setVisibility(View.GONE);
            updateButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
        }
        contentView.setText(content);
    }

    @Override
    protected void initListener() {
        cancelButton.setOnClickListener(new CancelClickListener(this));
        updateButton.setOnClickListener(new UpdateClickListener(this));
        forceUpdateButton.setOnClickListener(new ForceUpdateClickListener(this));
        retryButton.setOnClickListener(new RetryClickListener(this));
    }

    @Override
    protected void initView() {
        container = findViewById("id_lg_app_upgrade_container");
        contentView = findViewById("id_lg_app_upgrade_content");
        // Lets links inside the upgrade content text respond to taps.
        contentView.setMovementMethod(new LinkMovementMethod());
        cancelButton = findViewById("id_lg_app_upgrade_cancel");
        updateButton = findViewById("id_lg_app_upgrade_update");
        forceUpdateButton = findViewById("id_lg_app_upgrade_update_force");
        progressContainer = findViewById("id_lg_app_upgrade_progress_container");
        progressBar = findViewById("id_lg_app_upgrade_progress_bar");
        progressSizeText = findViewById("id_lg_app_upgrade_progress_download_size");
        failureContainer = findViewById("id_lg_app_upgrade_failure_container");
        retryButton = findViewById("id_lg_app_upgrade_retry");
    }

    @Override
    protected String getLayoutId() {
        return "lg_fragment_app_upgrade";
    }

    /**
     * The Bundle keys match those read in initArgument; the callback is set on the instance
     * directly rather than carried in the Bundle.
     */
    private static AppUpgradeFragment newInstance(String type, String content, String url, String newVersion, boolean forceUpdate, UpgradeCallback callback) {
        AppUpgradeFragment fragment = new AppUpgradeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CONTENT, content);
        bundle.putString(KEY_TYPE, type);
        bundle.putString(KEY_URL, url);
        bundle.putBoolean(KEY_IS_FORCE, forceUpdate);
        bundle.putString(KEY_NEW_VERSION, newVersion);
        fragment.setArguments(bundle);
        fragment.setCallback(callback);
        return fragment;
    }

    final void showProgress() {
        container.setVisibility(View.GONE);
        failureContainer.setVisibility(View.GONE);
        progressContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Entry point for callers: builds the fragment and displays it as a dialog with no animation.
     */
    public static void show(
            String type,
            String content,
            String url,
            String newVersion,
            boolean forceUpdate,
            UpgradeCallback upgradeCallback) {
        new DialogBuilder(newInstance(type, content, url, newVersion, forceUpdate, upgradeCallback))
                .setAnimation(DialogBuilder.DialogAnimation.NONE)
                .show();
    }

    /**
     * force is true from the force and retry buttons and false from the update button. With force,
     * a ButtonDownloadListener drives the progress and failure panels and the dialog stays;
     * without it no listener is bound, and the dialog closes right after starting and reports
     * onUpdate.
     */
    void startUpdate(boolean force) {
        if (DownloadManager.isAvailable()) {
            if ("ApkUrl".equals(type)) {
                String targetFilePath = "";
                String packageName = getContext().getPackageName();
                long packageNameHash = Math.abs(packageName.hashCode());
                DownloadListener buttonListener = null;

                if (force) {
                    buttonListener = new ButtonDownloadListener(this);
                }
                DownloadManager.bindDownloadListener(getActivity(), urlHash, url, targetFilePath, SdkConfig.AppConfig.getAppName(), newVersion, buttonListener);
                // Auto-install is set before the permission request, so it is already in place
                // when the callback starts the download.
                DownloadManager.setAutoInstall(getActivity(), true);
                // The download starts only inside ApkPermissionCallback, after both storage
                // permissions come back with none denied; on a denial startDownload is not called.
                PermissionFragment.startRequestPermission(true, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new ApkPermissionCallback(this, packageNameHash, packageName));
            } else {
                openBrowser(getContext(), url);
            }
        } else {
            openBrowser(getContext(), url);
        }

        // Runs after whichever branch above was taken, including the browser fallback, so a
        // non-forced update always closes the dialog here.
        if (!force) {
            back();
            if (getCallback() != null) {
                getCallback().onUpdate();
            }
        }
    }

    /**
     * The failure panel holds the retry button, which calls startUpdate(true) again and rebinds
     * the download.
     */
    final void showFailure() {
        container.setVisibility(View.GONE);
        failureContainer.setVisibility(View.VISIBLE);
        progressContainer.setVisibility(View.GONE);
    }

    private void openBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        // When no app can handle the VIEW intent, a toast is shown instead of opening the chooser.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            ToastManager.getInstance().showToast("启动浏览器失败");
        }
    }

}
