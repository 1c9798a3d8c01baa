/*
 * Exercises the order path from the cart through confirmation, payment and my orders, plus the web
 * recharge page. Fixtures go straight into Store (cart rows, an address, balance through credit),
 * so each test starts from known numbers. The screens are then driven, and their text, the intents
 * they start and the Store rows they change are checked. PayTask.orders() and
 * WXAPIFactory.sentRequests() expose what was handed to the payment SDKs, so the tests read what
 * went out even though no payment completes through them. Screens that listen on EventBus are
 * reached by posting a ShopAddressInfo, as the address list does.
 */
package com.dralavan.juefuwenhua.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.dialog.XYChargeTypeDialog;
import com.dralavan.juefuwenhua.model.NewOrderInfo;
import com.dralavan.juefuwenhua.model.ShopAddressInfo;
import com.dralavan.juefuwenhua.server.Store;
import com.dralavan.juefuwenhua.ui.shop.CofirmOrderActivity;
import com.dralavan.juefuwenhua.ui.shop.ConfirmPaymentActivity;
import com.dralavan.juefuwenhua.ui.shop.MyOrderActivity;
import com.dralavan.juefuwenhua.ui.shop.MyOrderDetailActivity;
import com.dralavan.juefuwenhua.ui.shop.NewShopIndexDetailActivity;
import com.dralavan.juefuwenhua.ui.shop.NewShopCartActivity;
import com.dralavan.juefuwenhua.ui.shop.ShopAddressActivity;
import com.dralavan.juefuwenhua.ui.shop.ShopAddressEditActivity;
import com.dralavan.juefuwenhua.ui.shop.XYTheActActivity;
import com.dralavan.juefuwenhua.ui.shop.fragment.MyOrderFragment1;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** SH6-SH9, SH11-SH12: the cart, confirming and paying an order, the recharge page, my orders and an order. */
public class ShopOrderTest extends ShopTest {

    /**
     * Inserts a cart row for user 1 straight into Store, skipping the detail screen; sh6 relies on
     * the second call getting cart_id 2.
     */
    private static void cart(int sgpId, int goodsId, int num) {
        JsonObject row = new JsonObject();
        row.addProperty("user_id", 1);
        row.addProperty("goods_id", goodsId);
        row.addProperty("sgp_id", sgpId);
        row.addProperty("goods_num", num);
        Store.insert("shop_carts", "cart_id", row);
    }

    /** The cart row's content (the swipe list wraps it over its menu). */
    private static View row(NewShopCartActivity cart, int position) {
        return ((android.view.ViewGroup) child((ListView) cart.findViewById(R.id.listview), position)).getChildAt(1);
    }

    @Test
    public void sh6_cartTotalsTickedRowsChangesCountsAndChecksOut() {
        loginAs("13800000001");
        // Goods 3 at 58 twice is 116, so the 484 total below puts goods 2's spec 5 at 368 each.
        cart(7, 3, 2);
        cart(5, 2, 1);
        ActivityController<NewShopCartActivity> screen = Robolectric.buildActivity(NewShopCartActivity.class).setup();
        NewShopCartActivity cart = screen.get();
        ListView list = (ListView) cart.findViewById(R.id.listview);
        await(() -> list.getAdapter().getCount() == 2);
        row(cart, 0).findViewById(R.id.tv_item_cilck_all).performClick();
        row(cart, 1).findViewById(R.id.tv_item_cilck_all).performClick();
        assertEquals("￥484.0", text(cart, R.id.tv_money));
        // The plus on row 1 goes to the server, so the cart row's goods_num becomes 2, and the
        // total grows by one unit: 484 + 368 = 852.
        row(cart, 1).findViewById(R.id.jia_num).performClick();
        await(() -> Store.find("shop_carts", "cart_id", 2).get("goods_num").getAsInt() == 2);
        assertEquals("￥852.0", text(cart, R.id.tv_money));
        // The checkout label counts units, 2 + 2 = 4, not rows.
        assertEquals("结算(4)", text(cart, R.id.tv_close_account));

        // Back from another screen the rows come unticked, and so do the total and checkout.
        screen.pause().resume();
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals("￥0.0", text(cart, R.id.tv_money));
        // With nothing ticked, checkout starts no activity.
        cart.findViewById(R.id.tv_close_account).performClick();
        assertNull(shadowOf(cart).getNextStartedActivity());
        // Both rows must be ticked again before checkout, since the resume cleared them.
        row(cart, 0).findViewById(R.id.tv_item_cilck_all).performClick();
        row(cart, 1).findViewById(R.id.tv_item_cilck_all).performClick();

        cart.findViewById(R.id.tv_close_account).performClick();
        // Order lines follow list order; the second carries spec key "5" and cata_id 2, the goods
        // id of that cart row.
        List<NewOrderInfo> lines = shadowOf(cart).getNextStartedActivity().getParcelableArrayListExtra("orderInfos");
        assertEquals(2, lines.size());
        assertEquals("5", lines.get(1).getSpg_key());
        assertEquals(2, lines.get(1).getCata_id());
    }

