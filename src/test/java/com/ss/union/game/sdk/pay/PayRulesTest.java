/*
 * Tests for the rules both pay services share. tryPay and tryPayNoAccount wrap one call each and
 * return its "code message" answer. The first test walks through the checks in three stages: field
 * checks while logged in, then logged out, then not started. It confirms that no create_order
 * request was sent. The second test checks the per-service 1 s throttle, and the third recomputes
 * each order's MD5 signature from its fields and the pay key.
 */
package com.ss.union.game.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.base.utils.ResourceUtils;
import com.ss.union.game.sdk.core.base.init.provider.SdkInitializer;
import com.ss.union.game.sdk.pay.callback.ILGPayService;
import com.ss.union.game.sdk.pay.callback.IPayNoAccountService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * The rules both pay services rest on: the parameter checks and their codes, the 1 s throttle and the
 * order signature.
 */
@RunWith(RobolectricTestRunner.class)
public class PayRulesTest extends PayTestBase {
    private static final String CREATE = "/game_sdk/light_game/trade/create_order";
    /**
     * Template for the parameter-check answer; %s takes the message of the field that failed.
     */
    private static final String CHECK = "103 支付请求参数检查 %s，请稍后重试。";
    private final ILGPayService pay = LGPayManager.getPayService();
    private final IPayNoAccountService noAccount = PayNoAccountManager.getPayNoAccountService();

    /**
     * Only the four checked fields vary; the product and the trailing arguments are fixed.
     */
    private String tryPay(String orderNo, String subject, long amount, String notifyUrl) throws Exception {
        Result result = new Result();
        pay.tryPay(orderNo, subject, amount, notifyUrl, "gems_100", "", 0, 0, "", result);
        return result.await();
    }

    private String tryPayNoAccount(String cpUserId, long amount) throws Exception {
        Result result = new Result();
        noAccount.tryPayNoAccount(cpUserId, "n-1", "100 gems", amount, NOTIFY_URL, "gems_100", "", 0, 0, "", result);
        return result.await();
    }

    @Test
    public void parameterChecksAnswerBeforeAnyOrder() throws Exception {
        // Baseline so the last line can show that no check let a create_order through.
        int creates = backend.requestCount(CREATE);
        assertEquals(String.format(CHECK, "order_no 不能为空"), tryPay("", "100 gems", 600, NOTIFY_URL));
        assertEquals(String.format(CHECK, "subject 不能为空"), tryPay("o-1", "", 600, NOTIFY_URL));
        assertEquals(String.format(CHECK, "notify_url 不能为空"), tryPay("o-1", "100 gems", 600, ""));
        assertEquals(String.format(CHECK, "支付金额必须大于 0"), tryPay("o-1", "100 gems", 0, NOTIFY_URL));
        Result json = new Result();
        // The JSON form has no amount field and so fails the amount check.
        pay.tryPay("{\"order_no\":\"o-1\",\"subject\":\"100 gems\",\"notify_url\":\"" + NOTIFY_URL + "\"}", json);
        assertEquals(String.format(CHECK, "支付金额必须大于 0"), json.await());
        assertEquals(String.format(CHECK, "cp_user_id 不能为空"), tryPayNoAccount("", 600));
        assertEquals(String.format(CHECK, "支付金额必须大于 0"), tryPayNoAccount("player-7", 0));
        Result support = new Result();
        // An amount of 0 is refused with code 4 before the login is looked at.
        pay.queryPaySupport(0, support);
        assertEquals("4 输入金额必须大于0", support.await());

        // From here on no one is logged in, which changes the answers below.
        AccountManager.clearAccount();
        // A malformed order skips the field checks; the order's own check then wants the user.
        Result malformed = new Result();
        pay.tryPay("not json", malformed);
        assertEquals("103 创建订单参数 user_id 获取失败,请稍后重试.", malformed.await());
        assertEquals("101 无法支付，请登录后再调用支付", tryPay("o-1", "100 gems", 600, NOTIFY_URL));
        support = new Result();
        pay.queryPaySupport(600, support);
        assertEquals("101 当前未登录，不可支付，请先登录.", support.await());

        // A null target because initSuccess is static; an unstarted SDK answers -204 for both
        // services.
        setField(SdkInitializer.class, null, "initSuccess", false);
        assertEquals("-204 SDK还未初始化完成", tryPay("o-1", "100 gems", 600, NOTIFY_URL));
        assertEquals("-204 SDK还未初始化完成", tryPayNoAccount("player-7", 600));
        assertEquals(creates, backend.requestCount(CREATE));
    }

