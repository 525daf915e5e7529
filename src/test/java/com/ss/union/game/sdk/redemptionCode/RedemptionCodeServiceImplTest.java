/*
 * Checks the redemption-code service against the shared backend with a guest logged in before each
 * test. inquire and confirm turn the callbacks into one string, the data on success or "fail
 * <code>" on failure, and await polls until one is set. The tests cover a full inquire and
 * confirm, a second confirm of a used code, an unknown code, a bad answer sign and the checks made
 * before any request.
 */
package com.ss.union.game.sdk.redemptionCode;

import static com.example.game.ExampleGameRun.waitUntil;
import static org.junit.Assert.assertEquals;

import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.feedback.FeedbackGuest;
import com.ss.union.game.sdk.redemptionCode.callback.LGRedemptionCodeConfirmCallback;
import com.ss.union.game.sdk.redemptionCode.callback.LGRedemptionCodeInquireCallback;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;
import java.util.function.BiFunction;

import backend.GameBackend;
import backend.SharedBackend;

@RunWith(RobolectricTestRunner.class)
public class RedemptionCodeServiceImplTest {
    private final IRedemptionCodeService service = RedemptionCodeServiceImpl.getInstance();
    private GameBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = SharedBackend.get();
        // A guest login before each test, because confirm answers 2 once the account is cleared.
        FeedbackGuest.login();
    }

    @Test
    public void inquireThenConfirmGiveTheRewardOnce() throws Exception {
        addCode("WELCOME1");
        JSONObject code = new JSONObject(inquire("WELCOME1"));
        assertEquals("新手礼包", code.getString("redemption_package_name"));
        assertEquals(100, code.getJSONArray("tools").getJSONObject(0).getInt("count"));
        assertEquals("WELCOME1", new JSONObject(confirm("WELCOME1")).getString("code"));
        assertEquals("fail " + GameBackend.ERR_CODE_USED, confirm("WELCOME1"));
    }

    /** The server's error for an unknown code, 4 for an answer whose sign does not match, then the local checks. */
    @Test
    public void unknownCodeBadSignAndLocalChecksGiveTheirCodes() throws Exception {
        assertEquals("fail " + GameBackend.ERR_NOT_FOUND, inquire("NOSUCHCODE"));
        addCode("WELCOME2");
        // The signer returns one fixed string whatever it signs, so the answer's sign does not
        // match and the service answers 4.
        backend.setSigner(new BiFunction<byte[], byte[], String>() {
            public String apply(byte[] key, byte[] content) {
                return "0123456789abcdef";
            }
        });
        try {
            assertEquals("fail 4", inquire("WELCOME2"));
        } finally {
            // The default signer comes back even if the check fails, so later tests get signed
            // answers.
            backend.setSigner(null);
        }
        // An empty code fails with 3.
        assertEquals("fail 3", confirm(""));
        // With the init flag off, inquire fails with -204; the flag comes back on before the next
        // check.
        FeedbackGuest.setInitSuccess(false);
        assertEquals("fail -204", inquire("WELCOME2"));
        FeedbackGuest.setInitSuccess(true);
        AccountManager.clearAccount();
        // With the account cleared, confirm fails with 2.
        assertEquals("fail 2", confirm("WELCOME2"));
    }

    private void addCode(String code) throws Exception {
        // The code is valid from a minute ago to an hour ahead, in seconds, so it is live when the
        // test runs.
        long now = System.currentTimeMillis() / 1000;
        backend.addRedemptionCode(code, 7, "新手礼包", new JSONArray().put(new JSONObject()
                .put("name", "金币").put("key", "coin").put("count", 100)), now - 60, now + 3600, 5);
    }

    private String inquire(String code) throws Exception {
        final String[] result = new String[1];
        service.inquireRedeemCode(code, new LGRedemptionCodeInquireCallback() {
            public void onSuccess(String data) {
                result[0] = data;
            }

            public void onFail(int errorCode, String errorMsg) {
                result[0] = "fail " + errorCode;
            }
        });
        return await(result);
    }

    private String confirm(String code) throws Exception {
        final String[] result = new String[1];
        service.confirmRedeemCode(code, new LGRedemptionCodeConfirmCallback() {
            public void onSuccess(String data) {
                result[0] = data;
            }

            public void onFail(int errorCode, String errorMsg) {
                result[0] = "fail " + errorCode;
            }
        });
        return await(result);
    }

    /**
     * waitUntil polls the condition; the string is whatever the callback stored.
     */
    private static String await(final String[] result) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return result[0] != null;
            }
        });
        return result[0];
    }
}
