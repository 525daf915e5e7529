/*
 * Receives the camera result started by PictureLoader.takePhoto and routes it back: failures and
 * cancels go to handleResultError, and successes go to handleCaptureResult with the activity
 * captured at launch.
 */
package com.ss.union.game.sdk.feedback.picture.select;

import android.app.Activity;

import com.ss.union.game.sdk.common.activityresult.ActivityResult;
import com.ss.union.game.sdk.common.activityresult.ActivityResultRequest;

/**
 * Describe: 拍照结果监听
 */
class CaptureResultListener implements ActivityResultRequest.Callback {
    final PictureLoader picker;
    final Activity activity;

    CaptureResultListener(PictureLoader picker, Activity activity) {
        this.picker = picker;
        this.activity = activity;
    }

    @Override
    public void onFailed(ActivityResult result) {
        picker.handleResultError(result);
    }

    @Override
    public void onSuccess(ActivityResult result) {
        // The photo is not read from the result; handleCaptureResult checks the file at
        // picker.imagePath, where the camera was told to write.
        picker.handleCaptureResult(activity, result);
    }
}
