/*
 * Gives every pay test a freshly started SDK on a new game Activity with a guest logged in.
 * startAndLogIn runs before each test: it clears the SDK's static init flags, the container flag,
 * both pay throttles and the billing result by reflection, starts the SDK, waits for init and for
 * a device id, and checks the guest login. The other helpers step the main looper, find views by
 * resource name, and read the backend's last order.
 */
package com.ss.union.game.sdk.pay;

import static com.example.game.ExampleGameRun.waitForView;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.init.provider.SdkInitProvider;
import com.ss.union.game.sdk.core.base.init.provider.SdkInitializer;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.ss.union.game.sdk.env.DanJuanEnv;
import com.ss.union.game.sdk.feedback.FeedbackGuest;
import com.ss.union.game.sdk.pay.callback.LGPayCallback;
import com.ss.union.game.sdk.pay.callback.LGPaySupportCallback;
import com.ss.union.game.sdk.v.core.VGameCore;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.GameBackend;
import backend.SharedBackend;

/**
 * Each pay test starts the SDK afresh from a game Activity, with the backend stand-in running, and logs a
 * guest in through the guest login; the pay throttles and the billing stand-in start clear.
 */
public abstract class PayTestBase {
    /**
     * Notify URL passed on every pay and signed order.
     */
    static final String NOTIFY_URL = "https://game.example/notify";
    GameBackend backend;
    ActivityController<Activity> game;

    /** What a pay or support callback got, as "code message". */
    static class Result implements LGPayCallback, LGPaySupportCallback {
        /**
         * A thread-safe list, so a callback on any thread can add while await reads.
         */
        final List<String> got = new CopyOnWriteArrayList<>();

        public void onPayResult(int code, String msg) {
            got.add(code + " " + msg);
        }

        public void onResponse(int code, String msg) {
            got.add(code + " " + msg);
        }

        /**
         * Idles at most 1000 times, each running the main looper and sleeping 5 ms, until an
         * answer comes; it then requires exactly one, so no answer or a second one fails the test.
         */
        String await() throws InterruptedException {
            for (int i = 0; i < 1000 && got.isEmpty(); i++) {
                idle();
            }
            assertEquals("one answer", 1, got.size());
            return got.get(0);
        }
    }

    /**
     * Public so a test can start the SDK again after changing config or meta-data that the start
     * reads.
     */
    @Before
    public void startAndLogIn() throws Exception {
        backend = SharedBackend.get();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Stores the privacy policy as agreed, so init need not wait on the privacy dialog.
        app.getSharedPreferences("lg_init_config", 0).edit().putBoolean("key_is_agree_privacy_policy", true).commit();
        // Clearing both init flags makes VGameCore.init run in full again in every test.
        setField(SdkInitializer.class, null, "initSuccess", false);
        setField(SdkInitializer.class, null, "running", false);
        // Game-center mode stays off unless a test turns it on through the app's meta-data.
        setField(DanJuanEnv.class, null, "inVirtualMachine", false);
        setField(PayServiceImpl.class, PayServiceImpl.INSTANCE, "lastRequestTime", 0L);
        setField(NoAccountPayService.class, NoAccountPayService.INSTANCE, "lastCallTime", 0L);
        PayTask.setNextResult(null);
        // The init provider is set up before the Activity, in the order the app itself starts.
        Robolectric.setupContentProvider(SdkInitProvider.class);
        game = Robolectric.buildActivity(Activity.class).setup();
        // One-slot array so the anonymous callback can store the outcome.
        final String[] init = new String[1];
        VGameCore.init(game.get(), new LGSdkInitCallback() {
            public void onInitSuccess() {
                init[0] = "success";
            }

            public void onInitFailed(int code, String message) {
                init[0] = "failed " + code;
            }
        });
        for (int i = 0; i < 1000 && init[0] == null; i++) {
            idle();
        }
        assertEquals("success", init[0]);
        // The guest check below runs after this loop waits, at most 500 idles, for a non-empty
        // device id.
        AppLogManager.getInstance().init(app, "10001", "test", true);
        for (int i = 0; i < 500 && AppLogManager.getInstance().getDeviceId().isEmpty(); i++) {
            idle();
        }
        // The logged-in user is the guest, so every pay runs for the guest's open_id.
        assertEquals(FeedbackGuest.guest().open_id, AccountManager.getUserId());
    }

    /**
     * Runs the tasks queued on the main looper, then sleeps 5 ms so background threads can move
     * on.
     */
    static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(5);
    }

    View view(String name) throws InterruptedException {
        return waitForView(game.get(), name);
    }

    /** The cash desk's web view, once its screen shows. */
    WebView desk() throws InterruptedException {
        return (WebView) view("lg_pay_web_view");
    }

    /** The last order the backend created, and the payload it was created with. */
    String lastOrder() {
        List<String> orders = backend.orderNos();
        return orders.get(orders.size() - 1);
    }

    /**
     * Sets a field by reflection, private ones too; a null target sets a static field.
     */
    static void setField(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