    @Test
    public void sh6_swipeDeleteRemovesOnlyItsRowAndBatchDeleteIsOneCall() {
        loginAs("13800000001");
        // Three rows of one unit each; only the first, at 58, gets ticked, so the total after the
        // swipe delete is 58.0.
        cart(7, 3, 1);
        cart(5, 2, 1);
        cart(9, 4, 1);
        NewShopCartActivity cart = Robolectric.buildActivity(NewShopCartActivity.class).setup().get();
        ListView list = (ListView) cart.findViewById(R.id.listview);
        await(() -> list.getAdapter().getCount() == 3);
        row(cart, 0).findViewById(R.id.tv_item_cilck_all).performClick();
        // The second row's swipe menu: cancelled once, then deleted.
        View menu = ((android.view.ViewGroup) child(list, 1)).getChildAt(0);
        ((android.view.ViewGroup) menu).getChildAt(1).performClick();
        // iv_commit in the delete popup backs out and leaves the row; cannal is the button that
        // deletes.
        popupClick(R.id.iv_commit);
        ((android.view.ViewGroup) menu).getChildAt(1).performClick();
        popupClick(R.id.cannal);
        await(() -> list.getAdapter().getCount() == 2);
        // Only the swiped row went, from both the list and Store.
        assertEquals(2, Store.table("shop_carts").size());
        assertEquals("￥58.0", text(cart, R.id.tv_money));

        cart.findViewById(R.id.tv_delete).performClick();
        row(cart, 1).findViewById(R.id.tv_item_cilck_all).performClick();
        cart.findViewById(R.id.tv_delete).performClick();
        popupClick(R.id.cannal);
        await(() -> list.getAdapter().getCount() == 0);
        // delCart is called twice in all: once for the swiped row and once for both ticked rows
        // together, so the batch goes out as one request and the first delete press, left
        // unconfirmed, sends nothing.
        assertEquals(2, server().calls("api/ShopOrder/delCart").size());
        assertTrue(Store.table("shop_carts").isEmpty());
    }

