/*
 * Checks reward ads, which are shown through a companion app. setUp starts the backend, builds a
 * game Activity, marks the SDK as initialized by reflection, shuts BuyoutSdk down and turns ad
 * fill on. Each test installs the companion app or leaves it out, asks for an ad through showAd,
 * which clears the service's throttle first, and steps the main looper until the listener has
 * recorded enough results. Results read "reward type name amount" or "error code", in the order
 * the callbacks came.
 */
package com.ss.union.game.sdk.v.ad;

import static com.example.game.ExampleGameRun.waitForView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.playgame.havefun.CompanionApp;
import com.playgame.havefun.CompanionAppInstaller;
import com.ss.union.game.sdk.core.base.init.provider.SdkInitProvider;
import com.ss.union.game.sdk.core.base.init.provider.SdkInitializer;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.ss.union.game.sdk.v.ad.callback.IAdListener;
import com.ss.union.game.sdk.v.ad.error.AdRewardTypes;
import com.ss.union.game.sdk.v.ad.service.VGameAdServiceImpl;
import com.ss.union.game.sdk.v.core.VGameCore;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.buyout.sdk.BuyoutSdk;
import app.buyout.sdk.util.SettingsStore;
import backend.SharedBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VGameAdTest {
    private final List<String> results = new ArrayList<>();
    private final IAdListener listener = new IAdListener() {
        @Override
        public void onError(int code, String msg) {
            results.add("error " + code);
        }

        @Override
        public void onSuccess(int rewardType, String rewardName, int rewardAmount, int adStyle, String rewardTip) {
            results.add("reward " + rewardType + " " + rewardName + " " + rewardAmount);
        }
    };
    private Activity game;

    @Before
    public void setUp() throws Exception {
        // Only the backend's start matters here, not the instance.
        SharedBackend.get();
        Robolectric.setupContentProvider(SdkInitProvider.class);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // Requests pass the init check without a full start; startReadiesAdSdk clears the flag to
        // run the real start.
        setStatic(SdkInitializer.class, "initSuccess", true);
        // Each test starts with BuyoutSdk not initialized, so its setup can be checked.
        BuyoutSdk.shutdown();
        CompanionApp.get().setAdFill(true);
    }

    /** The companion app sets up its ads for the game, shows one and grants the reward asked for. */
    @Test
    public void showAdThroughCompanionAppGrantsReward() throws Exception {
        CompanionAppInstaller.install();
        // COIN reaches the listener as reward type 1 with the name and amount asked for.
        showAd(AdRewardTypes.COIN, "金币", 10);
        awaitResult();
        assertEquals("[reward 1 金币 10]", results.toString());
        assertTrue(BuyoutSdk.isInitialized());
    }

    /** The SDK's start readies the companion app's ads before the game asks for one. */
    @Test
    public void startReadiesAdSdk() throws Exception {
        // Both init flags are cleared so VGameCore.init really runs.
        setStatic(SdkInitializer.class, "initSuccess", false);
        setStatic(SdkInitializer.class, "running", false);
        CompanionAppInstaller.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VGameCore.init(game, new LGSdkInitCallback() {
            @Override
            public void onInitSuccess() {
            }

            @Override
            public void onInitFailed(int code, String message) {
            }
        });
        // No privacy choice is stored in this test, so init waits until the agree button is
        // clicked.
        waitForView(game, "lg_privacy_policy_agree").performClick();
        // Up to 500 rounds of main-looper idle and 10 ms sleep, until both the SDK and BuyoutSdk
        // report initialized.
        for (int i = 0; i < 500 && !(VGameCore.isSdkInitSuccess() && BuyoutSdk.isInitialized()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(VGameCore.isSdkInitSuccess() && BuyoutSdk.isInitialized());
    }

    /**
     * Without the companion app, or with one too old to keep alive, the player is asked to install
     * or update it and the game gets the code for each; the update button opens the app's page.
     */
    @Test
    public void missingOrOldCompanionAppShowsTipsAndTellsTheGame() throws Exception {
        // No companion app is installed, so the install-or-update tips show.
        showAd(AdRewardTypes.PROP, "道具", 1);
        waitForView(game, "v_fragment_vapp_not_support_tips_update").performClick();
        // The update button starts an Activity whose data is the web URL from SettingsStore.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingsStore.getInstance().getWebUrl(), page.getDataString());
        PackageInfo old = new PackageInfo();
        old.packageName = CompanionApp.PACKAGE;
        // The companion package installed at version 11000, with its keep-alive service made
        // unbindable below.
        old.versionCode = 11000;
        shadowOf(game.getPackageManager()).installPackage(old);
        // The old version has no keep-alive service to bind.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(CompanionApp.KEEP_ALIVE_SERVICE);
        showAd(AdRewardTypes.PROP, "道具", 1);
        // The missing app gave 162701103 and the old app 162701104.
        awaitResult(2);
        assertEquals("[error 162701103, error 162701104]", results.toString());
    }

    /** An ad the network couldn't fill shows the replay tips; watching another gives the reward. */
    @Test
    public void unfilledAdShowsReplayTipsAndRetryRewards() throws Exception {
        // install returns the companion app, so its first ad is set to go unfilled.
        CompanionAppInstaller.install().setAdFill(false);
        showAd(AdRewardTypes.REVIVE, "复活", 1);
        View retry = waitForView(game, "v_fragment_ad_replay_retry");
        // Fill is back on before the retry, so the second ad can grant the reward.
        CompanionApp.get().setAdFill(true);
        retry.performClick();
        awaitResult();
        assertEquals("[reward 4 复活 1]", results.toString());
    }

    /** Requests are refused before init, in a burst, and with an unknown type, no name or no amount. */
    @Test
    public void requestChecksRefuseWithTheirCodes() throws Exception {
        CompanionAppInstaller.install();
        setStatic(SdkInitializer.class, "initSuccess", false);
        // Before init this request gets 162701100.
        showAd(AdRewardTypes.COIN, "金币", 1);
        // A call right after it, with no throttle reset, gets 162701102.
        VGameAd.getAdService().showAd(AdRewardTypes.COIN, "金币", 1, 0, "", listener);
        setStatic(SdkInitializer.class, "initSuccess", true);
        // Type 99, an empty name and an amount of 0 each get 162701101.
        showAd(99, "金币", 1);
        showAd(AdRewardTypes.COIN, "", 1);
        showAd(AdRewardTypes.COIN, "金币", 0);
        assertEquals("[error 162701100, error 162701102, error 162701101, error 162701101, error 162701101]",
                results.toString());
    }

    private void showAd(int type, String name, int amount) throws Exception {
        // The service refuses a second request within a second; each call here is a new request.
        Field last = VGameAdServiceImpl.class.getDeclaredField("lastRequestTime");
        last.setAccessible(true);
        last.set(VGameAdServiceImpl.getInstance(), 0L);
        // Ad style 1 and the reward tip are fixed; the listener records every outcome.
        VGameAd.getAdService().showAd(type, name, amount, 1, "看广告领奖励", listener);
    }

    private void awaitResult() throws InterruptedException {
        awaitResult(1);
    }

    /**
     * Steps the main looper with 10 ms sleeps, at most 300 rounds, until count results arrive; it
     * returns without failing, and the caller asserts on the results.
     */
    private void awaitResult(int count) throws InterruptedException {
        for (int i = 0; i < 300 && results.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Sets a static field by reflection, private ones too.
     */
    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
