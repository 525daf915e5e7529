/*
 * Glide listener for the preview of a gallery-picked image. On success it posts image-ready, marks
 * imageLoaded and asks the loader to compress, which happens only once CopyImageTask has also
 * finished. On failure it only reports the exception and leaves imageLoaded false, so that pick is
 * never compressed. Both callbacks return false, so Glide still updates the target.
 */
package com.ss.union.game.sdk.feedback.picture.select;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.ss.union.game.sdk.core.glide.load.DataSource;
import com.ss.union.game.sdk.core.glide.load.engine.GlideException;
import com.ss.union.game.sdk.core.glide.request.RequestListener;
import com.ss.union.game.sdk.core.glide.request.target.Target;

/**
 * Describe: 加载图片预览结果监听
 */
class PreviewLoadListener implements RequestListener<Drawable> {

    final PictureLoader picker;
    final Activity activity;

    PreviewLoadListener(PictureLoader picker, Activity activity) {
        this.picker = picker;
        this.activity = activity;
    }

    public boolean onImageLoaded(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        picker.notifyImageReady();
        // 图片加载完成
        picker.imageLoaded = true;
        picker.compressIfReady(activity);
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        picker.notifyException(e);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return onImageLoaded(resource, model, target, dataSource, isFirstResource);
    }
}
