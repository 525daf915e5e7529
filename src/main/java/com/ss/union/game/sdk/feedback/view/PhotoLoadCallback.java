/*
 * Receives the image pipeline's events for one picked photo and records each stage in that photo's
 * ImageInfo, logging every step through the card. Load and display failures are also shown as
 * toasts. A shown photo is marked selected and makes the card add another photo view. Both
 * compress outcomes clear the compressing flag and store their result first, then ask the card to
 * check whether compression has finished.
 */
package com.ss.union.game.sdk.feedback.view;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ss.union.game.sdk.base.utils.ToastManager;
import com.ss.union.game.sdk.feedback.picture.select.ImageLoadCallback;

import java.io.File;

class PhotoLoadCallback extends ImageLoadCallback {

    final AddPhotoCard card;
    final AddPhotoCard.ImageInfo state;

    PhotoLoadCallback(AddPhotoCard card, AddPhotoCard.ImageInfo state) {
        this.card = card;
        this.state = state;
    }

    @Override
    public void onOriginalLoaded(File file) {
        super.onOriginalLoaded(file);
        state.originalFile = file;
        card.logFeedback("加载原图成功:" + file.getAbsolutePath());
    }

    @Override
    public void onOriginalLoadFailed(String error, @Nullable Throwable t) {
        super.onOriginalLoadFailed(error, t);
        // An empty error text is still logged but not shown as a toast.
        if (!TextUtils.isEmpty(error)) {
            ToastManager.getInstance().show(error);
        }
        card.logFeedback("加载原图失败:" + error);
    }

    @Override
    public void onPhotoShown() {
        super.onPhotoShown();
        state.selected = true;
        card.addPhotoView();
        card.logFeedback("展示图片成功:");
    }

    @Override
    public void onShowFailed(Throwable t) {
        super.onShowFailed(t);
        ToastManager.getInstance().show(t.getMessage());
        card.logFeedback("展示图片失败:" + t.getMessage());
    }

    @Override
    public void onCompressStart() {
        // The flag is raised before super runs, while the other handlers update state after it.
        state.compressing = true;
        super.onCompressStart();
        card.logFeedback("压缩开始:");
    }

    @Override
    public void onCompressSuccess(File file) {
        super.onCompressSuccess(file);
        state.compressedFile = file;
        state.compressing = false;
        state.compressSuccess = true;
        card.logFeedback("压缩成功:" + file.getAbsolutePath());
        card.checkCompressFinished();
    }

    @Override
    public void onCompressFailed(Throwable t) {
        super.onCompressFailed(t);
        state.compressing = false;
        state.compressSuccess = false;
        state.exception = t;
        card.logFeedback("压缩失败:");
        card.checkCompressFinished();
    }
}
