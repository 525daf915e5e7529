package com.ss.union.game.sdk.common.activityresult;

import android.content.Intent;

/**
 * What a started Activity gave back, or the error that kept it from starting.
 */
public class ActivityResult {
    private final int resultCode;
    private final Intent data;
    private final Throwable error;

    /**
     * Made in this package. When error is set, resultCode is RESULT_FIRST_USER and data is null.
     */
    ActivityResult(int resultCode, Intent data, Throwable error) {
        this.resultCode = resultCode;
        this.data = data;
        this.error = error;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }

    public Throwable getError() {
        return error;
    }
}
