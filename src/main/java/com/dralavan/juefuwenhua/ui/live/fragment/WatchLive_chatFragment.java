package com.dralavan.juefuwenhua.ui.live.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.db.UserInfoPreferences;
import com.dralavan.juefuwenhua.logic.FollowProcessor;
import com.dralavan.juefuwenhua.logic.XYLiveProcessor;
import com.dralavan.juefuwenhua.model.GiftInfo;
import com.dralavan.juefuwenhua.model.ImMessageInfo;
import com.dralavan.juefuwenhua.model.UserInfo;
import com.dralavan.juefuwenhua.ui.live.adapter.WatchLiveChatAdapter;
import com.dralavan.juefuwenhua.utils.TCChatRoomMgr;
import com.dralavan.juefuwenhua.utils.TCLoginMgr;
import com.dralavan.juefuwenhua.utils.Utils;
import com.google.gson.Gson;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天: the room's chat. History from the server (4016); what is said goes to the server (4015)
 * and then to the room's IM group, whose messages (chat lines and gifts) every viewer's tab shows.
 * Gifts: the list (4008) and giving one (4009). Leaving the room tells the server (12031).
 */
public class WatchLive_chatFragment extends WatchLiveFragment implements View.OnClickListener, TIMMessageListener {
    private static final int TYPE_TEXT = 1;
    private static final int TYPE_GIFT = 2;
    private RecyclerView mChatRv;
    private EditText mChatEt;
    private final List<ImMessageInfo> mMessages = new ArrayList<>();
    private WatchLiveChatAdapter mAdapter;
    private List<GiftInfo> mGifts;

    @Override
    protected void initViews() {
        if (mView != null) {
            return;
        }
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_watch_live_chat, null);
        mChatRv = (RecyclerView) findViewById(R.id.rv_chat);
        mChatEt = (EditText) findViewById(R.id.et_chat);
        mChatRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new WatchLiveChatAdapter(R.layout.item_watch_live_chat, mMessages);
        mChatRv.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.tv_send).setOnClickListener(this);
        findViewById(R.id.iv_send_gift).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if (room() == null) {
            return;
        }
        TIMManager.getInstance().addMessageListener(this);
        HashMap<String, String> requestData = roomData();
        requestData.put("page", "1");
        requestData.put("pagecount", "50");
        processNetAction(FollowProcessor.getInstance(), 4016, requestData);
        if (TIMManager.getInstance().getLoginUser() != null) {
            TCChatRoomMgr.getInstance().joinGroup(room().groupid);
        } else if (Utils.isLogIn()) {
            // Not in IM yet (the app was started logged in): its signature first.
            processNetAction(FollowProcessor.getInstance(), 4021, new HashMap<String, String>());
        }
    }

    @Override
    public void onClick(View v) {
        if (room() == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_send:
                String msg = mChatEt.getText().toString().trim();
                if (TextUtils.isEmpty(msg)) {
                    show("请输入聊天内容");
                    return;
                }
                HashMap<String, String> requestData = roomData();
                requestData.put("msg", msg);
                processNetAction(FollowProcessor.getInstance(), 4015, requestData);
                break;
            case R.id.iv_send_gift:
                if (mGifts == null) {
                    processNetAction(FollowProcessor.getInstance(), 4008, roomData());
                } else {
                    showGifts();
                }
                break;
        }
    }

    /** Lists the gifts; a tap gives one to the anchor. */
    private void showGifts() {
        String[] items = new String[mGifts.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = mGifts.get(i).title + "  " + mGifts.get(i).price + "元";
        }
        new AlertDialog.Builder(getActivity()).setTitle("送礼物").setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HashMap<String, String> requestData = roomData();
                requestData.put("gift_id", mGifts.get(which).gift_id);
                requestData.put("num", "1");
                processNetAction(FollowProcessor.getInstance(), 4009, requestData);
            }
        }).setNegativeButton("取消", null).show();
    }

    /** Says a line or a gift in the room's IM group, as the logged-in user. */
    private void sayInRoom(int type, String msg, String giftIcon) {
        UserInfo me = UserInfoPreferences.getInstance().getUserInfo();
        ImMessageInfo info = new ImMessageInfo();
        info.user_id = Integer.parseInt(me.userId);
        info.nickname = me.name;
        info.avatar = me.ico;
        info.type = type;
        info.msg = msg;
        info.gift_icon = giftIcon;
        info.add_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        TCChatRoomMgr.getInstance().sendChatMessage(new Gson().toJson(info));
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> messages) {
        for (TIMMessage message : messages) {
            if (room() == null || message.getConversation() == null || !room().groupid.equals(message.getConversation().getPeer())) {
                continue;
            }
            for (int i = 0; i < message.getElementCount(); i++) {
                TIMElem elem = message.getElement(i);
                if (elem instanceof TIMCustomElem && TCChatRoomMgr.CHAT_MESSAGE.equals(((TIMCustomElem) elem).getDesc())) {
                    String json = new String(((TIMCustomElem) elem).getData(), Charset.forName("UTF-8"));
                    mMessages.add(new Gson().fromJson(json, ImMessageInfo.class));
                }
            }
        }
        showLatest();
        return false;
    }

    private void showLatest() {
        mAdapter.notifyDataSetChanged();
        if (mMessages.size() > 0) {
            mChatRv.scrollToPosition(mMessages.size() - 1);
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        if (response.getResultCode() != 0) {
            show(response.getResultDesc());
            return;
        }
        Map<String, String> requestData = (Map<String, String>) request.getData();
        switch (request.getActionId()) {
            case 4016:
                if (response.getResultData() != null) {
                    // Oldest first, before what arrived meanwhile.
                    mMessages.addAll(0, (List<ImMessageInfo>) response.getResultData());
                    showLatest();
                }
                break;
            case 4021:
                if (response.getResultData() != null) {
                    Map<String, String> sig = (Map<String, String>) response.getResultData();
                    TCLoginMgr.getInstance().imLogin(sig.get("user"), sig.get("sin"));
                    TCChatRoomMgr.getInstance().joinGroup(room().groupid);
                }
                break;
            case 4015:
                mChatEt.setText("");
                sayInRoom(TYPE_TEXT, requestData.get("msg"), "");
                break;
            case 4008:
                mGifts = response.getResultData() == null ? new ArrayList<GiftInfo>() : (List<GiftInfo>) response.getResultData();
                showGifts();
                break;
            case 4009:
                for (GiftInfo gift : mGifts) {
                    if (gift.gift_id.equals(requestData.get("gift_id"))) {
                        sayInRoom(TYPE_GIFT, "送出了" + gift.title, gift.gift_img);
                    }
                }
                show("赠送成功，余额 " + response.getResultData() + " 元");
                break;
        }
    }

    @Override
    public void onDestroy() {
        TIMManager.getInstance().removeMessageListener(this);
        if (room() != null) {
            TCChatRoomMgr.getInstance().quitGroup();
            processNetAction(XYLiveProcessor.getInstance(), 12031, roomData());
        }
        super.onDestroy();
    }
}
