package com.ss.union.game.sdk.account.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.example.game.ExampleGameRun;
import com.ss.union.game.sdk.LGAccountManager;
import com.ss.union.game.sdk.account.callback.ILoginCallback;
import com.ss.union.game.sdk.common.ui.verifyCode.VerifyCodeEditText;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.base.init.provider.SdkInitProvider;
import com.ss.union.game.sdk.init.InitListener;
import com.ss.union.game.sdk.v.core.VGameCore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.SharedBackend;

/**
 * A game for the account tests: started through VGameCore once per run (later tests find the SDK
 * started), with the game's login listener.
 */
final class AccountGame implements ILoginCallback {
    /**
     * Every listener result is kept in arrival order; read counts how many result() has handed
     * out.
     */
    final List<String> results = new ArrayList<>();
    private int read;
    User user;
    final Activity activity;

    private AccountGame(Activity activity) {
        this.activity = activity;
    }

    static AccountGame start() throws Exception {
        // This comes first so the backend property is set before any SDK class loads and fixes its
        // URLs.
        SharedBackend.get();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(SdkInitProvider.class);
        AccountGame game = new AccountGame(Robolectric.buildActivity(Activity.class).setup().get());
        // Init runs once per run; later tests find the SDK started and skip the privacy dialog.
        if (!VGameCore.isSdkInitSuccess()) {
            VGameCore.init(game.activity, null);
            // The start goes on only after the privacy policy is agreed, so this click lets init
            // finish.
            ExampleGameRun.waitForView(game.activity, "lg_privacy_policy_agree").performClick();
            await(VGameCore::isSdkInitSuccess);
        }
        // Logins need a device id; the wait ends once it is non-empty.
        await(() -> !AppLogManager.getInstance().getDeviceId().isEmpty());
        // Logins of earlier tests that started no SDK go on, as at the start's end.
        new InitListener().onInitSuccess();
        // Each test starts with no current user and this game's listener, so nothing from an
        // earlier test leaks in.
        AccountManager.updateUser(null);
        LGAccountManager.getAccountService().setLoginCallback(game);
        return game;
    }

    @Override
    public void onSuccess(User user, int type) {
        this.user = user;
        // The entry reads, for example, "success 1 PHONE": the type, then the user's login_type.
        results.add("success " + type + " " + user.login_type);
    }

    @Override
    public void onFail(int code, String msg, int type) {
        results.add("fail " + type + " " + code);
    }

    /** The listener's next result. */
    String result() throws Exception {
        // This blocks until a result past read arrives, then hands out each result once, in order.
        await(() -> results.size() > read);
        return results.get(read++);
    }

    <T extends View> T view(String name) throws InterruptedException {
        return ExampleGameRun.waitForView(activity, name);
    }

    /** A user of the backend stand-in who logged in by phone is the current user. */
    static User phoneUser(String mobile) throws Exception {
        // The user is registered at the backend and made current without a login screen, so the
        // listener hears nothing.
        User phone = User.parseUser(SharedBackend.get().user(SharedBackend.get().addPhoneUser(mobile)));
        AccountManager.updateUser(phone);
        return phone;
    }

    /** The user logs in as a guest on the login screen. */
    User loginGuest() throws Exception {
        LGAccountManager.getAccountService().loginNormal(activity);
        agree();
        view("lg_login_visitor_view").performClick();
        // The guest's result is consumed here, so the next result() call gets the one after it.
        result();
        return user;
    }

    /** The user enters a phone number, then the code the backend stand-in sent to it. */
    void enterPhoneAndCode(String phone) throws Exception {
        agree();
        this.<EditText>view("lg_et_input_phone").setText(phone);
        view("lg_btn_next").performClick();
        VerifyCodeEditText code = view("sms_code_et");
        // The backend keys codes by the full number, with +86 in front.
        code.setText(SharedBackend.get().smsCode("+86" + phone));
    }

    /** The user agrees to the terms on a login screen. */
    void agree() throws InterruptedException {
        this.<CheckBox>view("lg_privacy_checkbox").setChecked(true);
    }

    static void await(Callable<Boolean> condition) throws Exception {
        // Up to 1000 rounds of 10 ms, about ten seconds. The main looper is idled each round so
        // posted callbacks run.
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is checked once more after the last round, so a timeout fails here.
        assertTrue(condition.call());
    }
}
