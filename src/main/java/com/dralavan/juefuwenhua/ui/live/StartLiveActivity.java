/*
 * Runs one broadcast from camera preview to teardown. initViews sets up the pusher and starts the
 * preview, and initData sends 4002. onProcessUiResult then steps through the chain: 4002, then
 * 4021 and an IM login when not yet logged in, then group creation, 4020 and 4004, each answer
 * starting the next call. The viewer and chat lists live here and are shared by reference with
 * their adapters. mOnAir and mGroupId carry state from that chain into onDestroy, which uses them
 * to decide whether to send 4006 and whether to quit the group.
 */
package com.dralavan.juefuwenhua.ui.live;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.logic.FollowProcessor;
import com.dralavan.juefuwenhua.logic.XYLiveProcessor;
import com.dralavan.juefuwenhua.model.ImMessageInfo;
import com.dralavan.juefuwenhua.model.StartLiveInfo;
import com.dralavan.juefuwenhua.model.UserInfo;
import com.dralavan.juefuwenhua.ui.live.adapter.WatchLiveChatAdapter;
import com.dralavan.juefuwenhua.ui.live.adapter.WatchLiveViewerAdapter;
import com.dralavan.juefuwenhua.utils.TCChatRoomMgr;
import com.dralavan.juefuwenhua.utils.TCLoginMgr;
import com.google.gson.Gson;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMValueCallBack;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开播: the anchor goes live. The camera shows through the pusher (its picture set by the extras
 * "videoResolution" and "filter"); start_live (4002) puts the anchor's room on the air and gives the
 * push address; the room's IM chat group is made and its id told to the server (4020). While on the
 * air the viewers online (4004) and the room's chat show. 结束直播 ends it (12014); leaving the
 * screen on the air ends it too (4006).
 */
