// Stand-in for the Umeng share SDK's WeChat part (not served): the screen WeChat answers a share to.
// It hands WeChat's answer (errCode under "_wxapi_baseresp_errcode": 0 shared, -2 cancelled, else
// failed) to the share waiting for it, then closes.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.socialize.Platforms;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("_wxapi_baseresp_errcode")) {
            int errCode = getIntent().getIntExtra("_wxapi_baseresp_errcode", -1);
            Platforms.answer(errCode == 0 ? 0 : errCode == -2 ? 1 : 2);
        }
        finish();
    }
}
