/*
 * Wraps a real-name callback so that each device real-name query result is logged before being
 * passed on unchanged to the wrapped callback. There is no null check here; the wrapped callback
 * is called directly for both success and failure.
 */
package com.ss.union.game.sdk.core.realName;

import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;

class LoggingRealNameCallback implements LGRealNameCallback {
    final RealNameManagerImpl manager;
    final LGRealNameCallback callback;

    LoggingRealNameCallback(RealNameManagerImpl manager, LGRealNameCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onFail(int errorCode, String message) {
        Logger.log("check Device RealName fail code=" + errorCode + " msg= " + message);
        this.callback.onFail(errorCode, message);
    }

    @Override
    public void onSuccess(boolean isRealNameValid, boolean isAdult) {
        Logger.log("check Device RealName success isRealNameValid=" + isRealNameValid + " isAdult= " + isAdult);
        this.callback.onSuccess(isRealNameValid, isAdult);
    }
}