    /** A second pay within 1 s of the last one is dropped without an answer; each service has its own second. */
    @Test
    public void secondPayWithinASecondIsDropped() throws Exception {
        int creates = backend.requestCount(CREATE);
        Result first = new Result();
        Result second = new Result();
        pay.tryPay("o-1", "100 gems", 600, NOTIFY_URL, "gems_100", "", 0, 0, "", first);
        // Issued right after the first call, so it falls inside the 1 s window and gets no
        // callback at all.
        pay.tryPay("o-2", "100 gems", 600, NOTIFY_URL, "gems_100", "", 0, 0, "", second);
        // Waits for the first pay's cash desk before pressing back.
        desk();
        view("lg_pay_head_back").performClick();
        assertEquals("104 -1---用户点击返回按钮取消支付", first.await());
        assertTrue(second.got.isEmpty());
        // Only the first of the two calls created an order.
        assertEquals(creates + 1, backend.requestCount(CREATE));

        Result other = new Result();
        // The no-account service keeps its own time, so the pay service's recent call does not
        // block it.
        noAccount.tryPayNoAccount("player-7", "n-1", "100 gems", 600, NOTIFY_URL, "gems_100", "", 0, 0, "", other);
        desk();
        view("lg_pay_head_back").performClick();
        assertEquals("104 -1---用户点击返回按钮取消支付", other.await());

        // After a full second the pay service's window has passed, so o-3 creates a second order.
        Thread.sleep(1000);
        pay.tryPay("o-3", "100 gems", 600, NOTIFY_URL, "gems_100", "", 0, 0, "", new Result());
        desk();
        assertEquals(creates + 2, backend.requestCount(CREATE));
    }

    @Test
    public void ordersAreSignedWithTheMd5OfTheSortedFieldsBetweenThePayKey() throws Exception {
        String key = ResourceUtils.getString("lg_pay_key");
        JSONObject order = new JSONObject(pay.generateSign("someone", "o-1", "100 gems", "600", NOTIFY_URL, "gems_100",
                "", 0, 0, "level=1", "MD5"));
        // open_id comes from the logged-in user; the "someone" argument does not appear there.
        assertEquals(AccountManager.getUserId(), order.getString("open_id"));
        assertEquals(600L, order.getLong("total_amount"));
        assertEquals(600, order.getInt("valid_time"));
        assertEquals("MD5", order.getString("sign_type"));
        assertEquals(sign(order, key), order.getString("sign"));

        // This order carries no total_amount, and trade_time is taken from the 1234 argument.
        JSONObject noAccountOrder = new JSONObject(noAccount.generateSignNoAccount("player-7", "n-1", "100 gems", "6.5",
                NOTIFY_URL, "gems_100", "a body", 1234L, 30, "", "MD5"));
        assertEquals("player-7", noAccountOrder.getString("cp_user_id"));
        assertFalse(noAccountOrder.has("open_id"));
        assertFalse(noAccountOrder.has("total_amount"));
        assertEquals(1234L, noAccountOrder.getLong("trade_time"));
        assertEquals(sign(noAccountOrder, key), noAccountOrder.getString("sign"));
    }

    /** md5(key + "k1=v1&...&kn=vn" + key) over every field but the sign, sorted by name, in lower-case hex. */
    private static String sign(JSONObject order, String key) throws Exception {
        // TreeMap orders field names as strings, so "open_id" comes before "sign_type"; "sign"
        // itself is left out of the text.
        Map<String, String> fields = new TreeMap<>();
        for (Iterator<String> it = order.keys(); it.hasNext(); ) {
            String name = it.next();
            if (!name.equals("sign")) {
                // optString turns numbers into text, for example total_amount 600 becomes "600".
                fields.put(name, order.optString(name));
            }
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            // An "&" goes before every pair but the first, for example {a=1, b=2} gives "a=1&b=2".
            text.append(text.length() == 0 ? "" : "&").append(field.getKey()).append('=').append(field.getValue());
        }
        byte[] digest = MessageDigest.getInstance("MD5").digest((key + text + key).getBytes("UTF-8"));
        // Signum 1 reads the digest as positive, and %032x pads to 32 hex digits so leading zero
        // bytes are kept.
        return String.format("%032x", new BigInteger(1, digest));
    }
}
