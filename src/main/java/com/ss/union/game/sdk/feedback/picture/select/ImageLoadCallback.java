/*
 * Turns the PictureCallback events raised by the loader's tasks into hooks named for each stage.
 */
package com.ss.union.game.sdk.feedback.picture.select;

import android.support.annotation.Nullable;

import java.io.File;

/**
 * A PictureCallback under the names of what happens to a picked photo: the original is saved,
 * shown, then compressed. Each hook is empty unless overridden.
 */
public abstract class ImageLoadCallback extends PictureCallback {

    public void onOriginalLoaded(File file) {
    }

    public void onOriginalLoadFailed(String error, @Nullable Throwable t) {
    }

    public void onPhotoShown() {
    }

    public void onShowFailed(Throwable t) {
    }

    public void onCompressStart() {
    }

    public void onCompressSuccess(File file) {
    }

    public void onCompressFailed(Throwable t) {
    }

    @Override
    public void onFileSaved(File file) {
        // Raised by FileSelectedTask with the copied or captured original.
        onOriginalLoaded(file);
    }

    @Override
    public void onFailure(String errorMessage, @Nullable Throwable throwable) {
        // Raised by NotifyErrorTask, and the throwable may be null.
        onOriginalLoadFailed(errorMessage, throwable);
    }

    @Override
    public void onFinish() {
        // Raised by ImageReadyTask once the picked photo is shown.
        onPhotoShown();
    }

    @Override
    public void onWarning(Throwable throwable) {
        // Raised by NotifyExceptionTask when the photo could not be shown.
        onShowFailed(throwable);
    }

    @Override
    public void onStart() {
        // Raised by CompressStartTask.
        onCompressStart();
    }

    @Override
    public void onSuccess(File file) {
        // Raised by CompressSuccessTask with the compressed file.
        onCompressSuccess(file);
    }

    @Override
    public void onError(Throwable throwable) {
        // Raised by CompressErrorTask.
        onCompressFailed(throwable);
    }
}
