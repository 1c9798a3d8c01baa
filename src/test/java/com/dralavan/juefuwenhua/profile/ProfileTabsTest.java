/*
 * Tests for the four tabs shown when user 1's profile is opened with type 2. news and video insert
 * Store rows and return the generated ids; HistoryTest reuses both. profileOnTab waits for the
 * pager to have four pages and drains pending server calls before switching tab. tapRow clicks a
 * row and returns the intent it started. The list helper from ProfileTest waits for each tab's
 * fragment to show rows before reading them.
 */
package com.dralavan.juefuwenhua.profile;

import static com.dralavan.juefuwenhua.profile.HelpTest.rowText;
import static com.dralavan.juefuwenhua.profile.ProfileTest.list;
import static com.dralavan.juefuwenhua.profile.ProfileTest.profile;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.ServerTest;
import com.dralavan.juefuwenhua.model.LiveRoomInfo;
import com.dralavan.juefuwenhua.server.Store;
import com.dralavan.juefuwenhua.ui.headline.XYHeadLineDetailActivity;
import com.dralavan.juefuwenhua.ui.headline.fragment.XYUserHeadLineFragment;
import com.dralavan.juefuwenhua.ui.live.TCLivePlayerActivity;
import com.dralavan.juefuwenhua.ui.live.fragment.XYVideoFragment;
import com.dralavan.juefuwenhua.ui.user.XYPersonInformationActivity;
import com.dralavan.juefuwenhua.ui.user.fragment.XYDynamicFragment;
import com.dralavan.juefuwenhua.ui.user.fragment.XYPlayBackFragment;
import com.dralavan.juefuwenhua.ui.video.XYVidoDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

/** P2-P5: the tabs of a profile (user 1 is of type 3: dynamics, headlines, videos, playbacks). */
public class ProfileTabsTest extends ServerTest {

    /** A headline (news_type 1) of the user, as the headline area keeps them; returns its id. */
    static int news(int userId, String title) {
        JsonObject row = new JsonObject();
        row.addProperty("user_id", userId);
        // Every headline made here has news_type 1 and an empty images array.
        row.addProperty("news_type", 1);
        row.addProperty("title", title);
        row.add("images", new JsonArray());
        // Store.insert returns the stored row with its generated news_id filled in, and that id is
        // read from it.
        return Store.insert("news", "news_id", row).get("news_id").getAsInt();
    }

    /** A video of the user, as the video area keeps them; returns its vid. */
    static int video(int userId, String name) {
        JsonObject row = new JsonObject();
        row.addProperty("user_id", userId);
        row.addProperty("vedio_name", name);
        // A fixed play_count of 7 is what p4 expects to see rendered as "7 次播放".
        row.addProperty("play_count", 7);
        return Store.insert("videos", "vid", row).get("vid").getAsInt();
    }

    static XYPersonInformationActivity profileOnTab(int tab) throws ReflectiveOperationException {
        // profile(2, 1) opens user 1's profile with type 2.
        XYPersonInformationActivity screen = profile(2, 1);
        ViewPager pager = (ViewPager) screen.findViewById(R.id.id_stickynavlayout_viewpager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        awaitPendingCalls(); // onResume's second 13001, whose answer resets the pager to its first tab
        // The tab is selected only after the pending calls are done; selecting it earlier would be
        // undone when the pager is reset.
        pager.setCurrentItem(tab);
        return screen;
    }

    static Intent tapRow(XYPersonInformationActivity screen, RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The result is null if the click started no activity.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void p2_dynamicsOpenTheirVideoOrHeadline() throws ReflectiveOperationException {
        XYPersonInformationActivity screen = profileOnTab(0);
        // Waiting with rows 2 means at least two dynamics exist. In the seed data, row 0 points at
        // video 1 and row 1 at headline 1.
        RecyclerView list = list(screen, XYDynamicFragment.class, 2);
        assertEquals("书法入门第一课", rowText(list, 0, R.id.tv_des));
        Intent video = tapRow(screen, list, 0);
        assertEquals(XYVidoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(1, video.getIntExtra("vid", 0));
        Intent article = tapRow(screen, list, 1);
        assertEquals(XYHeadLineDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(1, article.getIntExtra("news_id", 0));
    }

    @Test
    public void p3_headlinesOfTheUserOpenTheirDetail() throws ReflectiveOperationException {
        int newsId = news(1, "宣纸的制作");
        // user 3's headline must not show on user 1's tab, so user 1's headline is the only row at
        // position 0.
        news(3, "别人的头条");
        XYPersonInformationActivity screen = profileOnTab(1);
        RecyclerView list = list(screen, XYUserHeadLineFragment.class, 1);
        assertEquals("宣纸的制作", rowText(list, 0, R.id.tv));
        assertEquals(newsId, tapRow(screen, list, 0).getIntExtra("news_id", 0));
    }

    @Test
    public void p4_videosOfTheUserOpenTheVideo() throws ReflectiveOperationException {
        int vid = video(1, "小楷临帖");
        video(3, "别人的视频");
        XYPersonInformationActivity screen = profileOnTab(2);
        RecyclerView list = list(screen, XYVideoFragment.class, 1);
        assertEquals("小楷临帖", rowText(list, 0, R.id.tv_title));
        assertEquals("7 次播放", rowText(list, 0, R.id.tv_count));
        assertEquals(vid, tapRow(screen, list, 0).getIntExtra("vid", 0));
    }

    @Test
    public void p5_shownPlaybacksOpenTheLiveRoom() throws ReflectiveOperationException {
        XYPersonInformationActivity screen = profileOnTab(3);
        RecyclerView list = list(screen, XYPlayBackFragment.class, 1);
        assertEquals(2, list.getAdapter().getItemCount()); // the shown one of the room's two, and the load-more row
        assertEquals("山水画第一课", rowText(list, 0, R.id.tv_title));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent[] room = new Intent[1];
        // The live room opens only after a server answer, so the intent is polled for. It is
        // stored in a one-element array because a lambda can only capture effectively final
        // locals.
        await(() -> (room[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(TCLivePlayerActivity.class.getName(), room[0].getComponent().getClassName());
        // The playback URL reaches the player inside the serialized LiveRoomInfo extra, in its
        // defaultUrl field.
        assertEquals("http://vod.juefu.example/playback/1.mp4", ((LiveRoomInfo) room[0].getSerializableExtra("mLiveRoomInfo")).defaultUrl);
    }
}
