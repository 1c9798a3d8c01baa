/*
 * Shows an about page. initData asks XYUserProcessor for action 13027, and a successful, non-null
 * answer is taken as a URL string and loaded in the WebView. A failure shows the server's message
 * instead.
 */
package com.dralavan.juefuwenhua.ui.user;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.logic.XYUserProcessor;

import java.util.HashMap;

public class XYAboutUsActivity extends BaseActivity {


    private WebView webView;
    private Button LButton;
    private TextView title;


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xyabout_us);

        webView = (WebView) findViewById(R.id.webView);

        LButton = (Button) findViewById(R.id.LButton);
        LButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title = (TextView) findViewById(R.id.title);
        title.setText("关于我们");
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
        HashMap<String, String> requestData = new HashMap<String, String>();
        // The request is sent with an empty parameter map.
        processNetAction(XYUserProcessor.getInstance(), 13027, requestData);

    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // The dialog is closed on every result, before the result code is checked.
        dismissLoadingDialog();

        if (response.getResultCode() == 0) {
            if (13027 == request.getActionId()) {
                if (response.getResultData() != null) {
                    //获取数据
                    String link = (String) response.getResultData();
                    //数据给webview
                    webView.setWebChromeClient(new WebChromeClient());
                    // Setting a WebViewClient keeps link navigation inside this WebView instead of
                    // handing it to another app.
                    webView.setWebViewClient(new WebViewClient());
                    // JavaScript is turned on before the page loads, so the page's scripts run.
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.loadUrl(link);
                }
            }
        } else {
            show(response.getResultDesc());
        }
    }
}