public class StartLiveActivity extends BaseActivity implements View.OnClickListener, ITXLivePushListener, TIMMessageListener {
    private TXCloudVideoView mPreview;
    private TextView mTitleTv, mStatusTv, mOnlineTv;
    private TXLivePusher mPusher;
    private StartLiveInfo mStartLiveInfo;
    /**
     * Null until the group is made. Until then onNewMessages drops every message and onDestroy
     * skips quitting.
     */
    private String mGroupId;
    /** The room's live_id, as the answer to 4020 gives it. */
    private int mLiveId;
    /**
     * True from a successful 4002 until a successful 12014; onDestroy sends 4006 only while it is
     * true.
     */
    private boolean mOnAir;
    /**
     * Final because the adapter holds this same list; updates are made in place and followed by
     * notifyDataSetChanged.
     */
    private final List<UserInfo> mViewers = new ArrayList<>();
    private final List<ImMessageInfo> mMessages = new ArrayList<>();
    private WatchLiveViewerAdapter mViewerAdapter;
    private WatchLiveChatAdapter mChatAdapter;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_start_live);
        mPreview = (TXCloudVideoView) findViewById(R.id.video_view);
        mTitleTv = (TextView) findViewById(R.id.tv_live_title);
        mStatusTv = (TextView) findViewById(R.id.tv_push_status);
        mOnlineTv = (TextView) findViewById(R.id.tv_online);
        RecyclerView viewers = (RecyclerView) findViewById(R.id.rv_viewers);
        viewers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mViewerAdapter = new WatchLiveViewerAdapter(R.layout.item_watch_live_viewer, mViewers);
        viewers.setAdapter(mViewerAdapter);
        RecyclerView chat = (RecyclerView) findViewById(R.id.rv_chat);
        chat.setLayoutManager(new LinearLayoutManager(this));
        mChatAdapter = new WatchLiveChatAdapter(R.layout.item_watch_live_chat, mMessages);
        chat.setAdapter(mChatAdapter);

        TXLivePushConfig config = new TXLivePushConfig();
        // Only the extra "HD" selects 540x960; any other value, or none, gives 360x640.
        config.setVideoResolution("HD".equals(getIntent().getStringExtra("videoResolution"))
                ? TXLiveConstants.VIDEO_RESOLUTION_TYPE_540_960 : TXLiveConstants.VIDEO_RESOLUTION_TYPE_360_640);
        // A true "filter" extra sets beauty level 5; otherwise it is 0.
        config.setBeautyFilter(getIntent().getBooleanExtra("filter", false) ? 5 : 0);
        mPusher = new TXLivePusher(this);
        mPusher.setConfig(config);
        mPusher.setPushListener(this);
        // The camera shows at once, before the server answers 4002; pushing starts only in that
        // answer.
        mPusher.startCameraPreview(mPreview);
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.tv_end_live).setOnClickListener(this);
        // Registered on the shared IM manager, so it receives messages for every conversation;
        // onDestroy removes it.
        TIMManager.getInstance().addMessageListener(this);
    }

    @Override
    protected void initData() {
        // The dialog stays up through the whole chain and is closed at 4020 or on any failure.
        createLoadingDialog(this, false, "正在开播…");
        showLoadingDialog();
        processNetAction(FollowProcessor.getInstance(), 4002, new HashMap<String, String>());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_end_live) {
            // Asks for confirmation first; 12014 goes through XYLiveProcessor, not
            // FollowProcessor.
            new AlertDialog.Builder(this).setMessage("确定结束直播？").setPositiveButton("结束", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    processNetAction(XYLiveProcessor.getInstance(), 12014, new HashMap<String, String>());
                }
            }).setNegativeButton("取消", null).show();
        }
    }

    /** Makes the room's chat group and tells the server its id. */
    private void createGroup() {
        // Needs mStartLiveInfo, so it is only reached after a successful 4002; the group takes the
        // live title as its name.
        TIMGroupManager.getInstance().createAVChatroomGroup(mStartLiveInfo.title, new TIMValueCallBack<String>() {
            @Override
            public void onError(int code, String desc) {
                // By this point the push from 4002 is already running. No 4020 is sent, so mLiveId
                // stays 0 and mGroupId stays null.
                dismissLoadingDialog();
                show("聊天室创建失败：" + desc);
            }

            @Override
            public void onSuccess(String groupId) {
                // Set before joining, so the group's messages pass the filter in onNewMessages.
                mGroupId = groupId;
                TCChatRoomMgr.getInstance().joinGroup(groupId);
                HashMap<String, String> requestData = new HashMap<>();
                requestData.put("groupid", groupId);
                processNetAction(FollowProcessor.getInstance(), 4020, requestData);
            }
        });
    }

    private void refreshViewers() {
        HashMap<String, String> requestData = new HashMap<>();
        // The live id comes from the 4020 answer and is sent as a decimal string.
        requestData.put("live_id", String.valueOf(mLiveId));
        processNetAction(FollowProcessor.getInstance(), 4004, requestData);
    }

    @Override
    public void onPushEvent(int event, Bundle param) {
        // Only the push-begin event changes the status text; every other event is ignored.
        if (event == TXLiveConstants.PUSH_EVT_PUSH_BEGIN) {
            mStatusTv.setText("直播中");
        }
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> messages) {
        for (TIMMessage message : messages) {
            // Skips messages with no conversation and those from any conversation other than this
            // room's group.
            if (mGroupId == null || message.getConversation() == null || !mGroupId.equals(message.getConversation().getPeer())) {
                continue;
            }
            for (int i = 0; i < message.getElementCount(); i++) {
                TIMElem elem = message.getElement(i);
                // Only custom elements whose desc equals CHAT_MESSAGE are chat lines; their bytes
                // are UTF-8 JSON decoded into ImMessageInfo.
                if (elem instanceof TIMCustomElem && TCChatRoomMgr.CHAT_MESSAGE.equals(((TIMCustomElem) elem).getDesc())) {
                    String json = new String(((TIMCustomElem) elem).getData(), Charset.forName("UTF-8"));
                    mMessages.add(new Gson().fromJson(json, ImMessageInfo.class));
                    mChatAdapter.notifyDataSetChanged();
                    // Each chat element sends a fresh 4004, so a message with two such elements
                    // sends two requests; the viewer list refreshes with chat activity.
                    refreshViewers();
                }
            }
        }
        // Returning false passes the messages on to other listeners.
        return false;
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // Any nonzero result, for any action including a 4004 refresh, closes the dialog, shows
        // the server's text and stops.
        if (response.getResultCode() != 0) {
            dismissLoadingDialog();
            show(response.getResultDesc());
            return;
        }
        switch (request.getActionId()) {
            case 4002:
                mStartLiveInfo = (StartLiveInfo) response.getResultData();
                // Set before pushing starts, so leaving the screen from here on sends 4006.
                mOnAir = true;
                mTitleTv.setText(mStartLiveInfo.title + "  房间号 " + mStartLiveInfo.room_no);
                mPusher.startPusher(mStartLiveInfo.pushUrl);
                // A logged-in IM user skips the 4021 signature step and creates the group straight
                // away.
                if (TIMManager.getInstance().getLoginUser() != null) {
                    createGroup();
                } else {
                    processNetAction(FollowProcessor.getInstance(), 4021, new HashMap<String, String>());
                }
                break;
            case 4021:
                // The answer is a map whose "user" and "sin" entries feed the IM login.
                Map<String, String> sig = (Map<String, String>) response.getResultData();
                TCLoginMgr.getInstance().imLogin(sig.get("user"), sig.get("sin"));
                createGroup();
                break;
            case 4020:
                dismissLoadingDialog();
                // The answer's data is an Integer, unboxed into the live id.
                mLiveId = (Integer) response.getResultData();
                refreshViewers();
                break;
            case 4004:
                // Null data leaves the list empty, and the count then reads 0.
                mViewers.clear();
                if (response.getResultData() != null) {
                    mViewers.addAll((List<UserInfo>) response.getResultData());
                }
                mViewerAdapter.notifyDataSetChanged();
                mOnlineTv.setText("在线 " + mViewers.size());
                break;
            case 12014:
                // Cleared before finish so the onDestroy that follows does not also send 4006.
                mOnAir = false;
                mPusher.stopPusher();
                show("直播已结束");
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Reached while still on air, for example on back press without 结束直播; 4006 ends the live.
        if (mOnAir) {
            processNetAction(FollowProcessor.getInstance(), 4006, new HashMap<String, String>());
        }
        TIMManager.getInstance().removeMessageListener(this);
        if (mGroupId != null) {
            TCChatRoomMgr.getInstance().quitGroup();
        }
        // Pushing stops, then the camera preview, then the video view is released, all before
        // super.onDestroy.
        mPusher.stopPusher();
        mPusher.stopCameraPreview(true);
        mPreview.onDestroy();
        super.onDestroy();
    }
}
