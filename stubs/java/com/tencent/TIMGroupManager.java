// Stand-in for the Tencent IM SDK (not served): joining and leaving groups (chat rooms). Any
// non-empty group id can be joined by the logged-in user; there is no approval.
package com.tencent;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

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
