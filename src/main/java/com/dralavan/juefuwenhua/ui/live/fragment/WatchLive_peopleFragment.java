/*
 * Anchor tab of the audience room. It has a header with the anchor's avatar, name, counts, live
 * state and follow button, and below it a horizontal strip of viewers. initData shows what the
 * room already knows, then fires three independent requests whose answers fill the header and the
 * strip by action id. The follow button sends follow or unfollow depending on the room's
 * is_attention; a successful answer rewrites that room state, redraws the button and fetches the
 * anchor again. Avatar taps, on the anchor or on a viewer, go through the base class's card
 * request.
 */
package com.dralavan.juefuwenhua.ui.live.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.segi.framework.imagecache.ImageLoaderUtil;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.logic.FollowProcessor;
import com.dralavan.juefuwenhua.model.UserInfo;
import com.dralavan.juefuwenhua.ui.live.adapter.WatchLiveViewerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主播: the room's anchor (4010), whether the room is on the air (4018), follow and unfollow
 * (4012/4013) and the viewers' avatars (4014); the anchor's or a viewer's card on a tap.
 */
public class WatchLive_peopleFragment extends WatchLiveFragment implements View.OnClickListener {
    private ImageView mHeadIv;
    private TextView mNameTv, mCountTv, mStatusTv, mDesTv, mAttentionTv;
    /**
     * The adapter's list, cleared and refilled in place on each viewer answer.
     */
    private final List<UserInfo> mViewers = new ArrayList<>();
    private WatchLiveViewerAdapter mViewerAdapter;

    @Override
    protected void initViews() {
        // The views and adapter already exist; returning keeps mViewers bound to the same adapter.
        if (mView != null) {
            return;
        }
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_watch_live_people, null);
        mHeadIv = (ImageView) findViewById(R.id.iv_anchor_head);
        mNameTv = (TextView) findViewById(R.id.tv_anchor_name);
        mCountTv = (TextView) findViewById(R.id.tv_anchor_count);
        mStatusTv = (TextView) findViewById(R.id.tv_live_status);
        mDesTv = (TextView) findViewById(R.id.tv_anchor_des);
        mAttentionTv = (TextView) findViewById(R.id.tv_attention);
        RecyclerView viewers = (RecyclerView) findViewById(R.id.rv_viewers);
        // Viewers scroll sideways in a single row.
        viewers.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mViewerAdapter = new WatchLiveViewerAdapter(R.layout.item_watch_live_viewer, mViewers);
        viewers.setAdapter(mViewerAdapter);
    }

    @Override
    protected void initEvents() {
        mAttentionTv.setOnClickListener(this);
        mHeadIv.setOnClickListener(this);
        ((RecyclerView) findViewById(R.id.rv_viewers)).addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The viewer's userId is sent as user_id of the card request; the base class shows
                // the card when it arrives.
                openCard(mViewers.get(position).userId);
            }
        });
    }

    @Override
    protected void initData() {
        // Without a room the header stays as the layout has it and nothing is requested.
        if (room() == null) {
            return;
        }
        // The name comes from the room at once, so the header is not blank while 4010 is pending;
        // its answer overwrites it.
        mNameTv.setText(room().nick_name);
        showAttention();
        // The three requests are independent and may answer in any order; each answer is matched
        // by its action id.
        processNetAction(FollowProcessor.getInstance(), 4010, roomData());
        processNetAction(FollowProcessor.getInstance(), 4018, roomData());
        HashMap<String, String> requestData = roomData();
        requestData.put("page", "1");
        requestData.put("pagecount", "20");
        processNetAction(FollowProcessor.getInstance(), 4014, requestData);
    }

    private void showAttention() {
        // is_attention 0 means not following; any other value reads as followed.
        mAttentionTv.setText(room().is_attention == 0 ? "关注" : "已关注");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_anchor_head && room() != null) {
            openCard(String.valueOf(room().anchor_id));
        } else if (v.getId() == R.id.tv_attention && room() != null) {
            HashMap<String, String> requestData = roomData();
            // Follow needs only the room parameters. Unfollow also sends the attention_id kept on
            // the room from the last follow answer.
            if (room().is_attention == 0) {
                processNetAction(FollowProcessor.getInstance(), 4012, requestData);
            } else {
                requestData.put("attention_id", String.valueOf(room().attention_id));
                processNetAction(FollowProcessor.getInstance(), 4013, requestData);
            }
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // A failed request of any id shows the server's message and changes nothing here.
        if (response.getResultCode() != 0) {
            show(response.getResultDesc());
            return;
        }
        if (4010 == request.getActionId() && response.getResultData() != null) {
            UserInfo anchor = (UserInfo) response.getResultData();
            mNameTv.setText(anchor.name);
            // For example, fansCount 12, careCount 3 and online_num 40 give "粉丝 12    关注 3    在线
            // 40".
            mCountTv.setText("粉丝 " + anchor.fansCount + "    关注 " + anchor.careCount + "    在线 " + anchor.online_num);
            mDesTv.setText(anchor.describe);
            ImageLoaderUtil.loadCircleImg(getActivity(), mHeadIv, anchor.ico, R.drawable.m_head_bg);
        } else if (4018 == request.getActionId() && response.getResultData() != null) {
            Map<String, String> status = (Map<String, String>) response.getResultData();
            // Only stage "1" counts as live; any other value, or a missing stage, shows the
            // not-started text.
            mStatusTv.setText("1".equals(status.get("stage")) ? "直播中" : "主播暂未开播");
        } else if (4014 == request.getActionId()) {
            mViewers.clear();
            if (response.getResultData() != null) {
                mViewers.addAll((List<UserInfo>) response.getResultData());
            }
            mViewerAdapter.notifyDataSetChanged();
        } else if ((4012 == request.getActionId() || 4013 == request.getActionId()) && aboutAnchor(request) && response.getResultData() != null) {
            Map<String, String> attention = (Map<String, String>) response.getResultData();
            // Follow sets 1 and unfollow sets 0, changed in place on room()'s object so the next
            // tap picks the right request.
            room().is_attention = 4012 == request.getActionId() ? 1 : 0;
            // The attention_id is kept only while following, because the next unfollow sends it.
            room().attention_id = room().is_attention == 1 ? Integer.parseInt(attention.get("attention_id")) : 0;
            room().fans_count = Integer.parseInt(attention.get("attention_count"));
            showAttention();
            // The anchor is fetched again so the counts line reflects the change.
            processNetAction(FollowProcessor.getInstance(), 4010, roomData());
            show(room().is_attention == 1 ? "关注成功" : "已取消关注");
        }
    }
}
