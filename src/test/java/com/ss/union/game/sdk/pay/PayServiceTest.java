/*
 * Runs the pay service end to end against the shared backend. Each test starts a pay or a support
 * query, clicks through the SDK's screens by view name, and reads the one callback answer as "code
 * message" through Result.await. The backend records request params, order payloads and order
 * status, so each test checks both what the game was told and what the server saw. The service
 * throttles requests, so before each further pay in a test, lastRequestTime on the PayServiceImpl
 * singleton is cleared.
 */
package com.ss.union.game.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.ss.union.game.sdk.account.login.AccountManager;
import com.ss.union.game.sdk.pay.callback.ILGPayService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.GameBackend;

/**
 * Pay with account as a game calls it: pay support, the cash desk and its results, the status query on
 * return, the tips for unnamed and young users, and pay with game-center coins.
 */
@RunWith(RobolectricTestRunner.class)
public class PayServiceTest extends PayTestBase {
    /**
     * Path prefix of the trade endpoints whose params the tests read and whose answers they make
     * fail.
     */
    private static final String LG = "/game_sdk/light_game";
    /**
     * ID number that setRealName records for the user and that is typed into the real-name form.
     */
    private static final String ADULT_ID = "110101199001011237";

    /**
     * Starts a pay of 600 for the given game order number, with fixed item data and the shared
     * notify URL; the returned Result holds the answer once await sees it.
     */
    private Result pay(String orderNo) {
        Result result = new Result();
        LGPayManager.getPayService().tryPay(orderNo, "100 gems", 600, NOTIFY_URL, "gems_100", "", 0, 0, "", result);
        return result;
    }

    /**
     * The support query sends the amount as total_amount and passes the backend's code and message
     * on; a token error from the backend reaches the callback as 10000 with the server's message.
     */
    @Test
    public void queryPaySupportGivesTheBackendsAnswer() throws Exception {
        // A real-name record comes first, so the backend answers 0 and the user may pay.
        backend.setRealName(AccountManager.getUserId(), ADULT_ID, "张三");
        Result result = new Result();
        LGPayManager.getPayService().queryPaySupport(600, result);
        assertEquals("0 当前用户可支付", result.await());
        assertEquals("600", backend.lastParams(LG + "/trade/can_be_paid").get("total_amount"));

        backend.failNext(LG + "/trade/can_be_paid", GameBackend.ERR_TOKEN, "登录已失效，请重新登录");
        result = new Result();
        LGPayManager.getPayService().queryPaySupport(600, result);
        assertEquals("10000 登录已失效，请重新登录", result.await());
    }

    @Test
    public void tryPayCreatesTheOrderOpensTheCashDeskAndEndsUnpaidOnBack() throws Exception {
        // Without a real-name record or certify_tips config, the pay goes straight to order
        // creation and the cash desk.
        Result result = pay("gem-1");
        WebView desk = desk();
        // This is the backend's own order number, not the game's "gem-1"; the game's number
        // travels in the payload as order_no.
        String order = lastOrder();
        assertEquals(backend.address() + "/cashier?order_no=" + order, shadowOf(desk).getLastLoadedUrl());
        JSONObject payload = backend.orderPayload(order);
        assertEquals(AccountManager.getUserId(), payload.getString("open_id"));
        assertEquals("gem-1", payload.getString("order_no"));
        assertTrue(payload.has("sign"));
        view("lg_pay_head_back").performClick();
        // The back button ends the pay with 104 and channel -1, and the order stays UNPAID on the
        // server.
        assertEquals("104 -1---用户点击返回按钮取消支付", result.await());
        assertEquals("UNPAID", backend.orderStatus(order));
    }

