// Stand-in for the Tencent IM SDK (not served): a conversation with a user or a group. Sending needs
// a login, and for a group that the logged-in user has joined it (TIMGroupManager.applyJoinGroup);
// the message then goes out as TIMManager's first line tells.
package com.tencent;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /** The user or group id. */
    public String getPeer() {
        return peer;
    }

    /** Sends the message; the callback runs on the main thread. */
    public void sendMessage(final TIMMessage message, final TIMValueCallBack<TIMMessage> callBack) {
        final TIMManager im = TIMManager.getInstance();
        String sender = im.getLoginUser();
        final int code = sender == null ? 6014 : type == TIMConversationType.Group && !im.hasJoined(peer) ? 10007 : 0;
        if (code == 0) {
            message.sent(this);
        }
        im.main.post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    callBack.onSuccess(message);
                } else {
                    callBack.onError(code, code == 6014 ? "not logged in" : "not a member of the group");
                }
            }
        });
        if (code == 0) {
            im.deliver(message);
        }
    }
}
