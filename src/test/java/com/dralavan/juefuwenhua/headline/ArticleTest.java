/*
 * Drives the article, photo-topic and reply screens against the test server, whose data lives in
 * the Store tables. Each test logs in with loginAs, or stays logged out, and builds the screen
 * with a news_id extra. Loading is asynchronous, so each test waits with await before it clicks
 * views. It then checks what the screen shows, the rows the server wrote to Store, and the
 * requests recorded by server().calls. The helpers rows and row lay out a list and fetch a row's
 * view by adapter position.
 */
package com.dralavan.juefuwenhua.headline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.server.Store;
import com.dralavan.juefuwenhua.ui.headline.XYHeadLComDetailActivity;
import com.dralavan.juefuwenhua.ui.headline.XYHeadLPageDetailActivity;
import com.dralavan.juefuwenhua.ui.headline.XYHeadLineDetailActivity;
import com.dralavan.juefuwenhua.ui.headline.XYHeadLineDiscussActivity;
import com.dralavan.juefuwenhua.ui.user.XYLoginActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** H6 an article, H7 a photo topic and its discussion, H8 a comment's replies. */
public class ArticleTest extends HeadlineTestBase {

    /**
     * Runs the article screen through its full lifecycle with setup(). Its content is still
     * loading when this returns, so callers wait on rows or await before reading views.
     */
    private static XYHeadLineDetailActivity article(int newsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XYHeadLineDetailActivity.class).putExtra("news_id", newsId);
        return Robolectric.buildActivity(XYHeadLineDetailActivity.class, intent).setup().get();
    }

    /**
     * Returns the last row of the table, so it relies on inserts being appended. It needs the
     * table to hold at least one row, or the index becomes -1.
     */
    private static JsonObject newest(String table) {
        return Store.table(table).get(Store.table(table).size() - 1);
    }

    @Test
    public void h6_commentShowsFirstAndLikeCollectFollowChangeTheServer() {
        loginAs("13800000002");
        XYHeadLineDetailActivity screen = article(1);
        // The article screen puts one header row, the article itself, before its comments. This
        // waits until the two seeded comments are bound, so row 0 is the article and row 1 is the
        // first comment.
        RecyclerView list = rows(screen.getWindow().getDecorView(), 1, 2);
        View head = row(list, 0);
        await(() -> "书法入门：如何临摹《兰亭序》".equals(text(head, R.id.tv_title)));
        assertEquals("已关注", text(head, R.id.news_guanzhu));
        assertEquals("兰亭序的笔法值得反复揣摩", text(row(list, 1), R.id.tv_des));
        assertNotNull(Store.find("browses", "user_id", 2));

        // What is typed in the bar is what the send bar sends.
        ((EditText) screen.findViewById(R.id.et_news)).setText("好文章，受教了");
        screen.findViewById(R.id.tv_send).performClick();
        // The new comment is listed first, at row 1 just under the header.
        await(() -> "好文章，受教了".equals(text(row(list, 1), R.id.tv_des)));
        assertEquals("3", text(screen.getWindow().getDecorView(), R.id.tv_news_count));
        assertEquals(0, newest("news_comments").get("parent_id").getAsInt());

        head.findViewById(R.id.ll_like).performClick();
        // The like count moves from 1 to 2 once the server confirms the like.
        await(() -> "2".equals(text(head, R.id.tv_likenews_count)));
        // A second like is refused on the device with a toast. That is why exactly one likeNews
        // request reaches the server.
        head.findViewById(R.id.ll_like).performClick();
        assertEquals("您已经点赞了", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server().calls("api/NewsIndex/likeNews").size());

        // Counts the existing collects first, so the check holds whatever the seed already
        // contains.
        int collects = Store.where("collects", "target_type", 11).size();
        screen.findViewById(R.id.iv_shoucang).performClick();
        await(() -> Store.where("collects", "target_type", 11).size() == collects + 1);
        JsonObject collect = newest("collects");
        // Joining user and target as "2/1" lets one assertion check both: user 2 collected news 1.
        assertEquals("2/1", collect.get("user_id").getAsString() + "/" + collect.get("target_id").getAsString());

        // 书画爱好者 already follows the author: the button unfollows (#7).
        head.findViewById(R.id.news_guanzhu).performClick();
        await(() -> "+关注".equals(text(head, R.id.news_guanzhu)));
        // Unfollowing removes user 2's attention rows entirely, not only the flag on the button.
        assertTrue(Store.where("attentions", "user_id", 2).isEmpty());
    }

    @Test
    public void h6_loggedOutCommentOrLikeOpensLogin() {
        // No loginAs here, so every action runs logged out.
        XYHeadLineDetailActivity screen = article(1);
        View head = row(rows(screen.getWindow().getDecorView(), 1, 2), 0);
        head.findViewById(R.id.ll_like).performClick();
        // A like while logged out opens the login screen instead of sending a request.
        assertEquals(XYLoginActivity.class.getName(), started(screen).getComponent().getClassName());
        ((EditText) screen.findViewById(R.id.et_input_content)).setText("无名评论");
        screen.findViewById(R.id.tv_send).performClick();
        assertEquals(XYLoginActivity.class.getName(), started(screen).getComponent().getClassName());
        // The logged-out send opened login, and no comment request was made.
        assertEquals(0, server().calls("api/NewsIndex/comment").size());
    }

    @Test
    public void h7_photoTopicPagesWithCaptionsAndItsDiscussionTakesAComment() throws Exception {
        loginAs("13800000003");
        // News 4 is the photo topic. It opens in its own pager screen rather than the article
        // screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XYHeadLPageDetailActivity.class).putExtra("news_id", 4);
        XYHeadLPageDetailActivity screen = Robolectric.buildActivity(XYHeadLPageDetailActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) screen.findViewById(R.id.viewPager);
        await(() -> pager.getAdapter() != null);
        assertEquals(4, pager.getAdapter().getCount());
        // The caption reads the one-based page index, then the page count, then whitespace, then
        // that page's section text.
        assertTrue(text(screen.getWindow().getDecorView(), R.id.tv_des).matches("1/4\\s+春：早春图"));
        // Moving to index 2 shows "3/4", because the label counts from one.
        pager.setCurrentItem(2);
        assertTrue(text(screen.getWindow().getDecorView(), R.id.tv_des).matches("3/4\\s+秋：秋山行旅"));

        // Tapping the input bar does not type; it starts the discussion screen, with type 2 in the
        // intent.
        screen.findViewById(R.id.et_news).performClick();
        Intent discuss = started(screen);
        assertEquals(2, discuss.getIntExtra("type", 0));
        XYHeadLineDiscussActivity comments = open(discuss);
        assertEquals(View.VISIBLE, comments.findViewById(R.id.ll_send).getVisibility());
        ((EditText) comments.findViewById(R.id.et_input_content)).setText("四季分明，真美");
        comments.findViewById(R.id.tv_send).performClick();
        // The discussion list has no header row, so the new comment is row 0.
        RecyclerView list = rows(comments.getWindow().getDecorView(), 0, 1);
        assertEquals("四季分明，真美", text(row(list, 0), R.id.tv_des));
        assertEquals("1 条评论", text(comments.getWindow().getDecorView(), R.id.tv_name));
        // The comment is stored against the topic's news_id, 4.
        assertEquals(4, newest("news_comments").get("news_id").getAsInt());
    }

    @Test
    public void h7_photoTopicWithoutCaptionsShowsItsPages() {
        // Replacing sections with an empty array before the screen opens leaves the topic with no
        // captions.
        Store.find("news", "news_id", 4).add("sections", new JsonArray());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XYHeadLPageDetailActivity.class).putExtra("news_id", 4);
        XYHeadLPageDetailActivity screen = Robolectric.buildActivity(XYHeadLPageDetailActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) screen.findViewById(R.id.viewPager);
        await(() -> pager.getAdapter() != null);
        // With no captions the label is only the index and count, with optional trailing
        // whitespace. There are still four pages.
        assertTrue(text(screen.getWindow().getDecorView(), R.id.tv_des).matches("1/4\\s*"));
    }

    @Test
    public void h8_commentOpensItsRepliesWhereAReplyAndALikeAreAdded() throws Exception {
        loginAs("13800000001");
        XYHeadLineDetailActivity article = article(1);
        // Row 2 is the second comment: one header row, then comments from row 1.
        RecyclerView comments = rows(article.getWindow().getDecorView(), 1, 2);
        // Clicking a comment's text opens its reply screen. The next line builds whatever activity
        // that intent names.
        row(comments, 2).findViewById(R.id.tv_des).performClick();
        XYHeadLComDetailActivity screen = open(started(article));
        // On the reply screen, the header row is the comment itself and the replies follow from
        // row 1.
        RecyclerView replies = rows(screen.getWindow().getDecorView(), 1, 1);
        View head = row(replies, 0);
        assertEquals("写得很细致，收藏了", text(head, R.id.tv_des));
        assertEquals("临帖贵在坚持", text(row(replies, 1), R.id.tv_des));
        await(() -> "1人赞过>".equals(text(head, R.id.tv_zan_count)));

        // Liking the comment updates both the "赞过" summary and the count on the button.
        head.findViewById(R.id.tv_zan).performClick();
        await(() -> "2人赞过>".equals(text(head, R.id.tv_zan_count)));
        assertEquals("2", text(head, R.id.tv_zan));

        // A reply to the reply joins the thread and quotes it.
        row(replies, 1).findViewById(R.id.tv_load).performClick();
        ((EditText) screen.findViewById(R.id.et_input_message)).setText("说得好");
        screen.findViewById(R.id.confrim_btn).performClick();
        // The posted reply replaces row 1. Its text is the new words, then "@", the answered
        // author, and the quoted reply.
        await(() -> text(row(replies, 1), R.id.tv_des).equals("说得好@国学老师:   临帖贵在坚持"));
        JsonObject reply = newest("news_comments");
        assertEquals(1, reply.get("parent_id").getAsInt());
        assertEquals(2, reply.get("parent_id_second").getAsInt());
        // The header's total now counts the new reply as well.
        assertEquals("2条评论", text(head, R.id.tv_total));
    }
}