    @Test
    public void sh7_orderConfirmedWithAddressShowsUnpaidInMyOrders() {
        loginAs("13800000001");
        ArrayList<NewOrderInfo> lines = new ArrayList<>();
        // One line of goods 3, spec "7", quantity 2: 2 × 58.00 plus the freight of 10 that the
        // detail shows in sh4 gives the 126.0 awaited below.
        lines.add(new NewOrderInfo(3, "7", 2, null, 0));
        Intent intent = new Intent().putParcelableArrayListExtra("orderInfos", lines);
        CofirmOrderActivity confirm = Robolectric.buildActivity(CofirmOrderActivity.class, intent).setup().get();
        await(() -> "￥126.0".equals(text(confirm, R.id.total)));
        // User 1's default address is filled in, with the phone masked.
        assertEquals("收货人:王小编", text(confirm, R.id.tv_name));
        assertEquals("138****0001", text(confirm, R.id.tv_phone));

        // Submitting creates the order in status 1 and passes its id and the total, as a string,
        // to the payment screen.
        confirm.findViewById(R.id.tv_submit).performClick();
        Intent pay = started(confirm);
        assertEquals(ConfirmPaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("126.0", pay.getStringExtra("total_fee"));
        assertEquals(1, order(pay.getIntExtra("order_id", 0)).get("order_status").getAsInt());

        // orders picks the tab whose argument is "1", the unpaid list.
        RecyclerView list = orders(Robolectric.buildActivity(MyOrderActivity.class).setup().get(), "1");
        await(() -> rows(list, R.id.tv_status).size() == 1);
        assertEquals("未付款", rowText(list, 0, R.id.tv_status));
        assertEquals("￥126.00", rowText(list, 0, R.id.tv_toalmoney));
    }

    @Test
    public void sh7_withoutAddressItAsksForOneAndRefusesToSubmit() {
        // This user has no address, so the screen shows its notice, and the popup's cannal button
        // goes on to add one.
        loginAs("13800000002");
        ArrayList<NewOrderInfo> lines = new ArrayList<>();
        lines.add(new NewOrderInfo(3, "7", 1, null, 0));
        CofirmOrderActivity confirm = Robolectric.buildActivity(CofirmOrderActivity.class,
                new Intent().putParcelableArrayListExtra("orderInfos", lines)).setup().get();
        await(() -> confirm.findViewById(R.id.tv_natice).getVisibility() == View.VISIBLE);
        popupClick(R.id.cannal);
        // The address editor is started for a result with type 2, the new-address mode sh10 uses.
        Intent add = shadowOf(confirm).getNextStartedActivityForResult().intent;
        assertEquals(ShopAddressEditActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(2, add.getIntExtra("type", 0));

        // Submitting with no address chosen is refused with a toast and never calls makeOrder.
        confirm.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server().calls("api/ShopOrder/makeOrder").size());
        // A picked address (the address screen posts it) lets the order go.
        JsonObject mine = new JsonObject();
        mine.addProperty("user_id", 2);
        mine.addProperty("is_default", 1);
        ShopAddressInfo picked = new ShopAddressInfo();
        // The id comes from the Store row, so the order can find the address when submitted.
        picked.address_id = Store.insert("shop_addresses", "address_id", mine).get("address_id").getAsInt();
        picked.name = "书画爱好者";
        picked.mobile = "13800000002";
        // Posting on the default EventBus is how the address list hands over its choice; the
        // notice hides once the screen receives it.
        EventBus.getDefault().post(picked);
        assertEquals(View.GONE, confirm.findViewById(R.id.tv_natice).getVisibility());
        // Region ids and the street are set before submit; the order's address text is built from
        // the province, city and district names plus the street.
        mine.addProperty("name", "书画爱好者");
        mine.addProperty("mobile", "13800000002");
        mine.addProperty("address", "南京路1号");
        mine.addProperty("district_id", 310101);
        mine.addProperty("city_id", 310100);
        mine.addProperty("province_id", 310000);
        confirm.findViewById(R.id.tv_submit).performClick();
        await(() -> Store.find("shop_orders", "user_id", 2) != null);
        assertEquals("上海市市辖区黄浦区南京路1号", Store.find("shop_orders", "user_id", 2).get("address").getAsString());
    }

    /**
     * Opens payment for 126.00 and waits until the balance hint is set, so the user's balance has
     * loaded before any click.
     */
    private static ConfirmPaymentActivity payScreen(int orderId) {
        Intent intent = new Intent().putExtra("order_id", orderId).putExtra("total_fee", "126.00");
        ConfirmPaymentActivity pay = Robolectric.buildActivity(ConfirmPaymentActivity.class, intent).setup().get();
        await(() -> ((EditText) pay.findViewById(R.id.et_yue)).getHint() != null);
        return pay;
    }

    @Test
    public void sh8_alipayStaysUnpaidAndCreditedBalancePays() {
        String token = loginAs("13800000001").token;
        int orderId = unpaidOrder(token);
        ConfirmPaymentActivity pay = payScreen(orderId);
        // With the default method the Alipay call ends in the failure toast and the order stays in
        // status 1.
        assertEquals("可用余额0.00元", ((EditText) pay.findViewById(R.id.et_yue)).getHint().toString());
        pay.findViewById(R.id.tv_confirm_pay).performClick();
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        String tradeNo = Store.find("shop_payments", "order_id", orderId).get("out_trade_no").getAsString();
        // The Alipay order string carries the payment row's out_trade_no, linking the SDK call to
        // the stored payment.
        assertTrue(PayTask.orders().get(PayTask.orders().size() - 1).contains("out_trade_no=" + tradeNo));
        assertEquals(1, order(orderId).get("order_status").getAsInt());

        // Crediting 200 onto a balance that read 0.00, then paying everything from balance with
        // all_pay, leaves 200 − 126 = 74 and moves the order to status 2.
        credit("13800000001", 200);
        ConfirmPaymentActivity again = payScreen(orderId);
        click(again, R.id.all_pay);
        click(again, R.id.tv_confirm_pay);
        assertEquals(MyOrderActivity.class.getName(), started(again).getComponent().getClassName());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, order(orderId).get("order_status").getAsInt());
        assertEquals(74.0, Store.find("users", "user_id", 1).get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void sh8_balanceBeyondWhatTheUserHasIsRefusedAndWeChatStaysUnpaid() {
        String token = loginAs("13800000001").token;
        int orderId = unpaidOrder(token);
        credit("13800000001", 50);
        ConfirmPaymentActivity pay = payScreen(orderId);
        ((EditText) pay.findViewById(R.id.et_yue)).setText("60");
        click(pay, R.id.tv_confirm_pay);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.et_yue)).setText(".");
        // A lone "." is not a number, and neither this entry nor the 60 sends a payment call.
        click(pay, R.id.tv_confirm_pay);
        assertEquals(0, server().calls("api/ShopOrder/payment").size());

        // 50 from the balance, the rest by WeChat: the request is kept, nothing answers.
        ((EditText) pay.findViewById(R.id.et_yue)).setText("50");
        // rl_pay_type2 selects WeChat for the part the balance does not cover.
        click(pay, R.id.rl_pay_type2);
        // Counting the requests before the click lets the wait spot the new one whatever earlier
        // requests are kept.
        int sentBefore = WXAPIFactory.sentRequests().size();
        click(pay, R.id.tv_confirm_pay);
        await(() -> WXAPIFactory.sentRequests().size() > sentBefore);
        PayReq req = (PayReq) WXAPIFactory.sentRequests().get(WXAPIFactory.sentRequests().size() - 1);
        // prepayId is "wx" followed by the payment's trade number, and the sign is 32 uppercase
        // hex digits.
        assertEquals("wx" + Store.find("shop_payments", "order_id", orderId).get("out_trade_no").getAsString(), req.prepayId);
        assertTrue(req.sign.matches("[0-9A-F]{32}"));
        // The stored payment is what is left for WeChat, 126.00 − 50 = 76.00; since nothing
        // answers, the order stays in status 1 and the 50 balance is not taken.
        assertEquals("76.00", Store.find("shop_payments", "order_id", orderId).get("amount").getAsString());
        assertEquals(1, order(orderId).get("order_status").getAsInt());
        assertEquals(50.0, Store.find("users", "user_id", 1).get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void sh9_rechargePageLoadsFromServerAndItsBridgeReachesChargeAndAddresses() {
        loginAs("13800000001");
        XYTheActActivity act = Robolectric.buildActivity(XYTheActActivity.class).setup().get();
        WebView web = (WebView) act.findViewById(R.id.webView);
        // The page URL is built from the server base, the page path and the logged-in user's id.
        assertEquals(server().getBaseUrl() + "//api/web_link/buddha?user_id=1", shadowOf(web).getLastLoadedUrl());

        // The page's bridge is registered under "hello"; calling its methods directly does what
        // page script would.
        XYTheActActivity.JSHook hook = (XYTheActActivity.JSHook) shadowOf(web).getJavascriptInterface("hello");
        // getRecharge opens the charge-type dialog showing the amount it was given.
        hook.getRecharge("99.00", "1");
        await(() -> ShadowDialog.getLatestDialog() instanceof XYChargeTypeDialog);
        assertEquals("99.00", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_money)).getText().toString());

        // address() opens the address list in picking mode, tag 1.
        hook.address();
        Intent pick = started(act);
        assertEquals(ShopAddressActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(1, pick.getIntExtra("tag", 0));
        ShopAddressInfo picked = new ShopAddressInfo();
        picked.address_id = 1;
        // The picked address comes back over EventBus and is passed into the page as JSON through
        // a javascript: URL calling address_call.
        EventBus.getDefault().post(picked);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:address_call('{\"address_id\":1"));
    }

    private static String rowText(android.view.ViewGroup list, int position, int id) {
        return ((android.widget.TextView) rows(list, id).get(position).findViewById(id)).getText().toString();
    }

    private static RecyclerView orders(FragmentActivity activity, String status) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Tab fragments are told apart by their extra_data1 argument: "0" lists all orders and
            // "1" unpaid ones.
            if (f instanceof MyOrderFragment1 && status.equals(f.getArguments().getString("extra_data1"))) {
                return (RecyclerView) f.getView().findViewById(R.id.recycleview);
            }
        }
        // No tab with that argument throws AssertionError naming the status.
        throw new AssertionError(status);
    }

