/*
 * Walks the education screens reached from the 觉富 tab: the 学生, 教师 and 家长 pages of
 * JFLivePagerActivity's pager, a category's page, the all-recommended page and the category
 * picker. Each test opens a screen, waits for server answers to fill a RecyclerView, then reads
 * the rows with texts and inRow. These join the texts of the chosen views with "|", so a whole
 * list is compared as one string. A tile leads either to XYVidoDetailActivity with a vid extra or,
 * after the intolive call, to TCLivePlayerActivity, whose LiveRoomInfo room() waits for and
 * returns.
 */
package com.dralavan.juefuwenhua.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.ServerTest;
import com.dralavan.juefuwenhua.model.LiveRoomInfo;
import com.dralavan.juefuwenhua.ui.education.EduLivechildActivity;
import com.dralavan.juefuwenhua.ui.education.EduTuijianActivity;
import com.dralavan.juefuwenhua.ui.education.EduVideoKindsActivity;
import com.dralavan.juefuwenhua.ui.live.JFLivePagerActivity;
import com.dralavan.juefuwenhua.ui.live.TCLivePlayerActivity;
import com.dralavan.juefuwenhua.ui.video.XYVidoDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** E1-E4: the education pages, a category's page, all recommended, the category picker. */
public class EducationTest extends ServerTest {

    @Test
    public void e1_studentPageShowsBannerCategoriesAndRowsAndItsTilesOpenVideoOrRoom() {
        // Page 3 is the 学生 page; its recommended rows and its category list load separately, so
        // the test waits for both.
        Activity host = hub(3);
        RecyclerView rows = host.findViewById(R.id.student_tuijian_recycler);
        await(() -> "书法|国学启蒙|绘画".equals(texts(rows, R.id.edu_down_name))
                && "书法|国学启蒙|绘画".equals(texts(host.findViewById(R.id.edu_stu_kind_recyc), R.id.edu_ada_kind_text)));
        ViewGroup banner = host.findViewById(R.id.edu_parent_banner_two);
        // The banner fills its pager only once its answer arrives; two slides are expected.
        await(() -> slides(banner) == 2);
        View row = rows.getChildAt(0);
        // The first row, 书法, shows four tiles in slot order; the second tile is a live room and
        // the others are videos.
        assertEquals("书法入门第一课|书画直播：山水画入门|临《兰亭序》|三分钟读懂《大学》", inRow(row,
                R.id.tuijian_one_edu_text, R.id.tuijian_two_edu_text, R.id.tuijian_three_edu_text, R.id.tuijian_four_edu_text));
        // A category with one entry leaves its other slots blank.
        assertEquals("临《兰亭序》|||", inRow(rows.getChildAt(2),
                R.id.tuijian_one_edu_text, R.id.tuijian_two_edu_text, R.id.tuijian_three_edu_text, R.id.tuijian_four_edu_text));

        // Tile one opens the video detail directly; tile two opens the player only after the room
        // call, so room() waits for it.
        row.findViewById(R.id.tuijian_one_edu).performClick();
        Intent video = shadowOf(host).getNextStartedActivity();
        assertEquals(XYVidoDetailActivity.class.getName(), video.getComponent().getClassName());
        // vid falls back to 0 when absent, so reading 1 shows the tile passed its video's id.
        assertEquals(1, video.getIntExtra("vid", 0));
        row.findViewById(R.id.tuijian_two_edu).performClick();
        assertEquals("书画直播：山水画入门", room(host).title);
    }

    @Test
    public void e1_teacherPageLiveTileOpensTheRoom() {
        Activity teacher = hub(4);
        RecyclerView rows = teacher.findViewById(R.id.teacher_tuijian_cycler);
        // The 教师 page has a single row, 教学示范, whose first tile is a live room.
        await(() -> "教学示范".equals(texts(rows, R.id.edu_down_name)));
        rows.getChildAt(0).findViewById(R.id.tuijian_one_edu).performClick();
        assertEquals("国学经典夜读", room(teacher).title);
        // Calls are cleared before every test, so get(0) is this test's first intolive call, and
        // it must send live_id "2".
        assertEquals("2", server().calls("api/LiveRoom/intolive").get(0).param("live_id"));
    }

