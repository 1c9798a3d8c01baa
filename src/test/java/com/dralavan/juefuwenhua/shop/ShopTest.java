package com.dralavan.juefuwenhua.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.dralavan.juefuwenhua.ServerTest;
import com.dralavan.juefuwenhua.server.Store;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * What the shop's tests share: texts, the popups' buttons, the shop's orders and rows. A
 * tall screen lays every row of the short lists out.
 */
@Config(qualifiers = "w360dp-h1600dp")
abstract class ShopTest extends ServerTest {

    /** Taps the view, then runs what the tap posted (ButterKnife takes one tap a frame). */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps a button of the popup shown last (BaseActivity.showPopWindow's and the screens' own). */
    static void popupClick(int id) {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    /** An unpaid order of two 小楷 brushes (2 × 58.00 + 10.00 post) to user 1's address; its id. */
    static int unpaidOrder(String token) {
        return post("api/ShopOrder/makeOrder", "token", token, "address_id", "1", "order_info[0][goods_id]", "3",
                "order_info[0][spg_key]", "7", "order_info[0][num]", "2").getAsJsonObject("data").get("order_id").getAsInt();
    }

    static JsonObject order(int orderId) {
        return Store.find("shop_orders", "order_id", orderId);
    }

    /** The list's rows that hold the view id (headers, footers and empty views hold none), laid out. */
    static java.util.List<View> rows(android.view.ViewGroup list, int id) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        java.util.List<View> rows = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    /** A row's view: the list's child at the position, laid out. */
    static View child(android.view.ViewGroup list, int position) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return list.getChildAt(position);
    }
}
