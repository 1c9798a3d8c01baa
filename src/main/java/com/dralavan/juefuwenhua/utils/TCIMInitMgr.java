package com.dralavan.juefuwenhua.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.TIMManager;
import com.tencent.TIMUserStatusListener;

/**
 * Sets up the IM SDK once per process. When the account is signed out by the SDK (logged in
 * elsewhere, or its signature expired), it sends the "EXIT_APP" local broadcast that every
 * BaseActivity listens for.
 */
public final class TCIMInitMgr {
    private TCIMInitMgr() {
    }

    public static void init(final Context context) {
        TIMManager.getInstance().init(context);
        TIMManager.getInstance().setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("EXIT_APP"));
            }

            @Override
            public void onUserSigExpired() {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("EXIT_APP"));
            }
        });
    }
}
