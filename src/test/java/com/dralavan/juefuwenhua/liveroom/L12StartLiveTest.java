/*
 * Tests an anchor's live broadcast on StartLiveActivity, reached through startLive. startLive
 * takes user 3 from under review to passed and reopens the status screen until it starts the live
 * screen in HD. The first test goes live, lets two viewers enter through direct server posts,
 * waits for the online count and viewer list, then ends the live from its dialog. The second
 * leaves the screen while on air and also checks that an unverified user cannot start.
 */
package com.dralavan.juefuwenhua.liveroom;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.ServerTest;
import com.dralavan.juefuwenhua.server.Store;
import com.dralavan.juefuwenhua.ui.live.StartLiveActivity;
import com.dralavan.juefuwenhua.ui.live.VerifiedAboutActivity;
import com.dralavan.juefuwenhua.ui.user.XYMainMeActivity;
import com.dralavan.juefuwenhua.utils.TCChatRoomMgr;
import com.google.gson.JsonObject;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** L12: an anchor goes live, sees the viewers, and ends it. */
public class L12StartLiveTest extends ServerTest {

    /**
     * User 3, under review, opens 我的's live entry and waits on the status screen; the review
     * passes, and on coming back to it the screen opens StartLiveActivity.
     */
    private static ActivityController<StartLiveActivity> startLive() {
        loginAs("13800000003");
        XYMainMeActivity me = Robolectric.buildActivity(XYMainMeActivity.class, openTab("我的")).setup().get();
        me.findViewById(R.id.ll_live).performClick();
        ActivityController<VerifiedAboutActivity> about = Robolectric.buildActivity(VerifiedAboutActivity.class, started(me)).setup();
        await(() -> about.get().findViewById(R.id.applyingLayout).getVisibility() == View.VISIBLE);
        // The review is passed directly in Store while the status screen is open.
        Store.find("anchor_applies", "user_id", 3).addProperty("review_stage", 1);
        // Pause and resume make the status screen reload; seeing the passed review, it starts the
        // live screen.
        about.pause().resume();
        Intent live = started(about.get());
        assertEquals("HD", live.getStringExtra("videoResolution"));
        return Robolectric.buildActivity(StartLiveActivity.class, live).setup();
    }

    @Test
    public void l12_goingLiveShowsTheViewersAndEndingChangesTheRoomsStatus() throws ReflectiveOperationException {
        // Both viewer tokens are taken before startLive logs in user 3, so user 3 is the logged-in
        // user afterwards.
        String[] viewers = {loginAs("13800000001").token, loginAs("13800000002").token};
        StartLiveActivity live = startLive().get();
        JsonObject room = Store.find("live_rooms", "live_id", 2);
        TextView status = (TextView) live.findViewById(R.id.tv_push_status);
        // Waiting for both the on-air status and the first online-list call ensures the room is
        // live before viewers enter.
        await(() -> "直播中".equals(status.getText().toString()) && server().calls("api/Anchor/anchor_online_list").size() == 1);
        assertEquals(1, room.get("c_status").getAsInt());
        assertEquals("camera", ((TXCloudVideoView) live.findViewById(R.id.video_view)).getPlayingUrl());
        awaitPendingCalls(); // that first look's answer (no viewers yet) is in

        // Two viewers enter; a chat line in the room has the anchor look again.
        for (String token : viewers) {
            // The viewers enter through direct server posts for room 2, not through the app.
            post("api/LiveRoom/intolive", "token", token, "live_id", "2");
        }
        TCChatRoomMgr.getInstance().sendChatMessage("{\"msg\":\"来了\",\"nickname\":\"书画爱好者\"}");
        // The online text reaching 2 shows the anchor's second online-list answer has been
        // applied.
        await(() -> "在线 2".equals(text(live, R.id.tv_online)));
        assertEquals(2, ((android.support.v7.widget.RecyclerView) live.findViewById(R.id.rv_viewers)).getAdapter().getItemCount());

        live.findViewById(R.id.tv_end_live).performClick();
        // The end-live click only opens a confirm dialog; its positive button is what ends the
        // live.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(live::isFinishing);
        // Ending sets the room's c_status from 1 back to 0.
        assertEquals(0, room.get("c_status").getAsInt());
    }

    @Test
    public void l12_leavingOnTheAirEndsTheLiveAndUnverifiedUsersCannotStart() {
        ActivityController<StartLiveActivity> live = startLive();
        // The upGroupid call is awaited so that going live has completed before the screen is torn
        // down.
        await(() -> server().calls("api/Anchor/upGroupid").size() == 1);
        live.pause().stop().destroy();
        await(() -> Store.find("live_rooms", "live_id", 2).get("c_status").getAsInt() == 0);

        loginAs("13800000002");
        // User 2 has no passed review, so opening the live screen only shows the toast, and no
        // live_rooms row is made for user 2.
        Robolectric.buildActivity(StartLiveActivity.class, new Intent(RuntimeEnvironment.getApplication(), StartLiveActivity.class)).setup();
        await(() -> "请先完成实名认证".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, Store.find("live_rooms", "user_id", 2));
    }
}
