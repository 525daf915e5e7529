/*
 * Checks environment detection that reads the app's manifest meta-data. The test installs a
 * mutable Bundle as the application's meta-data, puts two mark values into it in turn and calls
 * detectVirtualMachine after each. For the matching mark it reports, flushes ReportManager and
 * polls the shared backend for the danjuan_request event, whose value must hold the game name in
 * quotes. The static inVirtualMachine flag is reset in finally, so later tests in the process
 * start outside the environment.
 */
package com.ss.union.game.sdk.env;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.ss.union.game.sdk.common.util.SdkContextHolder;
import com.ss.union.game.sdk.d.c.appid.SdkConfig;
import com.ss.union.game.sdk.report.ReportManager;

import java.lang.reflect.Field;

import backend.GameBackend;
import backend.SharedBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DanJuanEnvTest {
    /**
     * The app marked by the game center's virtual environment is found to run in it and says so in a
     * report event with the game's name; another mark is not that environment.
     */
    @Test
    public void theGameCentersMarkIsDetectedAndReported() throws Exception {
        GameBackend backend = SharedBackend.get();
        Application app = RuntimeEnvironment.getApplication();
        SdkContextHolder.setContext(app);
        // The context, SdkConfig and ReportManager are set up before anything is reported, so the
        // report has somewhere to go.
        SdkConfig.init();
        ReportManager.init(app, null);
        Field flag = DanJuanEnv.class.getDeclaredField("inVirtualMachine");
        flag.setAccessible(true);
        Bundle metaData = new Bundle();
        // Puts this one Bundle in place; the later putString calls change what detection reads
        // without reinstalling anything.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        try {
            metaData.putString("danjuan_virtual_machine_mark", "com.other.box");
            DanJuanEnv.detectVirtualMachine(app);
            assertFalse(DanJuanEnv.isInVirtualMachine());

            metaData.putString("danjuan_virtual_machine_mark", "com.bd.ad.v.game.center");
            DanJuanEnv.detectVirtualMachine(app);
            assertTrue(DanJuanEnv.isInVirtualMachine());
            DanJuanEnv.reportVirtualMachine();
            ReportManager.flush();
            JSONObject event = null;
            // Polls up to 500 times at 20 ms, about 10 s. Each round rescans every event received
            // and keeps the last match.
            for (int i = 0; i < 500 && event == null; i++) {
                Thread.sleep(20);
                for (JSONObject e : backend.events()) {
                    if ("danjuan_request".equals(e.optString("event_type_value"))) {
                        event = e;
                    }
                }
            }
            // The event value doubles as the failure message, so a mismatch shows what was
            // actually sent.
            assertTrue(event.getString("event_value"), event.getString("event_value").contains("\"Example Game\""));
        } finally {
            flag.set(null, false);
        }
    }
}
