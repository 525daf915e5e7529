/*
 * Bridges compression callbacks back into PictureLoader. Start, success and error each map to the
 * matching notify method, which posts a task through DelayedTaskRunner instead of calling clients
 * directly.
 */
package com.ss.union.game.sdk.feedback.picture.select;

import com.ss.union.game.sdk.core.luban.OnCompressListener;

import java.io.File;

/**
 * Describe: PictureLoader 内部压缩结果监听
 */
class PickerCompressListener implements OnCompressListener {

    final PictureLoader picker;

    PickerCompressListener(PictureLoader picker) {
        this.picker = picker;
    }

    @Override
    public void onError(Throwable e) {
        picker.notifyCompressError(e);
    }

    @Override
    public void onStart() {
        picker.notifyCompressStart();
    }

    @Override
    public void onSuccess(File file) {
        picker.notifyCompressSuccess(file);
    }
}
