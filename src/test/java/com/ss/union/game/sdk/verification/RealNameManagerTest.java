/*
 * Robolectric tests of the real-name and play-time steps that follow a guest login. setUp starts
 * AppLog and waits for a device id. login drives GuestLoginPresenter to a User and records it.
 * Each test first shapes the backend through setAntiAddiction, setServerConfig or setRealName. The
 * backend is shared across tests, so tearDown resets the user's real name, the play time, the
 * real-name requirement and the local account. Dialogs are found by resource name with
 * waitForView, and the limit screen is detected with limitShown.
 */
package com.ss.union.game.sdk.verification;

import static com.example.game.ExampleGameRun.waitForView;
import static com.ss.union.game.sdk.antiaddiction.AntiAddictionManagerTest.ADULT_ID;
import static com.ss.union.game.sdk.antiaddiction.AntiAddictionManagerTest.INFO;
import static com.ss.union.game.sdk.antiaddiction.AntiAddictionManagerTest.MINOR_ID;
import static com.ss.union.game.sdk.antiaddiction.AntiAddictionManagerTest.limitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.account.login2.GuestLoginPresenter;
import com.ss.union.game.sdk.account.login2.LoginContract;
import com.ss.union.game.sdk.antiaddiction.storage.AntiAddictionState;
import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.common.util.SdkContextHolder;
import com.ss.union.game.sdk.common.utils.ActivityCallbacks;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.base.init.bean.GameSDKOption;
import com.ss.union.game.sdk.init.InitListener;
import com.ss.union.game.sdk.platform.service.init.option.GameOptionCache;

