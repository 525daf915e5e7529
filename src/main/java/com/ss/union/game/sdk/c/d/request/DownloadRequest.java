/*
 * Download request builder whose method string is DOWNLOAD rather than an HTTP verb; its result is
 * the target File, returned synchronously or through a callback.
 */
package com.ss.union.game.sdk.c.d.request;

import com.ss.union.game.sdk.c.d.response.ApiResponse;

import java.io.File;

/**
 * 下载请求构建
 */
public abstract class DownloadRequest implements SimpleRequest<DownloadRequest> {
    public abstract ApiResponse<File, DownloadRequest> downloadSync(File target);

    public abstract void downloadAsync(File target, RequestCallback<File, DownloadRequest> callback);

    @Override
    public String getMethod() {
        return "DOWNLOAD";
    }
}
