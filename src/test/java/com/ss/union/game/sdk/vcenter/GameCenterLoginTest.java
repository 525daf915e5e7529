/*
 * Tests the SDK's game-center login paths against a companion app installed by
 * CompanionAppInstaller. The companion signs accounts in and out, changes account, and records
 * each answer it gets as a string such as "login: true 0 success". setUp runs the init provider,
 * builds a game Activity and inits SdkConfig and AppIdManager, and only then installs the
 * companion. Some tests set private static switches by reflection (the guest-login switch, the
 * login mode, the in-VM flag) and set them back in finally. Waits poll by idling the main looper
 * and sleeping 10 ms, up to 300 times.
 */
package com.ss.union.game.sdk.vcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.playgame.havefun.CompanionApp;
import com.playgame.havefun.CompanionAppInstaller;
import com.ss.union.game.sdk.account.fragment.gamecenter.VBridgeFragment;
import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.common.dialog.DialogBuilder;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.base.init.provider.SdkInitProvider;
import com.ss.union.game.sdk.d.c.appid.AppIdManager;
import com.ss.union.game.sdk.d.c.appid.SdkConfig;
import com.ss.union.game.sdk.env.DanJuanEnv;
import com.ss.union.game.sdk.vcenter.bean.AccountResult;
import com.ss.union.game.sdk.vcenter.impl.AccountChangeDispatcher;
import com.ss.union.game.sdk.vcenter.login.intercept.InterceptChecker;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import backend.GameBackend;
import backend.SharedBackend;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameCenterLoginTest {
    private GameBackend backend;
    private CompanionApp companion;
    private ActivityController<Activity> game;

    @Before
    public void setUp() {
        backend = SharedBackend.get();
        Robolectric.setupContentProvider(SdkInitProvider.class);
        game = Robolectric.buildActivity(Activity.class).setup();
        SdkConfig.init();
        AppIdManager.init();
        companion = CompanionAppInstaller.install();
    }

    /**
     * The login window of the game center (its service, through the game's binder) hands the game a
     * receipt; the game's server gives the user for it, and the game center is told it worked.
     */
    @Test
    public void loginThroughGameCenterExchangesReceiptForUser() throws Exception {
        openLoginWindow("v-2001", "摸鱼玩家", "douyin");
        // The loop polls up to 300 × 10 ms, about 3 s, until a user appears.
        for (int i = 0; i < 300 && AccountManager.getUser() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        User user = AccountManager.getUser();
        // The receipt the game sent to the backend's authorized-login path is JSON carrying the
        // game center's open id.
        String receipt = backend.lastParams("/game_sdk/light_game/galaxy/authorized_login").get("receipt");
        assertEquals("{\"v_open_id\":\"v-2001\"}", receipt);
        // The game user's galaxy_open_id must be the one the backend stored for that user.
        assertEquals(backend.user(user.open_id).getString("galaxy_open_id"), user.galaxy_open_id);
        // The companion's latest answer tells it the login worked, with code 0.
        assertEquals("login: true 0 success", companion.answers.get(companion.answers.size() - 1));
    }

    /** The user is signed in to the game center with that account, and the game opens its login window. */
    private void openLoginWindow(String openId, String nickName, String accountType) {
        // The companion holds the account before the window opens, and the game's own account is
        // cleared so that any user found afterwards came from this login.
        companion.signIn(openId, nickName, accountType);
        AccountManager.clearAccount();
        VBridgeFragment window = new VBridgeFragment();
        Bundle args = new Bundle();
        args.putInt(VBridgeFragment.ARG_API_TYPE, 1);
        window.setArguments(args);
        new DialogBuilder(window).show();
    }

    /** A guest of the game center, in a game that allows no guests, is refused, and the game center told so. */
    @Test
    public void guestLoginThroughGameCenterRefusedWhenTheGameAllowsNoGuests() throws Exception {
        Field guests = SdkConfig.AccountConfig.class.getDeclaredField("guestLoginSwitch");
        guests.setAccessible(true);
        // Switching the static guest-login flag off makes the game refuse guests for this test
        // only; finally turns it back on.
        guests.set(null, false);
        // The number of answers so far is kept, so the loop can wait for one new answer.
        int answered = companion.answers.size();
        try {
            openLoginWindow("v-2003", "游客玩家", "guest");
            for (int i = 0; i < 300 && companion.answers.size() == answered; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } finally {
            guests.set(null, true);
        }
        // No user is set, and the companion is told false with code -1 and the game's not-allowed
        // text.
        assertEquals(null, AccountManager.getUser());
        assertEquals("login: false -1 " + ResourceUtils.getString("cp_not_allow_guest_login_tip"),
                companion.answers.get(companion.answers.size() - 1));
    }

    /**
     * Inside the game center, a game of the SDK's accounts is told through its command service that the
     * user changed account in the game center; back in the game, it logs in again with that account.
     */
    @Test
    public void accountChangedInGameCenterLogsGameInAgain() throws Exception {
        Field switching = AccountChangeDispatcher.class.getDeclaredField("switching");
        switching.setAccessible(true);
        // The dispatcher's switching flag is set to false before the change is sent.
        switching.set(AccountChangeDispatcher.getInstance(), false);
        Field loginMode = SdkConfig.AccountConfig.class.getDeclaredField("loginMode");
        loginMode.setAccessible(true);
        Field inVm = DanJuanEnv.class.getDeclaredField("inVirtualMachine");
        inVm.setAccessible(true);
        Object mode = loginMode.get(null);
        // The login mode is set to 2 and the in-VM flag on for this test; finally puts the saved
        // mode back and turns the flag off.
        loginMode.set(null, 2);
        inVm.set(null, true);
        try {
            companion.signIn("v-2005", "摸鱼玩家", "douyin");
            // A fetch is made with the first account signed in, before the change; its result is
            // ignored.
            CenterServiceManager.getInstance().fetchVAccountInfo(new AccountInfoCallback.Stub() {
                @Override
                public void onResult(AccountResult r) {
                }
            });
            shadowOf(Looper.getMainLooper()).idle();
            // The game's account is cleared so that the user awaited below can only come from the
            // new login.
            AccountManager.clearAccount();
            companion.changeAccount(RuntimeEnvironment.getApplication(), "v-2006", "换号玩家", "phone");
            shadowOf(Looper.getMainLooper()).idle();
            // Pausing and resuming the game brings it back, which is where it must log in again
            // with the changed account.
            game.pause().resume();
            for (int i = 0; i < 300 && AccountManager.getUser() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } finally {
            loginMode.set(null, mode);
            inVm.set(null, false);
        }
        // The new login's receipt carries the changed account's id, v-2006.
        assertEquals("{\"v_open_id\":\"v-2006\"}",
                backend.lastParams("/game_sdk/light_game/galaxy/authorized_login").get("receipt"));
        assertEquals(backend.user(AccountManager.getUser().open_id).getString("galaxy_open_id"),
                AccountManager.getUser().galaxy_open_id);
    }

    /** The game center's account, asked for through its service, with and without a signed-in user. */
    @Test
    public void fetchAccountInfoAnswersSignedInAccount() throws Exception {
        // A one-slot array lets the anonymous callback store the result the test reads.
        final AccountResult[] result = new AccountResult[1];
        AccountInfoCallback callback = new AccountInfoCallback.Stub() {
            @Override
            public void onResult(AccountResult r) {
                result[0] = r;
            }
        };
        companion.signIn("v-2002", "另一个玩家", "phone");
        CenterServiceManager.getInstance().fetchVAccountInfo(callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("v-2002", new JSONObject(result[0].getData()).getString("open_id"));
        companion.signOut();
        CenterServiceManager.getInstance().fetchVAccountInfo(callback);
        // After signOut the result is read with no idle in between, and it must carry code -1.
        assertEquals(-1, result[0].getCode());
    }

    /** Inside the game center, the game's auto-login gives way only when it holds a real account. */
    @Test
    public void autoLoginGivesWayToGameCenterWithRealAccount() throws Exception {
        final List<Boolean> intercepts = new ArrayList<>();
        InterceptChecker.Callback callback = new InterceptChecker.Callback() {
            @Override
            public void onResult(boolean intercept) {
                intercepts.add(intercept);
            }
        };
        companion.signIn("v-2003", "玩家", "douyin");
        // The first check runs with the in-VM flag off, so the auto-login is not intercepted.
        InterceptChecker.check(callback);
        Field inVm = DanJuanEnv.class.getDeclaredField("inVirtualMachine");
        inVm.setAccessible(true);
        inVm.set(null, true);
        try {
            // With the flag on and a non-guest account signed in, the check intercepts.
            InterceptChecker.check(callback);
            shadowOf(Looper.getMainLooper()).idle();
            companion.signIn("v-2004", "游客", "guest");
            // A guest account, even inside the game center, leaves the auto-login alone.
            InterceptChecker.check(callback);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            inVm.set(null, false);
        }
        assertEquals("[false, true, false]", intercepts.toString());
    }
}
