package com.dralavan.juefuwenhua.utils;

import android.util.Log;

import com.dralavan.juefuwenhua.common.presentation.business.LoginBusiness;
import com.tencent.TIMCallBack;

/**
 * Logs the app's user in and out of IM (the live rooms' chat), with the IM identifier and
 * signature the server hands out at login.
 */
public final class TCLoginMgr {
    private static final String TAG = "TCLoginMgr";
    private static final TCLoginMgr INSTANCE = new TCLoginMgr();

    private TCLoginMgr() {
    }

    public static TCLoginMgr getInstance() {
        return INSTANCE;
    }

    /** Logs in to IM; a failure is logged, the app's own login stands. */
    public void imLogin(final String identify, String userSig) {
        if (identify == null || userSig == null) {
            Log.w(TAG, "no IM account for this user");
            return;
        }
        LoginBusiness.loginIm(identify, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.w(TAG, "IM login of " + identify + " failed: " + code + " " + desc);
            }

            @Override
            public void onSuccess() {
                Log.i(TAG, "IM login of " + identify);
            }
        });
    }

    /** Logs the current user out of IM. */
    public void logout() {
        LoginBusiness.logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.w(TAG, "IM logout failed: " + code + " " + desc);
            }

            @Override
            public void onSuccess() {
                Log.i(TAG, "IM logout");
            }
        });
    }
}
