/*
 * Checks the 头条 screen as MainActivity opens it. Covered are the seeded channel tabs, what the
 * publish button does for each user, and a channel feed's row clicks and delete flow. Each test
 * starts from headlines() in the shared base, waits for the pager's pages to load, and reads feed
 * rows through rows and row. page(screen) narrows the shared page lookup to the pager's current
 * item.
 */
package com.dralavan.juefuwenhua.headline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.server.Store;
import com.dralavan.juefuwenhua.ui.headline.XYHeadLineDetailActivity;
import com.dralavan.juefuwenhua.ui.headline.XYSendActivity;
import com.dralavan.juefuwenhua.ui.headline.XYWHeadImageActivity;
import com.dralavan.juefuwenhua.ui.headline.XYXHeadLineActivity;
import com.dralavan.juefuwenhua.ui.live.VerifiedAboutActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** H1 the 头条 tab's channels and publish menu, H2 a channel's feed. */
public class HeadlineTabsTest extends HeadlineTestBase {

    /** The feed of the channel on screen. */
    private static View page(XYXHeadLineActivity screen) {
        // Looks up the current item at call time, so it follows any change of tab.
        return page(screen, ((ViewPager) screen.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void h1_mainOpensHeadlinesWithTheSeededChannelsOnRecommended() throws Exception {
        XYXHeadLineActivity screen = headlines().get();
        ViewPager pager = (ViewPager) screen.findViewById(R.id.viewPager);
        // The adapter is set only after the channels load, so this waits for both the adapter and
        // its six pages.
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 6);
        String[] names = {"关注", "推荐", "书画", "非遗", "国学", "视频"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], pager.getAdapter().getPageTitle(i));
        }
        // The screen starts on 推荐 at index 1, not on the first tab.
        assertEquals(1, pager.getCurrentItem());
        // 推荐 lists every news item, the pinned one first.
        RecyclerView feed = rows(page(screen), 0, 1);
        assertEquals("走进苏绣：一针一线的千年技艺", text(row(feed, 0), R.id.tv));
    }

    @Test
    public void h1_publishMenuForAVerifiedAnchorAndVerificationForOthers() throws Exception {
        loginAs("13800000001");
        XYXHeadLineActivity screen = headlines().get();
        // For user 1, the publish button shows a popup menu rather than starting a screen.
        screen.findViewById(R.id.iv_live).performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_sendimage).performClick();
        assertEquals(XYSendActivity.class.getName(), started(screen).getComponent().getClassName());
        // Choosing a menu entry dismisses the popup as it starts the next screen.
        assertFalse(menu.isShowing());

        // Switching to user 3 on the same screen makes the same button open the verification
        // screen instead of the menu.
        loginAs("13800000003");
        screen.findViewById(R.id.iv_live).performClick();
        assertEquals(VerifiedAboutActivity.class.getName(), started(screen).getComponent().getClassName());
    }

    @Test
    public void h2_rowOpensItsDetailAndOwnPostIsDeletedAfterConfirming() throws Exception {
        loginAs("13800000002");
        XYXHeadLineActivity screen = headlines().get();
        // Waits until ten rows are bound, so rows 1 through 9 can be read.
        RecyclerView feed = rows(page(screen), 0, 10);
        row(feed, 1).performClick();
        Intent detail = started(screen);
        assertEquals(XYWHeadImageActivity.class.getName(), detail.getComponent().getClassName());
        // Row 1 is an image post, so it opens the image detail screen and passes news_id 10.
        assertEquals(10, detail.getIntExtra("news_id", 0));
        row(feed, 9).performClick();
        assertEquals(XYHeadLineDetailActivity.class.getName(), started(screen).getComponent().getClassName());

        // 书画爱好者's own 周末写生 shows 删除; others' rows don't.
        assertEquals(View.GONE, row(feed, 3).findViewById(R.id.tv_delete).getVisibility());
        // Row 1 is this user's own post, so its delete button is shown. Tapping it only opens a
        // confirmation popup.
        row(feed, 1).findViewById(R.id.tv_delete).performClick();
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("您确认要删除此头条吗？", text(confirm.getContentView(), R.id.describe));
        // In this popup, the view with id cannal goes on with the delete, removing news 10 from
        // Store.
        confirm.getContentView().findViewById(R.id.cannal).performClick();
        await(() -> Store.find("news", "news_id", 10) == null);
        // The feed reloads without it.
        await(() -> "昆曲《牡丹亭》选段".equals(text(row(rows(page(screen), 0, 9), 1), R.id.tv)));
        // Only the confirmed post was deleted; news 7 is still stored.
        assertTrue(Store.find("news", "news_id", 7) != null);
    }
}
