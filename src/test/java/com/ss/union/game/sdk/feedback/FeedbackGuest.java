/*
 * Sets up, in a fixed order, the SDK state the feedback tests rely on. It starts the shared
 * backend, runs the init provider, sets the context and app id, and forces the success flag on
 * through reflection. It then initialises AppLog and waits for a non-empty device id before
 * logging in a guest. guest drives GuestLoginPresenter with a view that acts only on success: it
 * registers the user with AccountManager and hands it back through a one-slot array.
 */
package com.ss.union.game.sdk.feedback;

import static com.example.game.ExampleGameRun.waitUntil;

import android.app.Application;

import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.account.login2.GuestLoginPresenter;
import com.ss.union.game.sdk.account.login2.LoginContract;
import com.ss.union.game.sdk.common.util.SdkContextHolder;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.base.init.provider.SdkInitProvider;
import com.ss.union.game.sdk.core.base.init.provider.SdkInitializer;
import com.ss.union.game.sdk.d.c.appid.AppIdManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import backend.SharedBackend;

/**
 * What the feedback, mail and redemption tests start from: the backend stand-in, the SDK's start
 * state (context, activity tracking, app id, the success flag) and a guest logged in through the
 * guest login presenter.
 */
public final class FeedbackGuest {

    public static User login() throws Exception {
        SharedBackend.get();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(SdkInitProvider.class);
        SdkContextHolder.setContext(app);
        AppIdManager.init();
        setInitSuccess(true);
        AppLogManager.getInstance().init(app, AppIdManager.getAppId(), "test", true);
        // Waits until AppLog has produced a device id, so the guest login that follows runs with
        // one.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !AppLogManager.getInstance().getDeviceId().isEmpty();
            }
        });
        return guest();
    }

    /** A guest logged in through the guest login presenter, once the SDK has started. */
    public static User guest() throws Exception {
        // A one-element array lets the anonymous view hand back the user, since a local captured
        // by the inner class must be final.
        final User[] user = new User[1];
        GuestLoginPresenter presenter = new GuestLoginPresenter();
        presenter.attachView(new LoginContract.LoginView() {
            public void onLoginSuccess(User u) {
                // Registers the user with the account manager the way a login screen would, so
                // later calls see a logged-in guest.
                AccountManager.getInstance().onLoginSuccess(u, 1);
                user[0] = u;
            }
            // A failed login does nothing here, so the slot stays null.
            public void onLoginFail(int code, String error) { }
            public void onGuestNotAllowed() { }
            public void showLoading() { }
            public void hideLoading() { }
            public void toast(String msg) { }
        });
        // onFinish is what starts the login; the result arrives later through the view, hence the
        // wait below.
        presenter.onFinish();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return user[0] != null;
            }
        });
        return user[0];
    }

    /**
     * Public so other tests can switch the SDK's started state; the field is static, so null
     * stands for the target object.
     */
    public static void setInitSuccess(boolean value) throws Exception {
        Field field = SdkInitializer.class.getDeclaredField("initSuccess");
        field.setAccessible(true);
        field.set(null, value);
    }
}
