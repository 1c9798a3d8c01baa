/*
 * Drives the video screens and the alliance screen under Robolectric against the test server's
 * store: each test but V4 logs in, builds an activity, waits for its lists to fill, taps views,
 * and checks both the shown texts and the rows the store now holds. The private helpers at the end
 * turn a list into a "|"-joined string, so a whole list is checked with one assertEquals. rows and
 * rowTexts first force a layout through laidOut, so the RecyclerView has a child for each row that
 * fits. list, inner and members reach into a pager's page views, which exist only after the pager
 * has made that page.
 */
package com.dralavan.juefuwenhua.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayerStandard;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.ServerTest;
import com.dralavan.juefuwenhua.db.UserInfoPreferences;
import com.dralavan.juefuwenhua.ui.lianmeng.XYLianMengActivity;
import com.dralavan.juefuwenhua.ui.user.XYLoginActivity;
import com.dralavan.juefuwenhua.ui.user.XYPersonInformationActivity;
import com.dralavan.juefuwenhua.ui.video.XYVideoComDetailActivity;
import com.dralavan.juefuwenhua.ui.video.XYVidoDetailActivity;
import com.dralavan.juefuwenhua.ui.video.XiYouVideoActivity;
import com.dralavan.juefuwenhua.server.Store;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** V1-V4: video lists, a video's page, a comment's page, the alliance lists. */
public class VideoTest extends ServerTest {

