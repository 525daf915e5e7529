/*
 * Tests the account rules on a game started through AccountGame against the shared test backend.
 * Each test drives the SDK's account service, a presenter or the UI, then reads the outcome from
 * one of three places: the game's login listener, the backend's request counts and parameters, or
 * the views and toasts. Some tests flip SdkInitializer's private static initSuccess by reflection
 * so a login arrives while the start looks unfinished. They restore it afterwards so later tests
 * find a started SDK.
 */
package com.ss.union.game.sdk.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.ss.union.game.sdk.LGAccountManager;
import com.ss.union.game.sdk.account.callback.ICloseAccountCallback;
import com.ss.union.game.sdk.account.callback.INickNameUpdate;
import com.ss.union.game.sdk.account.login2.PhoneLoginContract;
import com.ss.union.game.sdk.account.login2.PhoneLoginPresenter;
import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.base.init.provider.SdkInitializer;
import com.ss.union.game.sdk.init.InitListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import backend.GameBackend;
import backend.SharedBackend;

/**
 * The rules the account jobs rest on: a login waits for the end of the SDK start, a refused token at
 * the start, phone number format, the server's error codes, the nickname's rules.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {
    /**
     * The send-code path, used to count the backend's requests and read their parameters.
     */
    private static final String SEND_CODE = "/passport/mobile/send_code/";

    @Test
    public void loginBeforeTheStartEndsReachesTheGameWhenItEnds() throws Exception {
        AccountGame game = AccountGame.start();
        // initSuccess is forced to false so this login lands while the SDK looks unstarted. The
        // finally block restores true even when the assertion fails, so later tests are
        // unaffected.
        Field initSuccess = SdkInitializer.class.getDeclaredField("initSuccess");
        initSuccess.setAccessible(true);
        initSuccess.set(null, false);
        try {
            AccountManager.getInstance().onLoginSuccess(AccountGame.phoneUser("13900006666"), 1);
            // Nothing reaches the game's listener while the start is unfinished, so the login is
            // held back.
            assertTrue(game.results.isEmpty());
        } finally {
            initSuccess.set(null, true);
        }
        // Ending the start releases the held login: its type 1 and its PHONE login type reach the
        // listener.
        new InitListener().onInitSuccess();
        assertEquals("success 1 PHONE", game.result());
    }

    @Test
    public void refusedTokenAtStartOpensTheLoginWindowThenTheDevicesGuestLogsIn() throws Exception {
        AccountGame game = AccountGame.start();
        User guest = game.loginGuest();
        // With no current user, the ready listener runs the start's auto login with the remembered
        // guest token. failNext makes the backend refuse that one request with ERR_TOKEN.
        AccountManager.updateUser(null);
        SharedBackend.get().failNext("/game_sdk/light_game/auto_login", GameBackend.ERR_TOKEN, "token invalid");
        AppLogManager.getInstance().addReadyListener(new TikTokInitCallback(AccountManager.getInstance()));
        // The refused token clears the login record's autoLogin flag, and the login window then
        // opens with its title.
        AccountGame.await(() -> AccountManager.getLoginRecord(game.activity).autoLogin == false);
        assertEquals("登录游戏", game.<TextView>view("lg_tt_ss_base_container_title").getText().toString());

        // The next start: the guest is this device's guest again, without its token.
        AppLogManager.getInstance().addReadyListener(new TikTokInitCallback(AccountManager.getInstance()));
        // The matching open_id shows that the same guest account comes back after its token was
        // refused.
        assertEquals("success 1 GUEST", game.result());
        assertEquals(guest.open_id, game.user.open_id);
    }

    @Test
    public void phoneNumberFormat() throws Exception {
        AccountGame.start();
        GameBackend backend = SharedBackend.get();
        List<String> answers = new ArrayList<>();
        // The view records sends and failures in order, so indices 0, 1 and 2 of answers line up
        // with the three sendSmsCode calls.
        PhoneLoginPresenter presenter = new PhoneLoginPresenter(1);
        presenter.attachView(new PhoneLoginContract.PhoneLoginView() {
            public void onCodeSent(String phone, String region, int resendTime) { answers.add("sent " + region + phone); }
            public void onPhoneLoginSuccess(User user) { }
            public void onSendCodeFail(int code, String error) { answers.add("fail " + code); }
            public void onPhoneLoginFail(int code, String error) { }
            public void showLoading() { }
            public void hideLoading() { }
            public void toast(String msg) { }
        });
        int sent = backend.requestCount(SEND_CODE);
        // Ten digits with +86 fail locally with -1. The unchanged request count proves no request
        // went out.
        presenter.sendSmsCode("1381234567", "+86");
        assertEquals("fail -1", answers.get(0));
        assertEquals(sent, backend.requestCount(SEND_CODE));

        // A ten-digit Taiwan number loses its leading 0; this backend sends codes to mainland numbers only.
        presenter.sendSmsCode("0912345678", "+886");
        AccountGame.await(() -> answers.size() > 1);
        // The leading zero is dropped before the dial code is joined: 0912345678 with +886 is sent
        // as +886912345678.
        assertEquals("+886912345678", backend.lastParams(SEND_CODE).get("mobile"));
        assertEquals("fail " + GameBackend.ERR_PARAM, answers.get(1));

        // Spaces are stripped before sending, so 138 1234 5679 goes out as 13812345679 behind +86.
        presenter.sendSmsCode("138 1234 5679", "+86");
        AccountGame.await(() -> answers.size() > 2);
        assertEquals("sent +8613812345679", answers.get(2));
    }

    @Test
    public void accountCallsAnswerTheServersErrorCodes() throws Exception {
        AccountGame.start();
        User user = AccountGame.phoneUser("13900007777");
        // Only the local token is changed, so the backend refuses the close-account request with
        // ERR_TOKEN.
        user.token = "refused";
        List<String> answers = new ArrayList<>();
        LGAccountManager.getAccountService().closeAccount(new ICloseAccountCallback() {
            public void onFail(int code, String msg) { answers.add("close " + code); }
            public void onSuccess(String msg) { answers.add("closed"); }
        });
        AccountGame.await(() -> answers.size() == 1);
        assertEquals("close " + GameBackend.ERR_TOKEN, answers.get(0));
        // A refused account close leaves the user logged in.
        assertTrue(AccountManager.isLoggedIn());
    }

    @Test
    public void nickNameRules() throws Exception {
        AccountGame game = AccountGame.start();
        List<String> answers = new ArrayList<>();
        INickNameUpdate update = new INickNameUpdate() {
            public void onSuccess(String nickName) { answers.add(nickName); }
            public void onFail(int code, String msg) { answers.add("fail " + code); }
        };
        // With no current user the update fails with -4001 before any screen opens. No await
        // precedes the assertion, so the failure is synchronous.
        LGAccountManager.getAccountService().updateNickName(update);
        assertEquals("[fail -4001]", answers.toString());
        answers.clear();
        AccountGame.phoneUser("13900008888");
        LGAccountManager.getAccountService().updateNickName(update);
        EditText input = game.view("lg_input_nick_et");
        input.setText("玩家一二三四五六七八");
        // Seven ideographs (fourteen wide) stay.
        assertEquals("玩家一二三四五", input.getText().toString());
        // A nickname containing a space breaks the combination rule: the confirm click only shows
        // the rule's toast.
        input.setText("a b");
        int updates = SharedBackend.get().requestCount("/game_sdk/light_game/nick_name/update");
        game.view("lg_nick_name_confirm").performClick();
        assertEquals(ResourceUtils.getString("lg_nick_name_combination_rule"), ShadowToast.getTextOfLatestToast());
        input.setText("");
        // An empty nickname disables the confirm button outright.
        assertFalse(game.view("lg_nick_name_confirm").isEnabled());
        // The unchanged request count and empty answers show that neither rejected name reached
        // the server or the callback.
        assertEquals(updates, SharedBackend.get().requestCount("/game_sdk/light_game/nick_name/update"));
        assertTrue(answers.isEmpty());
    }
}
