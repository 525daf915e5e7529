/*
 * Robolectric tests of the buyout entry points. The first runs simpleInitBuyoutSDK while a game
 * activity pauses and resumes, then follows the remind screen that gets started; it checks the
 * backend's request count and the config handed to APManager. The second clicks through the
 * dialogs of switchBuyoutIntercept and checks the shared preference and toast each leaves. Both
 * reach the backend through SharedBackend and install SdkInitProvider before calling into the SDK.
 * Static state is reset by reflection through set, and idle drains the main looper in 10 ms steps.
 */
package com.ss.union.game.sdk.v.buyout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.game.antiplugin.APManager;
import com.playgame.buyoutsdk.ui.RemindActivity;
import com.ss.union.game.sdk.base.util.SharedPrefs;
import com.ss.union.game.sdk.core.base.init.provider.SdkInitProvider;
import com.ss.union.game.sdk.v.buyout.intercept.BuyoutInterceptor;

import java.lang.reflect.Field;

import app.buyout.sdk.config.ConfigManager;

import backend.GameBackend;
import backend.SharedBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VGameBuyoutTest {

    /**
     * Outside the companion app the anti-plugin library reports so; the remind screen waits for the
     * game to be visible again, and opens the companion app by the scheme of the server's config, whose
     * security config went to the library.
     */
    @Test
    public void notInCompanionAppOpensRemindScreenOnceVisible() throws Exception {
        // The two puts change the data the backend answers on /vapp/buyout/sdk_config; the later
        // assertions on APManager's config and on the opened URL read these values back.
        GameBackend backend = SharedBackend.get();
        backend.buyoutConfig().put("config_info", "cfg-1");
        backend.buyoutConfig().put("destination_url", "havefun://game/open");
        // The guard starts once per process; start it afresh here.
        for (String flag : new String[] {"initialized", "interceptReported", "remindPending"}) {
            set(BuyoutInterceptor.getInstance(), BuyoutInterceptor.class, flag, false);
        }
        set(null, APManager.class, "sApInstance", null);
        set(null, ConfigManager.class, "sCachedConfig", null);
        // The statics are null and the guard's flags false before the provider starts the SDK. The
        // assertions below expect exactly one new config request and the config from this run's
        // backend data, not from an earlier test.
        Robolectric.setupContentProvider(SdkInitProvider.class);
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        Application app = RuntimeEnvironment.getApplication();
        // The shared backend keeps its counts across tests, so the count is taken before the init
        // and the later assertion compares against it plus one.
        int configRequests = backend.requestCount("/vapp/buyout/sdk_config");

        VGameBuyout.simpleInitBuyoutSDK(app);
        // The game is hidden during 300 ms of idling, which is 30 rounds of looper idle plus a 10
        // ms sleep. No activity may start while it is hidden.
        game.pause();
        idle(300);
        assertNull(shadowOf(app).getNextStartedActivity());
        // Resuming makes the game visible again; the remind screen is expected to have started at
        // once, with no further idling.
        game.resume();
        Intent remind = shadowOf(app).getNextStartedActivity();
        assertEquals(RemindActivity.class.getName(), remind.getComponent().getClassName());
        assertEquals(configRequests + 1, backend.requestCount("/vapp/buyout/sdk_config"));
        assertEquals("cfg-1", APManager.getInstance().getAPConfig().config);

        // The remind activity is built from the very intent the app started, so it gets the same
        // component and extras.
        ActivityController<RemindActivity> screen = Robolectric.buildActivity(RemindActivity.class, remind).setup();
        screen.get().openButton.performClick();
        // The open button is expected to start an intent whose data is the destination_url put
        // into the backend config at the start.
        assertEquals("havefun://game/open", shadowOf(app).getNextStartedActivity().getDataString());
        // The remind screen is expected to ignore back; destroy then ends it so it does not
        // outlive the test.
        screen.get().onBackPressed();
        assertTrue(!screen.get().isFinishing());
        screen.destroy();
    }

    /** The guard's switch (for the demo package) turns the remind off and on. */
    @Test
    public void switchDialogTurnsRemindOffAndOn() throws Exception {
        Robolectric.setupContentProvider(SdkInitProvider.class);
        // The switch dialog shows over this resumed activity, and ShadowAlertDialog gives it as
        // the latest alert dialog.
        Robolectric.buildActivity(Activity.class).setup();
        VGameBuyout.switchBuyoutIntercept();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button turns the remind off: afterwards KEY_DEMO_INTERCEPT reads true and a
        // toast is shown.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Ten ms is exactly one idle-and-sleep round, which lets work posted by the click run.
        idle(10);
        assertTrue(SharedPrefs.getInstance().getBoolean(BuyoutInterceptor.KEY_DEMO_INTERCEPT, false));
        assertEquals("已关闭防刷提示", ShadowToast.getTextOfLatestToast());
        VGameBuyout.switchBuyoutIntercept();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        // The read defaults to true, so a key that was never written would fail here; passing
        // proves false was stored.
        assertTrue(!SharedPrefs.getInstance().getBoolean(BuyoutInterceptor.KEY_DEMO_INTERCEPT, true));
    }

    /**
     * Runs millis / 10 rounds of draining the main looper and sleeping 10 ms, so 300 gives 30
     * rounds and any value under 10 gives none. The real sleeps give work on other threads time to
     * finish and post back.
     */
    private static void idle(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static void set(Object target, Class<?> type, String name, Object value) throws Exception {
        // Looks only at fields declared on type itself, not inherited ones; target is null for a
        // static field. A wrong name throws NoSuchFieldException and fails the test.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
