package com.ss.union.game.sdk.core.base.init.provider;

import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.core.base.init.callback.LGRequestPermissionCallback;

import java.util.List;

/**
 * The start goes on whatever the user granted; what was refused is only logged.
 */
class InitPermissionCallback implements LGRequestPermissionCallback {
    @Override
    public void onRequestPermissionResult(List<String> granted, List<String> denied) {
        Logger.log("SdkInitializer", "permissions granted " + granted + ", denied " + denied);
        // Refusals do not stop the start. The components and the server config request follow
        // either way.
        SdkInitializer.onPermissionsDone();
    }
}
