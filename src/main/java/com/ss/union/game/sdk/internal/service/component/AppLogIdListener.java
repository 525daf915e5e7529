package com.ss.union.game.sdk.internal.service.component;

import com.ss.union.game.sdk.core.applog.AppLogIdCallback;
import com.ss.union.game.sdk.module.debug.service.DetectionServices;
import com.ss.union.game.sdk.module.debug.service.EventType;
import com.ss.union.game.sdk.report.SessionHeaderProvider;

class AppLogIdListener implements AppLogIdCallback {
    @Override
    public void onAppLogIdsChanged(String iid, String did) {
        DetectionServices.getInstance().record(
                EventType.Category.APP_LOG,
                "深度转化返回did，检测未通过",
                EventType.Status.PASS
        );
        SessionHeaderProvider.getInstance().setIid(iid);
        SessionHeaderProvider.getInstance().setDid(did);
        AppLogInitializer.setTrackParams();
        AppLogInitializer.applyCommonHeaders();
        AppLogInitializer.onResume();
        AppLogInitializer.syncRealName();
    }
}
