/*
 * Tests the device play-time limit against the shared test backend. setUp clears the backend's
 * device verifications, registers activity tracking with one activity, and counts triggers through
 * the global anti-addiction callback. tearDown resets the backend's answer and removes that
 * callback. The tests reset SdkInitializer's statics to rerun the SDK start, verify the device by
 * ID number, and advance the main looper's clock to drive the countdown. They detect the limit
 * screen among shown dialogs by its confirm view. One test uses AntiAddictionState alone, to show
 * that the device and account records share storage without overwriting each other.
 */
package com.ss.union.game.sdk.antiaddiction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;

import com.ss.union.game.sdk.antiaddiction.storage.AntiAddictionState;
import com.ss.union.game.sdk.base.util.SharedPrefs;
import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.common.utils.ActivityCallbacks;
import com.ss.union.game.sdk.core.antiAddiction.bean.AntiAddictionBean;
import com.ss.union.game.sdk.core.antiAddiction.bean.LGAntiAddictionGlobalResult;
import com.ss.union.game.sdk.core.antiAddiction.callback.LGAntiAddictionGlobalCallback;
import com.ss.union.game.sdk.core.base.init.provider.SdkInitializer;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.network.RealNameRequests;
import com.ss.union.game.sdk.core.realName.storage.RealNameStore;
import com.ss.union.game.sdk.v.core.VGameCore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import backend.GameBackend;
import backend.SharedBackend;

/**
 * The device play-time limit of the no-login mode, started by the SDK start, against the backend
 * stand-in's anti_addiction_info.
 */
@RunWith(RobolectricTestRunner.class)
public class AntiAddictionManagerTest {
    /**
     * Path of the play-time query, counted to tell when a new answer has been requested.
     */
    public static final String INFO = "/game_sdk/light_game/anti_addiction_info";
    /**
     * ID numbers passed to verifyDevice. The second test expects ADULT_ID to make RealNameStore
     * report the device as adult.
     */
    public static final String ADULT_ID = "110101199001011237";
    public static final String MINOR_ID = "110101201501011233";

    private GameBackend backend;
    /**
     * Counts onTriggerAntiAddiction calls. JUnit makes a new instance per test, so each test
     * starts at zero.
     */
    private int triggered;

