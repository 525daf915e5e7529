/*
 * Drives GuestLoginPresenter against the shared test backend through a View that records its
 * results. setUp points the SDK context at the Robolectric application and waits until
 * AppLogManager has a device id. The test calls onFinish three times, for a fresh guest login, an
 * auto login and a fall back. Backend request counts and parameters tell a fresh guest login from
 * an auto login that sends the remembered token.
 */
package com.ss.union.game.sdk.account.login2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.common.util.SdkContextHolder;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.account.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import backend.GameBackend;
import backend.SharedBackend;

/**
 * The guest button's login as its presenter runs it against the backend stand-in: a fresh guest
 * login, then the remembered token's auto login, and the fall back to a fresh guest login when the
 * server refuses the token.
 */
@RunWith(RobolectricTestRunner.class)
public class GuestLoginPresenterTest {
    /**
     * Request paths whose counts separate an auto login from a fresh guest login.
     */
    private static final String AUTO_LOGIN = "/game_sdk/light_game/auto_login";
    private static final String GUEST_LOGIN = "/game_sdk/light_game/guest_login";

    private GameBackend backend;

    /** Hands a logged-in user to the login controller, as the login screen does. */
    static class View implements LoginContract.LoginView {
        /**
         * Set by the presenter's callbacks. await reads user and then clears it, so each await
         * waits for a new login.
         */
        User user;
        String failure;

        public void onLoginSuccess(User user) {
            // Hands the user to AccountManager first, so getUserId and the login record reflect
            // it, as the assertions after await check.
            AccountManager.getInstance().onLoginSuccess(user, 1);
            this.user = user;
        }
        public void onLoginFail(int code, String error) { failure = "fail " + code; }
        public void onGuestNotAllowed() { failure = "not allowed"; }
        public void showLoading() { }
        public void hideLoading() { }
        public void toast(String msg) { }

        User await() throws InterruptedException {
            // Polls for up to ten seconds, idling the main looper so posted callbacks run. Any
            // recorded failure fails the test, and a timeout returns null.
            long deadline = System.currentTimeMillis() + 10000;
            while (user == null && failure == null && System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(5);
            }
            assertEquals(null, failure);
            User u = user;
            // Cleared so the next await waits for a fresh login instead of returning this one.
            user = null;
            return u;
        }
    }

    @Before
    public void setUp() throws Exception {
        backend = SharedBackend.get();
        SdkContextHolder.setContext(RuntimeEnvironment.getApplication());
        // AppLogManager is started, then given up to five seconds to produce a device id before
        // the test runs.
        AppLogManager.getInstance().init(RuntimeEnvironment.getApplication(), "1001", "test_channel", true);
        long deadline = System.currentTimeMillis() + 5000;
        while (AppLogManager.getInstance().getDeviceId().isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(5);
        }
    }

    @Test
    public void guestLoginIsRememberedForAutoLoginUntilTheTokenIsRefused() throws Exception {
        GuestLoginPresenter presenter = new GuestLoginPresenter();
        View view = new View();
        presenter.attachView(view);

        // With nothing remembered yet, the first onFinish performs a guest login, and the record
        // then allows auto login.
        presenter.onFinish();
        User guest = view.await();
        assertEquals("GUEST", guest.login_type);
        assertEquals(guest.open_id, AccountManager.getUserId());
        assertTrue(AccountManager.getLoginRecord(SdkContextHolder.getContext()).autoLogin);

        int autoLogins = backend.requestCount(AUTO_LOGIN);
        // The second onFinish sends the saved token to auto_login: the count rises by exactly one,
        // and login_token equals the guest's token.
        presenter.onFinish();
        User again = view.await();
        assertEquals(autoLogins + 1, backend.requestCount(AUTO_LOGIN));
        assertEquals(guest.token, backend.lastParams(AUTO_LOGIN).get("login_token"));
        assertEquals(guest.open_id, again.open_id);

        int guestLogins = backend.requestCount(GUEST_LOGIN);
        // The next auto_login is refused with ERR_TOKEN. The presenter still ends with a user, and
        // guest_login's count rises by one.
        backend.failNext(AUTO_LOGIN, GameBackend.ERR_TOKEN, "token invalid");
        presenter.onFinish();
        assertNotNull(view.await());
        assertEquals(guestLogins + 1, backend.requestCount(GUEST_LOGIN));
        // Logs out so later tests start with no user.
        AccountManager.clearAccount();
        assertFalse(AccountManager.isLoggedIn());
    }
}
