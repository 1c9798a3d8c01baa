/*
 * Shows a web page: the address passed as the "url_web" extra is loaded into the layout's WebView
 * once, when the activity is created.
 */
package com.dralavan.juefuwenhua.ui.live;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.dralavan.juefuwenhua.R;

public class WebNoticeActivity extends AppCompatActivity {
    private WebView notice_web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_notice);
        notice_web = (WebView) findViewById(R.id.notice_web);
          //获取加载网站
        String web_url=getIntent().getStringExtra("url_web");
        notice_web.loadUrl(web_url);

    }
}
