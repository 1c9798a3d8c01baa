/*
 * Opens the 直播 tab as user 2 and checks the live screen: nine pager pages with 推荐 first, the 推荐
 * page listing ten rooms under a reservation ticker, a reservation made from the ticker, and entry
 * into a room. The 推荐 page's views are reached through the first fragment of the pager adapter.
 */
package com.dralavan.juefuwenhua.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.ui.live.TCLivePlayerActivity;
import com.dralavan.juefuwenhua.ui.live.XYLiveActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** L7: the 直播 tab, its categories as tabs; 推荐 lists every room under the reservation ticker. */
public class L7LiveTabTest extends LiveTestBase {

    @Test
    public void l7_liveTabListsRoomsUnderTheTickerAndARoomIsEntered() {
        loginAs("13800000002");
        Intent tab = openTab("直播");
        assertEquals(XYLiveActivity.class.getName(), tab.getComponent().getClassName());

        XYLiveActivity live = Robolectric.buildActivity(XYLiveActivity.class, tab).setup().get();
        ViewPager pager = live.findViewById(R.id.viewPager);
        // The pager is ready only once its adapter is set and holds nine pages.
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 9);
        assertEquals("推荐|紫砂壶", pager.getAdapter().getPageTitle(0) + "|" + pager.getAdapter().getPageTitle(1));
        // The first page's root view is read from the adapter's fragment at position 0.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        RecyclerView rooms = page.findViewById(R.id.recycleview);
        ViewGroup ticker = page.findViewById(R.id.top_autoscrllo);
        // Only the first three room titles are checked for order, together with the ticker being
        // visible.
        await(() -> texts(laidOut(rooms), R.id.tv_content).startsWith("书画直播：山水画入门|《道德经》十讲|宜兴紫砂壶鉴赏")
                && ticker.getVisibility() == View.VISIBLE);
        // Splitting the joined titles on | gives ten rooms.
        assertEquals(10, texts(rooms, R.id.tv_content).split("\\|").length);
        assertEquals("山水画公开课|《论语》精读", texts(ticker, R.id.txt_user_message));

        ticker.getChildAt(0).findViewById(R.id.tv_order).performClick();
        // Reserving from the ticker shows the success toast and adds the push tag reserve_1, read
        // through L9ReservationTest.pushTags.
        await(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()) && L9ReservationTest.pushTags().contains("reserve_1"));

        // The third room calls intolive with live_id 3 and then starts the player.
        laidOut(rooms).getChildAt(2).performClick();
        Intent[] room = new Intent[1];
        await(() -> (room[0] = shadowOf(live).getNextStartedActivity()) != null);
        assertEquals(TCLivePlayerActivity.class.getName(), room[0].getComponent().getClassName());
        assertEquals("3", server().calls("api/LiveRoom/intolive").get(0).param("live_id"));
    }
}
