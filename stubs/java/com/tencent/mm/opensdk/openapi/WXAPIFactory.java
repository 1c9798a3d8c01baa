// Stand-in for the WeChat OpenSDK (not served): no WeChat app or pay service is reached, so nothing
// is ever paid. Every request sent is kept, in order, for inspection (sentRequests). sendReq answers
// true only for a complete request while WeChat (com.tencent.mm) is installed; even then no payment
// result comes back, as no WeChat app answers (the app has no WXPayEntryActivity to receive one).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WXAPIFactory {
    private static final List<BaseReq> SENT = Collections.synchronizedList(new ArrayList<BaseReq>());

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, final String appId) {
        final Context app = context.getApplicationContext();
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                SENT.add(req);
                return req.checkArgs() && weChatInstalled(app);
            }
        };
    }

    /** The requests sent so far, oldest first (for inspection). */
    public static List<BaseReq> sentRequests() {
        synchronized (SENT) {
            return new ArrayList<BaseReq>(SENT);
        }
    }

    private static boolean weChatInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
