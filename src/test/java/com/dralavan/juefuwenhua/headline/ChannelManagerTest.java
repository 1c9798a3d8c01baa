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
import org.robolectric.Robolectric;

/** H3: the channel manager, opened from the 头条 tabs. */
public class ChannelManagerTest extends HeadlineTestBase {

    private static XYLabelActivity manager() throws ClassNotFoundException {
        XYXHeadLineActivity tabs = Robolectric.buildActivity(XYXHeadLineActivity.class).setup().get();
        ViewPager pager = (ViewPager) tabs.findViewById(R.id.viewPager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 6);
        tabs.findViewById(R.id.rl).performClick();
        Intent open = started(tabs);
        assertEquals(2, open.getIntExtra("channel_id", 0));
        assertEquals(1, open.getIntExtra("current_position", 0));
        return open(open);
    }

    private static void tap(GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void h3_addedChannelIsSavedInOrderAndTheSelectionComesBack() throws Exception {
        loginAs("13800000001");
        XYLabelActivity screen = manager();
        GridView mine = (GridView) screen.findViewById(R.id.userGridView);
        GridView others = (GridView) screen.findViewById(R.id.otherGridView);
        assertEquals(6, mine.getAdapter().getCount());
        assertEquals("推荐", text(mine.getChildAt(1), R.id.text_item));

        screen.findViewById(R.id.ic_bianji).performClick();
        assertEquals("完成", text(screen.getWindow().getDecorView(), R.id.ic_bianji));
        tap(others, 0);
        assertEquals(7, mine.getAdapter().getCount());
        assertEquals(1, others.getAdapter().getCount());
        screen.findViewById(R.id.ic_bianji).performClick();
        await(() -> Store.find("user_channels", "user_id", 1) != null);
        assertEquals("[1,2,3,4,5,6,7]", Store.find("user_channels", "user_id", 1).get("channels").toString());

        // Back returns the channel that was on screen, not the last one (#2).
        screen.findViewById(R.id.ic_back).performClick();
        assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("position", -1));
    }

    @Test
    public void h3_tappingAChannelReturnsIt() throws Exception {
        XYLabelActivity screen = manager();
        GridView mine = (GridView) screen.findViewById(R.id.userGridView);
        tap(mine, 4);
        assertEquals(4, shadowOf(screen).getResultIntent().getIntExtra("position", -1));
        assertEquals(true, screen.isFinishing());
        // Logged out, nothing was saved on the server.
        assertEquals(0, server().calls("api/NewsIndex/editChannel").size());
    }
}
