/*
 * Background job that PictureSelectHelper.clearCache runs on its own thread; it deletes the
 * local-copy and compression directories together with their contents.
 */
package com.ss.union.game.sdk.feedback.picture.select;

import com.ss.union.game.sdk.common.util.SdkContextHolder;

/**
 * Describe: 清除缓存任务
 */
class ClearCacheTask implements Runnable {
    @Override
    public void run() {
        // getExternalFilesDir can return null, and any exception is dropped; a failure in the
        // first delete also skips the second.
        try {
            PictureSelectHelper.deleteRecursively(PictureSelectHelper.getImageDir(SdkContextHolder.getContext()));
            PictureSelectHelper.deleteRecursively(PictureSelectHelper.getCompressDir(SdkContextHolder.getContext()));
        } catch (Exception e) {
            // ignore
        }
    }
}
