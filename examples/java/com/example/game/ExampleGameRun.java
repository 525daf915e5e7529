package com.example.game;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.webkit.WebView;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;

import com.playgame.havefun.CompanionAppInstaller;
import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.antiaddiction.storage.AntiAddictionState;
import com.ss.union.game.sdk.account.third.activity.TikTokLoginEntryActivity;
import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.common.ui.verifyCode.VerifyCodeEditText;
import com.ss.union.game.sdk.core.base.account.model.LoginRecord;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.base.init.bean.GameSDKOption;
import com.ss.union.game.sdk.core.base.init.provider.SdkInitProvider;
import com.ss.union.game.sdk.platform.service.init.option.GameOptionCache;

import app.buyout.sdk.BuyoutSdk;
import backend.GameBackend;
import backend.SharedBackend;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Runs the example game under Robolectric with the backend stand-in and prints what comes back
 * (README, "The example game"). The user's part (granting the permissions, agreeing to the privacy
 * policy) is played here.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameRun {
    @Test
    public void run() throws Exception {
        SharedBackend.get();
        SharedBackend.get().setAntiAddiction(1, false, false); // one minute of play left (runAntiAddiction)
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the game starts, so they are in place when the SDK starts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CompanionAppInstaller.install();
        // The platform creates the SDK's provider when the process starts (Robolectric does not).
        Robolectric.setupContentProvider(SdkInitProvider.class);
        // Saved before the activity is built, so the SDK finds the earlier account when it starts.
        rememberEarlierLogin(app);
        ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();

        // Agreeing is the user's part of the start; the wait for the start's results follows this
        // click.
        View agree = waitForView(game, "lg_privacy_policy_agree");
        System.out.println("[example] privacy dialog shown; the user agrees");
        agree.performClick();
        // Up to 500 rounds of idle plus a 10 ms sleep, about 5 s of wall time, until afterInit's
        // real-name check answers. On a timeout the run goes on with whatever came.
        for (int i = 0; i < 500 && !game.results.toString().contains("device real name"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        for (String result : game.results) {
            System.out.println("[example] " + result);
        }
        System.out.println("[example] the remembered account is a verified adult; adult notice: " + adultNotice());
        System.out.println("[example] age tips from the server config: " + GameOptionCache.Store.AgeTips.getContent());
        // The user taps the game's three protocol buttons, closing each page before the next.
        for (Button button : new Button[] {game.privacy, game.user, game.identify}) {
            Thread.sleep(1100);
            button.performClick();
            WebView page = waitForView(game, "lg_browser_web_view");
            System.out.println("[example] " + button.getText() + " page: " + shadowOf(page).getLastLoadedUrl());
            // waitForView looks in shown dialogs, so each page is dismissed before the next tap;
            // otherwise the next lookup could return the previous page's web view.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                dialog.dismiss();
            }
        }
        runAds(game);
        runDevice(game);
        runAntiAddiction(game);
        runAccount(game);
        runPay(game);
        runFeedback(game);
        runCore(game);
    }

    /** The user taps the device privacy buttons: the query, the close, and the query again. */
    private static void runDevice(ExampleGameActivity game) throws InterruptedException {
        // devicePrivacyInfo appears twice, before and after the close, so the two queries can be
        // compared.
        for (Button button : new Button[] {game.devicePrivacyInfo, game.closeDeviceInfo, game.devicePrivacyInfo}) {
            int before = game.results.size();
            button.performClick();
            // Waits for any one new result and then prints the last one, whichever it is.
            for (int i = 0; i < 500 && game.results.size() == before; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            System.out.println("[example] " + button.getText() + ": " + game.results.get(game.results.size() - 1));
        }
    }

    /**
     * No-login mode: the unverified device got its one minute from the stand-in at the start and counts
     * it down; the game plays on until the limit screen shows and its callback is told.
     */
    private static void runAntiAddiction(ExampleGameActivity game) throws InterruptedException {
        for (int i = 0; i < 500 && AntiAddictionState.AntiAddictionStore.load().serverTime == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println("[example] device play time from the stand-in: "
                + AntiAddictionState.AntiAddictionStore.getRemainTime() + " min; the game plays 61 s");
        // Advances the looper clock by 61 s, just past the one minute set at the start, so the
        // countdown runs out without a minute of real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        TextView confirm = waitForView(game, "lg_anti_addiction_confirm");
        System.out.println("[example] limit screen shown: " + ResourceUtils.getString("lg_anti_addiction_message"));
        // The last result is the anti-addiction callback's line, recorded when the limit triggers.
        System.out.println("[example] " + game.results.get(game.results.size() - 1));
        confirm.performClick();
    }

    /**
     * As the user that runAccount left logged in, the player taps the pay buttons: can I pay, an order without a number, one of
     * 0 fen, then orders of 600 fen with and without account. The cash desk opens at the backend's order;
     * the player pays nothing: once it goes back, once it picks WeChat (not installed) and returns to the
     * game, which asks the backend for the order's status.
     */
    private static void runPay(ExampleGameActivity game) throws Exception {
        // 600 fen. The order number field is still empty here, so the first pay tap sends an order
        // without a number.
        game.payAmount.setText("600");
        tapPay(game, game.paySupport);
        tapPay(game, game.pay);
        game.payOrderNo.setText("gem-order-1");
        game.payAmount.setText("0");
        tapPay(game, game.pay);
        game.payAmount.setText("600");
        for (Button button : new Button[] {game.pay, game.paySigned, game.payNoAccount, game.payNoAccountSigned}) {
            Thread.sleep(1100);
            int before = game.results.size();
            // A new number for each tap, so no order repeats one the backend has already seen.
            game.payOrderNo.setText("gem-order-" + System.nanoTime());
            button.performClick();
            WebView desk = waitForView(game, "lg_pay_web_view");
            System.out.println("[example] " + button.getText() + ": cash desk " + shadowOf(desk).getLastLoadedUrl());
            if (button == game.paySigned) {
                // Hands the cash desk a WeChat link as if the page had opened it; a toast tells
                // the player what happened.
                shadowOf(desk).getWebViewClient().shouldOverrideUrlLoading(desk, "weixin://wap/pay?prepayid=1");
                System.out.println("[example] the player picks WeChat: " + ShadowToast.getTextOfLatestToast());
                // WeChat comes to the front and the player comes back: the game pauses and resumes.
                ReflectionHelpers.callInstanceMethod(Activity.class, game, "performPause");
                ReflectionHelpers.callInstanceMethod(Activity.class, game, "performResume",
                        ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "back from WeChat"));
            } else {
                System.out.println("[example] the player goes back");
                waitForView(game, "lg_pay_head_back").performClick();
            }
            // The signed orders give the signed string first, then the pay result.
            awaitNewResults(game, before, button == game.paySigned || button == game.payNoAccountSigned ? 2 : 1);
        }
    }

    private static void tapPay(ExampleGameActivity game, Button button) throws InterruptedException {
        int before = game.results.size();
        button.performClick();
        awaitNewResults(game, before, 1);
    }

    /**
     * Waits for count new results after index before, for at most 500 rounds (about 5 s). It then
     * prints all that came, fewer if it timed out; it never fails.
     */
    private static void awaitNewResults(ExampleGameActivity game, int before, int count) throws InterruptedException {
        for (int i = 0; i < 500 && game.results.size() < before + count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        for (String result : game.results.subList(before, game.results.size())) {
            System.out.println("[example] " + result);
        }
    }

    /**
     * Feedback, mail and redemption codes, as the user that runAccount left logged in. The user fills in the feedback screen
     * (a type, a too short text and then a proper one, a phone number, a photo picked from the album),
     * opens the record, votes, leaves a message; the server side (a mail, a code) is put into the
     * backend stand-in.
     */
    private static void runFeedback(ExampleGameActivity game) throws Exception {
        GameBackend backend = SharedBackend.get();
        String openId = AccountManager.getUserId(); // the guest that runPay logged in
        int shown = game.results.size();

        game.feedback.performClick();
        // The types come from the server. getChildAt(2) below needs at least three of them, while
        // this wait checks only for one.
        final ViewGroup types = waitForView(game, "id_user_feedback_question_types");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return types.getChildCount() > 0;
            }
        });
        View type = types.getChildAt(2);
        type.performClick();
        System.out.println("[example] feedback screen: the user picks the type " + text(type, "id_item_user_feedback_question_content"));
        EditText desc = waitForView(game, "id_user_feedback_question_desc");
        View submit = waitForView(game, "id_user_feedback_question_submit");
        // Three characters are refused with a toast; the longer text below passes.
        desc.setText("卡住了");
        submit.performClick();
        System.out.println("[example] a text of 3 characters is refused: " + toastText());
        desc.setText("打完第三关后画面卡住不动，只能重启游戏");
        ((EditText) waitForView(game, "lg_feedback_et_input_phone")).setText("138 0013 8000");

        final ViewGroup photos = waitForView(game, "lg_feedback_photo_container");
        // The container holds one tile before the pick and two after, which the wait below checks.
        photos.getChildAt(0).performClick();
        View album = waitForView(game, "lg_picture_album");
        album.performClick();
        // Lets the album's pick request start, so the next line can read it.
        idle(100);
        Intent pick = shadowOf(game).getNextStartedActivity();
        File photo = new File(game.getCacheDir(), "screenshot.png");
        // A real PNG file, so the Uri handed back points at an image that can be decoded.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.setRGB(10, 10, 0xFF9900);
        ImageIO.write(image, "png", photo);
        // Delivers the album's answer as if the user had picked this file.
        shadowOf(game).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return photos.getChildCount() == 2;
            }
        });
        System.out.println("[example] the user picked " + photo.getName() + " (" + pick.getAction() + "); tiles now: " + photos.getChildCount());
        idle(600);
        submit.performClick();
        View records = waitForView(game, "lg_view_record");
        System.out.println("[example] feedback submitted with the photo: " + backend.lastParams("/game_sdk/light_game/feedback/create_thread"));

        records.performClick();
        final ListView list = waitForView(game, "lg_feedback_record_list");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() > 0;
            }
        });
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("[example] record: " + text(list.getChildAt(i), "lg_feedback_record_title") + " at "
                    + text(list.getChildAt(i), "lg_feedback_record_time"));
        }
        list.getChildAt(list.getChildCount() - 1).performClick();
        final ListView detail = waitForView(game, "user_feedback_detail_list_view");
        final View toolbar = waitForView(game, "lg_feedback_detail_tools_layout");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return detail.getChildCount() > 0 && toolbar.getVisibility() == View.VISIBLE;
            }
        });
        ViewGroup thumbs = detail.getChildAt(0).findViewById(ResourceUtils.getId("lg_feedback_photo_container"));
        System.out.println("[example] detail: " + text(detail.getChildAt(0), "lg_user_feedback_detail_content_item_content")
                + " with " + thumbs.getChildCount() + " photo");
        View thumbUp = waitForView(game, "user_feedback_detail_thumb_up_layout");
        thumbUp.performClick();
        System.out.println("[example] the user votes helpful: " + toastText());

        ((View) waitForView(game, "user_feedback_detail_leave_a_message")).performClick();
        EditText message = waitForView(game, "lg_feedback_leave_message_et");
        message.setText("重启后第三关还是会卡住");
        ((View) waitForView(game, "lg_feedback_leave_message_submit_btn")).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return detail.getChildCount() > 1;
            }
        });
        System.out.println("[example] " + toastText() + "; the thread now shows: "
                + text(detail.getChildAt(1), "lg_feedback_detail_answer_content") + "; the vote the server keeps: is_helpful="
                + backend.lastParams("/game_sdk/light_game/feedback/report_helpful").get("is_helpful")
                + ", thumb up still chosen after the reload: " + !thumbUp.isEnabled());
        ((View) waitForView(game, "lg_feedback_detail_root_view")).findViewById(ResourceUtils.getId("lg_user_feedback_close")).performClick();
        idle(100);

        // Fetch, ack the ids that fetch stored, then fetch again: the second fetch shows the
        // server side after the ack.
        backend.addMail(openId, "开服礼包", "送你 100 金币");
        game.fetchMail.performClick();
        idle(300);
        game.ackMail.performClick();
        idle(300);
        game.fetchMail.performClick();
        idle(300);
        backend.setSigner(new java.util.function.BiFunction<byte[], byte[], String>() {
            public String apply(byte[] key, byte[] content) {
                return "0123456789abcdef";
            }
        });
        backend.addMail(openId, "补偿", "送你 50 钻石");
        game.fetchMail.performClick();
        idle(300);
        backend.setSigner(null);

        // In seconds, like the window's bounds: the code opens an hour before now (now − 3600) and
        // closes a day after (now + 86400).
        long now = System.currentTimeMillis() / 1000;
        backend.addRedemptionCode("SPRING2024", 7, "新手礼包", new JSONArray().put(new JSONObject()
                .put("name", "金币").put("key", "coin").put("count", 100)), now - 3600, now + 86400, 10);
        // An existing code and an unknown one are each inquired; only then is the existing one
        // confirmed.
        for (String code : new String[] {"SPRING2024", "NOSUCHCODE"}) {
            game.redeemCode.setText(code);
            game.inquireCode.performClick();
            idle(300);
        }
        game.redeemCode.setText("SPRING2024");
        game.confirmCode.performClick();
        idle(300);
        for (String result : game.results.subList(shown, game.results.size())) {
            System.out.println("[example] " + result);
        }
    }

    /** Runs the main looper (its clock included) for a while. */
    /**
     * The player logged in on this device in an earlier session, as an adult with a verified real name:
     * the SDK keeps that account. The game's server requires a real name after each login.
     */
    private static void rememberEarlierLogin(Application app) throws Exception {
        // real_name.required makes the server ask for a real name after each login. The remembered
        // account has one and the later new accounts do not, which is why closeRealName follows
        // their logins.
        GameBackend backend = SharedBackend.get();
        backend.config().put("real_name", new JSONObject().put("required", true));
        String openId = backend.addPhoneUser("13900000001");
        backend.setRealName(openId, ADULT_ID, "张三");
        AccountManager.saveLoginRecord(app, new LoginRecord(User.parseUser(backend.user(openId)), true));
    }

    private static final String ADULT_ID = "110101199001011237";

    /**
     * The account buttons. The start logged the remembered account in (run printed its adult notice);
     * the user then changes its nickname, looks at its info and closes it, logs in anew (a wrong number,
     * Douyin, then as a guest, who closes the real-name screen and is limited, welcomed by the
     * banner), gives its real name, binds a phone with the code the backend sent (a wrong code
     * first), unbinds it and switches account after the guest warning (the new user closes the
     * real-name screen too).
     */
    private static void runAccount(ExampleGameActivity game) throws Exception {
        GameBackend backend = SharedBackend.get();
        // An array, so print can move the index forward across calls; the results before it count
        // as printed.
        int[] printed = {game.results.size()};
        // The start's login result is among the results so far; only the first one is printed.
        for (String result : game.results) {
            if (result.startsWith("login:")) {
                System.out.println("[example] the start logged the remembered account in, without a screen: " + result);
                break;
            }
        }

        game.nickName.performClick();
        waitForView(game, "lg_nick_name_random_btn").performClick();
        Thread.sleep(300);
        waitForView(game, "lg_nick_name_confirm").performClick();
        print(game, printed, "nickname");
        game.accountInfo.performClick();
        print(game, printed, "account info");
        game.closeAccount.performClick();
        print(game, printed, "close account");

        game.login.performClick();
        TextView title = waitForView(game, "lg_tt_ss_base_container_title");
        System.out.println("[example] Log in: no carrier number, so the phone screen: " + title.getText());
        View badge = waitForView(game, "lg_tt_ss_base_container_age_tips");
        badge.performClick();
        System.out.println("[example] the age badge (12+) shown: " + badge.isShown() + "; tapped, its tips: "
                + ((TextView) waitForView(game, "lg_age_tips_window_text_content")).getText());
        waitForView(game, "lg_age_tips_window_container").findViewById(ResourceUtils.getId("lg_btn_close")).performClick();
        ((CheckBox) waitForView(game, "lg_privacy_checkbox")).setChecked(true);
        EditText phone = waitForView(game, "lg_et_input_phone");
        // Seven digits, short of a full number. The next button's state and the count of send_code
        // requests are printed to show what it did.
        phone.setText("1381234");
        phone.onEditorAction(EditorInfo.IME_ACTION_DONE);
        System.out.println("[example] a short number: next enabled " + waitForView(game, "lg_btn_next").isEnabled()
                + ", codes sent " + backend.requestCount("/passport/mobile/send_code/"));
        waitForView(game, "lg_login_dy_view").performClick();
        // The open SDK answers in the game's entry activity, which closes at once.
        Robolectric.buildActivity(TikTokLoginEntryActivity.class, shadowOf(game).getNextStartedActivity())
                .setup().pause().stop().destroy();
        idle();
        System.out.println("[example] Douyin: " + ShadowToast.getTextOfLatestToast());
        waitForView(game, "lg_login_visitor_view").performClick();
        closeRealName(game);
        print(game, printed, "login:");
        TextView banner = null;
        // The banner is a window of its own, outside the activity and its dialogs, so every window
        // the window manager holds is searched. The first match is kept.
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews()) {
            banner = banner != null ? banner : (TextView) window.findViewById(ResourceUtils.getId("welcome_slogan"));
        }
        System.out.println("[example] welcome banner: " + (banner == null ? "none" : "shown"));

        // The guest gives its real name through the game's button, then binds a phone.
        game.realName.performClick();
        ((EditText) waitForView(game, "lg_rl_name_et")).setText("李四");
        ((EditText) waitForView(game, "lg_rl_card_et")).setText(ADULT_ID);
        ((CheckBox) waitForView(game, "lg_privacy_checkbox")).setChecked(true);
        waitForView(game, "lg_submit_fl").performClick();
        print(game, printed, "real name:");
        game.bind.performClick();
        enterPhone(game, "13812345678");
        VerifyCodeEditText code = waitForView(game, "sms_code_et");
        String sent = backend.smsCode("+8613812345678");
        // A code that surely differs from the one sent: 1111 when 0000 was sent, 0000 otherwise.
        code.setText(sent.equals("0000") ? "1111" : "0000");
        idle();
        System.out.println("[example] a wrong code: " + ShadowToast.getTextOfLatestToast());
        code.setText(sent);
        print(game, printed, "bind:");
        System.out.println("[example] the bound guest is a verified adult now; adult notice: " + adultNotice());
        game.unbind.performClick();
        print(game, printed, "unbind");

        game.switchAccount.performClick();
        TextView warning = waitForView(game, "btn_switch");
        System.out.println("[example] Switch account: a guest is warned first; the user taps " + warning.getText());
        warning.performClick();
        enterPhone(game, "13812345000");
        ((VerifyCodeEditText) waitForView(game, "sms_code_et")).setText(backend.smsCode("+8613812345000"));
        closeRealName(game);
        print(game, printed, "switch:");
        // The tests after this run share the backend and the started SDK: the server config goes back.
        backend.config().remove("real_name");
        // Wrapped as {"data": config} and saved to the option cache, so the running SDK reads the
        // config without real_name.
        GameOptionCache.Store.save(GameSDKOption.parse(new JSONObject().put("data", backend.config())));
    }

    /** The new user has no real name: its screen opens by itself, the user closes it, the limit screen shows. */
    private static void closeRealName(ExampleGameActivity game) throws InterruptedException {
        waitForView(game, "lg_rl_close").performClick();
        TextView confirm = waitForView(game, "lg_anti_addiction_confirm");
        System.out.println("[example] the real-name screen opened after the login; the user closes it; limit screen shown: "
                + ResourceUtils.getString("lg_anti_addiction_message"));
        confirm.performClick();
    }

    /** The text of the adult notice that shows now, or none. */
    private static String adultNotice() {
        // Only dialogs still showing are searched; the answer is "none" when no notice is up.
        View message = findInDialogs("lg_standard_dialog_message");
        return message == null ? "none" : ((TextView) message).getText().toString();
    }

    private static void enterPhone(Activity game, String number) throws InterruptedException {
        ((CheckBox) waitForView(game, "lg_privacy_checkbox")).setChecked(true);
        ((EditText) waitForView(game, "lg_et_input_phone")).setText(number);
        waitForView(game, "lg_btn_next").performClick();
    }

    /** Waits for an answer that starts with the prefix and prints the answers that came. */
    private static void print(ExampleGameActivity game, int[] printed, String prefix) throws InterruptedException {
        // Up to 1000 rounds of idle() plus a 10 ms sleep, 210 ms each, about 3.5 min of wall time
        // at worst. The results that came are printed even after a timeout.
        for (int i = 0; i < 1000 && !answered(game, printed[0], prefix); i++) {
            idle();
            Thread.sleep(10);
        }
        // Moves printed forward, so each result is printed once across all calls.
        for (; printed[0] < game.results.size(); printed[0]++) {
            System.out.println("[example] " + game.results.get(printed[0]));
        }
    }

    private static boolean answered(ExampleGameActivity game, int from, String prefix) {
        // Starts at from, so a matching answer printed by an earlier call does not count.
        for (int i = from; i < game.results.size(); i++) {
            if (game.results.get(i).startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs only the tasks due now, 20 times with 10 ms sleeps, which is about 200 ms of wall time.
     * The looper clock does not move, so delayed tasks keep waiting.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Moves the looper clock in 10 ms steps, with a 10 ms real sleep for each. idle(300) is 30
     * steps: 300 ms of looper time and about 300 ms of wall time. idle(5) still makes one step,
     * and idle(0) makes none.
     */
    public static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /**
     * Checks up to 1000 times with idle(10) in between, about 10 s of looper time, then once more.
     * It throws AssertionError if the condition is still false.
     */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            idle(10);
        }
        if (!condition.call()) {
            throw new AssertionError("timed out");
        }
    }

    public static String text(View parent, String id) {
        // Throws NullPointerException when the view has no child with this id; a null text gives
        // "null".
        return String.valueOf(((TextView) parent.findViewById(ResourceUtils.getId(id))).getText());
    }

    /** The text of the last toast, its own view's text where it has one. */
    public static String toastText() {
        // Toasts with a custom view, like the feedback result, carry their text in that view;
        // plain toasts are read through ShadowToast.
        Toast toast = ShadowToast.getLatestToast();
        View view = toast == null ? null : toast.getView();
        return view == null ? ShadowToast.getTextOfLatestToast() : text(view, "lg_user_feedback_submit_result_toast_content");
    }

    /**
     * Ads and the buyout guard, with the companion app's stand-in installed before the game started:
     * the ad SDK's warm-up, the guard's remind screen (the game doesn't run inside the companion app),
     * a rewarded ad, and the guard's switch.
     */
    private static void runAds(ExampleGameActivity game) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[example] ad SDK made ready by the start: " + BuyoutSdk.isInitialized());
        Set<String> screens = new LinkedHashSet<>();
        // Drains the app's queue of started activities. Because it runs first, the queue holds
        // only what the start asked for. The set keeps first-seen order and drops repeats.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            screens.add(started.getComponent().getClassName());
        }
        System.out.println("[example] guard: the game doesn't run inside the companion app, screen asked for: " + screens);
        game.showAd.performClick();
        // The substring "ad " matches both "ad reward" and "ad failed". Up to 300 rounds, about 3
        // s.
        for (int i = 0; i < 300 && !game.results.toString().contains("ad "); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println("[example] " + game.results.get(game.results.size() - 1));
        game.buyoutSwitch.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("[example] guard switch dialog: " + shadowOf(dialog).getMessage() + " ["
                + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "/"
                + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]; the user turns it off");
        // The negative button turns the guard off.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("[example] " + ShadowToast.getTextOfLatestToast());
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T waitForView(Activity activity, String name) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The activity's window is searched first, then shown dialogs, so a view with the same
            // id in the activity wins.
            View view = activity.getWindow().getDecorView().getRootView().findViewById(ResourceUtils.getId(name));
            if (view == null) {
                view = findInDialogs(name);
            }
            if (view != null) {
                // Unchecked: a caller asking for the wrong view type gets a ClassCastException at
                // its own assignment.
                return (T) view;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no view " + name);
    }

    private static View findInDialogs(String name) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs also returns dialogs already dismissed, so only those still showing
            // are searched.
            View view = dialog.isShowing() ? dialog.findViewById(ResourceUtils.getId(name)) : null;
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /**
     * The core services: the background music on and off (the device plays a one-second track), the
     * SDK version screen, and the event page in the SDK's browser, where a link of the game goes back
     * to the game.
     */
    private static void runCore(ExampleGameActivity game) throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                // Every data source plays as a 1000 ms track with no preparation delay.
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
        });
        // music appears twice: on, then off.
        for (Button button : new Button[] {game.music, game.music, game.sdkVersion}) {
            int before = game.results.size();
            button.performClick();
            awaitNewResults(game, before, 1);
        }
        TextView versions = waitForView(game, "id_lg_fragment_sdk_version_content");
        System.out.println("[example] version screen: " + versions.getText().toString().replace('\n', ' '));
        waitForView(game, "id_lg_fragment_sdk_version_close").performClick();
        game.browser.performClick();
        WebView page = waitForView(game, "lg_browser_web_view");
        System.out.println("[example] " + game.browser.getText() + ": " + shadowOf(page).getLastLoadedUrl());
        int before = game.results.size();
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "game://reward?id=7");
        awaitNewResults(game, before, 1);
    }
}
