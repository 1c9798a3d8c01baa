/*
 * Records a video on TCVideoRecordActivity with fabu_kind 1, tries to publish it without a title,
 * then with one. Afterwards it checks the videos row in Store: owner, is_education, and that both
 * its video and cover paths are URIs of files that exist.
 */
package com.dralavan.juefuwenhua.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.ServerTest;
import com.dralavan.juefuwenhua.server.Store;
import com.dralavan.juefuwenhua.ui.live.TCVideoRecordActivity;
import com.google.gson.JsonObject;

import java.io.File;
import java.net.URI;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** L13: record a video and publish it. */
public class L13VideoRecordTest extends ServerTest {

    @Test
    public void l13_recordedVideoIsUploadedAndPublishedAsATalentVideo() throws Exception {
        loginAs("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TCVideoRecordActivity.class).putExtra("fabu_kind", 1);
        TCVideoRecordActivity record = Robolectric.buildActivity(TCVideoRecordActivity.class, intent).setup().get();
        // The first click starts recording and the second stops it; the publish layout shows once
        // the recording is ready.
        record.findViewById(R.id.tv_record).performClick();
        record.findViewById(R.id.tv_record).performClick();
        await(() -> record.findViewById(R.id.publish_layout).getVisibility() == View.VISIBLE);

        record.findViewById(R.id.tv_publish).performClick();
        // Publishing with an empty title only brings up the toast.
        assertEquals("请输入视频标题", ShadowToast.getTextOfLatestToast());
        ((EditText) record.findViewById(R.id.et_title)).setText("临帖一页");
        record.findViewById(R.id.tv_publish).performClick();
        await(record::isFinishing);

        List<JsonObject> mine = Store.where("videos", "vedio_name", "临帖一页");
        assertEquals(1, mine.size());
        assertEquals(1, mine.get(0).get("user_id").getAsInt());
        // With fabu_kind 1 the video is stored with is_education 0.
        assertEquals(0, mine.get(0).get("is_education").getAsInt());
        // vedio_path and backplay_img are file URIs, so each is turned into a File to check the
        // file exists.
        assertTrue(new File(new URI(mine.get(0).get("vedio_path").getAsString())).isFile());
        assertTrue(new File(new URI(mine.get(0).get("backplay_img").getAsString())).isFile());
    }
}
