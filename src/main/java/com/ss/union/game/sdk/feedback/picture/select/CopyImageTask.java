/*
 * Runs on a worker thread after a gallery pick. It copies the picked content URI into the loader's
 * local image file, reports the file, marks the copy as done, and lets the loader start
 * compression once the preview has also loaded. A failure to open or write the stream goes to
 * notifyError and ends the task before any of those steps.
 */
package com.ss.union.game.sdk.feedback.picture.select;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.ss.union.game.sdk.common.utils.StreamUtils;

import java.io.File;
import java.io.InputStream;

/**
 * Describe: 拷贝图片资源
 */
class CopyImageTask implements Runnable {
    final PictureLoader picker;
    final Activity activity;
    final Uri uri;

    CopyImageTask(PictureLoader picker, Activity activity, Uri uri) {
        this.picker = picker;
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void run() {
        InputStream input = null;
        try {
            input = activity.getContentResolver().openInputStream(uri);
            // ContentResolver.openInputStream can return null, so that case is reported the same
            // way as a thrown failure.
            if (input == null) {
                picker.notifyError("fail to open Image inputStream", new IllegalStateException("fail to open Image inputStream"));
                return;
            }

            // 开始拷贝
            if (TextUtils.isEmpty(picker.imagePath)) {
                // The path is created only when none exists yet and is then reused, so later picks
                // overwrite the same file.
                picker.imagePath = picker.createImagePath(activity);
            }
            StreamUtils.writeToFile(input, new File(picker.imagePath), false);

        } catch (Exception e) {
            e.printStackTrace();
            picker.notifyError(e.getMessage(), e);
            return;
        } finally {
            // 关闭数据源
            try {
                if (input != null) {
                    input.close();
                }
            } catch (Exception e) { }
        }

        // Reached only when the copy did not throw, because the catch block returns.
        File file = new File(picker.imagePath);
        picker.notifyFileSelected(file);
        // 文件拷贝完成
        picker.fileCopied = true;
        // Compression starts here only if PreviewLoadListener has already set imageLoaded;
        // otherwise that listener's own compressIfReady call starts it.
        picker.compressIfReady(activity);
    }
}