    /** The billing SDK takes a page only when a test sets its result; its codes map to 0, 104 and 102. */
    @Test
    public void cashDeskPagesGoToTheBillingSdk() throws Exception {
        String page = "https://mclient.alipay.com/cashier/mobilepay.htm?order=1";
        Result unpaid = pay("gem-2");
        WebView desk = desk();
        // The desk's client takes the page (returns true) and hands the URL to PayTask; with no
        // result set, the page still loads in the desk, so the user can back out with 104.
        assertTrue(shadowOf(desk).getWebViewClient().shouldOverrideUrlLoading(desk, page));
        assertEquals(page, PayTask.handedUrls().get(PayTask.handedUrls().size() - 1));
        assertEquals(page, shadowOf(desk).getLastLoadedUrl());
        view("lg_pay_head_back").performClick();
        assertEquals("104 -1---用户点击返回按钮取消支付", unpaid.await());

        // Each billing code and the answer it must give: 9000 gives 0, 6001 gives 104, 4000 gives
        // 102, each message tagged with channel 1 and the code.
        String[][] cases = {{"9000", "0 1---9000:支付成功"}, {"6001", "104 1---6001:用户中途取消"}, {"4000", "102 1---4000"}};
        for (String[] c : cases) {
            setField(PayServiceImpl.class, PayServiceImpl.INSTANCE, "lastRequestTime", 0L);
            Result result = pay("gem-" + c[0]);
            desk = desk();
            // The result is set before the URL is handed over, so PayTask answers with it at once.
            PayTask.setNextResult(c[0]);
            shadowOf(desk).getWebViewClient().shouldOverrideUrlLoading(desk, page);
            assertEquals(c[1], result.await());
        }
    }

    /** Paid in another app: back in the game the cash desk asks the backend for the order's status. */
    @Test
    public void signedOrderIsCheckedWithTheBackendOnReturn() throws Exception {
        ILGPayService service = LGPayManager.getPayService();
        // generateSign builds a signed order from the same item data that pay() uses; the tryPay
        // overload that takes it needs no separate fields.
        String sign = service.generateSign("", "gem-3", "100 gems", "600", NOTIFY_URL, "gems_100", "", 0, 0, "", "MD5");
        // One answer per round, with channel 2: an unpaid order gives 104, a paid one 0, a failed
        // status query 102 with the server's code and message.
        String[] expected = {"104 2---104:UNPAID", "0 2---PAID:支付成功", "102 2---40400:订单不存在"};
        for (int i = 0; i < expected.length; i++) {
            setField(PayServiceImpl.class, PayServiceImpl.INSTANCE, "lastRequestTime", 0L);
            Result result = new Result();
            service.tryPay(sign, result);
            WebView desk = desk();
            assertTrue(shadowOf(desk).getWebViewClient().shouldOverrideUrlLoading(desk, "weixin://wap/pay?id=" + i));
            // Round 0 leaves the order UNPAID, round 1 marks it paid, round 2 makes the status
            // query fail.
            if (i == 1) {
                backend.setOrderPaid(lastOrder());
            } else if (i == 2) {
                backend.failNext(LG + "/trade/order_status", GameBackend.ERR_NOT_FOUND, "订单不存在");
            }
            // Pausing and resuming the game Activity is what makes the cash desk run the status
            // query.
            game.pause().resume();
            assertEquals(expected[i], result.await());
            // The status query asks about the backend's order number, not the game's.
            assertEquals(lastOrder(), backend.lastParams(LG + "/trade/order_status").get("order_no"));
        }
    }

    @Test
    public void youngUserCodesShowTheTipsThenReturnTheServersCode() throws Exception {
        // ERR_PAY_UNDER_8 shows the young-user tips, and the game hears 61002 with the message
        // only after the go button.
        backend.failNext(LG + "/trade/create_order", GameBackend.ERR_PAY_UNDER_8, "未满8周岁的用户不能充值");
        Result result = pay("gem-4");
        view("lg_pay_failed_tips_for_young_go").performClick();
        assertEquals("61002 未满8周岁的用户不能充值", result.await());

        // 61001 is not one of them: it reaches the game at once.
        setField(PayServiceImpl.class, PayServiceImpl.INSTANCE, "lastRequestTime", 0L);
        backend.failNext(LG + "/trade/create_order", 61001, "支付受限");
        assertEquals("61001 支付受限", pay("gem-5").await());
    }