    @Before
    public void setUp() {
        backend = SharedBackend.get();
        backend.clearDeviceRealNames();
        ActivityCallbacks.init(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(Activity.class).setup();
        VGameCore.getRealNameManager().setAntiAddictionGlobalCallback(new LGAntiAddictionGlobalCallback() {
            @Override
            public void onTriggerAntiAddiction(LGAntiAddictionGlobalResult result) {
                triggered++;
            }
        });
    }

    @After
    public void tearDown() {
        // Resets the backend's anti-addiction answer so a short limit set by one test does not
        // carry into the next.
        backend.setAntiAddiction(60, false, false);
        backend.clearDeviceRealNames();
        VGameCore.getRealNameManager().setAntiAddictionGlobalCallback(null);
    }

    /**
     * An unverified device with one minute left gets a countdown at the SDK start; the limit screen and
     * the game's callback come at its end (60 s fire on the 61st tick), and the day counts as used up.
     */
    @Test
    public void startCountsDownAnUnverifiedDeviceToTheLimitScreen() throws Exception {
        // Clearing initSuccess and running lets VGameCore.init run the start again, even when an
        // earlier test already started the SDK.
        setStatic("initSuccess", false);
        setStatic("running", false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Consent is stored as already given, so the start proceeds without a click on the
        // agreement dialog.
        SharedPrefs.of("lg_init_config").putBoolean("key_is_agree_privacy_policy", true);
        backend.setAntiAddiction(1, false, false);
        // Taken before the start so awaitDeviceInfo can tell when a newer query has been made.
        int queries = backend.requestCount(INFO);
        VGameCore.init(ActivityCallbacks.getTopActivity(), new LGSdkInitCallback() {
            public void onInitSuccess() { }
            public void onInitFailed(int code, String message) { }
        });
        awaitDeviceInfo(queries);

        // After 60 seconds of looper time the limit is still hidden. One more second reaches the
        // 61st tick that fires it.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertFalse(limitShown());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(limitShown());
        assertEquals(1, triggered);
        // The used-up day leaves zero remaining time in the device store.
        assertEquals(0, AntiAddictionState.AntiAddictionStore.getRemainTime());
    }

    /**
     * A verified minor under the minor limit is blocked at once; a verified adult device is never
     * counted down and its play time is not even asked for.
     */
    @Test
    public void minorLimitBlocksAtOnceAndAnAdultDeviceIsNotCounted() throws Exception {
        verifyDevice(MINOR_ID);
        backend.setAntiAddiction(30, true, false);
        int queries = backend.requestCount(INFO);
        // With the device verified as a minor, the limit screen is already up right after the
        // query's answer, with no time advanced.
        AntiAddictionManager.getInstance().start();
        awaitDeviceInfo(queries);
        assertTrue(limitShown());
        assertEquals(1, triggered);
        // The dialogs are dismissed so the adult part's limitShown only sees dialogs shown after
        // this point.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }

        verifyDevice(ADULT_ID);
        queries = backend.requestCount(INFO);
        AntiAddictionManager.getInstance().start();
        // Waits up to five seconds (500 × 10 ms) for the adult flag that the verification stores.
        for (int i = 0; i < 500 && !RealNameStore.DeviceRealNameFlags.isAdult(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Two hours of looper time pass without a new info query or a limit screen, and triggered
        // stays at the one from the minor part.
        ShadowLooper.idleMainLooper(2, TimeUnit.HOURS);
        assertEquals(queries, backend.requestCount(INFO));
        assertFalse(limitShown());
        assertEquals(1, triggered);
    }

    /**
     * The account and device limits share one file: one running out keeps the other's record, and the
     * other's flag for today, so neither gets its used-up time back.
     */
    @Test
    public void oneLimitRunningOutKeepsTheOthersRecordAndFlag() {
        // The same bean is saved under two ids through the two stores, so both records start at
        // 30.
        AntiAddictionBean bean = new AntiAddictionBean();
        bean.id = "device";
        bean.remainTime = 30;
        AntiAddictionState.AntiAddictionStore.save(bean);
        bean.id = "account";
        AntiAddictionState.StateHolder.save(bean);

        // Marking the account triggered leaves the device's 30 intact. Marking the device
        // triggered then keeps the account record's stored 30, while the account's getRemainTime
        // already reports 0 from its own flag.
        AntiAddictionState.StateHolder.markTriggered();
        assertEquals(30, AntiAddictionState.AntiAddictionStore.getRemainTime());
        AntiAddictionState.AntiAddictionStore.markTriggered();
        assertEquals(30, AntiAddictionState.StateHolder.load().remainTime);
        assertEquals(0, AntiAddictionState.StateHolder.getRemainTime());
    }

    private void verifyDevice(String idNumber) throws Exception {
        // A one-element array lets the anonymous callback record success.
        final boolean[] done = new boolean[1];
        RealNameRequests.identifyByTimestamp(idNumber, "张三", new LGRealNameCallback() {
            public void onSuccess(boolean isRealNameValid, boolean isAdult) { done[0] = true; }
            public void onFail(int errorCode, String message) { }
        });
        // Polls for up to five seconds. A failure callback leaves done false, so the assertion
        // below catches it.
        for (int i = 0; i < 500 && !done[0]; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done[0]);
    }

    /** Waits for the device's play time to come back (the store keeps the server time with it). */
    private void awaitDeviceInfo(int queries) throws InterruptedException {
        // Waits up to ten seconds for two things: a request count past queries and a stored record
        // with a nonzero server time. The final idle runs whatever the answer posted.
        for (int i = 0; i < 1000 && (backend.requestCount(INFO) == queries
                || AntiAddictionState.AntiAddictionStore.load().serverTime == 0); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    public static boolean limitShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only a dialog still showing with the confirm view counts as the limit screen, so
            // dismissed ones are ignored.
            if (dialog.isShowing() && dialog.findViewById(ResourceUtils.getId("lg_anti_addiction_confirm")) != null) {
                return true;
            }
        }
        return false;
    }

    private static void setStatic(String name, Object value) throws Exception {
        // Writes a private static field of SdkInitializer by reflection, so a test can reset the
        // start's state.
        Field field = SdkInitializer.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
