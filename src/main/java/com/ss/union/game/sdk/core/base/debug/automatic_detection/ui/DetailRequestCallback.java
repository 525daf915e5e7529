/*
 * Routes the result of a detection request to the detail fragment. Errors are logged with their
 * code and message and then reported through onLoadFailed. Successes go to the fragment's
 * handleResult.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection.ui;

import com.ss.union.game.sdk.internal.debug.detection.automatic.callback.RequestCallback;
import com.ss.union.game.sdk.module.debug.service.detection.model.DetectionResult;
import com.ss.union.game.sdk.common.util.log.Logger;

class DetailRequestCallback implements RequestCallback<DetectionResult> {
    final LGAutomaticDetectionDetailFragment fragment;

    DetailRequestCallback(LGAutomaticDetectionDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int code, String message) {
        Logger.log("LGAutomaticDetectionDetailFragment", "code = " + code + "--message = " + message);
        this.fragment.onLoadFailed();
    }

    @Override
    public void onSuccess(DetectionResult result) {
        // handleResult is static, so the fragment instance is passed in explicitly.
        LGAutomaticDetectionDetailFragment.handleResult(this.fragment, result);
    }
}
