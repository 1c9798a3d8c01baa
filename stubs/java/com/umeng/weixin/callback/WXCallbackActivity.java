// Stand-in for the Umeng share SDK's WeChat part (not served): the screen WeChat answers a share or
// sign-in to. No WeChat app answers here, so it has nothing to hand on and closes.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
