// Stand-in for the Umeng share SDK (not served): the share and sign-in entry point. No platform is
// reached. Sign-in rule: getPlatformInfo answers, on the main thread, onStart and then onComplete
// with the identity set in the system property juefu.social.<platform> (platform = the SHARE_MEDIA
// name in lower case, e.g. juefu.social.weixin or juefu.social.qq; its value is the openid), or
// onCancel where that property is not set. juefu.social.<platform>.<field> sets the other fields
// (name, unionid, iconurl, gender); unset, name and unionid are the openid and the others empty.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UMShareAPI {
    /** The action reported with a profile answer. */
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI sInstance;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI(context);
        }
        return sInstance;
    }

    /** Answers with the identity of the platform's account, by the rule above. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> profile = profile(platform);
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (profile == null) {
                    listener.onCancel(platform, ACTION_GET_PROFILE);
                } else {
                    listener.onComplete(platform, ACTION_GET_PROFILE, profile);
                }
            }
        });
    }

    /** Answers do not come back through activity results here: none is opened to sign in. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Config.DEBUG) {
            android.util.Log.d("UMShareAPI", "activity result " + requestCode + "/" + resultCode);
        }
    }

    /** Drops the answers not yet delivered. */
    public void release() {
        main.removeCallbacksAndMessages(null);
    }

    /** The identity set for the platform, or null where none is set. */
    private static Map<String, String> profile(SHARE_MEDIA platform) {
        String key = "juefu.social." + platform.name().toLowerCase(Locale.ROOT);
        String openid = System.getProperty(key);
        if (openid == null || openid.length() == 0) {
            return null;
        }
        Map<String, String> data = new HashMap<String, String>();
        data.put("openid", openid);
        data.put("uid", openid);
        data.put("unionid", System.getProperty(key + ".unionid", openid));
        String name = System.getProperty(key + ".name", openid);
        data.put("name", name);
        data.put("screen_name", name);
        data.put("iconurl", System.getProperty(key + ".iconurl", ""));
        data.put("gender", System.getProperty(key + ".gender", ""));
        return data;
    }
}
