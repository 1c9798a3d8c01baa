/*
 * Covers top-up on the older charge screen. Empty or unusable amounts get a toast, and valid ones
 * create an unpaid charge row. The WeChat path hands its prepay id to the WeChat API as a signed
 * PayReq, and the Alipay path passes the row's order string to PayTask, whose reply leads to a
 * failure toast. The record stays unpaid in both cases.
 */
package com.dralavan.juefuwenhua.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.ServerTest;
import com.dralavan.juefuwenhua.server.Store;
import com.dralavan.juefuwenhua.ui.user.ChargeActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** M1 top-up: each charge is an unpaid record handed to the pay stand-ins, which answer unpaid. */
public class ChargeTest extends ServerTest {

    /**
     * Types the amount into the given field and presses the screen's pay button; the result is
     * left for the caller to check.
     */
    private static void pay(Activity screen, int amountField, String amount) {
        ((EditText) screen.findViewById(amountField)).setText(amount);
        screen.findViewById(R.id.pay).performClick();
    }

    @Test
    public void m1_legacyTopUpChecksTheAmountAndReachesWeChatAndAlipayUnpaid() {
        loginAs("13800000002");
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        pay(charge, R.id.amounts, "");
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        // Both "." and "0.001" get the second toast rather than the empty-field one, so text that
        // is present but gives no usable amount is checked separately.
        pay(charge, R.id.amounts, ".");
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        pay(charge, R.id.amounts, "0.001");
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());

        // Counts the WeChat requests first, so the one sent by this payment is read at that index
        // and not confused with earlier ones.
        int sent = WXAPIFactory.sentRequests().size();
        // rl_pay_type2 picks WeChat, which is why the pay call below is awaited on WXAPIFactory.
        charge.findViewById(R.id.rl_pay_type2).performClick();
        pay(charge, R.id.amounts, "12.5");
        await(() -> WXAPIFactory.sentRequests().size() > sent);
        PayReq req = (PayReq) WXAPIFactory.sentRequests().get(sent);
        JsonObject row = Store.find("charges", "user_id", 2);
        // The amount is stored with two decimals, so 12.5 becomes "12.50".
        assertEquals("12.50", row.get("amount").getAsString());
        assertEquals(0, row.get("pay_status").getAsInt());
        assertEquals(row.get("pay_info").getAsString(), req.prepayId);
        assertEquals("wx1a2b3c4d5e6f7a8b", req.appId);
        // The sign must be 32 uppercase hex characters.
        assertTrue(req.sign.matches("[0-9A-F]{32}"));

        // rl_pay_type1 picks Alipay; PayTask's reply leads to the "支付失败" toast that is awaited
        // next.
        charge.findViewById(R.id.rl_pay_type1).performClick();
        pay(charge, R.id.amounts, "30");
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        String order = PayTask.orders().get(PayTask.orders().size() - 1);
        // This is the second charge of the test, so it is charge_id 2; its pay_info must be the
        // exact order string given to PayTask.
        JsonObject alipay = Store.find("charges", "charge_id", 2);
        assertEquals(order, alipay.get("pay_info").getAsString());
        assertTrue(order.contains(alipay.get("out_trade_no").getAsString()));
        assertEquals(0, alipay.get("pay_status").getAsInt());
    }
}
