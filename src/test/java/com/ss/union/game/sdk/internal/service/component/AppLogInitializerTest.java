/*
 * Robolectric tests for the start-up path that registers the device with the app log component and
 * for the common request params it fills. The first test resets the initializer's static flags,
 * grants permissions, sets up the init provider and an activity, and records privacy agreement. It
 * then starts the SDK and polls until the init callback has fired and bd_did matches the app log
 * device id, and finally reads the row names in the detection screen. The second test swaps the
 * app id config, calls setTrackParams directly, checks the two client keys and restores the
 * config.
 */
package com.ss.union.game.sdk.internal.service.component;

import static com.example.game.ExampleGameRun.waitForView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.union.game.sdk.base.util.SharedPrefs;
import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.ui.LGAutomaticDetectionDetailFragment;
import com.ss.union.game.sdk.core.base.init.provider.SdkInitProvider;
import com.ss.union.game.sdk.core.base.init.provider.SdkInitializer;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.ss.union.game.sdk.d.c.appid.AppIdManager;
import com.ss.union.game.sdk.net.NetFacade;
import com.ss.union.game.sdk.v.core.VGameCore;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.SharedBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppLogInitializerTest {
    /**
     * The start registers the device; its ids and the game's ids go into every request's common
     * params, and the checks recorded on the way show in the detection screen.
     */
    @Test
    public void startRegistersTheDeviceAndItsChecksShowInTheDetectionScreen() throws Exception {
        // Both flags are cleared so the start runs again even if an earlier test in the same
        // process already completed it.
        setStatic(SdkInitializer.class, "initSuccess", false);
        setStatic(SdkInitializer.class, "running", false);
        // Called only for its effect; the returned backend is not used here.
        SharedBackend.get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(SdkInitProvider.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The privacy agreement is recorded before init is called.
        SharedPrefs.of("lg_init_config").putBoolean("key_is_agree_privacy_policy", true);
        // A one-element array lets the anonymous callback set the flag, because a captured local
        // must be effectively final.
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
        Map<String, String> params = NetFacade.getCommonParams();
        // Polls up to 500 rounds of idling the main looper and sleeping 10 ms. It stops only when
        // both the success callback ran and bd_did equals the did, since either can come first.
        for (int i = 0; i < 500 && !(started[0] && AppLogManager.getInstance().getDid().equals(params.get("bd_did"))); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            // Fetched again each round so the loop condition and the asserts see the latest
            // params.
            params = NetFacade.getCommonParams();
        }

        assertTrue(started[0]);
        // A non-empty did shows the registration actually returned an id.
        assertFalse(AppLogManager.getInstance().getDid().isEmpty());
        assertEquals(AppLogManager.getInstance().getDid(), params.get("bd_did"));
        assertEquals(AppLogManager.getInstance().getIid(), params.get("iid"));
        assertEquals("30001", params.get("aid"));
        assertEquals("10001", params.get("app_id"));

        LGAutomaticDetectionDetailFragment.show();
        ListView list = waitForView(activity, "lg_automatic_detection_detail_list");
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // Position 0 is skipped; only rows from 1 on are read for their name view.
        for (int i = 1; i < adapter.getCount(); i++) {
            TextView name = adapter.getView(i, null, list).findViewById(ResourceUtils.getViewId("lg_automatic_detection_item_name"));
            rows.add(name.getText().toString());
        }
        // rows.toString() is the failure message, so a miss lists every row name that was read.
        assertTrue(rows.toString(), rows.contains("初始化深度转化SDK"));
        assertTrue(rows.toString(), rows.contains("深度转化返回did，检测通过"));
    }

    /**
     * client_key carries the open platform key and client_key_douyin the Douyin one.
     */
    @Test
    public void clientKeysGoUnderTheirOwnNames() {
        SharedBackend.get();
        // The current app id is kept and restored in finally, so later tests see the original
        // config even if an assert fails.
        String appId = AppIdManager.getCurrentAppId();
        try {
            // setTrackParams should take tt_appID into client_key and dy_appID into
            // client_key_douyin, which the asserts check.
            AppIdManager.setAppId("{\"appID\":\"10002\",\"tt_appID\":\"tt-key\",\"dy_appID\":\"dy-key\"}");
            AppLogInitializer.setTrackParams();
            assertEquals("tt-key", NetFacade.getCommonParams().get("client_key"));
            assertEquals("dy-key", NetFacade.getCommonParams().get("client_key_douyin"));
        } finally {
            AppIdManager.setAppId(appId);
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
