// Stand-in for the Tencent IM SDK (not served): no IM server is reached. It keeps who is logged in
// in this process and tells its status listener when that user is forced offline.
package com.tencent;

import android.content.Context;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();
    private Context context;
    private TIMUserStatusListener userStatusListener;
    private String loginUser;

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

    public void logout(TIMCallBack callBack) {
        loginUser = null;
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    /** The logged-in identifier, or null. */
    public String getLoginUser() {
        return loginUser;
    }

    /** Signs the current user out as the SDK does when the account logs in elsewhere. */
    public void forceOffline() {
        loginUser = null;
        if (userStatusListener != null) {
            userStatusListener.onForceOffline();
        }
    }
}
