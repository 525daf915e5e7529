/*
 * Runs the account jobs a game reaches through LGAccountManager.getAccountService() under
 * Robolectric, against the shared backend from SharedBackend. A test starts a game with
 * AccountGame.start(), triggers a login, switch, bind, close, query, unbind or nickname job, taps
 * the SDK's views found by resource name, and then checks three things: the result string, the
 * user AccountManager now holds, and what the backend recorded. Results read as "success" or
 * "fail", then a job number, then a detail. In these tests login gives 1, bind gives 2 and switch
 * gives 3. Network answers arrive later, so checks wait through AccountGame.await with a condition
 * instead of asserting at once.
 */
package com.ss.union.game.sdk.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.union.game.sdk.LGAccountManager;
import com.ss.union.game.sdk.account.callback.ICloseAccountCallback;
import com.ss.union.game.sdk.account.callback.INickNameUpdate;
import com.ss.union.game.sdk.account.callback.IQueryAccountInfoCallback;
import com.ss.union.game.sdk.account.callback.IUnbindAccountCallback;
import com.ss.union.game.sdk.account.third.activity.TikTokLoginEntryActivity;
import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.common.ui.verifyCode.VerifyCodeEditText;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.account.model.LoginRecord;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.base.init.bean.GameSDKOption;
import com.ss.union.game.sdk.platform.service.init.option.GameOptionCache;
import com.ss.union.game.sdk.report.ReportManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.GameBackend;
import backend.SharedBackend;

