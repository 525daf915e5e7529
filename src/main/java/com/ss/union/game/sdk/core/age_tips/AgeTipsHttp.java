/*
 * Posts a device profile and the app id to the SDK base URL. The JSON response goes to
 * AgeTipsResponseHandler, which reports back through the given callback.
 */
package com.ss.union.game.sdk.core.age_tips;

import com.ss.union.game.sdk.net.NetFacade;
import com.ss.union.game.sdk.c.d.callback.ResultCallback;
import com.ss.union.game.sdk.common.utils.AppInfo;
import com.ss.union.game.sdk.d.c.config.ApiUrls;
import com.ss.union.game.sdk.d.c.appid.AppIdManager;

public class AgeTipsHttp {
    private static final String TAG = "LGAgeTipsHttp";

    public static void fetchAgeTips(ResultCallback<String> callback) {
        try {
            // Integer division drops the remainder: a value of 2,400,000 becomes 2400.
            int cpuFrequency = AppInfo.getCpuFrequency() / 1000;
            // Divides by 1,048,576, so 4,294,967,296 becomes 4096 and any remainder is dropped.
            long ramCapacity = AppInfo.getTotalMemory() / (1024 * 1024);
            NetFacade.post(ApiUrls.BASE_URL)
                    .addFormField("sup_record_screen", "1")
                    .addLongParam("ram_mem", ramCapacity)
                    .addIntParam("cpu_freq", cpuFrequency)
                    .addFormField("appID", AppIdManager.getAppId())
                    .enqueueJsonObjectForced(new AgeTipsResponseHandler(callback));
        } catch (final Exception e) {
            // An exception while building or queuing the request reaches the callback as code -202
            // with the exception message. Errors after queuing arrive through the response handler
            // instead.
            callback.onError(-202, e.getMessage());
        }
    }
}
