/*
 * Base class for clients of PictureLoader. Every hook has an empty default, so a subclass
 * overrides only the events it needs. PictureLoader keeps these in its listeners list and reaches
 * them through tasks posted by its notify methods.
 */
package com.ss.union.game.sdk.feedback.picture.select;

import android.support.annotation.Nullable;

import java.io.File;

/**
 * Describe: 选择图片回调
 */
public abstract class PictureCallback {

    public void onStart() {
    }

    public void onSuccess(File file) {
    }

    /**
     * @param errorMessage 错误原因
     * @param throwable 异常信息
     */
    public void onFailure(String errorMessage, @Nullable Throwable throwable) {

    }

    /**
     * @param throwable 异常信息
     */
    public void onError(Throwable throwable) {
    }

    public void onFinish() {

    }

    public void onFileSaved(File file) {
    }

    public void onWarning(Throwable throwable) {
    }

}
