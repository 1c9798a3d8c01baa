package com.dralavan.juefuwenhua.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.ServerTest;
import com.dralavan.juefuwenhua.server.Store;
import com.dralavan.juefuwenhua.ui.live.StartLiveActivity;
import com.google.gson.JsonObject;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** L12: an anchor goes live and ends it. */
public class L12StartLiveTest extends ServerTest {

    /** StartLiveActivity as the verification screen opens it for a passed anchor. */
    private static ActivityController<StartLiveActivity> startLive() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartLiveActivity.class)
                .putExtra("videoResolution", "HD").putExtra("filter", true);
        return Robolectric.buildActivity(StartLiveActivity.class, intent).setup();
    }

    @Test
    public void l12_goingLiveAndEndingChangesTheRoomsStatus() {
        loginAs("13800000001");
        JsonObject room = Store.find("live_rooms", "live_id", 1);
        room.addProperty("c_status", 0);
        StartLiveActivity live = startLive().get();
        TextView status = (TextView) live.findViewById(R.id.tv_push_status);
        await(() -> "直播中".equals(status.getText().toString()) && server().calls("api/Anchor/upGroupid").size() == 1);
        assertEquals(1, room.get("c_status").getAsInt());
        assertTrue(room.get("groupid").getAsString().startsWith("@group#"));
        assertEquals("camera", ((TXCloudVideoView) live.findViewById(R.id.video_view)).getPlayingUrl());

        live.findViewById(R.id.tv_end_live).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(live::isFinishing);
        assertEquals(0, room.get("c_status").getAsInt());
    }

    @Test
    public void l12_leavingOnTheAirEndsTheLiveAndUnverifiedUsersCannotStart() {
        loginAs("13800000001");
        ActivityController<StartLiveActivity> live = startLive();
        await(() -> server().calls("api/Anchor/upGroupid").size() == 1);
        live.pause().stop().destroy();
        await(() -> Store.find("live_rooms", "live_id", 1).get("c_status").getAsInt() == 0);

        loginAs("13800000002");
        startLive();
        await(() -> "请先完成实名认证".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, Store.find("live_rooms", "user_id", 2));
    }
}
