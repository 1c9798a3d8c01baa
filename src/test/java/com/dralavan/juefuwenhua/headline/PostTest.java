/*
 * Covers the image-post and video detail screens, the publish screen, and the picture viewer and
 * editor. Most tests build a screen directly through detail, with a news_id extra, or from an
 * explicit intent. They act on views, then read popups through popup, toasts through ShadowToast,
 * and results and stored rows through the shadows and Store. picture writes a file from Store into
 * the cache directory and returns its path, so the publish screen receives files that exist on
 * disk. touchImage finds the zoomable image inside the viewer's container.
 */
package com.dralavan.juefuwenhua.headline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.common.view.TouchImageView;
import com.dralavan.juefuwenhua.server.Store;
import com.dralavan.juefuwenhua.ui.headline.BigImageActivity;
import com.dralavan.juefuwenhua.ui.headline.EditBigImageActivity;
import com.dralavan.juefuwenhua.ui.headline.XYHeadLVidoDetailActivity;
import com.dralavan.juefuwenhua.ui.headline.XYSendActivity;
import com.dralavan.juefuwenhua.ui.headline.XYWHeadImageActivity;
import com.dralavan.juefuwenhua.ui.headline.XYWHeadLVidoDetailActivity;
import com.dralavan.juefuwenhua.ui.headline.XYXHeadLineActivity;
import com.google.gson.JsonObject;
import com.raltero.view.pick.PickImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** H9 an image post, H10 a video article, H11 publishing a post, H12 the image viewer and editor. */
public class PostTest extends HeadlineTestBase {

