/*
 * Static helpers shared by the picker. They build Glide requests with a common placeholder, run
 * Luban compression into a dedicated directory, give the app-specific directories for copies and
 * compressed output, and delete recursively for the cache cleanup. The placeholder drawable id is
 * looked up by name on first use and cached in a volatile field.
 */
package com.ss.union.game.sdk.feedback.picture.select;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.core.glide.Glide;
import com.ss.union.game.sdk.core.glide.RequestBuilder;
import com.ss.union.game.sdk.core.luban.Luban;
import com.ss.union.game.sdk.core.luban.OnCompressListener;

import java.io.File;

/**
 * Describe: 选择照片帮助类
 */
public class PictureSelectHelper {

    /**
     * Null until the first request, when it is resolved by name and then reused.
     */
    private static volatile Integer placeholderResId;

    public static void loadImage(ImageView iv, String path) {
        if (placeholderResId == null) {
            placeholderResId = ResourceUtils.getDrawableId("lg_feedback_placeholder");
        }

        // The same drawable serves as the placeholder and the error image, and dontAnimate turns
        // off the transition when the image arrives.
        Glide.with(iv.getContext())
                .load(path)
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .dontAnimate()
                .into(iv);
    }

    public static void clearCache() {
        // Returns at once without waiting for the deletion or giving any completion callback.
        new Thread(new ClearCacheTask()).start();
    }

    /**
     * 压缩照片
     */
    public static void compressImage(Activity activity, File file, OnCompressListener listener) {
        // Uses a default limit of 1024 KB.
        compressImage(activity, file, 1024, listener);
    }

    /**
     * 压缩照片
     * @param maxSize kb
     */
    public static void compressImage(Activity activity, File file, int maxSize, OnCompressListener listener) {
        File compressDir = getCompressDir(activity);
        if (!compressDir.exists()) {
            compressDir.mkdirs();
        }

        // Applies the GIF filter and passes the caller's listener through CompressListenerProxy,
        // so a null listener is allowed; maxSize goes to ignoreBy in KB, as the doc above states.
        Luban.with(activity)
                .load(file)
                .filter(new NonGifPredicate())
                .setTargetDir(compressDir.getAbsolutePath())
                .setCompressListener(new CompressListenerProxy(listener))
                .ignoreBy(maxSize)
                .launch();
    }

    public static File getImageDir(Context context) {
        // An app-specific external directory that is removed with the app; it can be null when
        // storage is unavailable.
        return context.getExternalFilesDir("lgImage");
    }

    public static File getCompressDir(Context context) {
        return context.getExternalFilesDir("lgCompress");
    }

    public static RequestBuilder<Drawable> createRequest(ImageView originView, Uri filePath) {
        if (placeholderResId == null) {
            placeholderResId = ResourceUtils.getDrawableId("lg_feedback_placeholder");
        }
        // Glide.with(view) ties the request to the lifecycle of the view's host.
        return Glide.with(originView)
                .load(filePath)
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .dontAnimate();
    }

    /**
     * The same request as the Uri overload, but loading from a local path string.
     */
    public static RequestBuilder<Drawable> createRequest(ImageView originView, String localPath) {
        if (placeholderResId == null) {
            placeholderResId = ResourceUtils.getDrawableId("lg_feedback_placeholder");
        }
        return Glide.with(originView)
                .load(localPath)
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .dontAnimate();
    }

    /**
     * 递归删除目录
     */
    static void deleteRecursively(File fileOrDirectory) {
        // Children are deleted first because File.delete fails on a non-empty directory. Every
        // delete result is ignored, so partial failures go unreported, and a null listFiles result
        // skips the children.
        if (fileOrDirectory.isDirectory()) {
            File[] children = fileOrDirectory.listFiles();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    deleteRecursively(children[i]);
                }
            }
        }

        fileOrDirectory.delete();
    }

}