/**
 * The account jobs as a game reaches them through the account service, with the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountServiceTest {

    /**
     * A saved login record with no user in memory lets the account start log in by itself: the
     * result is login 1 with type PHONE, no fragment is opened, and the newest window carries the
     * greeting banner.
     */
    @Test
    public void storedLoginLogsInAtStartWithoutScreenAndWelcomes() throws Exception {
        AccountGame game = AccountGame.start();
        // The record is saved with its flag set and the in-memory user is cleared right after, so
        // the stored record is the only source the start can log in from.
        User earlier = AccountGame.phoneUser("13900001111");
        AccountManager.saveLoginRecord(game.activity, new LoginRecord(earlier, true));
        AccountManager.updateUser(null);
        // The account start, once the device is registered.
        AppLogManager.getInstance().addReadyListener(new TikTokInitCallback(AccountManager.getInstance()));
        // game.result() returns only once the login callback has answered, so the user checks
        // below see the finished login.
        assertEquals("success 1 PHONE", game.result());
        assertEquals(earlier.open_id, game.user.open_id);
        // An empty fragment list shows that no login screen was put up on the way.
        assertTrue(game.activity.getFragmentManager().getFragments().isEmpty());
        // Robolectric's window manager shadow lists the added windows in add order, so the banner
        // is searched for in the last one.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(game.activity.getWindowManager())).getViews();
        View banner = windows.get(windows.size() - 1).findViewById(ResourceUtils.getViewId("welcome_slogan"));
        assertTrue(((TextView) banner).getText().toString().startsWith("欢迎"));
    }

    /**
     * The example game's age level (12) shows its badge on the login screen; a tap opens the tips,
     * from the start's config and else fetched, a failed fetch giving the retry card; close goes back.
     */
    @Test
    public void ageBadgeOpensTheServersAgeTips() throws Exception {
        AccountGame game = AccountGame.start();
        LGAccountManager.getAccountService().loginNormal(game.activity);
        ImageView badge = game.view("lg_tt_ss_base_container_age_tips");
        // getCreatedFromResId gives the resource the badge's drawable was loaded from, which must
        // be the age-12 one.
        assertEquals(ResourceUtils.getDrawableId("lg_age_12_tips"), shadowOf(badge.getDrawable()).getCreatedFromResId());
        // The expected text is read from the backend's config, so the test follows whatever tips
        // the backend serves.
        String tips = SharedBackend.get().config().getJSONObject("age_tips").getString("content");
        badge.performClick();
        assertEquals(tips, game.<TextView>view("lg_age_tips_window_text_content").getText().toString());
        View window = game.view("lg_age_tips_window_container");
        window.findViewById(ResourceUtils.getViewId("lg_btn_close")).performClick();
        // Closing removes the window later, so the test waits until it is detached before changing
        // the config.
        AccountGame.await(() -> !window.isAttachedToWindow());

        // An option parsed from an empty JSON object leaves the cache with no age tips, so the
        // next tap must fetch the config; failNext makes that one fetch answer 500.
        GameOptionCache.Store.save(GameSDKOption.parse(new JSONObject()));
        SharedBackend.get().failNext("/game_sdk/config", 500, "down");
        // The badge takes one tap in 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        badge.performClick();
        View card = game.view("lg_age_tips_window_no_net_card");
        // The failed fetch shows the no-network card rather than the text.
        AccountGame.await(() -> card.getVisibility() == View.VISIBLE);
        // The retry fetches again with no failure armed, so the text comes back equal to the one
        // served before.
        card.findViewById(ResourceUtils.getViewId("lg_no_net_work_retry")).performClick();
        TextView text = game.view("lg_age_tips_window_text_content");
        AccountGame.await(() -> tips.equals(text.getText().toString()));
    }

    @Test
    public void loginScreenGuestLoginGivesTheBackendsUser() throws Exception {
        AccountGame game = AccountGame.start();
        LGAccountManager.getAccountService().loginNormal(game.activity);
        // No carrier number here: the one-key login falls back to the phone screen.
        assertEquals("登录游戏", game.<TextView>view("lg_tt_ss_base_container_title").getText().toString());
        // agree() is called before any login button is tapped.
        game.agree();
        game.view("lg_login_visitor_view").performClick();
        assertEquals("success 1 GUEST", game.result());
        // The token the game got must be the one the backend stored for that open_id.
        assertEquals(SharedBackend.get().user(game.user.open_id).getString("token"), game.user.token);
    }

    @Test
    public void phoneAndSmsCodeLogin() throws Exception {
        AccountGame game = AccountGame.start();
        LGAccountManager.getAccountService().loginNormal(game.activity);
        game.agree();
        game.<EditText>view("lg_et_input_phone").setText("13812345678");
        game.view("lg_btn_next").performClick();
        VerifyCodeEditText code = game.view("sms_code_et");
        // The code is read back from the backend for the number with its +86 prefix, as the SDK
        // sent it.
        String sent = SharedBackend.get().smsCode("+8613812345678");
        // A wrong code is whichever of "0000" and "1111" differs from the one sent; for example a
        // sent "0000" gives "1111", and the error toast is awaited.
        code.setText(sent.equals("0000") ? "1111" : "0000");
        AccountGame.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Filling in the right code is enough to finish the login; no button is tapped.
        code.setText(sent);
        assertEquals("success 1 APP_CLOUD_MOBILE", game.result());
        // The stored mobile keeps the first 3 and last 4 digits and masks the middle four.
        assertEquals("138****5678", game.user.mobile);
    }

    @Test
    public void douyinLoginReportsTheOpenSdksError() throws Exception {
        AccountGame game = AccountGame.start();
        LGAccountManager.getAccountService().loginNormal(game.activity);
        game.agree();
        game.view("lg_login_dy_view").performClick();
        // No Douyin app: the open SDK answers at once in the game's entry activity.
        Intent answer = shadowOf(game.activity).getNextStartedActivity();
        // Building the entry activity with the intent the SDK started hands the open SDK's answer
        // back, and its error text reaches the toast.
        Robolectric.buildActivity(TikTokLoginEntryActivity.class, answer).setup();
        AccountGame.await(() -> "no app to authorise user_info".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void guestSwitchIsWarnedFirst() throws Exception {
        AccountGame game = AccountGame.start();
        game.loginGuest();
        LGAccountManager.getAccountService().switchAccount();
        // Declining the warning ends the switch as a failure with job 3 and code -1004.
        game.view("btn_un_switch").performClick();
        assertEquals("fail 3 -1004", game.result());

        LGAccountManager.getAccountService().switchAccount();
        // Accepting leads on to the phone screen, and the switch finishes as a phone login with
        // job 3.
        game.view("btn_switch").performClick();
        game.enterPhoneAndCode("13812340003");
        assertEquals("success 3 APP_CLOUD_MOBILE", game.result());
    }

    @Test
    public void bindPhoneToGuest() throws Exception {
        AccountGame game = AccountGame.start();
        User guest = game.loginGuest();
        LGAccountManager.getAccountService().bindAccount();
        assertEquals("绑定账号", game.<TextView>view("lg_tt_ss_base_container_title").getText().toString());
        game.enterPhoneAndCode("13812340002");
        assertEquals("success 2 APP_CLOUD_MOBILE", game.result());
        // Binding keeps the guest's open_id: the same account gains a phone rather than a new
        // account being made.
        assertEquals(guest.open_id, game.user.open_id);
        // Queued reports are flushed, then the test polls the backend's events until a
        // bind_success label turns up.
        ReportManager.flush();
        AccountGame.await(() -> {
            for (JSONObject event : SharedBackend.get().events()) {
                if ("bind_success".equals(event.optString("label"))) return true;
            }
            return false;
        });
    }

    @Test
    public void closeAccount() throws Exception {
        AccountGame game = AccountGame.start();
        User user = AccountGame.phoneUser("13900002222");
        // A logged-in phone user is given by saving a record for it.
        AccountManager.saveLoginRecord(game.activity, new LoginRecord(user, true));
        List<String> answers = new ArrayList<>();
        LGAccountManager.getAccountService().closeAccount(new ICloseAccountCallback() {
            public void onFail(int code, String msg) { answers.add("fail " + code); }
            public void onSuccess(String msg) { answers.add(msg); }
        });
        AccountGame.await(() -> !answers.isEmpty());
        assertEquals("success", answers.get(0));
        // A successful close both logs out and deletes the stored login record.
        assertFalse(AccountManager.isLoggedIn());
        assertNull(AccountManager.getLoginRecord(game.activity));
    }

    @Test
    public void queryAccountInfoOfAPhoneUser() throws Exception {
        AccountGame game = AccountGame.start();
        LGAccountManager.getAccountService().loginNormal(game.activity);
        game.enterPhoneAndCode("13900003333");
        // The result is read only to wait for the login to finish before querying.
        game.result();
        List<String> answers = new ArrayList<>();
        LGAccountManager.getAccountService().queryAccountInfo(new IQueryAccountInfoCallback() {
            public void onFail(int code, String msg) { answers.add("fail " + code); }
            public void onQuerySuccess(String json) { answers.add(json); }
        });
        AccountGame.await(() -> !answers.isEmpty());
        JSONObject info = new JSONObject(answers.get(0));
        assertEquals(game.user.open_id, info.getString("open_id"));
        // The queried info carries the same masked mobile form as the stored user.
        assertEquals("139****3333", info.getString("mobile"));
    }

    @Test
    public void unbindMakesTheUserAGuest() throws Exception {
        AccountGame.start();
        User user = AccountGame.phoneUser("13900004444");
        List<String> answers = new ArrayList<>();
        IUnbindAccountCallback unbind = new IUnbindAccountCallback() {
            public void onFail(int code, String msg) { answers.add("fail " + code); }
            public void onUnbindSuccess(User unbound) { answers.add(unbound.open_id); }
        };
        // The unbind acts on the current user, so the unbound open_id must equal the one phoneUser
        // returned.
        LGAccountManager.getAccountService().unbindAccount(unbind);
        AccountGame.await(() -> !answers.isEmpty());
        assertEquals(user.open_id, answers.get(0));
        // After the unbind the same account is a guest.
        assertEquals("GUEST", AccountManager.getAccountType());
        // A guest has nothing to unbind.
        LGAccountManager.getAccountService().unbindAccount(unbind);
        AccountGame.await(() -> answers.size() == 2);
        // The second unbind fails with the backend's not-bound code.
        assertEquals("fail " + GameBackend.ERR_NOT_BOUND, answers.get(1));
    }

    @Test
    public void nickNameDialogTakesARandomName() throws Exception {
        AccountGame game = AccountGame.start();
        User user = AccountGame.phoneUser("13900005555");
        List<String> answers = new ArrayList<>();
        LGAccountManager.getAccountService().updateNickName(new INickNameUpdate() {
            public void onSuccess(String nickName) { answers.add(nickName); }
            public void onFail(int code, String msg) { answers.add("fail " + code); }
        });
        EditText input = game.view("lg_input_nick_et");
        // The dialog opens with the current nickname filled in.
        assertEquals(user.nick_name, input.getText().toString());
        game.view("lg_nick_name_random_btn").performClick();
        // The random name arrives later, so the test waits until the field differs from the old
        // name.
        AccountGame.await(() -> !input.getText().toString().equals(user.nick_name));
        String random = input.getText().toString();
        game.view("lg_nick_name_confirm").performClick();
        AccountGame.await(() -> !answers.isEmpty());
        assertEquals(random, answers.get(0));
        assertEquals(random, AccountManager.getUser().nick_name);
        // A confirmed name must match in the callback, in AccountManager's user and in the
        // backend's record.
        assertEquals(random, SharedBackend.get().user(user.open_id).getString("nick_name"));
    }
}