    @Test
    public void sh11_myOrdersConfirmReceiptAndCancel() {
        String token = loginAs("13800000001").token;
        // A new unpaid order joins the two fixture orders, making three in the all tab, and it is
        // listed first.
        int unpaid = unpaidOrder(token);
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView all = orders(activity, "0");
        await(() -> rows(all, R.id.tv_status).size() == 3);
        assertEquals("未付款", rowText(all, 0, R.id.tv_status));
        assertEquals("售后订单", rowText(all, 1, R.id.tv_status));
        assertEquals("确认收货", rowText(all, 2, R.id.tv_pay));

        // Confirming receipt of the third order turns its button into the review action and sets
        // its status to 5.
        rows(all, R.id.tv_pay).get(2).findViewById(R.id.tv_pay).performClick();
        popupClick(R.id.cannal);
        await(() -> {
            List<View> r = rows(all, R.id.tv_pay);
            return r.size() == 3 && "评价".equals(((android.widget.TextView) r.get(2).findViewById(R.id.tv_pay)).getText().toString());
        });
        assertEquals(5, order(1).get("order_status").getAsInt());

        // Cancelling the unpaid first order closes it, status -1, and it stays in the list.
        rows(all, R.id.tv_cannal).get(0).findViewById(R.id.tv_cannal).performClick();
        popupClick(R.id.cannal);
        await(() -> {
            List<View> r = rows(all, R.id.tv_status);
            return r.size() == 3 && "已关闭".equals(((android.widget.TextView) r.get(0).findViewById(R.id.tv_status)).getText().toString());
        });
        assertEquals(-1, order(unpaid).get("order_status").getAsInt());

        // A goods line inside the second order opens that order's detail, order 2.
        ListView goods = (ListView) rows(all, R.id.listview).get(1).findViewById(R.id.listview);
        goods.performItemClick(goods.getChildAt(0), 0, 0);
        Intent detail = started(activity);
        assertEquals(MyOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("order_id", 0));
    }

    @Test
    public void sh12_orderDetailShowsOrderAndItsGoodsPrices() {
        loginAs("13800000001");
        MyOrderDetailActivity detail = Robolectric.buildActivity(MyOrderDetailActivity.class,
                new Intent().putExtra("order_id", 1)).setup().get();
        // Waiting on the order number line shows that the detail has loaded.
        await(() -> "订单编号：SO202403010001".equals(text(detail, R.id.tv_ordernum)));
        // Order 1 awaits receipt, so its action button offers to confirm it.
        assertEquals("确认收货", text(detail, R.id.tv_pay));
        assertEquals("北京市市辖区东城区景山前街4号", text(detail, R.id.tv_address));
        ListView goods = (ListView) detail.findViewById(R.id.listview);
        assertEquals("368.00", rowText(goods, 0, R.id.tv_product_price));
        assertEquals("498.00", rowText(goods, 0, R.id.tv_product_money));
        // A goods row in the order opens the product page for goods 2.
        goods.performItemClick(goods.getChildAt(0), 0, 0);
        Intent open = started(detail);
        assertEquals(NewShopIndexDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("good_id", 0));
    }

}
