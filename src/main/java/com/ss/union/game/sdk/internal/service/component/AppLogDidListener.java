/*
 * Copies each did change reported by AppLog into the session header provider.
 */
package com.ss.union.game.sdk.internal.service.component;

import com.ss.union.game.sdk.core.applog.AppLogDidCallback;
import com.ss.union.game.sdk.report.SessionHeaderProvider;

/**
 * did 监听
 */
class AppLogDidListener implements AppLogDidCallback {

    @Override
    public void onAppLogDidChanged(String did) {
        SessionHeaderProvider.getInstance().updateDid(did);
    }
}