    /**
     * Works for any detail screen, because all of them take the same news_id extra.
     */
    private static <T extends Activity> T detail(Class<T> screen, int newsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("news_id", newsId);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Copies Store's bytes under the same name into the cache directory. The returned absolute
     * path is what picker results carry.
     */
    private static String picture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Store.file(name));
        }
        return file.getAbsolutePath();
    }

    @Test
    public void h9_authorSeesTheImagesLikesCommentsAndDeletesThePost() throws Exception {
        loginAs("13800000002");
        XYXHeadLineActivity tabs = headlines().get();
        row(rows(page(tabs, 1), 0, 10), 4).performClick();
        XYWHeadImageActivity screen = open(started(tabs));
        View head = row(rows(screen.getWindow().getDecorView(), 1, 1), 0);
        // The image grid gets its adapter only after the post loads.
        await(() -> ((GridView) head.findViewById(R.id.listview)).getAdapter() != null);
        assertEquals(View.VISIBLE, head.findViewById(R.id.tv_delete).getVisibility());
        GridView images = (GridView) head.findViewById(R.id.listview);
        // The clicked view comes from the adapter's own getView, because the grid may not have
        // laid out children yet.
        images.performItemClick(images.getAdapter().getView(0, null, images), 0, 0);
        Intent viewer = started(screen);
        assertEquals(BigImageActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives full URLs, built from the server's base URL and /files/.
        assertEquals(server().getBaseUrl() + "/files/news7.jpg", ((ArrayList<?>) viewer.getSerializableExtra("bannerlist")).get(0));

        head.findViewById(R.id.tv_zan).performClick();
        await(() -> "1 赞".equals(text(head, R.id.tv_zan)));
        ((EditText) screen.findViewById(R.id.et_input_content)).setText("谢谢老师");
        screen.findViewById(R.id.tv_send).performClick();
        // The new comment raises the header's comment count to 2.
        await(() -> "评论2".equals(text(head, R.id.tv_comment_count)));

        head.findViewById(R.id.tv_delete).performClick();
        await(screen::isFinishing);
        assertNull(Store.find("news", "news_id", 7));
        // Back on 推荐, the feed reloads without it.
        shadowOf(tabs).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        await(() -> "京剧脸谱的色彩".equals(text(row(rows(page(tabs, 1), 0, 9), 4), R.id.tv)));
    }

    @Test
    public void h9_othersSeeNoDelete() {
        loginAs("13800000001");
        XYWHeadImageActivity screen = detail(XYWHeadImageActivity.class, 7);
        View head = row(rows(screen.getWindow().getDecorView(), 1, 1), 0);
        // Waiting for the author's name makes sure the header is bound before the delete button's
        // visibility is checked.
        await(() -> "书画爱好者".equals(text(head, R.id.tv_name)));
        assertEquals(View.GONE, head.findViewById(R.id.tv_delete).getVisibility());
    }

    @Test
    public void h10_videoArticleVotesOnceAndOpensARelatedVideoByItsType() {
        loginAs("13800000002");
        XYHeadLVidoDetailActivity screen = detail(XYHeadLVidoDetailActivity.class, 5);
        View head = head(screen.getWindow().getDecorView());
        ListView related = (ListView) head.findViewById(R.id.mylistview);
        // Waits for both the related list and the loaded vote count of 3, so the later counts
        // start from a known value.
        await(() -> related.getAdapter() != null && "3".equals(text(head, R.id.zan_up)));
        head.findViewById(R.id.zan_up).performClick();
        await(() -> "4".equals(text(head, R.id.zan_up)));
        // After one up-vote, both a second up-vote and a down-vote are refused without a request.
        // The toast records the refusal.
        head.findViewById(R.id.zan_up).performClick();
        head.findViewById(R.id.zan_down).performClick();
        assertEquals("您已经赞过，就不要踩了", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server().calls("api/NewsIndex/likeNews").size());

        // 京剧脸谱的色彩 is a big video (5001) (#8).
        related.performItemClick(related.getAdapter().getView(1, null, related), 1, 1);
        Intent open = started(screen);
        assertEquals(XYWHeadLVidoDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(6, open.getIntExtra("news_id", 0));
    }

    @Test
    public void h10_bigVideoReplyGoesToTheCommentAnswered() {
        loginAs("13800000003");
        XYWHeadLVidoDetailActivity screen = detail(XYWHeadLVidoDetailActivity.class, 6);
        EditText message = (EditText) screen.findViewById(R.id.et_input_message);
        message.setText("色彩讲得清楚");
        screen.findViewById(R.id.confrim_btn).performClick();
        // The first comment is the top-level one. It appears at row 1, after the header.
        RecyclerView list = rows(screen.getWindow().getDecorView(), 1, 1);
        // tv_load on that row makes the next confirm send a reply to it.
        row(list, 1).findViewById(R.id.tv_load).performClick();
        message.setText("补充一句");
        screen.findViewById(R.id.confrim_btn).performClick();
        await(() -> Store.where("news_comments", "comment", "补充一句").size() == 1);
        JsonObject first = Store.where("news_comments", "comment", "色彩讲得清楚").get(0);
        // The reply's parent_id equals the first comment's stored comment_id.
        assertEquals(first.get("comment_id"), Store.where("news_comments", "comment", "补充一句").get(0).get("parent_id"));
    }

    @Test
    public void h11_postWithAlbumAndCameraPicturesIsUploadedAndPublished() throws Exception {
        loginAs("13800000002");
        // No intent is needed; the publish screen starts empty.
        XYSendActivity screen = Robolectric.buildActivity(XYSendActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_text)).setText("周末临帖");
        // The counter shows the text length out of 1000, and "周末临帖" is 4 characters.
        assertEquals("4/1000", text(screen.getWindow().getDecorView(), R.id.num));
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.rv);

        // Row 0 starts as the add cell. Its popup offers album and camera.
        row(grid, 0).findViewById(R.id.iv).performClick();
        popup().getContentView().findViewById(R.id.btn_album).performClick();
        Intent album = started(screen);
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(picture("a.png")))));
        // After one picture is added, the add cell moves to row 1.
        row(grid, 1).findViewById(R.id.iv).performClick();
        popup().getContentView().findViewById(R.id.btn_take_photo).performClick();
        Intent camera = started(screen);
        assertEquals(PickImageActivity.class.getName(), camera.getComponent().getClassName());
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("PICK_IMAGE_PATH", picture("b.png")));
        // Two pictures plus the add cell make three rows.
        assertEquals(3, grid.getAdapter().getItemCount());

        screen.findViewById(R.id.okBtn).performClick();
        // Publishing uploads the pictures and then finishes the screen.
        await(screen::isFinishing);
        JsonObject post = Store.where("news", "title", "周末临帖").get(0);
        assertEquals(4001, post.get("news_type").getAsInt());
        assertEquals(2, post.getAsJsonArray("images").size());
        // Drops the scheme and host from the first image URL to get the object key. The upload is
        // then checked under files/oss/juefu as a non-empty file.
        String key = post.getAsJsonArray("images").get(0).getAsString().replaceFirst("http://[^/]+/", "");
        assertTrue(new File(screen.getFilesDir(), "oss/juefu/" + key).length() > 0);
    }

    @Test
    public void h11_emptyOrLoggedOutPostIsRefused() {
        // Logged out, so the first send is refused with the login toast.
        XYSendActivity screen = Robolectric.buildActivity(XYSendActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_text)).setText("没有登录");
        screen.findViewById(R.id.okBtn).performClick();
        await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        loginAs("13800000002");
        ((EditText) screen.findViewById(R.id.et_text)).setText(" ");
        screen.findViewById(R.id.okBtn).performClick();
        await(() -> "发布内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        // Neither attempt added a post (user 2 keeps two), and the screen stays open.
        assertTrue(Store.where("news", "user_id", 2).size() == 2 && !screen.isFinishing());
    }

    @Test
    public void h12_viewerSavesThePictureShown() throws Exception {
        String base = server().getBaseUrl() + "/files/";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BigImageActivity.class)
                .putExtra("bannerlist", new ArrayList<>(Arrays.asList(base + "news3a.jpg", base + "news3b.jpg", base + "news3c.jpg")))
                .putExtra("position", 1);
        BigImageActivity screen = Robolectric.buildActivity(BigImageActivity.class, intent).setup().get();
        assertEquals("图2/3", text(screen.getWindow().getDecorView(), R.id.text));
        // A long press on the zoomable image shows a popup. The button with id btn_take_photo
        // saves the picture shown.
        touchImage((ViewGroup) screen.findViewById(R.id.container)).performLongClick();
        popup().getContentView().findViewById(R.id.btn_take_photo).performClick();
        await(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        // The picture is saved under the external storage directory, keeping its file name. Its
        // bytes must match the file served.
        File saved = new File(Environment.getExternalStorageDirectory(), "xiyouji/img/news3b.jpg");
        assertTrue(Arrays.equals(Store.file("news3b.jpg"), java.nio.file.Files.readAllBytes(saved.toPath())));
    }

    /**
     * Searches depth-first in child order and returns the first TouchImageView, or null when the
     * container holds none.
     */
    private static TouchImageView touchImage(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TouchImageView) {
                return (TouchImageView) child;
            } else if (child instanceof ViewGroup && touchImage((ViewGroup) child) != null) {
                return touchImage((ViewGroup) child);
            }
        }
        return null;
    }

    @Test
    public void h12_editorDeletesThePictureOpenedAndReturnsTheRest() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditBigImageActivity.class)
                .putExtra("position", 1).putStringArrayListExtra("list", new ArrayList<>(Arrays.asList("a", "b", "c", "add")));
        EditBigImageActivity screen = Robolectric.buildActivity(EditBigImageActivity.class, intent).setup().get();
        screen.findViewById(R.id.big_image_tv_delete).performClick();
        screen.findViewById(R.id.big_image_tv_back).performClick();
        // Deleting "b" and going back finishes with result code 101. The returned list keeps only
        // the pictures, dropping both "b" and "add".
        assertEquals(101, shadowOf(screen).getResultCode());
        assertEquals(Arrays.asList("a", "c"), shadowOf(screen).getResultIntent().getStringArrayListExtra("list"));
    }
}