    @Test
    public void e3_parentPageOpensAllItsRecommendedRowsWhoseTilesOpenVideoOrRoom() {
        Activity parent = hub(5);
        // The 家长 page's see-all link opens EduTuijianActivity, which is built from that intent so
        // its extras carry over.
        parent.findViewById(R.id.parent_tuijian_all).performClick();
        Intent all = shadowOf(parent).getNextStartedActivity();
        assertEquals(EduTuijianActivity.class.getName(), all.getComponent().getClassName());
        Activity tuijian = Robolectric.buildActivity(EduTuijianActivity.class, all).setup().get();
        assertEquals("全部推荐", ((TextView) tuijian.findViewById(R.id.edu_live_child_text)).getText().toString());
        RecyclerView rows = tuijian.findViewById(R.id.edu_live_child_recycler);
        await(() -> "家庭教育|亲子阅读".equals(texts(rows, R.id.edu_down_name)));
        rows.getChildAt(0).findViewById(R.id.tuijian_one_edu).performClick();
        // In the first row, 家庭教育, tile one opens video 3 and tile three opens a live room.
        assertEquals(3, shadowOf(tuijian).getNextStartedActivity().getIntExtra("vid", 0));
        rows.getChildAt(0).findViewById(R.id.tuijian_three_edu).performClick();
        assertEquals("书画直播：山水画入门", room(tuijian).title);
    }