    /**
     * With certify_tips on, an unnamed user sees tips before any order exists: cancel answers 104
     * and creates no order, while go opens the real-name form, and submitting it continues the
     * same pay.
     */
    @Test
    public void unnamedUserIsAskedForTheRealNameBeforePaying() throws Exception {
        // The flag must be in the config when the SDK starts, so the test starts and logs in
        // again; the finally removes it so later tests start without it.
        backend.config().put("pay", new JSONObject().put("certify_tips", true));
        try {
            startAndLogIn();
        } finally {
            backend.config().remove("pay");
        }
        // Order count before the pay, to show that cancelling created none.
        int orders = backend.orderNos().size();
        Result cancelled = pay("gem-6");
        view("lg_pay_tips_for_unnamed_cancel").performClick();
        assertEquals("104 取消支付", cancelled.await());
        assertEquals(orders, backend.orderNos().size());

        setField(PayServiceImpl.class, PayServiceImpl.INSTANCE, "lastRequestTime", 0L);
        // Its Result is not kept; this half checks the order the backend created instead.
        pay("gem-7");
        view("lg_pay_tips_for_unnamed_go").performClick();
        ((EditText) view("lg_rl_name_et")).setText("张三");
        ((EditText) view("lg_rl_card_et")).setText(ADULT_ID);
        ((CheckBox) view("lg_privacy_checkbox")).setChecked(true);
        // The pay goes on through the 1 s throttle of the first request: the user took longer.
        setField(PayServiceImpl.class, PayServiceImpl.INSTANCE, "lastRequestTime", 0L);
        view("lg_submit_fl").performClick();
        assertNotNull(desk());
        assertEquals(orders + 1, backend.orderNos().size());
        // The order created after the real-name step carries the pay's own game order number.
        assertEquals("gem-7", backend.orderPayload(lastOrder()).getString("order_no"));
    }

    /**
     * In the game center's container a user with a game-center account pays with coins when they are
     * enough; else the cash desk opens. A refused coin payment is no payment.
     */
    @Test
    public void gameCenterUserPaysWithCoins() throws Exception {
        // This meta-data marks the app as running in the game center's container; it is set before
        // startAndLogIn, because the SDK starts afresh there.
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        meta.putString("danjuan_virtual_machine_mark", "com.bd.ad.v.game.center");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        startAndLogIn();
        // A galaxy_open_id gives the logged-in user a game-center account.
        AccountManager.getUser().galaxy_open_id = "g-1";
        String openId = AccountManager.getUserId();

        // A balance of 1000 covers the 600 of pay(), so the coin screen is offered.
        backend.setBalance(openId, 1000);
        Result paid = pay("gem-8");
        view("lg_pay_galaxy_exchange_or_pay_btn").performClick();
        assertEquals("0 支付成功", paid.await());
        assertEquals("PAID", backend.orderStatus(lastOrder()));

        setField(PayServiceImpl.class, PayServiceImpl.INSTANCE, "lastRequestTime", 0L);
        // The balance is not set again here, and this pay goes to the cash desk.
        Result native_ = pay("gem-9");
        desk();
        view("lg_pay_head_back").performClick();
        assertEquals("104 -1---用户点击返回按钮取消支付", native_.await());

        setField(PayServiceImpl.class, PayServiceImpl.INSTANCE, "lastRequestTime", 0L);
        backend.setBalance(openId, 1000);
        // The balance covers the pay when the coin screen opens but is emptied before confirming,
        // so the backend refuses and the game hears ERR_BALANCE, not success.
        Result refused = pay("gem-10");
        android.view.View confirm = view("lg_pay_galaxy_exchange_or_pay_btn");
        backend.setBalance(openId, 0);
        confirm.performClick();
        assertEquals(GameBackend.ERR_BALANCE + " 余额不足", refused.await());
    }
}
