package com.example.game;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.webkit.WebView;

import com.ss.union.game.sdk.antiaddiction.storage.AntiAddictionState;
import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.core.base.init.provider.SdkInitProvider;
import com.ss.union.game.sdk.platform.service.init.option.GameOptionCache;

import backend.SharedBackend;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The platform creates the SDK's provider when the process starts (Robolectric does not).
        Robolectric.setupContentProvider(SdkInitProvider.class);
        ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();

        View agree = waitForView(game, "lg_privacy_policy_agree");
        System.out.println("[example] privacy dialog shown; the user agrees");
        agree.performClick();
        for (int i = 0; i < 500 && !game.results.toString().contains("device real name"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        for (String result : game.results) {
            System.out.println("[example] " + result);
        }
        System.out.println("[example] age tips from the server config: " + GameOptionCache.Store.AgeTips.getContent());
        // The user taps the game's three protocol buttons, closing each page before the next.
        for (Button button : new Button[] {game.privacy, game.user, game.identify}) {
            Thread.sleep(1100);
            button.performClick();
            WebView page = waitForView(game, "lg_browser_web_view");
            System.out.println("[example] " + button.getText() + " page: " + shadowOf(page).getLastLoadedUrl());
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                dialog.dismiss();
            }
        }
        runDevice(game);
        runAntiAddiction(game);
    }

    /** The user taps the device privacy buttons: the query, the close, and the query again. */
    private static void runDevice(ExampleGameActivity game) throws InterruptedException {
        for (Button button : new Button[] {game.devicePrivacyInfo, game.closeDeviceInfo, game.devicePrivacyInfo}) {
            int before = game.results.size();
            button.performClick();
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        TextView confirm = waitForView(game, "lg_anti_addiction_confirm");
        System.out.println("[example] limit screen shown: " + ResourceUtils.getString("lg_anti_addiction_message"));
        System.out.println("[example] " + game.results.get(game.results.size() - 1));
        confirm.performClick();
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T waitForView(Activity activity, String name) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            View view = activity.getWindow().getDecorView().getRootView().findViewById(ResourceUtils.getId(name));
            if (view == null) {
                view = findInDialogs(name);
            }
            if (view != null) {
                return (T) view;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no view " + name);
    }

    private static View findInDialogs(String name) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View view = dialog.isShowing() ? dialog.findViewById(ResourceUtils.getId(name)) : null;
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
