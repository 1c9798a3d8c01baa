/*
 * Tests for the browse history and collection screens of user 2. mark writes rows straight into
 * the Store that point at headlines and videos created with ProfileTabsTest's helpers.
 * openFirstRows then taps the first row of the headline fragment and then of the video fragment.
 * It reads the started intent right after each tap, so element 0 is always the article and element
 * 1 the video. Calling list with 1 waits until an adapter holds more than one item, which means
 * one real row plus the load-more row.
 */
package com.dralavan.juefuwenhua.profile;

import static com.dralavan.juefuwenhua.profile.HelpTest.rowText;
import static com.dralavan.juefuwenhua.profile.ProfileTabsTest.news;
import static com.dralavan.juefuwenhua.profile.ProfileTabsTest.video;
import static com.dralavan.juefuwenhua.profile.ProfileTest.list;
import static com.dralavan.juefuwenhua.profile.ProfileTest.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.ServerTest;
import com.dralavan.juefuwenhua.server.Store;
import com.dralavan.juefuwenhua.ui.headline.XYHeadLineDetailActivity;
import com.dralavan.juefuwenhua.ui.user.XYBrowseActivity;
import com.dralavan.juefuwenhua.ui.user.XYCollectionActivity;
import com.dralavan.juefuwenhua.ui.user.fragment.XYBrowseHeadFragment;
import com.dralavan.juefuwenhua.ui.user.fragment.XYBrowseVideoFragment;
import com.dralavan.juefuwenhua.ui.video.XYVidoDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

/** P9 browse history and P10 collections of the logged-in user (user 2), newest first. */
public class HistoryTest extends ServerTest {

    /** A browse or collect row of user 2 pointing at the target. */
    private static void mark(String table, String kindKey, String kind, int targetId) {
        // The row always belongs to user 2, the user the tests log in as. kindKey and kind carry
        // the table's type code.
        JsonObject row = new JsonObject();
        row.addProperty("user_id", 2);
        row.addProperty(kindKey, kind);
        row.addProperty("target_id", targetId);
        // The id column is chosen by table name: "browses" uses browse_id, and any other table
        // uses collect_id.
        Store.insert(table, table.equals("browses") ? "browse_id" : "collect_id", row);
    }

    /** Taps the first rows of both tabs; returns the screens they open. */
    private static Intent[] openFirstRows(FragmentActivity screen) {
        RecyclerView headlines = list(screen, XYBrowseHeadFragment.class, 1);
        assertEquals("拓片的故事", rowText(headlines, 0, R.id.tv));
        headlines.findViewHolderForAdapterPosition(0).itemView.performClick();
        // getNextStartedActivity consumes the started intent. Taking it right after each click
        // keeps the article and video intents apart.
        Intent article = shadowOf(screen).getNextStartedActivity();
        RecyclerView videos = list(screen, XYBrowseVideoFragment.class, 1);
        assertEquals("觉富小编", rowText(videos, 0, R.id.tv_name));
        videos.findViewHolderForAdapterPosition(0).itemView.performClick();
        return new Intent[] {article, shadowOf(screen).getNextStartedActivity()};
    }

    @Test
    public void p9_browsedHeadlinesAndVideosOpenAgain() {
        loginAs("13800000002");
        int newsId = news(1, "拓片的故事");
        int vid = video(1, "篆刻入门");
        // Clearing user 2's seeded browses means the lists show only the three rows marked below.
        Store.delete("browses", "user_id", 2);
        mark("browses", "browse_type", "1", newsId);
        mark("browses", "browse_type", "2", vid);
        // The same headline is browsed a second time, so the lists must collapse duplicates.
        mark("browses", "browse_type", "1", newsId);
        XYBrowseActivity screen = Robolectric.buildActivity(XYBrowseActivity.class).setup().get();
        Intent[] opened = openFirstRows(screen);
        // The expected count of 2 is the single headline plus the load-more row.
        assertEquals(2, list(screen, XYBrowseHeadFragment.class, 1).getAdapter().getItemCount()); // read twice, listed once
        assertEquals(XYHeadLineDetailActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals(newsId, opened[0].getIntExtra("news_id", 0));
        assertEquals(XYVidoDetailActivity.class.getName(), opened[1].getComponent().getClassName());
        assertEquals(vid, opened[1].getIntExtra("vid", 0));
    }

    @Test
    public void p9_fromTheLiveHubOnlyVideosShow() {
        // There is no login. The history extra of 10 alone must cut the pager down to the video
        // page.
        XYBrowseActivity screen = start(XYBrowseActivity.class, new Intent().putExtra("history", 10));
        ViewPager pager = (ViewPager) screen.findViewById(R.id.viewPager);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("视频", pager.getAdapter().getPageTitle(0));
    }

    @Test
    public void p10_collectedHeadlinesAndVideosOpenAgain() {
        loginAs("13800000002");
        // The headline belongs to user 3, which shows that a collection lists a target whatever
        // its owner. Collections use the type codes "11" and "31" under target_type, where browses
        // use "1" and "2" under browse_type.
        int newsId = news(3, "拓片的故事");
        int vid = video(1, "篆刻入门");
        mark("collects", "target_type", "11", newsId);
        mark("collects", "target_type", "31", vid);
        Intent[] opened = openFirstRows(Robolectric.buildActivity(XYCollectionActivity.class).setup().get());
        assertEquals(newsId, opened[0].getIntExtra("news_id", 0));
        assertEquals(vid, opened[1].getIntExtra("vid", 0));
    }
}
