/*
 * Walks from the all-categories screen into one category. The first category card starts the
 * category screen, which shows the category name and its three rooms. Tapping the first room
 * starts the in-place player with the room's stream address. Tapping the second room calls
 * intolive and starts the full player instead, so the two rows take different paths.
 */
package com.dralavan.juefuwenhua.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.ui.live.ClearLiveActivity;
import com.dralavan.juefuwenhua.ui.live.LiveFenleimoreActivity;
import com.dralavan.juefuwenhua.ui.live.LiveXuanActivity;
import com.dralavan.juefuwenhua.ui.live.TCLivePlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** L5: every category, a category's rooms; its first room plays in place, the others are entered. */
public class L5CategoryTest extends LiveTestBase {

    @Test
    public void l5_categoryShowsItsRoomsFirstPlaysOthersAreEntered() {
        LiveFenleimoreActivity all = Robolectric.buildActivity(LiveFenleimoreActivity.class).setup().get();
        RecyclerView cates = all.findViewById(R.id.live_fenlei_recycler);
        // All eight categories are listed in this order.
        await(() -> "紫砂壶|国学|中医|佛学|道家|书画|茶道|非遗".equals(texts(laidOut(cates), R.id.kindsof_text_more)));
        cates.getChildAt(0).findViewById(R.id.kindsof_relative).performClick();
        // The category screen is built from the intent this tap started, which carries the chosen
        // category.
        Intent open = shadowOf(all).getNextStartedActivity();

        ClearLiveActivity cate = Robolectric.buildActivity(ClearLiveActivity.class, open).setup().get();
        assertEquals("紫砂壶", ((TextView) cate.findViewById(R.id.clear_text)).getText().toString());
        RecyclerView rooms = cate.findViewById(R.id.clear_recycler);
        await(() -> "宜兴紫砂壶鉴赏|制壶手艺全过程|老壶的收藏与养护".equals(texts(laidOut(rooms), R.id.live_clear_recycler_text)));

        rooms.getChildAt(0).performClick();
        Intent play = shadowOf(cate).getNextStartedActivity();
        assertEquals(LiveXuanActivity.class.getName(), play.getComponent().getClassName());
        // nameurl holds the first room's stream address for the in-place player.
        assertEquals("http://live.juefu.example/live/room5.flv", play.getStringExtra("nameurl"));

        rooms.getChildAt(1).performClick();
        Intent[] room = new Intent[1];
        // The second room's screen starts only after intolive answers, so its intent is awaited
        // and written into a one-element array the lambda can assign.
        await(() -> (room[0] = shadowOf(cate).getNextStartedActivity()) != null);
        assertEquals(TCLivePlayerActivity.class.getName(), room[0].getComponent().getClassName());
        // live_id 6 is the second room in this category.
        assertEquals("6", server().calls("api/LiveRoom/intolive").get(0).param("live_id"));
    }
}
