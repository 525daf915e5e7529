/*
 * Receives the document-picker result started by PictureLoader.pickImage. Failures and cancels go
 * to handleResultError, and successes go to handlePickResult, which reads the chosen URI from the
 * result intent.
 */
package com.ss.union.game.sdk.feedback.picture.select;

import android.app.Activity;

import com.ss.union.game.sdk.common.activityresult.ActivityResult;
import com.ss.union.game.sdk.common.activityresult.ActivityResultRequest;

/**
 * Describe: pick image 结果监听
 */
class GalleryResultListener implements ActivityResultRequest.Callback {

    final PictureLoader picker;
    final Activity activity;

    GalleryResultListener(PictureLoader picker, Activity activity) {
        this.picker = picker;
        this.activity = activity;
    }

    @Override
    public void onFailed(ActivityResult result) {
        picker.handleResultError(result);
    }

    @Override
    public void onSuccess(ActivityResult result) {
        // The activity captured at launch is passed on, and handlePickResult checks it again for
        // null or finishing.
        picker.handlePickResult(activity, result);
    }
}