    @Test
    public void e2_categoryPageListsItsVideosAndRoomsAndOpensThem() {
        Activity student = hub(3);
        RecyclerView categories = student.findViewById(R.id.edu_stu_kind_recyc);
        await(() -> "书法|国学启蒙|绘画".equals(texts(categories, R.id.edu_ada_kind_text)));
        // Tapping 书法 opens EduLivechildActivity; the same intent builds the page, so the category
        // reaches it.
        categories.getChildAt(0).findViewById(R.id.edu_ada_kind_text).performClick();
        Intent intent = shadowOf(student).getNextStartedActivity();
        assertEquals(EduLivechildActivity.class.getName(), intent.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(EduLivechildActivity.class, intent).setup().get();
        RecyclerView tiles = page.findViewById(R.id.edu_live_child_recycler);
        // Waits for four titles: splitting an empty string still gives one element, so a count
        // check alone would not detect an empty list.
        await(() -> texts(tiles, R.id.edu_videoorlive_title).split("\\|").length == 4);
        assertEquals("书法", ((TextView) page.findViewById(R.id.edu_live_child_text)).getText().toString());
        assertEquals("书法入门第一课|书画直播：山水画入门|临《兰亭序》|三分钟读懂《大学》", texts(tiles, R.id.edu_videoorlive_title));
        // The first video's likes and plays carry their units: 30赞 and 520播放量.
        assertEquals("30赞|520播放量", inRow(tiles.getChildAt(0), R.id.edu_video_likes, R.id.edu_video_plays));
        // The live marker shows on the second tile, which is the room.
        assertEquals(View.VISIBLE, tiles.getChildAt(1).findViewById(R.id.adapter_item_img_live).getVisibility());

        // Here the whole tile is clicked, unlike the hub rows, where the tile views inside a row
        // are clicked.
        tiles.getChildAt(1).performClick();
        assertEquals("书画直播：山水画入门", room(page).title);
        tiles.getChildAt(2).performClick();
        // The third tile, 临《兰亭序》, opens video 4.
        assertEquals(4, shadowOf(page).getNextStartedActivity().getIntExtra("vid", 0));
    }

    @Test
    public void e4_pickerReturnsTheTappedCategoryAsAAndBBAndBackCloses() {
        Activity picker = Robolectric.buildActivity(EduVideoKindsActivity.class).setup().get();
        ViewPager pager = picker.findViewById(R.id.edu_video_viewpager);
        // The picker's first page lists the 学生 categories, and the pages are titled 学生, 教师 and 家长.
        await(() -> "书法|国学启蒙|绘画".equals(texts(pager.getChildAt(0).findViewById(R.id.stu_video_recycler), R.id.item)));
        assertEquals("学生|教师|家长", pager.getAdapter().getPageTitle(0) + "|" + pager.getAdapter().getPageTitle(1)
                + "|" + pager.getAdapter().getPageTitle(2));
        ((RecyclerView) pager.getChildAt(0).findViewById(R.id.stu_video_recycler)).getChildAt(1).performClick();
        // Tapping the second category returns result code 2, with 国学启蒙 in AA and 102 in BB, and
        // closes the picker.
        assertEquals(2, shadowOf(picker).getResultCode());
        assertEquals("国学启蒙", shadowOf(picker).getResultIntent().getStringExtra("AA"));
        assertEquals(102, shadowOf(picker).getResultIntent().getIntExtra("BB", 0));
        assertTrue(picker.isFinishing());

        Activity again = Robolectric.buildActivity(EduVideoKindsActivity.class).setup().get();
        // A fresh picker closes on its back button; no result is checked.
        again.findViewById(R.id.edu_eye_back).performClick();
        assertTrue(again.isFinishing());
    }

    /** The 觉富 tab's hub, from the main screen, on its page: 3 学生, 4 教师, 5 家长. */
    private static Activity hub(int page) {
        // openTab starts MainActivity and taps 觉富; the hub is built from the intent it returns.
        Activity hub = Robolectric.buildActivity(JFLivePagerActivity.class, openTab("觉富")).setup().get();
        ((ViewPager) hub.findViewById(R.id.live_viewpager)).setCurrentItem(page);
        // Runs the work queued by setCurrentItem before the caller reads the page's views.
        shadowOf(Looper.getMainLooper()).idle();
        return hub;
    }

    /** The room the screen opens after its 4005 answer. */
    private static LiveRoomInfo room(Activity screen) {
        // A one-element array lets the lambda keep the intent; getNextStartedActivity removes it
        // from the queue, so it can only be read once.
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        // A room tile must open TCLivePlayerActivity, whose mLiveRoomInfo extra holds the room.
        assertEquals(TCLivePlayerActivity.class.getName(), started[0].getComponent().getClassName());
        return (LiveRoomInfo) started[0].getSerializableExtra("mLiveRoomInfo");
    }

    private static int slides(ViewGroup banner) {
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof ViewPager) {
                // Until the banner's answer comes, the pager has no adapter: no slides yet.
                PagerAdapter slides = ((ViewPager) banner.getChildAt(i)).getAdapter();
                return slides == null ? 0 : slides.getCount();
            }
        }
        // A banner with no ViewPager child also counts as zero, so await keeps polling.
        return 0;
    }

    /** The texts of the view with the id in each row of the list (laid out first), joined by "|". */
    private static String texts(View list, int id) {
        // Measuring and laying out the list by hand at 1080 by 6000 makes the RecyclerView create
        // rows; the tall height lets every row the tests read become a child.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        StringBuilder found = new StringBuilder();
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            // The first row gets no separator before it; a list with no children gives the empty
            // string.
            found.append(i == 0 ? "" : "|").append(inRow(((ViewGroup) list).getChildAt(i), id));
        }
        return found.toString();
    }

    /** The texts of the row's views with the ids, joined by "|". */
    private static String inRow(View row, int... ids) {
        StringBuilder found = new StringBuilder();
        for (int id : ids) {
            // A separator goes in only once something has been written, so blank slots after a
            // filled one show as empty fields, as in 临《兰亭序》|||.
            found.append(found.length() == 0 ? "" : "|").append(((TextView) row.findViewById(id)).getText());
        }
        return found.toString();
    }
}
