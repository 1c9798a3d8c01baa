package com.dralavan.juefuwenhua.live;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.ServerTest;
import com.dralavan.juefuwenhua.db.MusicDBHelper;
import com.dralavan.juefuwenhua.ui.live.JFLivePagerActivity;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Helpers of the live tests: a fresh local music database, calls answered in their test, rows' texts. */
abstract class LiveTestBase extends ServerTest {

    @Before
    public void freshMusicDatabase() {
        MusicDBHelper.getNewInstance(RuntimeEnvironment.getApplication());
    }

    /** The 觉富 tab's hub, opened from the main screen. */
    static JFLivePagerActivity hub() {
        return Robolectric.buildActivity(JFLivePagerActivity.class, openTab("觉富")).setup().get();
    }

    /** The view of the hub's page: 0 才人, 1 直播, 2 发现. */
    static View page(JFLivePagerActivity hub, int index) {
        ViewPager pager = hub.findViewById(R.id.live_viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** The texts of the view with the id in each laid-out row of the list that has one. */
    static String texts(ViewGroup list, int id) {
        StringBuilder found = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view instanceof TextView) {
                found.append(found.length() == 0 ? "" : "|").append(((TextView) view).getText());
            }
        }
        return found.toString();
    }

    /** Videos newest first, as the lists show them. */
    static List<JsonObject> newest(List<JsonObject> videos) {
        List<JsonObject> sorted = new ArrayList<>(videos);
        sorted.sort(Comparator.comparing((JsonObject video) -> video.get("create_time").getAsString()).reversed());
        return sorted;
    }

    /** The videos' names, joined as {@link #texts} joins a list's. */
    static String names(List<JsonObject> videos) {
        StringBuilder found = new StringBuilder();
        for (JsonObject video : videos) {
            found.append(found.length() == 0 ? "" : "|").append(video.get("vedio_name").getAsString());
        }
        return found.toString();
    }

    /** Lays the list out again so that rows of changed data show. */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }
}
