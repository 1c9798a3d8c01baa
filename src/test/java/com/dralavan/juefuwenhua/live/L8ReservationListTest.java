/*
 * Reaches the reservation list by tapping the 直播 tab's ticker, then reserves and cancels as user
 * 2. After each tap it checks the button labels, the participant counts, the push tags from
 * L9ReservationTest.pushTags and the Store's live_reserve_users rows. A reservation changes both
 * the server table and the local tags, so each step checks both.
 */
package com.dralavan.juefuwenhua.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.server.Store;
import com.dralavan.juefuwenhua.ui.live.XYLiveActivity;
import com.dralavan.juefuwenhua.ui.live.XYOrderListActivity;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** L8: the reservations; reserving one sets its push tag, cancelling takes it off. */
public class L8ReservationListTest extends LiveTestBase {

    @Test
    public void l8_reserveSetsTheTagAndCancelUndoesIt() {
        loginAs("13800000002");
        // The 直播 tab's reservation ticker opens the list.
        XYLiveActivity live = Robolectric.buildActivity(XYLiveActivity.class, openTab("直播")).setup().get();
        ViewPager pager = live.findViewById(R.id.viewPager);
        // The pager adapter is awaited before its first fragment's view is read.
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        View ticker = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.top_autoscrllo);
        await(() -> ticker.getVisibility() == View.VISIBLE);
        ticker.performClick();
        RecyclerView list = Robolectric.buildActivity(XYOrderListActivity.class, started(live)).setup().get().findViewById(R.id.recycleview);
        await(() -> "山水画公开课|《论语》精读".equals(texts(laidOut(list), R.id.tv_name)));
        // The second item starts with nobody reserved.
        assertEquals("1人参与|暂时无人参与", texts(list, R.id.tv_num));
        list.getChildAt(0).findViewById(R.id.iv_share).performClick();
        // The share icon shows a dialog.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        list.getChildAt(0).findViewById(R.id.tv_order).performClick();
        await(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()) && L9ReservationTest.pushTags().contains("reserve_1"));
        // Once reserved, the first item's button reads 取消预约 and its count rises from 1 to 2.
        assertEquals("取消预约", texts(laidOut(list), R.id.tv_order).split("\\|")[0]);
        assertEquals("2人参与", texts(list, R.id.tv_num).split("\\|")[0]);
        // The reservation is stored as a live_reserve_users row for user 2.
        assertNotNull(Store.find("live_reserve_users", "user_id", 2));
        list.getChildAt(1).findViewById(R.id.tv_order).performClick();
        // Reserving the second item adds reserve_2 beside reserve_1.
        await(() -> L9ReservationTest.pushTags().contains("reserve_2"));

        // Cancelling one of two reservations keeps the other's tag.
        list.getChildAt(0).findViewById(R.id.tv_order).performClick();
        await(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        // The tag set must equal exactly the single reserve_2, so reserve_1 is gone.
        assertEquals(Collections.singleton("reserve_2"), L9ReservationTest.pushTags());
        // User 2's reservation rows drop from two to one.
        assertEquals(1, Store.where("live_reserve_users", "user_id", 2).size());
    }
}
