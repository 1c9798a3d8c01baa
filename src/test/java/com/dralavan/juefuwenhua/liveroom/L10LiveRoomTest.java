package com.dralavan.juefuwenhua.liveroom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;
import cn.segi.framework.net.ResponseListener;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.ServerTest;
import com.dralavan.juefuwenhua.logic.FollowProcessor;
import com.dralavan.juefuwenhua.model.LiveRoomInfo;
import com.dralavan.juefuwenhua.server.Store;
import com.dralavan.juefuwenhua.ui.live.JFLivePlayerActivity;
import com.dralavan.juefuwenhua.ui.live.TCLivePlayerActivity;
import com.dralavan.juefuwenhua.ui.live.fragment.WatchLive_backFragment;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** L10: the audience room. */
public class L10LiveRoomTest extends ServerTest {

    /** The room as the live lists open it: 4005 intolive's LiveRoomInfo in "mLiveRoomInfo". */
    static TCLivePlayerActivity openRoom(String liveId) {
        return roomController(liveId).get();
    }

    static ActivityController<TCLivePlayerActivity> roomController(String liveId) {
        final Response[] answer = new Response[1];
        HashMap<String, String> data = new HashMap<>();
        data.put("live_id", liveId);
        Request request = new Request("test");
        request.setActionId(4005);
        request.setData(data);
        request.setResponseListener(new ResponseListener() {
            @Override
            public void onUiResult(Request request, Response response) {
                answer[0] = response;
            }

            @Override
            public void onErrorUiResult(Request request, Response response) {
                answer[0] = response;
            }

            @Override
            public boolean isListening() {
                return true;
            }
        });
        FollowProcessor.getInstance().processNet(request);
        await(() -> answer[0] != null);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mLiveRoomInfo", (LiveRoomInfo) answer[0].getResultData());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TCLivePlayerActivity.class).putExtras(bundle);
        return Robolectric.buildActivity(TCLivePlayerActivity.class, intent).setup();
    }

    @Test
    public void l10_roomPlaysItsStreamAndShowsItsAnchor() {
        loginAs("13800000002");
        ActivityController<TCLivePlayerActivity> controller = roomController("1");
        TCLivePlayerActivity room = controller.get();
        TXCloudVideoView player = (TXCloudVideoView) room.findViewById(R.id.live_see_player);
        assertEquals("http://live.juefu.example/live/room1.flv", player.getPlayingUrl());
        TextView anchor = (TextView) room.findViewById(R.id.tv_anchor_name);
        TextView count = (TextView) room.findViewById(R.id.tv_anchor_count);
        await(() -> count.getText().length() > 0);
        assertEquals("觉富小编", anchor.getText().toString());
        assertEquals("粉丝 2    关注 1    在线 1", count.getText().toString());
        assertEquals(1, Store.where("live_viewers", "live_id", 1).size());

        controller.pause().stop().destroy();
        await(() -> Store.where("live_viewers", "live_id", 1).isEmpty());
        assertEquals(0, Store.find("live_rooms", "live_id", 1).get("online_num").getAsInt());
    }

    @Test
    public void l10_chatLineSentShowsInTheChatTabAndTheHistory() {
        loginAs("13800000002");
        TCLivePlayerActivity room = openRoom("1");
        RecyclerView chat = (RecyclerView) room.findViewById(R.id.rv_chat);
        await(() -> chat.getAdapter().getItemCount() == 1);
        ((EditText) room.findViewById(R.id.et_chat)).setText("好画！");
        room.findViewById(R.id.tv_send).performClick();
        await(() -> chat.getAdapter().getItemCount() == 2);
        chat.measure(0, 0);
        chat.layout(0, 0, 480, 800);
        assertEquals("好画！", ((TextView) chat.getChildAt(1).findViewById(R.id.tv_msg)).getText().toString());
        assertEquals("书画爱好者", ((TextView) chat.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("好画！", Store.where("live_chats", "user_id", 2).get(0).get("msg").getAsString());
    }

    @Test
    public void l10_giftIsRefusedWithoutBalanceAndThenLowersIt() {
        loginAs("13800000002");
        TCLivePlayerActivity room = openRoom("1");
        room.findViewById(R.id.iv_send_gift).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        await(() -> "余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));

        credit("13800000002", 15);
        room.findViewById(R.id.iv_send_gift).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        await(() -> "赠送成功，余额 5.00 元".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, Store.find("users", "user_id", 2).get("balance").getAsDouble(), 0.001);
        assertEquals(10, Store.find("users", "user_id", 1).get("gifts_amount").getAsDouble(), 0.001);
        RecyclerView chat = (RecyclerView) room.findViewById(R.id.rv_chat);
        await(() -> chat.getAdapter().getItemCount() == 2);
    }

    @Test
    public void l10_followTogglesTheAnchor() {
        loginAs("13800000003");
        TCLivePlayerActivity room = openRoom("1");
        TextView follow = (TextView) room.findViewById(R.id.tv_attention);
        assertEquals("已关注", follow.getText().toString());
        follow.performClick();
        await(() -> "关注".equals(follow.getText().toString()));
        assertEquals(0, Store.where("attentions", "user_id", 3).stream().filter(a -> a.get("parent_id").getAsInt() == 1).count());
        follow.performClick();
        await(() -> "已关注".equals(follow.getText().toString()));
        assertEquals(1, Store.where("attentions", "user_id", 3).stream().filter(a -> a.get("parent_id").getAsInt() == 1).count());
    }

    @Test
    public void l10_playbackTabPlaysAShownPlaybackInThePlayer() {
        TCLivePlayerActivity room = openRoom("1");
        ((ViewPager) room.findViewById(R.id.watch_viewpager)).setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment back = room.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WatchLive_backFragment).findFirst().get();
        RecyclerView list = (RecyclerView) back.getView().findViewById(R.id.recycleview);
        await(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("山水画第一课", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        list.getChildAt(0).performClick();
        Intent play = shadowOf(room).getNextStartedActivity();
        JFLivePlayerActivity player = Robolectric.buildActivity(JFLivePlayerActivity.class, play).setup().get();
        assertEquals("http://vod.juefu.example/playback/1.mp4", ((TXCloudVideoView) player.findViewById(R.id.video_view)).getPlayingUrl());
    }
}
