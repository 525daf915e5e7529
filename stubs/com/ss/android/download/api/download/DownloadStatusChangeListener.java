// Stand-in for the download library's status listener (the library is not served by a registry): the
// callbacks the SDK's download component gives a bound task's listener, each with the task's info.
package com.ss.android.download.api.download;

public interface DownloadStatusChangeListener {
    void onIdle();

    void onDownloadStart(DownloadShortInfo info, int percent);

    void onDownloadActive(DownloadShortInfo info, int percent);

    void onDownloadPaused(DownloadShortInfo info, int percent);

    void onDownloadFailed(DownloadShortInfo info);

    void onDownloadFinished(DownloadShortInfo info);

    void onInstalled(DownloadShortInfo info);
}
