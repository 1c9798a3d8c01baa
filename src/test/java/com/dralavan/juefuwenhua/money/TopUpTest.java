/*
 * Tests the wallet top-up screen and the pay-type dialog. The wallet shows the balance and six
 * amount cells; the last cell takes a custom amount, and pay refuses until one is confirmed.
 * Paying 66 through Alipay leaves an unpaid charge and an unchanged balance. The dialog test
 * checks that the address id passed to it is saved on the charge and that WeChat gets a complete,
 * signed PayReq.
 */
package com.dralavan.juefuwenhua.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.ServerTest;
import com.dralavan.juefuwenhua.dialog.XYChargeTypeDialog;
import com.dralavan.juefuwenhua.server.Store;
import com.dralavan.juefuwenhua.ui.shop.XYTheActActivity;
import com.dralavan.juefuwenhua.ui.user.XYChargeActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** M1 top-up on the wallet screen and the pay-type dialog. */
public class TopUpTest extends ServerTest {

    @Test
    public void m1_topUpAsksForAnAmountOnceThenReachesAlipayUnpaid() {
        loginAs("13800000002");
        // A balance of 8.5 is shown as "8.50", which the wait below relies on.
        credit("13800000002", 8.5);
        XYChargeActivity wallet = Robolectric.buildActivity(XYChargeActivity.class).setup().get();
        GridView grid = (GridView) wallet.findViewById(R.id.girdview);
        TextView balance = (TextView) wallet.findViewById(R.id.tv_balance);
        // Both the six cells and the balance come in asynchronously, so the test waits for both.
        await(() -> grid.getChildCount() == 6 && "8.50".equals(balance.getText().toString()));
        assertEquals("10元", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // The last cell is the custom amount: confirmed empty, pay asks for an amount.
        grid.performItemClick(grid.getChildAt(5), 5, 5);
        // Choosing the last cell opens the ll_send input row.
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.ll_send).getVisibility());
        wallet.findViewById(R.id.tv_send).performClick();
        wallet.findViewById(R.id.pay).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());

        ((EditText) wallet.findViewById(R.id.et_input_content)).setText("66");
        // Confirming 66 rewrites the custom cell's title to "66元", which shows the amount was
        // accepted before pay is pressed.
        wallet.findViewById(R.id.tv_send).performClick();
        await(() -> "66元".equals(((TextView) grid.getChildAt(5).findViewById(R.id.tv_title)).getText().toString()));
        // The Alipay orders are counted first, so this payment's order is the one at that index.
        int orders = PayTask.orders().size();
        wallet.findViewById(R.id.pay).performClick();
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject charge = Store.find("charges", "user_id", 2);
        // The amount is stored as "66.00" and left unpaid (0), and pay_info is the exact order
        // string that PayTask received.
        assertEquals("66.00", charge.get("amount").getAsString());
        assertEquals(0, charge.get("pay_status").getAsInt());
        assertEquals(charge.get("pay_info").getAsString(), PayTask.orders().get(orders));
        // The balance stays 8.5 because an unpaid charge credits nothing.
        assertEquals(8.5, Store.find("users", "user_id", 2).get("balance").getAsDouble(), 0);

        wallet.findViewById(R.id.iv_act).performClick();
        assertEquals(XYTheActActivity.class.getName(),
                shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void m1_chargeTypeDialogSendsItsAddressAndHandsWeChatThePrepay() {
        loginAs("13800000002");
        XYChargeActivity wallet = Robolectric.buildActivity(XYChargeActivity.class).setup().get();
        // The dialog is built with the amount text "99" and address id 7; the id must reach the
        // charge row.
        XYChargeTypeDialog dialog = new XYChargeTypeDialog(wallet, "99", 7);
        dialog.show();
        int sent = WXAPIFactory.sentRequests().size();
        dialog.findViewById(R.id.rl_weixin).performClick();
        dialog.findViewById(R.id.pay).performClick();
        await(() -> WXAPIFactory.sentRequests().size() > sent);
        JsonObject charge = Store.find("charges", "user_id", 2);
        assertEquals(7, charge.get("address_id").getAsInt());
        assertEquals(1, charge.get("charge_type").getAsInt());
        PayReq req = (PayReq) WXAPIFactory.sentRequests().get(sent);
        assertEquals(charge.get("pay_info").getAsString(), req.prepayId);
        assertTrue(req.sign.matches("[0-9A-F]{32}"));
        // checkArgs is the WeChat SDK's own check that the request fields are filled in.
        assertTrue(req.checkArgs());
    }
}
