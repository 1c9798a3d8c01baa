/*
 * Covers the shop's user-side screens: delivery addresses, reviewing an order, refund, return and
 * exchange requests, and an anchor choosing shop goods for a live room. Each test logs in and
 * builds the screen with the extras it reads. It drives the screen through clicks, toasts and
 * popup buttons. It then checks both the activity's result and the rows left in Store, so a screen
 * that only shows success without writing anything fails. The pick and fragment helpers reach into
 * dialogs and fragments that the activities create for themselves.
 */
package com.dralavan.juefuwenhua.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.server.Store;
import com.dralavan.juefuwenhua.ui.shop.MyOrderTalkActivity;
import com.dralavan.juefuwenhua.ui.shop.ShopAddressActivity;
import com.dralavan.juefuwenhua.ui.shop.ShopAddressEditActivity;
import com.dralavan.juefuwenhua.ui.shop.XYApplyQuitActivity;
import com.dralavan.juefuwenhua.ui.shop.XYShopSearchActivity;
import com.dralavan.juefuwenhua.ui.shop.fragment.XYMyShopFragment;
import com.dralavan.juefuwenhua.ui.shop.fragment.XYShopCateDetailFragment;
import com.dralavan.juefuwenhua.ui.shop.fragment.XYShopFragment;
import com.dralavan.juefuwenhua.ui.user.XYNewShopActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** SH10, SH13-SH15: addresses, reviewing an order, after-sales and the anchor's goods. */
public class ShopMyTest extends ShopTest {

    /**
     * Selects a dialog list entry by comparing each adapter item's toString with the name, then
     * calls performItemClick so the list's own listener runs as on a tap; the click passes no
     * view.
     */
    private static void pick(Dialog dialog, int listId, String name) {
        ListView list = (ListView) dialog.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(name)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        // A missing entry throws AssertionError carrying the sought name, so a changed area list
        // fails with a readable message instead of clicking the wrong row.
        throw new AssertionError(name);
    }

    /**
     * The id serves twice: it picks the rows through rows and then names the text view read in the
     * chosen one, so position counts only rows that contain that view.
     */
    private static String rowText(ViewGroup list, int position, int id) {
        return ((TextView) rows(list, id).get(position).findViewById(id)).getText().toString();
    }

