package com.ss.union.game.sdk.core.realName.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.base.util.Md5Util;
import com.ss.union.game.sdk.common.util.SdkContextHolder;
import com.ss.union.game.sdk.common.utils.AppInfo;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.realName.storage.RealNameStore;
import com.ss.union.game.sdk.d.c.appid.AppIdManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import backend.GameBackend;
import backend.SharedBackend;

/**
 * The real-name screen's verification as its presenter runs it against the backend stand-in, which
 * checks the ID number's checksum: the device path (signed with a timestamp) and the logged-in user's
 * path.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNamePresenterTest {
    private static final String ADULT_ID = "110101199001011237";
    private static final String MINOR_ID = "110101201501011233";
    /**
     * Differs from ADULT_ID only in the last character, so the server's checksum check refuses it.
     */
    private static final String BAD_CHECKSUM_ID = "110101199001011238";

    private GameBackend backend;

    /** Records the one outcome the view receives. */
    static class View implements RealNameContract.View {
        String result;

        public void onVerifyComplete(boolean verified, boolean adult) { result = "complete " + verified + " " + adult; }
        public void onVerifyFail(int code, String message) { result = "fail " + code; }
        public void onVerifyError(int code, String message) { result = "error " + code; }
        public void onVerifySuccess(boolean verified, boolean adult) { result = "success " + verified + " " + adult; }
        public void showLoading() { }
        public void hideLoading() { }
        public void toast(String msg) { }

        /**
         * Waits up to 10 s. It clears the result so the next await waits for a new outcome, and
         * returns null on timeout.
         */
        String await() throws InterruptedException {
            long deadline = System.currentTimeMillis() + 10000;
            while (result == null && System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(5);
            }
            String r = result;
            result = null;
            return r;
        }
    }

    @Before
    public void setUp() {
        backend = SharedBackend.get();
        SdkContextHolder.setContext(RuntimeEnvironment.getApplication());
    }

    /**
     * Device path: a wrong checksum fails with 40002 and leaves the device unverified; a valid number
     * verifies the device as adult and keeps the flags; the request carries the MD5 signature over
     * name, number, app id, device id, package and timestamp.
     */
    @Test
    public void deviceVerificationChecksNumberSignsAndKeepsDeviceFlags() throws Exception {
        RealNamePresenter presenter = new RealNamePresenter();
        View view = new View();
        presenter.attachView(view);

        // A refused number leaves nothing stored for the device.
        presenter.verifyIdentity(BAD_CHECKSUM_ID, "张三");
        assertEquals("fail " + GameBackend.ERR_ID_NUMBER, view.await());
        assertFalse(RealNameStore.DeviceRealNameFlags.hasDone());

        presenter.verifyIdentity(ADULT_ID, "张三");
        assertEquals("success true true", view.await());
        assertTrue(RealNameStore.DeviceRealNameFlags.hasDone());
        assertTrue(RealNameStore.DeviceRealNameFlags.isAdult());

        // The parameters of the latest request to that path.
        Map<String, String> sent = backend.lastParams("/game_sdk/light_game/identify_validate/device");
        // Expected token: MD5 of "light_game_sdk" + name + number + app id + device id + package +
        // timestamp + "light_game_sdk". The timestamp is taken from the request because the
        // presenter sets it.
        String sign = Md5Util.md5("light_game_sdk" + "张三" + ADULT_ID + AppIdManager.getAppId()
                + AppLogManager.getInstance().getDeviceId() + AppInfo.getPackageName() + sent.get("timestamp")
                + "light_game_sdk");
        assertEquals(sign, sent.get("token"));
    }

    /**
     * User path: a stale token is refused; the logged-in user's minor number verifies the account, and
     * the account keeps the real-name state.
     */
    @Test
    public void userVerificationNeedsTheUsersTokenAndKeepsAccountState() throws Exception {
        // Registers a phone user; the returned account holds the open_id and a valid token.
        JSONObject account = backend.user(backend.addPhoneUser("13800000001"));
        User user = new User();
        user.open_id = account.getString("open_id");
        // A token the server does not know gives ERR_TOKEN through onVerifyError, not
        // onVerifyFail.
        user.token = "stale";
        AccountManager.updateUser(user);
        RealNamePresenter presenter = new RealNamePresenter();
        View view = new View();
        presenter.attachView(view);

        presenter.verifyIdentityFallback(MINOR_ID, "李四");
        assertEquals("error " + GameBackend.ERR_TOKEN, view.await());
        assertFalse(AccountManager.isRealNameVerified());

        user.token = account.getString("token");
        presenter.verifyIdentityFallback(MINOR_ID, "李四");
        // The user path reports through onVerifyComplete; the minor number gives adult false.
        assertEquals("complete true false", view.await());
        assertTrue(AccountManager.isRealNameVerified());
        // The server side also records the account as verified.
        assertTrue(backend.user(user.open_id).getBoolean("has_identify_validated"));
        // Logs out so later tests start with no user.
        AccountManager.updateUser(null);
    }
}