import org.json.JSONObject;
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
 * The passive real name and the account play-time limit that follow a login, against the backend
 * stand-in: the user logs in as a guest through the guest login presenter.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameManagerTest {
    private GameBackend backend;
    private Activity activity;
    /**
     * The last user login gave; it stays null when a test fails before logging in, which tearDown
     * checks.
     */
    private User user;

    @Before
    public void setUp() throws Exception {
        backend = SharedBackend.get();
        ActivityCallbacks.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The backend's guest_login refuses an empty bd_did, so setUp waits up to 500 × 10 ms for
        // AppLog to give a device id. It does not fail if none arrives.
        AppLogManager.getInstance().init(RuntimeEnvironment.getApplication(), "1001", "test_channel", true);
        for (int i = 0; i < 500 && AppLogManager.getInstance().getDeviceId().isEmpty(); i++) {
            Thread.sleep(10);
        }
    }

    @After
    public void tearDown() throws Exception {
        if (user != null) {
            // A null ID number and name make the account unverified again for the next test.
            backend.setRealName(user.open_id, null, null);
        }
        // 60 minutes left, no minor limit, no holiday: the backend's starting values.
        backend.setAntiAddiction(60, false, false);
        setServerConfig(false);
        AccountManager.clearAccount();
    }

    /**
     * The server config asks for real name: after an unverified login the real-name screen opens by
     * itself, and closing it shows the limit screen.
     */
    @Test
    public void loginOfAnUnverifiedUserAsksRealNameAndItsCancelShowsTheLimit() throws Exception {
        // Set before login, so the requirement is already in the option cache when the login
        // completes.
        setServerConfig(true);
        login();
        assertFalse(AccountManager.isRealNameVerified());
        // lg_rl_close is the real-name screen's close button; finding it proves the screen opened
        // by itself.
        waitForView(activity, "lg_rl_close").performClick();
        // One idle lets the work posted by the close run before the limit screen is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(limitShown());
    }

    /** Without a real-name requirement an unverified user plays its time, then gets the limit screen. */
    @Test
    public void unverifiedUserIsCountedDownToTheLimitScreen() throws Exception {
        // One minute of play left.
        backend.setAntiAddiction(1, false, false);
        login();
        // Waits until the anti-addiction state has a server time, so the countdown has started
        // before looper time is advanced.
        for (int i = 0; i < 500 && AntiAddictionState.StateHolder.load().serverTime == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // At 60 s of looper time the minute is just used up, yet no limit is shown; one more
        // second shows it. The test pins the boundary between 60 and 61 seconds.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertFalse(limitShown());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(limitShown());
    }

    /**
     * An unverified user whose play time is used up chooses between logging in and real name; a
     * minor's real name then gets the limit screen.
     */
    @Test
    public void usedUpTimeOffersLoginOrRealNameAndAVerifiedMinorIsLimited() throws Exception {
        // Zero minutes: the play time is already used up at login.
        backend.setAntiAddiction(0, false, false);
        login();
        TextView toAuth = waitForView(activity, "lg_standard_dialog_positive");
        // The positive button carries the go-to-real-name text, one of the two choices offered.
        assertEquals(ResourceUtils.getString("lg_login_and_real_name_dialog_to_auth"), toAuth.getText().toString());
        toAuth.performClick();
        ((EditText) waitForView(activity, "lg_rl_name_et")).setText("李四");
        ((EditText) waitForView(activity, "lg_rl_card_et")).setText(MINOR_ID);
        ((CheckBox) waitForView(activity, "lg_privacy_checkbox")).setChecked(true);
        // Submits a minor's ID with the privacy box ticked, then polls up to 500 rounds for the
        // limit screen.
        waitForView(activity, "lg_submit_fl").performClick();
        for (int i = 0; i < 500 && !limitShown(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Verified but not adult, as MINOR_ID's birth date gives.
        assertTrue(AccountManager.isRealNameVerified() && !AccountManager.isAdult());
        assertTrue(limitShown());
    }

    /** A verified adult gets the adult notice on its first login only, and its play time is not counted. */
    @Test
    public void verifiedAdultSeesTheNoticeOnceAndIsNotCounted() throws Exception {
        // The notice is once a process, and Robolectric's sandbox keeps the manager: start afresh.
        Field shown = RealNameManager.class.getDeclaredField("adultWindowShown");
        shown.setAccessible(true);
        shown.set(RealNameManager.getInstance(), false);
        login();
        // The first login made a fresh unverified guest. The real name is set on the backend for
        // its open_id, so the next login returns it as a verified adult.
        backend.setRealName(user.open_id, ADULT_ID, "张三");
        closeDialogs();
        // INFO requests counted before the adult's two logins; the last assertion expects neither
        // login to add one.
        int queries = backend.requestCount(INFO);
        login();
        assertTrue(AccountManager.isRealNameVerified() && AccountManager.isAdult());
        TextView notice = waitForView(activity, "lg_standard_dialog_message");
        assertEquals(ResourceUtils.getString("lg_real_name_adult_dialog_text"), notice.getText().toString());
        closeDialogs();

        // Third login: the notice was already shown in this process, so no dialog may be showing.
        login();
        ShadowLooper.idleMainLooper();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
        assertEquals(queries, backend.requestCount(INFO));
    }

    /**
     * A new presenter each time; onFinish takes the guest login path. onLoginSuccess hands the
     * user to AccountManager, runs InitListener's success and records the user. onLoginFail does
     * nothing, so a failed login shows only as the timeout below. The poll is up to 1000 × 10 ms,
     * and the assertion fails if no user arrived.
     */
    private void login() throws InterruptedException {
        final User[] result = new User[1];
        GuestLoginPresenter presenter = new GuestLoginPresenter();
        presenter.attachView(new LoginContract.LoginView() {
            public void onLoginSuccess(User u) {
                AccountManager.getInstance().onLoginSuccess(u, 1);
                // These tests start no SDK: the start's end lets the login go on.
                new InitListener().onInitSuccess();
                result[0] = u;
            }
            public void onLoginFail(int code, String error) { }
            public void onGuestNotAllowed() { }
            public void showLoading() { }
            public void hideLoading() { }
            public void toast(String msg) { }
        });
        presenter.onFinish();
        for (int i = 0; i < 1000 && result[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(result[0] != null);
        user = result[0];
    }

    private static void closeDialogs() {
        // Dismisses every dialog Robolectric has recorded, shown or not, then idles so their
        // dismiss work runs.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        ShadowLooper.idleMainLooper();
    }

    private void setServerConfig(boolean realNameRequired) throws Exception {
        // org.json's put returns the object itself, so data is the backend's live config and the
        // change stays until tearDown sets it false. The same data is also parsed and saved into
        // GameOptionCache, so the local cache agrees without a fetch.
        JSONObject data = backend.config().put("real_name", new JSONObject().put("required", realNameRequired));
        GameOptionCache.Store.save(GameSDKOption.parse(new JSONObject().put("data", data)));
    }
}
