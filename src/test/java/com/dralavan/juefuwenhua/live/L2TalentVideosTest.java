/*
 * Opens the hub's first page, the talent grid, and checks its first cell against the newest video
 * in the Store. It then checks that tapping that cell's cover starts the video detail with the
 * same vid.
 */
package com.dralavan.juefuwenhua.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.server.Store;
import com.dralavan.juefuwenhua.ui.live.JFLivePagerActivity;
import com.dralavan.juefuwenhua.ui.video.XYVidoDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

/** L2: 才人, every video newest first in a grid; a cover opens the video. */
public class L2TalentVideosTest extends LiveTestBase {

    @Test
    public void l2_talentGridShowsTheNewestVideoFirstAndOpensIt() {
        JFLivePagerActivity host = hub();
        RecyclerView grid = page(host, 0).findViewById(R.id.recyclerView);
        JsonObject newest = newest(Store.table("videos")).get(0);
        String name = newest.get("vedio_name").getAsString();
        // Titles over 10 characters are cut to their first 10 followed by three dots: a
        // 12-character name shows as 10 characters plus dots, while a 10-character one shows
        // whole.
        String shown = name.length() > 10 ? name.substring(0, 10) + "..." : name;
        // The wait also needs more than one item in the grid before the first cell's title is
        // compared.
        await(() -> grid.getAdapter().getItemCount() > 1 && shown.equals(text(laidOut(grid).getChildAt(0), R.id.live_video_title)));

        grid.getChildAt(0).findViewById(R.id.video_recycler_img).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(XYVidoDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries vid as an int equal to the Store's vid.
        assertEquals(newest.get("vid").getAsInt(), detail.getIntExtra("vid", 0));
    }
}
