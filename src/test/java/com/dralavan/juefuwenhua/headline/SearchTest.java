/*
 * Drives the common search screen and the headline search screen through their search field, then
 * checks three things: the intent each search starts, the local record table, and the result
 * lists. The search helper focuses the field, sets the words and sends an Enter key-down, so the
 * screen reacts as if the words were typed and submitted. The kept helper counts matching rows in
 * the record table through DBHelper, which shows whether a word was stored once, not at all, or
 * cleared. Each test then builds the result activity from the captured intent and taps rows to see
 * which detail screen opens.
 */
package com.dralavan.juefuwenhua.headline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.db.DBHelper;
import com.dralavan.juefuwenhua.server.Store;
import com.dralavan.juefuwenhua.ui.headline.XYCommonSearchActivity;
import com.dralavan.juefuwenhua.ui.headline.XYCommonSearchResultActivity;
import com.dralavan.juefuwenhua.ui.headline.XYHeadLVidoDetailActivity;
import com.dralavan.juefuwenhua.ui.headline.XYHeadLineDetailActivity;
import com.dralavan.juefuwenhua.ui.headline.XYHeadLineSearchActivity;
import com.dralavan.juefuwenhua.ui.headline.XYHeadSearchResultActivity;
import com.dralavan.juefuwenhua.ui.video.XYVidoDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** H4 the common search (history, hot words, results), H5 the headline search. */
public class SearchTest extends HeadlineTestBase {

    private static void search(android.app.Activity screen, String words) {
        EditText field = (EditText) screen.findViewById(R.id.et_search);
        shadowOf(screen).setCurrentFocus(field);
        field.setText(words);
        // Only an ACTION_DOWN Enter is dispatched, with no matching ACTION_UP, so whatever the
        // screens do happens on the down event alone.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private static int kept(String words) {
        // A new DBHelper over the application context reads the record table, and
        // try-with-resources closes the cursor. The count is the number of rows whose name equals
        // the words exactly, so 0 means not stored and 1 means stored once.
        try (Cursor rows = new DBHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("select id from record where name = ?", new String[] {words})) {
            return rows.getCount();
        }
    }

    @Test
    public void h4_wordIsKeptOnceAndItsHeadlinesOpen() throws Exception {
        XYCommonSearchActivity screen = Robolectric.buildActivity(XYCommonSearchActivity.class).setup().get();
        GridView hot = (GridView) screen.findViewById(R.id.gv_hot);
        // The hot-word grid gets its adapter later than setup, so the test waits for it before
        // expecting five words with 书法 first.
        await(() -> hot.getAdapter() != null);
        assertEquals(5, hot.getAdapter().getCount());
        assertEquals("书法", hot.getAdapter().getItem(0));

        search(screen, "书法");
        Intent results = started(screen);
        // The first search from this screen sends search_one as 0, along with the typed words
        // under name.
        assertEquals(0, results.getIntExtra("search_one", -1));
        assertEquals("书法", results.getStringExtra("name"));
        // Searching the same word again still starts the results screen, but the record table
        // keeps a single row for it.
        search(screen, "书法");
        started(screen);
        assertEquals(1, kept("书法"));

        XYCommonSearchResultActivity found = open(results);
        // The first results page is expected to hold the one found headline, whose tap opens the
        // headline detail screen.
        RecyclerView list = rows(page(found, 0), 0, 1);
        assertEquals("书法入门：如何临摹《兰亭序》", text(row(list, 0), R.id.tv));
        row(list, 0).performClick();
        assertEquals(XYHeadLineDetailActivity.class.getName(), started(found).getComponent().getClassName());
    }

    @Test
    public void h4_emptyWordIsRefusedAndHistoryCleared() {
        XYCommonSearchActivity screen = Robolectric.buildActivity(XYCommonSearchActivity.class).setup().get();
        // Two spaces count as empty: the screen shows the toast, starts nothing and stores no
        // blank row.
        search(screen, "  ");
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(0, kept(""));

        search(screen, "国学");
        assertEquals(1, kept("国学"));
        // The clear icon removes the stored word from the record table.
        screen.findViewById(R.id.iv_clear).performClick();
        assertEquals(0, kept("国学"));
    }

    @Test
    public void h4_videoSearchOpensTheVideoAndFollowsItsAuthor() throws Exception {
        loginAs("13800000001");
        // The intent is built by hand with kinds set to 1, the same extra the hub's search button
        // sends, which selects the video side of the search.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XYCommonSearchActivity.class).putExtra("kinds", 1);
        XYCommonSearchActivity screen = Robolectric.buildActivity(XYCommonSearchActivity.class, intent).setup().get();
        search(screen, "紫砂");
        XYCommonSearchResultActivity found = open(started(screen));
        // Page 1 of the results lists the found videos.
        RecyclerView videos = rows(page(found, 1), 0, 1);
        row(videos, 0).findViewById(R.id.iv_movie).performClick();
        Intent video = started(found);
        assertEquals(XYVidoDetailActivity.class.getName(), video.getComponent().getClassName());
        // The movie icon opens the video detail with the found video's vid, here 3.
        assertEquals(3, video.getIntExtra("vid", 0));
        row(videos, 0).findViewById(R.id.tv_guanzhu).performClick();
        // Following the author adds a row to the Store's attentions for user 1, bringing that
        // user's count to 2.
        await(() -> Store.where("attentions", "user_id", 1).size() == 2);
    }

    @Test
    public void h5_headlineSearchListsTheFoundNews() throws Exception {
        XYHeadLineSearchActivity screen = Robolectric.buildActivity(XYHeadLineSearchActivity.class).setup().get();
        search(screen, "国学");
        Intent results = started(screen);
        assertEquals("国学", results.getStringExtra("name"));
        assertEquals(1, kept("国学"));

        XYHeadSearchResultActivity found = open(results);
        // The headline results screen has no pages, so its list is found from the whole window.
        RecyclerView list = rows(found.getWindow().getDecorView(), 0, 1);
        assertEquals("国学公开课：三字经", text(row(list, 0), R.id.tv));
        row(list, 0).performClick();
        // A found item on this screen opens the headline video detail, not the text detail used by
        // the common search.
        assertEquals(XYHeadLVidoDetailActivity.class.getName(), started(found).getComponent().getClassName());
        // The field opens a new search; back closes the results (#4).
        found.findViewById(R.id.et_search).performClick();
        assertEquals(XYHeadLineSearchActivity.class.getName(), started(found).getComponent().getClassName());
        found.findViewById(R.id.iv_back).performClick();
        assertTrue(found.isFinishing());
    }
}
