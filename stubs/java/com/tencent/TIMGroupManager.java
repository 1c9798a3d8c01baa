// Stand-in for the Tencent IM SDK (not served): making, joining and leaving groups (chat rooms).
// Any non-empty group id can be joined by the logged-in user; there is no approval. A group made
// here gets a new id and has its maker in it.
package com.tencent;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();
    private int created;

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    public void applyJoinGroup(final String groupId, String reason, final TIMCallBack callBack) {
        final TIMManager im = TIMManager.getInstance();
        final boolean ok = im.getLoginUser() != null && groupId != null && groupId.length() > 0;
        if (ok) {
            im.joinGroup(groupId);
        }
        im.main.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callBack.onSuccess();
                } else {
                    callBack.onError(6014, "not logged in, or no group id");
                }
            }
        });
    }

    /** Makes a live room's chat group named name; the callback gets its id on the main thread. */
    public void createAVChatroomGroup(String name, final TIMValueCallBack<String> callBack) {
        final TIMManager im = TIMManager.getInstance();
        final String groupId = im.getLoginUser() == null ? null : "@group#" + (++created) + "#" + im.getLoginUser();
        if (groupId != null) {
            im.joinGroup(groupId);
        }
        im.main.post(new Runnable() {
            @Override
            public void run() {
                if (groupId != null) {
                    callBack.onSuccess(groupId);
                } else {
                    callBack.onError(6014, "not logged in");
                }
            }
        });
    }

    public void quitGroup(String groupId, final TIMCallBack callBack) {
        final boolean ok = TIMManager.getInstance().quitGroup(groupId);
        TIMManager.getInstance().main.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callBack.onSuccess();
                } else {
                    callBack.onError(10007, "not a member of the group");
                }
            }
        });
    }
}
