/*
 * Robolectric tests of VGameCore. The first starts the SDK with privacy already agreed, then reads
 * the crash monitor's log lines to see which report each exception and the earlier APM tag reach.
 * The second checks that triggerCrash throws only after DebugSwitch has loaded a switch file from
 * external storage. Both poll the main looper in 10 ms steps, at most 500 times (about five
 * seconds), while asynchronous work finishes. lastReport parses each log line under the tag
 * "MonitorCrash" as JSON and keeps the last one for an app id.
 */
package com.ss.union.game.sdk.v.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.ss.union.game.sdk.base.util.SharedPrefs;
import com.ss.union.game.sdk.core.base.init.provider.SdkInitProvider;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.ss.union.game.sdk.d.c.appid.DebugSwitch;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import backend.SharedBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class VGameCoreTest {
    /**
     * A tag given before the start (or after it) goes with the game's later exception to the game's crash report;
     * an exception that names the SDK's package goes to the SDK's report too.
     */
    @Test
    public void apmTagsAndExceptionsReachTheCrashReports() throws Exception {
        // The returned backend is not used; the call is made only for its effect, ahead of the
        // provider and init.
        SharedBackend.get();
        Application app = RuntimeEnvironment.getApplication();
        // Granted before init, so the SDK's start finds these permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(SdkInitProvider.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Privacy is marked agreed before init; the loop below then waits for init's success
        // callback.
        SharedPrefs.of("lg_init_config").putBoolean("key_is_agree_privacy_policy", true);
        // Added before init; the test expects this tag in the tags of a later game report.
        VGameCore.addApmTags("level", "7");
        final boolean[] started = new boolean[1];
        VGameCore.init(activity, new LGSdkInitCallback() {
            @Override
            public void onInitSuccess() {
                started[0] = true;
            }

            @Override
            public void onInitFailed(int code, String message) {
            }
        });
        // Waits up to 500 rounds, about 5 s, for onInitSuccess. onInitFailed does nothing, so a
        // failed start shows only in the assertions that follow.
        for (int i = 0; i < 500 && !started[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        VGameCore.reportException("game_error", "level 7 has no exit");
        // 10001 is the app id of the game's reports and 30001 that of the SDK's, as the host_appid
        // tag checked at the end shows.
        JSONObject game = lastReport("10001");
        assertEquals("game_error", game.getString("log_type"));
        assertTrue(game.getString("stack").contains("level 7 has no exit"));
        assertEquals("7", game.getJSONObject("tags").getString("level"));
        // The game error must not be the SDK's latest report: either no 30001 report exists yet or
        // its log_type is something else.
        assertFalse(lastReport("30001") != null && "game_error".equals(lastReport("30001").getString("log_type")));

        // The message names the SDK's own package, which is what sends this exception to the SDK
        // report as well.
        VGameCore.reportException("sdk_error", "failed in com.ss.union.game.sdk.pay");
        JSONObject sdk = lastReport("30001");
        assertEquals("sdk_error", sdk.getString("log_type"));
        // The SDK report carries the game's app id as host_appid.
        assertEquals("10001", sdk.getJSONObject("tags").getString("host_appid"));
    }

    /**
     * triggerCrash does nothing until the debug switch file on the storage turns the crash on; then
     * the next turn of the main loop crashes on purpose.
     */
    @Test
    public void triggerCrashCrashesOnlyWhenTheDebugSwitchFileTurnsItOn() throws Exception {
        Robolectric.setupContentProvider(SdkInitProvider.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The static switch may be left on by an earlier test. Clearing it makes the first
        // triggerCrash a check that nothing happens.
        DebugSwitch.triggerCrashSwitch = false;
        VGameCore.triggerCrash();
        // Draining the looper must not throw here: with the switch off, no crash is queued.
        shadowOf(Looper.getMainLooper()).idle();

        File root = Environment.getExternalStorageDirectory();
        root.mkdirs();
        // The file is written at the root of external storage under the name DebugSwitch reads,
        // and its JSON turns switch_trigger_crash on.
        FileOutputStream out = new FileOutputStream(new File(root, DebugSwitch.SWITCH_FILE));
        out.write("{\"switch_trigger_crash\":true}".getBytes(StandardCharsets.UTF_8));
        out.close();
        // Loading runs asynchronously, so the loop waits up to 500 rounds for the static flag to
        // flip.
        DebugSwitch.startLoading();
        for (int i = 0; i < 500 && !DebugSwitch.triggerCrashSwitch; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        try {
            // The crash is posted to the main loop, so it comes out of idle rather than out of
            // triggerCrash itself; reaching fail means nothing crashed.
            VGameCore.triggerCrash();
            shadowOf(Looper.getMainLooper()).idle();
            fail("no crash");
        } catch (NullPointerException expected) {
            assertEquals("test crash", expected.getMessage());
        } finally {
            // Reset in finally, so later tests in the same process start with the crash off
            // whether or not the assertions passed.
            DebugSwitch.triggerCrashSwitch = false;
        }
    }

    /** The last report the crash monitor wrote for an app id (it logs each report line), or null. */
    private static JSONObject lastReport(String appId) throws Exception {
        // Every log item is scanned in order and the last match is kept, so the newest report
        // wins. A message that is not JSON, or that lacks app_id, throws JSONException.
        JSONObject last = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MonitorCrash")) {
            JSONObject line = new JSONObject(item.msg);
            if (appId.equals(line.getString("app_id"))) {
                last = line;
            }
        }
        return last;
    }
}
