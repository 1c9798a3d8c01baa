/*
 * Checks the channel manager reached from the 头条 tabs. manager waits until the tabs have loaded
 * six channels, taps the rl view and opens the screen that tap starts. tap spaces grid clicks in
 * real time, because the grids drop quick taps. One test edits the channels logged in, saves them,
 * and hands the manager's result back to the tabs. The other taps a channel logged out and checks
 * that the position is returned and nothing is saved.
 */
package com.dralavan.juefuwenhua.headline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.server.Store;
import com.dralavan.juefuwenhua.ui.headline.XYLabelActivity;
import com.dralavan.juefuwenhua.ui.headline.XYXHeadLineActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** H3: the channel manager, opened from the 头条 tabs. */
public class ChannelManagerTest extends HeadlineTestBase {

    private static XYLabelActivity manager(XYXHeadLineActivity tabs) throws ClassNotFoundException {
        ViewPager pager = (ViewPager) tabs.findViewById(R.id.viewPager);
        // Waiting for all six pages ensures the tabs are fully loaded before the manager opens.
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 6);
        tabs.findViewById(R.id.rl).performClick();
        Intent open = started(tabs);
        // The intent carries the channel on screen: index 1, the 推荐 tab the tabs start on, with
        // channel id 2.
        assertEquals(2, open.getIntExtra("channel_id", 0));
        assertEquals(1, open.getIntExtra("current_position", 0));
        return open(open);
    }

    /** A tap, half a second after the last one: the grids ignore quicker taps, by the wall clock. */
    private static void tap(GridView grid, int position) throws InterruptedException {
        // Real time must pass, because the grids compare clicks by the wall clock. Idling the
        // looper afterwards runs any work the click posted.
        Thread.sleep(500);
        grid.performItemClick(grid.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void h3_editedChannelsAreSavedInOrderAndEachTabShowsItsOwnFeed() throws Exception {
        loginAs("13800000001");
        ActivityController<XYXHeadLineActivity> headlines = headlines();
        XYXHeadLineActivity tabs = headlines.get();
        XYLabelActivity screen = manager(tabs);
        GridView mine = (GridView) screen.findViewById(R.id.userGridView);
        GridView others = (GridView) screen.findViewById(R.id.otherGridView);
        // The user's grid starts with the same six channels as the tabs.
        assertEquals(6, mine.getAdapter().getCount());
        assertEquals("推荐", text(mine.getChildAt(1), R.id.text_item));

        // ic_bianji toggles edit mode, and its label switches to 完成 while editing.
        screen.findViewById(R.id.ic_bianji).performClick();
        assertEquals("完成", text(screen.getWindow().getDecorView(), R.id.ic_bianji));
        // In edit mode, tapping a channel in the user's grid moves it out of that grid.
        tap(mine, 2);
        // Each tap moves the first other channel into the user's grid. The list then shifts, so
        // tapping position 0 twice adds two different channels.
        tap(others, 0);
        tap(others, 0);
        // The count is 6 - 1 + 2 = 7.
        assertEquals(7, mine.getAdapter().getCount());
        assertEquals(1, others.getAdapter().getCount());
        // Leaving edit mode saves the list on the server for the logged-in user.
        screen.findViewById(R.id.ic_bianji).performClick();
        await(() -> Store.find("user_channels", "user_id", 1) != null);
        // The saved ids keep the grid's order: 3 is removed and 7 and 8 are appended at the end.
        assertEquals("[1,2,4,5,6,7,8]", Store.find("user_channels", "user_id", 1).get("channels").toString());

        // Back returns the channel that was on screen, not the last one (#2).
        screen.findViewById(R.id.ic_back).performClick();
        // The result holds the position that was on screen when the manager opened (1), not the
        // last channel in the grid.
        assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("position", -1));
        // The result is delivered between pause and resume, as Android does when a screen returns.
        headlines.pause();
        shadowOf(tabs).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        headlines.resume();
        // 非遗 now takes 书画's place and shows its own feed.
        assertEquals("非遗", ((ViewPager) tabs.findViewById(R.id.viewPager)).getAdapter().getPageTitle(2));
        assertEquals("走进苏绣：一针一线的千年技艺", text(row(rows(page(tabs, 2), 0, 1), 0), R.id.tv));
    }

    @Test
    public void h3_tappingAChannelReturnsIt() throws Exception {
        // No loginAs, so the manager runs logged out.
        XYLabelActivity screen = manager(headlines().get());
        GridView mine = (GridView) screen.findViewById(R.id.userGridView);
        // Outside edit mode, a tap returns that channel's position and finishes the screen.
        tap(mine, 4);
        assertEquals(4, shadowOf(screen).getResultIntent().getIntExtra("position", -1));
        assertEquals(true, screen.isFinishing());
        // Logged out, nothing was saved on the server.
        assertEquals(0, server().calls("api/NewsIndex/editChannel").size());
    }
}
