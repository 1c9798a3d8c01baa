package com.dralavan.juefuwenhua.ui.live.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import cn.segi.framework.net.Processor;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseFragment;
import com.dralavan.juefuwenhua.logic.FollowProcessor;
import com.dralavan.juefuwenhua.logic.XYLiveProcessor;
import com.dralavan.juefuwenhua.model.LiveRoomInfo;
import com.dralavan.juefuwenhua.model.XYAudienceInfo;
import com.dralavan.juefuwenhua.ui.live.JFSeeLiveActivity;
import com.dralavan.juefuwenhua.view.PopLiveInfomationView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the audience room's tabs (WatchLive_*): the room they show is their screen's. A user
 * tapped in a tab shows their card (12004, PopLiveInfomationView), with follow (4012) and report.
 */
public abstract class WatchLiveFragment extends BaseFragment {

    /** The room watched, or null when the screen only plays an address. */
    protected LiveRoomInfo room() {
        return getActivity() instanceof JFSeeLiveActivity ? ((JFSeeLiveActivity) getActivity()).getLiveRoomInfo() : null;
    }

    /** The room's live_id and anchor_id, the parameters of the room's calls. */
    protected HashMap<String, String> roomData() {
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("live_id", room().live_id);
        requestData.put("anchor_id", String.valueOf(room().anchor_id));
        return requestData;
    }

    /** Makes the tab's view a list (fragment_watch_live_list) shown by the adapter; the list. */
    protected RecyclerView showList(BaseQuickAdapter adapter) {
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_watch_live_list, null);
        RecyclerView list = (RecyclerView) findViewById(R.id.recycleview);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setEmptyView(R.layout.empty_view);
        list.setAdapter(adapter);
        return list;
    }

    /** Asks for the first page of one of the room's lists; nothing without a room. */
    protected void requestRows(Processor processor, int actionId, int pageCount) {
        if (room() == null) {
            return;
        }
        HashMap<String, String> requestData = roomData();
        requestData.put("page", "1");
        requestData.put("pagecount", String.valueOf(pageCount));
        processNetAction(processor, actionId, requestData);
    }

    /** Shows a list's answer in place of the rows shown before. */
    protected <T> void replaceRows(List<T> rows, Response response, BaseQuickAdapter adapter) {
        rows.clear();
        if (response.getResultData() != null) {
            rows.addAll((List<T>) response.getResultData());
        }
        adapter.notifyDataSetChanged();
    }

    /** Asks for a user's card (12004); it shows when the answer comes. */
    protected void openCard(String userId) {
        HashMap<String, String> requestData = roomData();
        requestData.put("user_id", userId);
        processNetAction(XYLiveProcessor.getInstance(), 12004, requestData);
    }

    /** Whether a follow request (4012/4013) was about the room's anchor. */
    protected boolean aboutAnchor(Request request) {
        return String.valueOf(room().anchor_id).equals(((Map<String, String>) request.getData()).get("anchor_id"));
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        if (response.getResultCode() != 0) {
            return;
        }
        if (12004 == request.getActionId() && response.getResultData() != null) {
            final PopLiveInfomationView card = new PopLiveInfomationView(getActivity());
            card.setOnItemAttListener(new PopLiveInfomationView.OnItemAttListener() {
                @Override
                public void onItemAtt(View view, int userId) {
                    HashMap<String, String> requestData = roomData();
                    requestData.put("anchor_id", String.valueOf(userId));
                    processNetAction(FollowProcessor.getInstance(), 4012, requestData);
                    card.closePopWindow();
                }
            });
            card.showPopWindow((XYAudienceInfo) response.getResultData(), 1);
        } else if (4012 == request.getActionId() && !aboutAnchor(request)) {
            show("关注成功");
        }
    }
}
