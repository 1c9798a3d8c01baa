/*
 * Tests the income screens. The first test sets a user's profit and withdrawal totals in the
 * store, lets the profile call copy them into the user preferences, then checks the screen's
 * figures and the three screens its links open. The second test inserts 23 gifts over two days and
 * pages through the gift-income list. It checks that the gifts are grouped by day and that a day
 * split across pages ends up as one group.
 */
package com.dralavan.juefuwenhua.money;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.ServerTest;
import com.dralavan.juefuwenhua.db.UserInfoPreferences;
import com.dralavan.juefuwenhua.logic.XYUserProcessor;
import com.dralavan.juefuwenhua.server.Store;
import com.dralavan.juefuwenhua.ui.user.XYApplyWithDrawActivity;
import com.dralavan.juefuwenhua.ui.user.XYGetRcordActivity;
import com.dralavan.juefuwenhua.ui.user.XYIncomeActivity;
import com.dralavan.juefuwenhua.ui.user.XYIncomeGiftActivity;
import com.google.gson.JsonObject;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** M2 income and M3 gift income. */
public class IncomeTest extends ServerTest {

    @Test
    public void m2_incomeCountsUpToTheStoredTotalsAndOpensItsScreens() {
        loginAs("13800000001");
        // Test only: the back office settles income; a withdrawal adds to withdraw_amount.
        JsonObject me = Store.find("users", "user_id", 1);
        me.addProperty("profit_total", 90);
        me.addProperty("withdraw_amount", 60);
        ActivityController<XYIncomeActivity> controller = Robolectric.buildActivity(XYIncomeActivity.class).setup();
        XYIncomeActivity income = controller.get();
        // The Me page's call stores the totals that this screen shows.
        income.processNetAction(XYUserProcessor.getInstance(), 13005, null);
        await(() -> UserInfoPreferences.getInstance().getUserInfo().profit_total == 90);
        // The screen drew before the totals were saved, so a pause and resume makes it read them
        // again. Idling the main looper for three seconds then lets the count-up reach its final
        // value.
        controller.pause().resume();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        View root = income.getWindow().getDecorView();
        // The total shows as "90.0" and the withdrawn amount as "60.00", so the two views are
        // formatted differently.
        assertEquals("90.0", text(root, R.id.tv_num));
        assertEquals("60.00", text(root, R.id.tv_money1));

        // links and opens are parallel arrays: the view at index i must start the class at the
        // same index.
        int[] links = {R.id.okBtn, R.id.tv_apply, R.id.income_gift};
        Class<?>[] opens = {XYGetRcordActivity.class, XYApplyWithDrawActivity.class, XYIncomeGiftActivity.class};
        for (int i = 0; i < links.length; i++) {
            income.findViewById(links[i]).performClick();
            assertEquals(opens[i].getName(), shadowOf(income).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void m3_giftIncomeGroupsByDayAndMergesADaySplitAcrossPages() {
        loginAs("13800000001");
        // Gifts given in the user's room: 2 on 1 May, then 21 on 2 May, so the first page (20)
        // is all of 2 May and the second holds its last gift and 1 May's two.
        for (int i = 0; i < 23; i++) {
            // Gifts 0 and 1 fall on the earlier day with gift 1, and gifts 2 to 22 (21 of them)
            // fall on the later day at minutes 02 to 22 with gift 2. The givers alternate between
            // users 2 and 3.
            JsonObject given = new JsonObject();
            given.addProperty("live_id", 1);
            given.addProperty("user_id", i % 2 == 0 ? 2 : 3);
            given.addProperty("anchor_id", 1);
            given.addProperty("gift_id", i < 2 ? 1 : 2);
            given.addProperty("create_time",
                    i < 2 ? "2024-05-01 20:0" + i + ":00" : String.format("2024-05-02 21:%02d:00", i));
            Store.insert("live_gifts", "live_gift_id", given);
        }
        XYIncomeGiftActivity gifts = Robolectric.buildActivity(XYIncomeGiftActivity.class).setup().get();
        RecyclerView days = (RecyclerView) gifts.findViewById(R.id.recycleview);
        // The first page has arrived once there is more than one adapter item.
        await(() -> days.getAdapter().getItemCount() > 1);
        // Scrolling to the last item reaches the load-more row, which requests the second page.
        days.scrollToPosition(days.getAdapter().getItemCount() - 1);
        await(() -> days.getAdapter().getItemCount() == 3); // two days and the load-more row
        days.scrollToPosition(0);
        await(() -> days.findViewHolderForAdapterPosition(0) != null);
        View may2 = days.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("2024-05-02", text(may2, R.id.data));
        // Twenty gifts come from the first page and one from the second page, which join into a
        // single group of 21.
        assertEquals(21, ((RecyclerView) may2.findViewById(R.id.recycleview)).getAdapter().getItemCount());
        days.scrollToPosition(1);
        await(() -> days.findViewHolderForAdapterPosition(1) != null);
        View may1 = days.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("2024-05-01", text(may1, R.id.data));
        RecyclerView may1Gifts = (RecyclerView) may1.findViewById(R.id.recycleview);
        assertEquals(2, may1Gifts.getAdapter().getItemCount());
        // The earlier day's first row shows "国学老师" in liver, and its second row shows gift 1's
        // name, "鲜花".
        assertEquals("国学老师", text(may1Gifts.getChildAt(0), R.id.liver));
        assertEquals("鲜花", text(may1Gifts.getChildAt(1), R.id.gift));
    }
}
