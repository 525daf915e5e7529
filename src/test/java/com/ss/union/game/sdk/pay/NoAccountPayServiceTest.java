/*
 * Tests pay without account through the base class's backend, game, cash desk and view helpers.
 * The first test checks that the cash desk URL points at the new order and that the order payload
 * carries cp_user_id without open_id. It also checks that create_order carries the device id, and
 * that back cancels with -1. The second test pays a signed order twice; only the second round
 * marks the order paid, and a pause and resume of the game triggers the status query for the
 * game's player. The third checks that a server refusal code reaches the game unchanged.
 */
package com.ss.union.game.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.pay.callback.IPayNoAccountService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.GameBackend;

/**
 * Pay without account as a game calls it: its own cash desk, the status query on return for the game's
 * player, and the server's codes passed on unchanged.
 */
@RunWith(RobolectricTestRunner.class)
public class NoAccountPayServiceTest extends PayTestBase {
    private static final String TRADE = "/game_sdk/galaxy/trade";
    private final IPayNoAccountService service = PayNoAccountManager.getPayNoAccountService();

    @Test
    public void payWithoutAccountOpensItsCashDeskAndEndsUnpaidOnBack() throws Exception {
        Result result = new Result();
        service.tryPayNoAccount("player-7", "n-1", "100 gems", 600, NOTIFY_URL, "gems_100", "", 0, 0, "", result);
        WebView desk = desk();
        String order = lastOrder();
        // The desk loads the backend's cashier page for exactly the order just created.
        assertEquals(backend.address() + "/cashier?order_no=" + order, shadowOf(desk).getLastLoadedUrl());
        JSONObject payload = backend.orderPayload(order);
        assertEquals("player-7", payload.getString("cp_user_id"));
        assertFalse(payload.has("open_id"));
        assertEquals(AppLogManager.getInstance().getDeviceId(), backend.lastParams(TRADE + "/create_order").get("bd_did"));
        view("lg_pay_head_back").performClick();
        assertEquals("104 -1---用户点击返回按钮取消支付", result.await());
    }

    @Test
    public void signedOrderIsCheckedForItsPlayerOnReturn() throws Exception {
        String sign = service.generateSignNoAccount("player-7", "n-2", "100 gems", "600", NOTIFY_URL, "gems_100", "", 0, 0,
                "", "MD5");
        String[] expected = {"104 2---104:UNPAID", "0 2---PAID:支付成功"};
        for (int i = 0; i < expected.length; i++) {
            // Clearing lastCallTime keeps the service's 1 s throttle from dropping the second
            // round's pay.
            setField(NoAccountPayService.class, NoAccountPayService.INSTANCE, "lastCallTime", 0L);
            Result result = new Result();
            service.tryPayNoAccount(sign, result);
            WebView desk = desk();
            // Hands the desk's client an app pay link, as if the page had navigated to it, so the
            // flow waits for the game to return.
            shadowOf(desk).getWebViewClient().shouldOverrideUrlLoading(desk, "weixin://wap/pay?id=" + i);
            if (i == 1) {
                // Only round 1 marks its order paid, so round 0's query answers UNPAID (104) and
                // round 1's answers PAID (0).
                backend.setOrderPaid(lastOrder());
            }
            // Returning to the game is what runs the status query checked below.
            game.pause().resume();
            assertEquals(expected[i], result.await());
            assertEquals("player-7", backend.lastParams(TRADE + "/order_status").get("cp_user_id"));
        }
    }

    @Test
    public void youngUserCodesReachTheGameWithoutTips() throws Exception {
        backend.failNext(TRADE + "/create_order", GameBackend.ERR_PAY_UNDER_8, "未满8周岁的用户不能充值");
        Result result = new Result();
        service.tryPayNoAccount("player-7", "n-3", "100 gems", 600, NOTIFY_URL, "gems_100", "", 0, 0, "", result);
        // The server's code 61002 and message come back as sent, with no local code in between.
        assertEquals("61002 未满8周岁的用户不能充值", result.await());
    }
}