    @Test
    public void sh10_addressAddedThroughAreaPickerIsListedAndSetDefault() {
        loginAs("13800000001");
        // type 2 opens the editor for a new address; the picking test below sees type 1 for
        // editing an existing one.
        Intent add = new Intent().putExtra("type", 2);
        ShopAddressEditActivity edit = Robolectric.buildActivity(ShopAddressEditActivity.class, add).setup().get();
        // Submitting with every field empty is refused with a toast asking for the recipient's
        // name.
        click(edit, R.id.tv_submit);
        await(() -> "请填写收货人姓名".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) edit.findViewById(R.id.et_name)).setText("李四");
        ((EditText) edit.findViewById(R.id.et_phone)).setText("13900000000");
        ((EditText) edit.findViewById(R.id.et_detail)).setText("南京路1号");
        ((EditText) edit.findViewById(R.id.et_zipcode)).setText("200001");
        // The area picker is one dialog holding province, city and district lists, picked in that
        // order because each later list follows the earlier choice.
        click(edit, R.id.rl_address_area);
        Dialog areas = ShadowDialog.getLatestDialog();
        pick(areas, R.id.lv_province, "上海市");
        pick(areas, R.id.lv_city, "市辖区");
        pick(areas, R.id.lv_district, "黄浦区");
        // The three chosen names join with no separator into the area line.
        assertEquals("上海市市辖区黄浦区", text(edit, R.id.tv_address_area));
        click(edit, R.id.tv_submit);
        // Saving finishes the editor with RESULT_OK for whichever screen started it.
        await(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        JsonObject saved = Store.find("shop_addresses", "name", "李四");
        // The picker stores region ids rather than names, here 310101 for the district and 310000
        // for the province; the list screen shows names built from them.
        assertEquals(310101, saved.get("district_id").getAsInt());
        assertEquals(310000, saved.get("province_id").getAsInt());
        // A new address is not made default, since the user already has one.
        assertEquals(0, saved.get("is_default").getAsInt());

        ShopAddressActivity list = Robolectric.buildActivity(ShopAddressActivity.class).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.ship_address_recycleview);
        int name = R.id.ship_address_item_tv_name;
        // Two rows: the user's existing address first and the new one second while it is not
        // default.
        await(() -> rows(rows, name).size() == 2);
        assertEquals("上海市市辖区黄浦区南京路1号", rowText(rows, 1, R.id.ship_address_item_tv_address));
        // Choosing the second row as default flips the flags on both addresses and moves it to the
        // top; the wait checks the Store flag, the count and the new first name together.
        rows(rows, name).get(1).findViewById(R.id.ship_address_item_ll_choose).performClick();
        await(() -> Store.find("shop_addresses", "name", "李四").get("is_default").getAsInt() == 1
                && rows(rows, name).size() == 2 && "李四".equals(rowText(rows, 0, name)));
        assertEquals(0, Store.find("shop_addresses", "address_id", 1).get("is_default").getAsInt());
    }

    @Test
    public void sh10_pickingModeHandsTheAddressOverAndEditDeletes() {
        loginAs("13800000001");
        // tag 1 puts the list in picking mode, where tapping a row ends the screen.
        ShopAddressActivity list = Robolectric.buildActivity(ShopAddressActivity.class, new Intent().putExtra("tag", 1)).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.ship_address_recycleview);
        await(() -> rows(rows, R.id.linearlayout).size() == 1);
        rows(rows, R.id.linearlayout).get(0).findViewById(R.id.ship_address_item_iv_edit).performClick();
        // The edit icon starts the editor for a result, with type 1 for editing the existing
        // address.
        Intent edit = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(1, edit.getIntExtra("type", 0));
        rows(rows, R.id.linearlayout).get(0).findViewById(R.id.linearlayout).performClick();
        assertTrue(list.isFinishing());

        ShopAddressEditActivity editor = Robolectric.buildActivity(ShopAddressEditActivity.class, edit).setup().get();
        // The area line runs province, city and district names together; the first six characters
        // are the province and city, so the rest is the district.
        assertEquals("东城区", text(editor, R.id.tv_address_area).substring(6));
        // iv_ljt asks for confirmation, and cannal is the popup button that goes ahead; the editor
        // then finishes and the user's only address is gone from Store.
        click(editor, R.id.iv_ljt);
        popupClick(R.id.cannal);
        await(editor::isFinishing);
        assertTrue(Store.table("shop_addresses").isEmpty());
    }

    @Test
    public void sh13_reviewOfReceivedOrderIsStoredAndShown() {
        loginAs("13800000001");
        // Order 2 has one goods line, so the screen shows one rating row to fill.
        MyOrderTalkActivity talk = Robolectric.buildActivity(MyOrderTalkActivity.class,
                new Intent().putExtra("order_id", 2)).setup().get();
        RecyclerView rows = (RecyclerView) talk.findViewById(R.id.recycleview);
        await(() -> rows(rows, R.id.et).size() == 1);
        ((ViewGroup) rows(rows, R.id.et).get(0).findViewById(R.id.m_ratingBar)).getChildAt(3).performClick();
        ((EditText) rows(rows, R.id.et).get(0).findViewById(R.id.et)).setText("笔锋好用");
        // Tapping the fourth star, child index 3, stores comment_star 4; the review is saved
        // against goods 3 and the order moves to status 7.
        click(talk, R.id.tv_submit);
        await(talk::isFinishing);
        JsonObject review = Store.find("shop_comments", "comment", "笔锋好用");
        assertEquals(3, review.get("goods_id").getAsInt());
        assertEquals(4, review.get("comment_star").getAsInt());
        assertEquals(7, order(2).get("order_status").getAsInt());
    }

    @Test
    public void sh14_refundNeedsReasonOnceThenIsAsked() {
        // A new order, marked paid here, keeps the refund away from the fixture orders that other
        // tests read.
        int orderId = unpaidOrder(loginAs("13800000001").token);
        markPaid("shop_orders", "order_id", orderId);
        // type 1 selects a refund; the money extra is shown as given with a unit appended.
        Intent intent = new Intent().putExtra("type", 1).putExtra("order_id", orderId).putExtra("money", "126.00");
        XYApplyQuitActivity quit = Robolectric.buildActivity(XYApplyQuitActivity.class, intent).setup().get();
        assertEquals("126.00 元", text(quit, R.id.tv_money));
        // Without a reason the screen refuses on its own: a toast appears and no apply_refund call
        // reaches the server.
        click(quit, R.id.tv_commit);
        assertEquals("请填写您申请退款的原因", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server().calls("api/ShopMy/apply_refund").size());

        ((EditText) quit.findViewById(R.id.et_reason)).setText("不想要了");
        click(quit, R.id.tv_commit);
        await(quit::isFinishing);
        // Success finishes with result code 1 rather than RESULT_OK, which is -1, moves the order
        // to status 8 and stores the reason in an after-sales row.
        assertEquals(1, shadowOf(quit).getResultCode());
        assertEquals(8, order(orderId).get("order_status").getAsInt());
        assertEquals("不想要了", Store.find("shop_after_sales", "order_id", orderId).get("reasons").getAsString());
    }

    @Test
    public void sh14_exchangeOfShippedOrderMarksItsGoods() {
        loginAs("13800000001");
        // type 3 asks for an exchange on fixture order 1.
        Intent intent = new Intent().putExtra("type", 3).putExtra("order_id", 1);
        XYApplyQuitActivity quit = Robolectric.buildActivity(XYApplyQuitActivity.class, intent).setup().get();
        ((EditText) quit.findViewById(R.id.et_reason)).setText("尺寸不合适");
        click(quit, R.id.tv_commit);
        await(quit::isFinishing);
        // An exchange puts both the order and its first goods line into status 4.
        assertEquals(4, order(1).get("order_status").getAsInt());
        assertEquals(4, order(1).getAsJsonArray("goods").get(0).getAsJsonObject().get("order_goods_status").getAsInt());
    }

    @Test
    public void sh14_returnSendsItsPictureThroughUploadPolicyAndOss() throws java.io.IOException {
        loginAs("13800000001");
        // type 2 is a return of one goods line, named by order_goods_id.
        Intent intent = new Intent().putExtra("type", 2).putExtra("order_id", 1).putExtra("order_goods_id", 1);
        XYApplyQuitActivity quit = Robolectric.buildActivity(XYApplyQuitActivity.class, intent).setup().get();
        android.widget.GridView grid = (android.widget.GridView) quit.findViewById(R.id.rv);
        // The first grid cell opens the picture popup, whose album button starts a picker for a
        // result.
        grid.performItemClick(child(grid, 0), 0, 0);
        popupClick(R.id.btn_album);
        Intent album = shadowOf(quit).getNextStartedActivityForResult().intent;
        // The chosen picture is a real file in the cache dir, written from Store's bytes, because
        // the screen reads it from its path when uploading.
        java.io.File picture = new java.io.File(quit.getCacheDir(), "broken.png");
        java.nio.file.Files.write(picture.toPath(), Store.file("broken.png"));
        java.util.ArrayList<String> paths = new java.util.ArrayList<>();
        paths.add(picture.getPath());
        // The picker's answer is fed back as select_result paths; the grid then holds two cells.
        shadowOf(quit).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        assertEquals(2, grid.getAdapter().getCount());

        ((EditText) quit.findViewById(R.id.et_reason)).setText("收到时已破损");
        click(quit, R.id.tv_commit);
        await(quit::isFinishing);
        JsonObject record = Store.find("shop_after_sales", "order_id", 1);
        assertEquals(2, record.get("type").getAsInt());
        // The after-sales row holds a URL on the object storage host rather than the local path,
        // so the file went through the upload policy and storage.
        assertTrue(record.getAsJsonArray("images").get(0).getAsString().startsWith("http://juefu.oss.juefu.example/"));
        assertEquals(4, order(1).getAsJsonArray("goods").get(0).getAsJsonObject().get("order_goods_status").getAsInt());
    }

    /** The view of the screen's fragment of that class, or null. */
    private static View fragment(FragmentActivity activity, Class<?> type) {
        // Scans the activity's fragments in order and returns the view of the first one of that
        // class; a fragment whose view is not yet created also gives null, which the waits below
        // treat as not ready.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void sh15_anchorAddsShopGoodsToLiveRoomAndRemovesThem() {
        loginAs("13800000001");
        XYNewShopActivity shop = Robolectric.buildActivity(XYNewShopActivity.class).setup().get();
        // The wait needs both the fragment's view and an adapter on its goods list before anything
        // is read from it.
        await(() -> fragment(shop, XYShopCateDetailFragment.class) != null
                && ((ListView) fragment(shop, XYShopCateDetailFragment.class).findViewById(R.id.listview)).getAdapter() != null);
        ListView goods = (ListView) fragment(shop, XYShopCateDetailFragment.class).findViewById(R.id.listview);
        RecyclerView mine = (RecyclerView) fragment(shop, XYMyShopFragment.class).findViewById(R.id.recycleview);
        assertEquals(2, goods.getAdapter().getCount());
        // Goods already in the live room show as picked: the first is, the second is not.
        assertEquals("已挑入", rowText(goods, 0, R.id.tv_add));
        assertEquals("挑入", rowText(goods, 1, R.id.tv_add));
        // Picking the second and confirming adds a live_goods row, two in all for user 1, and
        // relabels that row.
        goods.performItemClick(goods.getChildAt(1), 1, 1);
        popupClick(R.id.cannal);
        await(() -> "已挑入".equals(rowText(goods, 1, R.id.tv_add)));
        assertEquals(2, Store.where("live_goods", "user_id", 1).size());

        // Pulled to refresh, my goods list shows it; its button removes it.
        ((XYMyShopFragment) shop.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof XYMyShopFragment).findFirst().get()).onRefresh();
        // onRefresh is called directly in place of a pull gesture; afterwards the list shows both
        // picked goods.
        await(() -> rows(mine, R.id.tv_add).size() == 2);
        assertEquals("书法《心经》", rowText(mine, 1, R.id.tv_title));
        // Removing the second, goods 6, and confirming deletes its live_goods row, and the list
        // drops to one.
        rows(mine, R.id.tv_add).get(1).findViewById(R.id.tv_add).performClick();
        popupClick(R.id.cannal);
        await(() -> Store.find("live_goods", "goods_id", 6) == null && rows(mine, R.id.tv_add).size() == 1);

        // The shop fragment's title bar opens the shop search screen.
        fragment(shop, XYShopFragment.class).findViewById(R.id.tv_title).performClick();
        assertEquals(XYShopSearchActivity.class.getName(), started(shop).getComponent().getClassName());
    }
}
