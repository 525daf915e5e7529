/*
 * Glide listener for the preview of a photo just taken. When the image is shown, it posts the
 * image-ready notification and starts compressing the captured file; when loading fails, it only
 * reports the exception. Both methods return false, so Glide still does its usual handling of the
 * target.
 */
package com.ss.union.game.sdk.feedback.picture.select;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.ss.union.game.sdk.core.glide.load.DataSource;
import com.ss.union.game.sdk.core.glide.load.engine.GlideException;
import com.ss.union.game.sdk.core.glide.request.RequestListener;
import com.ss.union.game.sdk.core.glide.request.target.Target;

import java.io.File;

/**
 * Describe: 拍摄照片读取回调
 */
class FileLoadListener implements RequestListener<Drawable> {

    final PictureLoader picker;
    final Activity activity;
    final File file;

    FileLoadListener(PictureLoader picker, Activity activity, File file) {
        this.picker = picker;
        this.activity = activity;
        this.file = file;
    }

    public boolean onImageLoaded(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        picker.notifyImageReady();
        // There is no copy step to wait for, because the camera wrote straight into the file, so
        // compression starts as soon as the preview is ready.
        picker.startCompression(activity, file);
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        picker.notifyException(e);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Every successful load goes through onImageLoaded.
        return onImageLoaded(resource, model, target, dataSource, isFirstResource);
    }
}
