package com.ss.union.game.sdk.common.activityresult;

/**
 * A request started by ActivityResultLauncher: RESULT_OK goes to onSuccess, anything else (a
 * cancel, or an Activity that could not start) to onFailed.
 */
public class ActivityResultRequest {

    /**
     * At most one of the two is called per launch.
     */
    public interface Callback {
        void onSuccess(ActivityResult result);

        void onFailed(ActivityResult result);
    }
}
