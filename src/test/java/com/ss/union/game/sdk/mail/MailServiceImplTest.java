/*
 * Robolectric tests for the mail service's fetch and ack calls against the shared backend, with a
 * guest logged in before each test. fetch and ack pass a one-slot array to their callback and
 * block in await until it is set. Each call is turned into one string: the mail JSON array, "ok",
 * or "fail <code>". The second test swaps the backend's signer so answers carry a signature that
 * does not match, then checks the codes for empty ids, an unstarted SDK and no login.
 */
package com.ss.union.game.sdk.mail;

import static com.example.game.ExampleGameRun.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.feedback.FeedbackGuest;
import com.ss.union.game.sdk.mail.callback.LGMailAckCallBack;
import com.ss.union.game.sdk.mail.callback.LGMailFetchCallBack;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.function.BiFunction;

import backend.GameBackend;
import backend.SharedBackend;

@RunWith(RobolectricTestRunner.class)
public class MailServiceImplTest {
    private final ILGMailService mail = MailServiceImpl.getInstance();
    private GameBackend backend;
    private User user;

    @Before
    public void setUp() throws Exception {
        backend = SharedBackend.get();
        // Each test gets a fresh guest, and addMail targets that guest's open_id.
        user = FeedbackGuest.login();
    }

    @Test
    public void fetchGivesTheSignedMailAndAckMarksItRead() throws Exception {
        // The returned id is used both to match the fetched mail and to ack it.
        int id = backend.addMail(user.open_id, "开服礼包", "送你 100 金币");
        JSONArray mails = new JSONArray(fetch());
        assertEquals(1, mails.length());
        assertEquals(id, mails.getJSONObject(0).getInt("id"));
        assertEquals("送你 100 金币", mails.getJSONObject(0).getString("content"));

        assertEquals("ok", ack(new int[] {id}));
        // After the ack the same fetch yields "[]", so acked mail is not delivered again.
        assertEquals("[]", fetch());
    }

    /** A signature that is not the app's, no ids, no start, no login: each gives its own code. */
    @Test
    public void badSignatureAndMissingInputGiveTheirCodes() throws Exception {
        int id = backend.addMail(user.open_id, "补偿", "送你 50 钻石");
        // Every answer is signed with the same fixed string whatever the key and content, so the
        // client's check fails with code 2 for both fetch and ack.
        backend.setSigner(new BiFunction<byte[], byte[], String>() {
            public String apply(byte[] key, byte[] content) {
                return "0123456789abcdef";
            }
        });
        try {
            assertEquals("fail 2", fetch());
            assertEquals("fail 2", ack(new int[] {id}));
        } finally {
            // Restores normal signing even when an assert above fails, so the later cases are
            // decided by their own input.
            backend.setSigner(null);
        }
        assertEquals("fail 5", ack(new int[0]));
        // The start flag goes back on before the login case, so only the missing login decides the
        // code 0.
        FeedbackGuest.setInitSuccess(false);
        assertEquals("fail -204", fetch());
        FeedbackGuest.setInitSuccess(true);
        AccountManager.clearAccount();
        assertEquals("fail 0", ack(new int[] {id}));
    }

    private String fetch() throws Exception {
        // Null means not answered yet; await waits on exactly this slot.
        final String[] result = new String[1];
        mail.fetchMail(RuntimeEnvironment.getApplication(), new LGMailFetchCallBack() {
            public void onSuccess(String mails) {
                result[0] = mails;
            }

            public void onFail(int code, String message) {
                result[0] = "fail " + code;
            }
        });
        return await(result);
    }

    private String ack(int[] ids) throws Exception {
        final String[] result = new String[1];
        mail.ackMail(RuntimeEnvironment.getApplication(), ids, new LGMailAckCallBack() {
            public void onSuccess() {
                result[0] = "ok";
            }

            public void onFail(int code, String message) {
                result[0] = "fail " + code;
            }
        });
        return await(result);
    }

    /**
     * Blocks through waitUntil until the callback has filled the slot, then returns its text.
     */
    static String await(final String[] result) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return result[0] != null;
            }
        });
        return result[0];
    }
}
