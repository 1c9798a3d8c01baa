package com.dralavan.juefuwenhua.liveroom;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;
import cn.segi.framework.net.ResponseListener;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.ServerTest;
import com.dralavan.juefuwenhua.logic.FollowProcessor;
import com.dralavan.juefuwenhua.model.LiveRoomInfo;
import com.dralavan.juefuwenhua.server.Store;
import com.dralavan.juefuwenhua.ui.live.TCLivePlayerActivity;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** L10: the audience room. */
public class L10LiveRoomTest extends ServerTest {

    /** The room as the live lists open it: 4005 intolive's LiveRoomInfo in "mLiveRoomInfo". */
    static TCLivePlayerActivity openRoom(String liveId) {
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
        return Robolectric.buildActivity(TCLivePlayerActivity.class, intent).setup().get();
    }

    @Test
    public void l10_roomPlaysItsStreamAndShowsItsAnchor() {
        loginAs("13800000002");
        TCLivePlayerActivity room = openRoom("1");
        TXCloudVideoView player = (TXCloudVideoView) room.findViewById(R.id.live_see_player);
        assertEquals("http://live.juefu.example/live/room1.flv", player.getPlayingUrl());
        TextView anchor = (TextView) room.findViewById(R.id.tv_anchor_name);
        TextView count = (TextView) room.findViewById(R.id.tv_anchor_count);
        await(() -> count.getText().length() > 0);
        assertEquals("觉富小编", anchor.getText().toString());
        assertEquals("粉丝 2    关注 1    在线 1", count.getText().toString());
        assertEquals(1, Store.where("live_viewers", "live_id", 1).size());
    }
}
