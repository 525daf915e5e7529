/*
 * Mirrors a forced APK download in the upgrade dialog: progress events switch it to the progress
 * panel and fill the bar and a megabyte size label, and a failure switches it to the failure
 * panel. Other events are only logged. It writes the fragment's progress views directly.
 */
package com.ss.union.game.sdk.core.upgrade.fragment;

import com.ss.union.game.sdk.download.DownloadInfo;
import com.ss.union.game.sdk.download.DownloadListener;
import com.ss.union.game.sdk.common.util.log.Logger;

import java.math.BigDecimal;
import java.math.RoundingMode;

class ButtonDownloadListener implements DownloadListener {

    /**
     * Total size in MB, fixed on the first progress event that reports a non-zero total; 0 means
     * unknown and leaves the size label unchanged.
     */
    float totalSize;
    final AppUpgradeFragment fragment;

    ButtonDownloadListener(AppUpgradeFragment fragment) {
        this.fragment = fragment;
        this.totalSize = 0f;
    }

    @Override
    public void onDownloadStart() {
        Logger.debug(AppUpgradeFragment.TAG, "DownloadListenerForBtn onDownloadStart ");
        fragment.progressBar.setProgress(0);
        fragment.progressSizeText.setText("");
    }

    @Override
    public void onIdle() {
        Logger.debug(AppUpgradeFragment.TAG, "onIdle");
    }

    @Override
    public void onInstalled(DownloadInfo downloadInfo) {
        Logger.debug(AppUpgradeFragment.TAG, "DownloadListenerForBtn onInstalled");
    }

    @Override
    public void onDownloadPaused(DownloadInfo downloadInfo, int percent) {
        Logger.debug(AppUpgradeFragment.TAG, "DownloadListenerForBtn onDownloadPaused");
    }

    @Override
    public void onDownloadFailed(DownloadInfo downloadInfo) {
        Logger.debug(AppUpgradeFragment.TAG, "DownloadListenerForBtn onDownloadFailed");
        fragment.showFailure();
    }

    @Override
    public void onDownloadActive(DownloadInfo downloadInfo, int percent) {
        Logger.debug(AppUpgradeFragment.TAG, "DownloadListenerForBtn onDownloadActive percent:" + percent);
        fragment.showProgress();

        float currentSize = 0.0f;
        if (downloadInfo != null) {
            if (this.totalSize == 0) {
                // Example: 15,990,784 bytes / 1024 / 1024 = 15.25, which rounds half up to 15.3
                // MB.
                this.totalSize = roundToOneDecimal((float) downloadInfo.totalBytes / 1024 / 1024);
            }

            currentSize = roundToOneDecimal((float) downloadInfo.currentBytes / 1024 / 1024);
        }

        // Gives a label such as "3.1MB/15.3MB"; currentSize stays 0.0 when downloadInfo is null.
        if (this.totalSize > 0f) {
            fragment.progressSizeText.setText(currentSize + "MB/" + totalSize + "MB");
        }

        fragment.progressBar.setProgress(percent);
    }

    /**
     * new BigDecimal(float) keeps the float's exact binary value, so a value stored just below a
     * .x5 boundary rounds down; the result is turned back into a float.
     */
    private float roundToOneDecimal(float value) {
        BigDecimal bd = new BigDecimal(value);
        BigDecimal rounded = bd.setScale(1, RoundingMode.HALF_UP);
        return rounded.floatValue();
    }

    @Override
    public void onDownloadFinished(DownloadInfo downloadInfo) {
        Logger.debug(AppUpgradeFragment.TAG, "DownloadListenerForBtn onDownloadFinished");
    }
}
