/*
 * When AppLog reports new iid and did values, records a passing detection result, stores both ids
 * in the session header provider, then runs AppLogInitializer's follow-up steps.
 */
package com.ss.union.game.sdk.internal.service.component;

import com.ss.union.game.sdk.core.applog.AppLogIdCallback;
import com.ss.union.game.sdk.module.debug.service.detection.DetectionServices;
import com.ss.union.game.sdk.module.debug.service.detection.model.DetectionResult;
import com.ss.union.game.sdk.report.SessionHeaderProvider;

class AppLogIdListener implements AppLogIdCallback {
    @Override
    public void onAppLogIdsChanged(String iid, String did) {
        DetectionServices.getDetectionManager().addResult(
                DetectionResult.Category.APP_LOG,
                "深度转化返回did，检测通过",
                DetectionResult.Status.PASS
        );
        SessionHeaderProvider.getInstance().setIid(iid);
        SessionHeaderProvider.getInstance().setDid(did);
        // setTrackParams reads the ids again from AppLogManager rather than taking these
        // arguments.
        AppLogInitializer.setTrackParams();
        AppLogInitializer.applyCommonHeaders();
        AppLogInitializer.onResume();
        AppLogInitializer.syncRealName();
    }
}
