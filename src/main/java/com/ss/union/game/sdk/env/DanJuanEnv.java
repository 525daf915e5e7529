/*
 * Detects from the app's manifest meta-data whether it runs inside a particular virtual
 * environment, keeps the answer in a static flag, and lets other code read it or send a one-off
 * report. detectVirtualMachine must run before reportVirtualMachine or isInVirtualMachine, because
 * the flag starts false and is only ever set to true.
 */
package com.ss.union.game.sdk.env;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ss.union.game.sdk.common.util.log.Logger;
import com.ss.union.game.sdk.d.c.appid.SdkConfig;
import com.ss.union.game.sdk.report.ReportManager;

import java.util.HashMap;
import java.util.Map;

public class DanJuanEnv {
    public static final String TAG = "DAN_JUAN";

    private static boolean inVirtualMachine;

    /**
     * Any failure, including a manifest with no meta-data bundle, lands in the empty catch and
     * leaves the flag unchanged.
     */
    public static void detectVirtualMachine(Context context) {
        try {
            String packageName = context.getPackageName();
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA);

            // The virtual environment marks the app through this meta-data entry
            String virtualMachineMark = appInfo.metaData.getString("danjuan_virtual_machine_mark");
            // Only an exact match of the mark sets the flag; a missing or different value keeps it
            // false.
            if (virtualMachineMark != null && virtualMachineMark.equals("com.bd.ad.v.game.center")) {
                inVirtualMachine = true;
            }
            Logger.log(TAG, "is running in danjuan virtual = " + inVirtualMachine);
        } catch (Throwable e) {
        }
    }

    public static void reportVirtualMachine() {
        if (inVirtualMachine) {
            String appName = SdkConfig.AppConfig.getAppName();
            if (TextUtils.isEmpty(appName)) {
                return;
            }

            Map<String, String> params = new HashMap<>();
            params.put("ohayoo_sdk_danjuan", appName);
            ReportManager.reportMap("danjuan_request", params);
        }
    }

    public static boolean isInVirtualMachine() {
        return inVirtualMachine;
    }
}
