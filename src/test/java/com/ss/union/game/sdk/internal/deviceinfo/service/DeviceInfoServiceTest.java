/*
 * Robolectric tests that drive the device info service's query and close calls against the shared
 * in-process backend and check what reaches the callbacks. Both callbacks write one shared field,
 * answer, as text. await clears it and then runs the main looper until a callback fills it. The
 * refusal test reads answer right after each call, so those refusals are expected before the call
 * returns. setUp marks the SDK as started through reflection, and tearDown puts the account login
 * mode back to -1.
 */
package com.ss.union.game.sdk.internal.deviceinfo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.ss.union.game.sdk.common.util.SdkContextHolder;
import com.ss.union.game.sdk.core.base.init.provider.SdkInitializer;
import com.ss.union.game.sdk.core.deviceInfo.callback.ICloseDeviceInfoCallback;
import com.ss.union.game.sdk.core.deviceInfo.callback.IQueryDevicePrivacyInfoCallback;
import com.ss.union.game.sdk.core.deviceInfo.in.IDeviceInfoService;
import com.ss.union.game.sdk.d.c.appid.SdkConfig;

import java.lang.reflect.Field;

import backend.GameBackend;
import backend.SharedBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoServiceTest {
    private final IDeviceInfoService service = DeviceInfoService.getInstance();
    private GameBackend backend;
    /**
     * Outcome of the last callback as text ("info <json>", "closed <message>" or "fail <code>"),
     * with null meaning no answer yet. Both callbacks share it, so only one call may be awaited at
     * a time.
     */
    private String answer;

    private final IQueryDevicePrivacyInfoCallback query = new IQueryDevicePrivacyInfoCallback() {
        @Override
        public void onQuerySuccess(String info) {
            // The "info " prefix is stripped again before the rest is parsed as JSON, for example
            // "info {...}" becomes "{...}".
            answer = "info " + info;
        }

        @Override
        public void onFail(int code, String message) {
            answer = "fail " + code;
        }
    };

    private final ICloseDeviceInfoCallback close = new ICloseDeviceInfoCallback() {
        @Override
        public void onSuccess(String message) {
            answer = "closed " + message;
        }

        @Override
        public void onFail(int code, String message) {
            answer = "fail " + code;
        }
    };

    @Before
    public void setUp() throws Exception {
        backend = SharedBackend.get();
        SdkContextHolder.setContext(RuntimeEnvironment.getApplication());
        // The service refuses with -204 while initSuccess is false, so every test starts with it
        // set true; the refusal test flips it to get that code.
        setStatic(SdkInitializer.class, "initSuccess", true);
    }

    @After
    public void tearDown() throws Exception {
        // Undoes the login mode 1 set in the refusal test, so the -2 refusal does not carry over
        // to later tests in the same run.
        setStatic(SdkConfig.AccountConfig.class, "loginMode", -1);
    }

    /**
     * Close answers the server's message; the query then answers the server's device info (no real
     * name kept any more) with the app's own info added; an error answer reaches onFail with the
     * server's code.
     */
    @Test
    public void queryAndCloseAnswerWhatTheServerSays() throws Exception {
        // The backend is shared between tests, so its count is taken as a baseline and the check
        // is for exactly one more close request.
        int closes = backend.requestCount("/game_sdk/light_game/device/close");
        service.closeDeviceInfo(close);
        assertEquals("closed success", await());
        assertEquals(closes + 1, backend.requestCount("/game_sdk/light_game/device/close"));

        service.queryDevicePrivacyInfo(query);
        // Strips "info " from the awaited answer so the remainder parses as the server's JSON plus
        // the app's own fields.
        JSONObject info = new JSONObject(await().substring("info ".length()));
        assertEquals(false, info.getBoolean("has_identify_validated"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), info.getString("package_name"));

        // Makes the next request to the info path answer error 40400, which onFail turns into
        // "fail 40400".
        backend.failNext("/game_sdk/light_game/privacy/device/info", 40400, "no such device");
        service.queryDevicePrivacyInfo(query);
        assertEquals("fail 40400", await());
    }

    /**
     * Before the start -204, without a network 100, and with the SDK's accounts in use (a login mode
     * set) -2; none of them reaches the server.
     */
    @Test
    public void refusesBeforeStartWithoutNetworkAndWithAccounts() throws Exception {
        // Baseline for the final check that none of the refusals reached the info path.
        int requests = backend.requestCount("/game_sdk/light_game/privacy/device/info");
        setStatic(SdkInitializer.class, "initSuccess", false);
        service.queryDevicePrivacyInfo(query);
        assertEquals("fail -204", answer);

        setStatic(SdkInitializer.class, "initSuccess", true);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be put back before the login-mode case, which must
        // fail for accounts rather than for a missing network.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the close call is refused with 100 before any request is sent.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        service.closeDeviceInfo(close);
        assertEquals("fail 100", answer);

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Any login mode other than -1 counts as the SDK's accounts being in use, which the query
        // refuses with -2.
        setStatic(SdkConfig.AccountConfig.class, "loginMode", 1);
        service.queryDevicePrivacyInfo(query);
        assertEquals("fail -2", answer);
        assertEquals(requests, backend.requestCount("/game_sdk/light_game/privacy/device/info"));
    }

    /**
     * Clears answer, then up to 1000 times idles the main looper and sleeps 5 ms (roughly 5 s at
     * most) so posted callbacks can run. It fails the test if none arrived.
     */
    private String await() throws InterruptedException {
        answer = null;
        for (int i = 0; i < 1000 && answer == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        assertTrue(answer != null);
        return answer;
    }

    /**
     * Writes a private static field by reflection; null is the receiver because the field is
     * static. Boxed values such as true are unwrapped for primitive fields.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
