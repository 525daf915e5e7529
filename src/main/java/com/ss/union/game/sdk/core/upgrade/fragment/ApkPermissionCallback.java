/*
 * Starts the APK download once the storage permission request comes back with nothing denied, with
 * null or empty denied treated as granted, keying the download by the fragment's URL hash and the
 * host package's name hash.
 */
package com.ss.union.game.sdk.core.upgrade.fragment;

import android.app.Activity;

import com.ss.union.game.sdk.download.DownloadManager;
import com.ss.union.game.sdk.core.base.init.callback.LGRequestPermissionCallback;

import java.util.List;

class ApkPermissionCallback implements LGRequestPermissionCallback {

    final AppUpgradeFragment fragment;
    final long packageNameHash;
    final String packageName;
    final Activity activity;

    ApkPermissionCallback(AppUpgradeFragment fragment, long packageHash, String packageName) {
        this.fragment = fragment;
        // The activity is captured when the callback is built, so the download starts against the
        // activity the fragment had when permission was requested.
        this.activity = fragment.getActivity();
        this.packageNameHash = packageHash;
        this.packageName = packageName;
    }

    @Override
    public void onRequestPermissionResult(List<String> granted, List<String> denied) {
        if (denied == null || denied.size() <= 0) {  // 拿到了权限
            DownloadManager.startDownload(activity,
                    fragment.urlHash, packageNameHash, 0,
                    -1, "", packageName);
        }
    }
}
