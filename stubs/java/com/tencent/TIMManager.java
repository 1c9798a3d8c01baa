// Stand-in for the Tencent IM SDK (not served): no IM server is reached. It keeps who is logged in
// in this process; no other device logs in, so its status listener is never told of a forced
// offline. Messages: a message sent to a group reaches, on the main thread, every message listener
// of this process while this process (logged in) has joined that group, the sender's own messages
// included; a C2C message reaches them when its peer is the logged-in user.
package com.tencent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();
    private Context context;
    private TIMUserStatusListener userStatusListener;
    private volatile String loginUser;
    private final Set<String> joinedGroups = Collections.synchronizedSet(new HashSet<String>());
    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<TIMMessageListener>();
    final Handler main = new Handler(Looper.getMainLooper());

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setUserStatusListener(TIMUserStatusListener listener) {
        this.userStatusListener = listener;
    }

    /** Logs in with a non-empty identifier and signature; a second device's login is not modelled. */
    public void login(int sdkAppId, TIMUser user, String userSig, TIMCallBack callBack) {
        if (user == null || user.getIdentifier() == null || user.getIdentifier().length() == 0
                || userSig == null || userSig.length() == 0) {
            callBack.onError(6013, "identifier or user sig is empty");
            return;
        }
        loginUser = user.getIdentifier();
        callBack.onSuccess();
    }

    /** Logs out; the groups joined are left with the login. */
    public void logout(TIMCallBack callBack) {
        loginUser = null;
        joinedGroups.clear();
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    /** The logged-in identifier, or null. */
    public String getLoginUser() {
        return loginUser;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    public void addMessageListener(TIMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    void joinGroup(String groupId) {
        joinedGroups.add(groupId);
    }

    boolean quitGroup(String groupId) {
        return joinedGroups.remove(groupId);
    }

    boolean hasJoined(String groupId) {
        return joinedGroups.contains(groupId);
    }

    /** Hands a sent message to this process's listeners when the rule above says it arrives here. */
    void deliver(final TIMMessage message) {
        TIMConversation to = message.getConversation();
        boolean arrives = to.getType() == TIMConversationType.Group ? hasJoined(to.getPeer())
                : to.getPeer().equals(loginUser);
        if (!arrives) {
            return;
        }
        final List<TIMMessage> batch = new ArrayList<TIMMessage>(Collections.singletonList(message));
        main.post(new Runnable() {
            @Override
            public void run() {
                for (TIMMessageListener l : messageListeners) {
                    l.onNewMessages(batch);
                }
            }
        });
    }
}
