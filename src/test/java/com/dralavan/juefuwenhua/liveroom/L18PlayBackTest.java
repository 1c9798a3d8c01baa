package com.dralavan.juefuwenhua.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.ServerTest;
import com.dralavan.juefuwenhua.server.Store;
import com.google.gson.JsonObject;
import com.dralavan.juefuwenhua.ui.user.AddEditPlayBackActivity;
import com.dralavan.juefuwenhua.ui.user.XYEditPlayBackActivity;
import com.dralavan.juefuwenhua.ui.user.XYNewPlayBackActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** L18: the anchor's playbacks. */
public class L18PlayBackTest extends ServerTest {

    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list.getChildAt(position);
    }

    @Test
    public void l18_playbacksAreShownHiddenEditedAndDeleted() {
        loginAs("13800000001");
        XYNewPlayBackActivity manage = Robolectric.buildActivity(XYNewPlayBackActivity.class).setup().get();
        RecyclerView list = (RecyclerView) manage.findViewById(R.id.recycleview);
        await(() -> list.getAdapter().getItemCount() >= 2);

        row(list, 1).findViewById(R.id.sv_switch).performClick();
        await(() -> Store.find("playbacks", "playback_id", 2).get("is_display").getAsInt() == 1);

        row(list, 0).findViewById(R.id.iv_head).performClick();
        Intent editing = shadowOf(manage).getNextStartedActivity();
        XYEditPlayBackActivity edit = Robolectric.buildActivity(XYEditPlayBackActivity.class, editing).setup().get();
        ((EditText) edit.findViewById(R.id.et_title)).setText("山水画第一课（重制）");
        edit.findViewById(R.id.commit).performClick();
        await(edit::isFinishing);
        assertEquals("山水画第一课（重制）", Store.find("playbacks", "playback_id", 1).get("vedio_name").getAsString());
        assertEquals("files/playback1.png", Store.find("playbacks", "playback_id", 1).get("backplay_img").getAsString().replaceAll("^.*/files/", "files/"));

        manage.findViewById(R.id.okBtn).performClick();
        row(list, 0).performClick();
        manage.findViewById(R.id.rl_delete).performClick();
        await(() -> Store.find("playbacks", "playback_id", 1) == null);
        await(() -> "山水画第二课".equals(((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString()));
        assertEquals(1, Store.where("playbacks", "user_id", 1).size());
        assertEquals(View.GONE, manage.findViewById(R.id.rl_delete).getVisibility());
        manage.findViewById(R.id.okBtn).performClick();
        assertEquals("取消", ((TextView) manage.findViewById(R.id.okBtn)).getText().toString());
    }

    @Test
    public void l18_olderFormAddsAPlaybackWithItsCover() {
        loginAs("13800000001");
        AddEditPlayBackActivity add = Robolectric.buildActivity(AddEditPlayBackActivity.class).setup().get();
        await(() -> server().calls("api/PlayBack/hisList").size() == 1);
        ((EditText) add.findViewById(R.id.name)).setText("山水画第三课");
        ((EditText) add.findViewById(R.id.vid)).setText("9");
        ((EditText) add.findViewById(R.id.url)).setText("http://vod.juefu.example/video/9.mp4");
        ((EditText) add.findViewById(R.id.desc)).setText("皴法");
        add.findViewById(R.id.submit).performClick();
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
        L11VerificationTest.pickPicture(add, add.findViewById(R.id.photo1)::performClick);
        add.findViewById(R.id.submit).performClick();
        await(add::isFinishing);
        JsonObject added = Store.find("playbacks", "vedio_name", "山水画第三课");
        assertEquals("http://vod.juefu.example/video/9.mp4 皴法 1", added.get("vedio_path").getAsString() + " "
                + added.get("des").getAsString() + " " + added.get("is_display").getAsInt());
        assertTrue(added.get("backplay_img").getAsString().startsWith("http://juefu.oss.juefu.example/"));
    }
}
