package com.dralavan.juefuwenhua.utils;

import android.util.Log;

import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.nio.charset.Charset;

/**
 * The live room's chat over IM: the room is an IM group that the viewer joins; what is sent goes
 * to that group.
 */
public final class TCChatRoomMgr {
    /** Description of the custom element that carries a recommended goods item (JSON). */
    public static final String SHOP_MESSAGE = "shop";
    /** Description of the custom element that carries a chat line or a gift given (JSON). */
    public static final String CHAT_MESSAGE = "chat";
    private static final String TAG = "TCChatRoomMgr";
    private static final TCChatRoomMgr INSTANCE = new TCChatRoomMgr();
    private String groupId;

    private TCChatRoomMgr() {
    }

    public static TCChatRoomMgr getInstance() {
        return INSTANCE;
    }

    /** Enters the room's chat group; later messages go there. */
    public void joinGroup(final String groupId) {
        this.groupId = groupId;
        TIMGroupManager.getInstance().applyJoinGroup(groupId, "", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.w(TAG, "join " + groupId + " failed: " + code + " " + desc);
            }

            @Override
            public void onSuccess() {
                Log.i(TAG, "joined " + groupId);
            }
        });
    }

    /** Leaves the room's chat group. */
    public void quitGroup() {
        if (groupId == null) {
            return;
        }
        final String left = groupId;
        groupId = null;
        TIMGroupManager.getInstance().quitGroup(left, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.w(TAG, "quit " + left + " failed: " + code + " " + desc);
            }

            @Override
            public void onSuccess() {
                Log.i(TAG, "left " + left);
            }
        });
    }

    /** Recommends a goods item (its JSON) to the room. */
    public void sendShopMessage(String goodsJson) {
        sendCustomMessage(SHOP_MESSAGE, goodsJson);
    }

    /** Says a chat line or a gift given (its JSON) in the room. */
    public void sendChatMessage(String chatJson) {
        sendCustomMessage(CHAT_MESSAGE, chatJson);
    }

    private void sendCustomMessage(final String desc, String json) {
        if (groupId == null) {
            Log.w(TAG, "not in a room, " + desc + " message dropped");
            return;
        }
        TIMCustomElem elem = new TIMCustomElem();
        elem.setDesc(desc);
        elem.setData(json.getBytes(Charset.forName("UTF-8")));
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId)
                .sendMessage(message, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String error) {
                        Log.w(TAG, desc + " message failed: " + code + " " + error);
                    }

                    @Override
                    public void onSuccess(TIMMessage sent) {
                        Log.i(TAG, desc + " message sent");
                    }
                });
    }
}
