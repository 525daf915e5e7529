/*
 * Runs VGameCore.init end to end against a shared test backend: the privacy dialog, the server
 * config request, a second start on the kept consent, and then the privacy protocol page. Static
 * fields of SdkInitializer and ProtocolHelper are reset by reflection first. Results arrive
 * through an LGSdkInitCallback that writes into a one-element array, which awaitResult polls.
 */
package com.ss.union.game.sdk.core.base.init.provider;

import static com.example.game.ExampleGameRun.waitForView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import java.lang.reflect.Field;

import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.ss.union.game.sdk.internal.protocol.ProtocolHelper;
import com.ss.union.game.sdk.v.core.VGameCore;

import backend.GameBackend;
import backend.SharedBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SdkInitializerTest {
    /**
     * Privacy dialog: one refusal gives its toast and is reported, agreeing goes on to the server config, whose error fails the
     * start; the kept consent lets the next start succeed without the dialog; the protocol page opens at the
     * server's URL.
     */
    @Test
    public void startRunsThroughPrivacyAndServerConfigToProtocolPage() throws Exception {
        // Static state outlives a test in Robolectric's sandbox: start this one afresh.
        setStatic(SdkInitializer.class, "initSuccess", false);
        // The running flag and lastOpenTime are reset too, so no earlier test's values carry into
        // this start or into the page opening at its end.
        setStatic(SdkInitializer.class, "running", false);
        setStatic(ProtocolHelper.class, "lastOpenTime", 0L);
        GameBackend backend = SharedBackend.get();
        // Granting these permissions first keeps the start's permission request from showing its
        // screens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(SdkInitProvider.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] result = new String[1];
        LGSdkInitCallback callback = new LGSdkInitCallback() {
            @Override
            public void onInitSuccess() {
                result[0] = "success";
            }

            @Override
            public void onInitFailed(int code, String message) {
                result[0] = "failed " + code;
            }
        };
        // The next config call fails with 4001; the second start, with no failure queued, gets a
        // normal config.
        backend.failNext("/game_sdk/config", 4001, "config refused");
        VGameCore.init(activity, callback);

        // A refusal shows the warning toast, and the dialog stays, since agree is clicked on it
        // later.
        waitForView(activity, "lg_privacy_policy_deny").performClick();
        assertEquals(ResourceUtils.getString("lg_privacy_policy_waring_toast"), ShadowToast.getTextOfLatestToast());
        // The dialog's events go straight to the report endpoint.
        boolean reported = false;
        // The report may come after the click returns, so the event list is polled every 10 ms for
        // up to about 5 s, until an event labelled confirm_show with event_type_value toast_show
        // is seen.
        for (int i = 0; i < 500 && !reported; i++) {
            Thread.sleep(10);
            for (JSONObject event : backend.events()) {
                reported |= "confirm_show".equals(event.optString("label")) && "toast_show".equals(event.optString("event_type_value"));
            }
        }
        assertTrue(reported);
        waitForView(activity, "lg_privacy_policy_agree").performClick();
        awaitResult(result);
        // After agreeing, the config request fails and its code 4001 becomes the init failure
        // code.
        assertEquals("failed 4001", result[0]);
        assertFalse(VGameCore.isSdkInitSuccess());

        // The consent is kept: the next start runs through without the dialog.
        result[0] = null;
        // No dialog click is needed this time, and the callback reports success.
        VGameCore.init(activity, callback);
        awaitResult(result);
        assertEquals("success", result[0]);
        assertTrue(VGameCore.isSdkInitSuccess());

        VGameCore.openPrivacyProtocol();
        WebView page = waitForView(activity, "lg_browser_web_view");
        // The page loads the backend address followed by /protocol/privacy.
        assertEquals(backend.address() + "/protocol/privacy", shadowOf(page).getLastLoadedUrl());
    }

    /**
     * Idles the main looper and sleeps 10 ms up to 500 times, about 5 s in all; it returns without
     * failing when nothing arrives and leaves that to the caller's assertion.
     */
    private static void awaitResult(String[] result) throws InterruptedException {
        for (int i = 0; i < 500 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Writes a static field, private ones included, by reflection; the target is null because the
     * field is static.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
