/*
 * Callbacks for one download's lifecycle; DownloadListenerProxy forwards events here, and the
 * percent arguments carry progress for the active and paused states.
 */
package com.ss.union.game.sdk.download;

public interface DownloadListener {
    void onDownloadStart();

    void onIdle();

    void onInstalled(DownloadInfo info);

    void onDownloadFinished(DownloadInfo info);

    void onDownloadActive(DownloadInfo info, int percent);

    void onDownloadPaused(DownloadInfo info, int percent);

    void onDownloadFailed(DownloadInfo info);
}
