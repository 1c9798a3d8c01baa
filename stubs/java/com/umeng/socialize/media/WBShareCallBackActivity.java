// Stand-in for the Umeng share SDK (not served): the screen Weibo answers a share to. It hands
// Weibo's answer (errCode under "_weibo_resp_errcode": 0 shared, 1 cancelled, 2 failed) to the share
// waiting for it, then closes.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.socialize.Platforms;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("_weibo_resp_errcode")) {
            Platforms.answer(getIntent().getIntExtra("_weibo_resp_errcode", 2));
        }
        finish();
    }
}
