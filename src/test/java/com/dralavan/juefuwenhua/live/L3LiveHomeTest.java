/*
 * Checks the live home, page 1 of the hub: its four hot-room tiles, the top room, the category
 * strip and the category cards, all filled from the server Store. Tapping the first hot tile must
 * call intolive with that room's live_id and start the player with the room's info. The second
 * test trims the Store before the hub opens, leaving fewer categories and hot rooms, to check the
 * short layouts.
 */
package com.dralavan.juefuwenhua.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.LiveRoomInfo;
import com.dralavan.juefuwenhua.server.Store;
import com.dralavan.juefuwenhua.ui.live.JFLivePagerActivity;
import com.dralavan.juefuwenhua.ui.live.TCLivePlayerActivity;

import org.junit.Test;

/** L3: the live home, its hot rooms, categories and category cards; a tapped room is entered. */
public class L3LiveHomeTest extends LiveTestBase {

    @Test
    public void l3_liveHomeShowsHotRoomsAndCategoriesAndATappedRoomIsEntered() {
        JFLivePagerActivity host = hub();
        View home = page(host, 1);
        RecyclerView cates = home.findViewById(R.id.live_zhibo_review);
        RecyclerView cards = home.findViewById(R.id.live_zhibo_recycler_view);
        // The fourth hot tile, the card adapter and the category strip are awaited together before
        // the other tiles and lists are read.
        await(() -> "制壶手艺全过程".equals(text(home, R.id.hot_text_four)) && cards.getAdapter() != null
                && "紫砂壶|国学|中医|佛学|道家|书画|茶道|其他".equals(texts(laidOut(cates), R.id.item_kinds_of_text)));
        assertEquals("宜兴紫砂壶鉴赏|中医养生十二时辰|《道德经》十讲", text(home, R.id.hot_text_one) + "|"
                + text(home, R.id.hot_text_two) + "|" + text(home, R.id.hot_text_three));
        assertEquals("书画直播：山水画入门", text(home, R.id.top_name));
        assertEquals("紫砂壶|国学|中医", texts(laidOut(cards), R.id.live_adapter_text_one));

        home.findViewById(R.id.live_zhibo_hot_one).performClick();
        Intent[] room = new Intent[1];
        await(() -> (room[0] = shadowOf(host).getNextStartedActivity()) != null);
        // Entering a room first calls intolive, and live_id 5 is the room behind the first hot
        // tile.
        assertEquals("5", server().calls("api/LiveRoom/intolive").get(0).param("live_id"));
        assertEquals(TCLivePlayerActivity.class.getName(), room[0].getComponent().getClassName());
        // The player receives the room as a serializable LiveRoomInfo extra titled like the tile.
        assertEquals("宜兴紫砂壶鉴赏", ((LiveRoomInfo) room[0].getSerializableExtra("mLiveRoomInfo")).title);
    }

    @Test
    public void l3_fewerThanSevenCategoriesEndWithMoreAndFewerThanFourHotRoomsLeaveTheLastTileBlank() {
        // Keeping only categories whose sort is at most 2 leaves two, and the strip then ends with
        // 其他.
        Store.table("live_cates").removeIf(cate -> cate.get("sort").getAsInt() > 2);
        for (int liveId : new int[] {1, 6, 10}) {
            // Setting c_status to 0 on rooms 1, 6 and 10 takes them out of the hot tiles, leaving
            // three.
            Store.find("live_rooms", "live_id", liveId).addProperty("c_status", 0);
        }
        View home = page(hub(), 1);
        RecyclerView cates = home.findViewById(R.id.live_zhibo_review);
        await(() -> "紫砂壶|国学|其他".equals(texts(laidOut(cates), R.id.item_kinds_of_text))
                && "《道德经》十讲".equals(text(home, R.id.hot_text_three)));
        // With only three hot rooms, the fourth tile's text is empty.
        assertEquals("", text(home, R.id.hot_text_four));
    }
}