    @Test
    public void v1_videoTabShowsCategoriesWithTheirVideosAndFollowAndShareWork() {
        loginAs("13800000003");
        // setup() runs create, start and resume, so the page starts loading its categories as it
        // would on a device.
        XiYouVideoActivity videos = Robolectric.buildActivity(XiYouVideoActivity.class, openTab("视频")).setup().get();
        ViewPager pager = videos.findViewById(R.id.viewPager);
        // The adapter appears once the categories load; the wait also needs a first row, so the
        // checks below see loaded videos rather than an empty list.
        await(() -> pager.getAdapter() != null && rows(list(pager)).length() > 0);
        // Joining the three titles checks their order as well as their names.
        assertEquals("书画|国学|紫砂", pager.getAdapter().getPageTitle(0) + "|" + pager.getAdapter().getPageTitle(1)
                + "|" + pager.getAdapter().getPageTitle(2));
        // Each entry is a row's title and author, for example "书法入门第一课 觉富小编"; rows without a
        // player are left out.
        assertEquals("临《兰亭序》 书画爱好者|书法入门第一课 觉富小编", rows(list(pager)));

        // Following the first row's author (user 2) stores the follow and marks the row.
        View row = list(pager).getChildAt(0);
        row.findViewById(R.id.tv_guanzhu).performClick();
        await(() -> "已关注".equals(((TextView) list(pager).getChildAt(0).findViewById(R.id.tv_guanzhu)).getText().toString()));
        // Counting user 3's attentions that point at user 2 proves there is exactly one, so a
        // doubled follow would fail too.
        assertEquals(1, Store.where("attentions", "user_id", 3).stream().filter(a -> a.get("parent_id").getAsInt() == 2).count());

        // Share goes to the board, and WeChat gets the video's page.
        PackageInfo weixin = new PackageInfo();
        // A package named com.tencent.mm makes the package manager report WeChat as installed.
        weixin.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weixin);
        list(pager).getChildAt(0).findViewById(R.id.iv_dian).performClick();
        // Item 0 of the share dialog is picked; the activity it starts must carry video 4's page
        // path in EXTRA_TEXT.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(shadowOf(videos).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).contains("juefu.example/vedio/4.html"));
    }

    @Test
    public void v2_videoPagePlaysAndALikeShowsItsNewCountOnce() {
        loginAs("13800000002");
        XYVidoDetailActivity page = detail(1);
        JZVideoPlayerStandard player = page.findViewById(R.id.videoplayer);
        // getCurrentFromDataSource reads the URL at the player's current index in its data
        // sources, which is the URL it will play.
        assertEquals("http://vod.juefu.example/video/1.mp4", JZUtils.getCurrentFromDataSource(player.dataSourceObjects, player.currentUrlMapIndex));
        assertEquals("书法入门第一课", player.titleTextView.getText().toString());

        page.findViewById(R.id.zan_up).performClick();
        // The like count goes from 30 to 31, and the store's like_count is checked to match next.
        await(() -> "31".equals(text(page, R.id.zan_up)));
        assertEquals(31, Store.find("videos", "vid", 1).get("like_count").getAsInt());
        // After a like, the down-vote is refused by a toast, and user 2 still has one vote row.
        page.findViewById(R.id.zan_down).performClick();
        assertEquals("您已经赞过，就不要踩了", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Store.where("video_votes", "user_id", 2).size());
    }

    @Test
    public void v2_aCommentAnswersTheVideoEvenAfterARefusedCommentLike() {
        loginAs("13800000003");
        XYVidoDetailActivity page = detail(1);
        RecyclerView comments = page.findViewById(R.id.recycleview);
        await(() -> rowTexts(comments, R.id.tv_content).equals("期待下一课|讲得很清楚，收藏了"));
        // Child 2's comment is already liked, and the app refuses to take the like back.
        comments.getChildAt(2).findViewById(R.id.tv_num).performClick();
        assertEquals("不允许取消点赞哦", ShadowToast.getTextOfLatestToast());
        // Liked elsewhere meanwhile: the server refuses this like.
        JsonObject like = new JsonObject();
        like.addProperty("comment_id", 3);
        like.addProperty("user_id", 3);
        // Stored directly under comment 3 and user 3, this like makes the server refuse the tap
        // below, while the row still shows the comment as not liked.
        Store.insert("video_comment_likes", "like_id", like);
        comments.getChildAt(1).findViewById(R.id.tv_num).performClick();
        // One likeComment call is awaited; the rest of the test shows that a refused like leaves
        // the comment bar working.
        await(() -> server().calls("api/Vedio/likeComment").size() == 1);

        ((TextView) page.findViewById(R.id.et_video)).setText("好课");
        page.findViewById(R.id.confrim_btn).performClick();
        await(() -> rowTexts(comments, R.id.tv_content).startsWith("好课|"));
        // Stored with parent_id 0 and vid 1: a top-level comment on this video.
        JsonObject stored = Store.find("video_comments", "comment", "好课");
        assertEquals(0, stored.get("parent_id").getAsInt());
        assertEquals(1, stored.get("vid").getAsInt());
    }

    @Test
    public void v2_followAndCollectToggleAndLoggedOutCommentsGoToLogin() {
        loginAs("13800000002");
        XYVidoDetailActivity page = detail(2);
        // Video 2's author label, and a follow mark shown as not following.
        assertEquals("国学老师", text(page, R.id.tv_type));
        assertEquals("+关注", text(page, R.id.tv_guanzhu));
        page.findViewById(R.id.tv_guanzhu).performClick();
        await(() -> "已关注".equals(text(page, R.id.tv_guanzhu)));
        // A second tap undoes the follow, so the mark toggles with each tap.
        page.findViewById(R.id.tv_guanzhu).performClick();
        await(() -> "+关注".equals(text(page, R.id.tv_guanzhu)));
        page.findViewById(R.id.iv_shoucang).performClick();
        // Each stored collect of target 2 is checked for target_type "31", the type that marks
        // this collect.
        await(() -> Store.where("collects", "target_id", 2).stream().anyMatch(c -> "31".equals(c.get("target_type").getAsString())));

        // Dropping the user info logs out, so the send below must open login instead of posting.
        UserInfoPreferences.getInstance().removeUserInfo();
        ((TextView) page.findViewById(R.id.et_video)).setText("未登录");
        page.findViewById(R.id.confrim_btn).performClick();
        assertEquals(XYLoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertNull(Store.find("video_comments", "comment", "未登录"));
    }

    @Test
    public void v3_commentPageShowsItsLikersAndARowsReplyAnswersThatRow() {
        loginAs("13800000001");
        // As on a device, where taps put the window in touch mode (no focus handed to the bar's field).
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // From the 视频 tab: 书法入门第一课's row, then its comment 讲得很清楚.
        XiYouVideoActivity videos = Robolectric.buildActivity(XiYouVideoActivity.class, openTab("视频")).setup().get();
        ViewPager pager = videos.findViewById(R.id.viewPager);
        // The list is awaited until it ends with 书法入门第一课, the row at child 1 that is tapped next.
        await(() -> pager.getAdapter() != null && rows(list(pager)).endsWith("|书法入门第一课 觉富小编"));
        list(pager).getChildAt(1).findViewById(R.id.iv_movie).performClick();
        // started(videos) gives the intent the tap started; building from it opens the page the
        // way the app would.
        XYVidoDetailActivity video = Robolectric.buildActivity(XYVidoDetailActivity.class, started(videos)).setup().get();
        RecyclerView comments = video.findViewById(R.id.recycleview);
        await(() -> rowTexts(comments, R.id.tv_content).equals("期待下一课|讲得很清楚，收藏了"));
        comments.getChildAt(2).findViewById(R.id.rl).performClick();
        Intent intent = started(video);
        XYVideoComDetailActivity page = Robolectric.buildActivity(XYVideoComDetailActivity.class, intent).setup().get();
        RecyclerView replies = page.findViewById(R.id.recycleview);
        // Both the count and the single reply have to show before checking the page.
        await(() -> "1条评论".equals(text(page, R.id.tv_total)) && rowTexts(replies, R.id.tv_content).equals("同感，永字八法很关键"));
        assertEquals("讲得很清楚，收藏了", text(page, R.id.tv_des));
        assertEquals("1人赞过>", text(page, R.id.tv_zan_count));
        replies.getChildAt(1).findViewById(R.id.tv_num).performClick();
        // Tapping the reply's count likes it, and the count reads 1.
        await(() -> rowTexts(replies, R.id.tv_num).equals("1"));

        ((TextView) page.findViewById(R.id.et_video)).setText("谢谢支持");
        page.findViewById(R.id.confrim_btn).performClick();
        await(() -> "2条评论".equals(text(page, R.id.tv_total)));
        // A reply sent from the bar hangs under the page's comment, stored with parent_id 1.
        assertEquals(1, Store.find("video_comments", "comment", "谢谢支持").get("parent_id").getAsInt());

        // A reply tapped on a row answers that row, and shows what it answers.
        laidOut(replies).getChildAt(2).findViewById(R.id.tv_replay).performClick();
        ((TextView) page.findViewById(R.id.et_video)).setText("说得对");
        page.findViewById(R.id.confrim_btn).performClick();
        // The row shows the answered text, "@", the answered author and the reply; it is stored
        // with parent_id 2, the tapped row's comment.
        await(() -> rowTexts(replies, R.id.tv_content).startsWith("同感，永字八法很关键@国学老师:   说得对|"));
        assertEquals(2, Store.find("video_comments", "comment", "说得对").get("parent_id").getAsInt());

        // The author's follow turns with each tap and shows when the page opens again.
        page.findViewById(R.id.tv_guanzhu).performClick();
        await(() -> "已关注".equals(text(page, R.id.tv_guanzhu)));
        // A fresh page from the same intent shows that the follow state comes from the server and
        // not from the first page's views.
        XYVideoComDetailActivity again = Robolectric.buildActivity(XYVideoComDetailActivity.class, intent).setup().get();
        await(() -> "已关注".equals(text(again, R.id.tv_guanzhu)));
        again.findViewById(R.id.tv_guanzhu).performClick();
        // Here an unfollowed author reads "关注", not the "+关注" shown on the video page.
        await(() -> "关注".equals(text(again, R.id.tv_guanzhu)));
    }

    @Test
    public void v4_allianceTabListsBothKindsOfMembersAndARowOpensThePerson() {
        // No login: the alliance lists are shown to a logged-out user.
        XYLianMengActivity alliance = Robolectric.buildActivity(XYLianMengActivity.class, openTab("联盟")).setup().get();
        ViewPager kinds = alliance.findViewById(R.id.viewPager);
        // The inner pager's child count is checked first, because its list exists only once the
        // fragment view has been created.
        await(() -> inner(kinds, 0).getChildCount() > 0 && rowTexts(members(kinds, 0), R.id.tv_name).equals("觉富小编"));
        assertEquals("机构|京剧", kinds.getAdapter().getPageTitle(0) + "|" + inner(kinds, 0).getAdapter().getPageTitle(0));
        // Moving to page 1 makes the outer pager create page 1's fragment view, which inner(kinds,
        // 1) needs.
        kinds.setCurrentItem(1);
        await(() -> inner(kinds, 1).getChildCount() > 0 && rowTexts(members(kinds, 1), R.id.tv_name).equals("国学老师"));
        assertEquals("国学京剧团", rowTexts(members(kinds, 1), R.id.tv_type));

        members(kinds, 0).getChildAt(0).performClick();
        Intent person = shadowOf(alliance).getNextStartedActivity();
        assertEquals(XYPersonInformationActivity.class.getName(), person.getComponent().getClassName());
        // The first member of page 0 opens the person page with user_id 1.
        assertEquals(1, person.getIntExtra("user_id", 0));
    }

    /** The category pager of the alliance's page. */
    private static ViewPager inner(ViewPager kinds, int page) {
        // getView() is non-null only after the pager has created that page's view, so callers wait
        // or switch pages first.
        return ((FragmentPagerAdapter) kinds.getAdapter()).getItem(page).getView().findViewById(R.id.viewPager);
    }

    /** The member list of the first category of the alliance's page. */
    private static RecyclerView members(ViewPager kinds, int page) {
        // list takes child 0 of the inner pager, so this is the first category's list.
        return list(inner(kinds, page));
    }

    /** Opens a video's page and waits for its detail. */
    private static XYVidoDetailActivity detail(int vid) {
        // The "vid" extra picks which video the page loads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XYVidoDetailActivity.class).putExtra("vid", vid);
        XYVidoDetailActivity page = Robolectric.buildActivity(XYVidoDetailActivity.class, intent).setup().get();
        // A play count ending in 次播放 marks the detail as loaded.
        await(() -> text(page, R.id.tv_play_times).endsWith("次播放"));
        return page;
    }

    /** The list of the pager's shown page. */
    private static RecyclerView list(ViewPager pager) {
        // Takes the pager's child 0, which in these tests is the first page's view and the one
        // shown.
        return pager.getChildAt(0).findViewById(R.id.recycleview);
    }

    /** Each video row's title and author. */
    private static String rows(RecyclerView list) {
        StringBuilder found = new StringBuilder();
        // laidOut runs on each loop check; laying out before reading children makes the
        // RecyclerView bind every row that fits in 6000 px.
        for (int i = 0; i < laidOut(list).getChildCount(); i++) {
            JZVideoPlayerStandard player = list.getChildAt(i).findViewById(R.id.videoplayer);
            // Headers and footers hold no player and are skipped.
            if (player != null) {
                // The separator goes before every entry but the first, so two rows give "a b|c d".
                found.append(found.length() == 0 ? "" : "|").append(player.titleTextView.getText())
                        .append(' ').append(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText());
            }
        }
        return found.toString();
    }

    /** The texts of the view with the id in the list's rows that have one. */
    private static String rowTexts(RecyclerView list, int id) {
        StringBuilder found = new StringBuilder();
        for (int i = 0; i < laidOut(list).getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            // Rows without the id return null and fail instanceof, so they add nothing.
            if (view instanceof TextView) {
                found.append(found.length() == 0 ? "" : "|").append(((TextView) view).getText());
            }
        }
        return found.toString();
    }

    private static RecyclerView laidOut(ViewGroup list) {
        // An exact 1080×6000 size is tall enough that the short test lists put every row on
        // screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        // Callers pass RecyclerViews; the cast returns the same list so the call chains.
        return (RecyclerView) list;
    }
}
