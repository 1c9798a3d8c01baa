/*
 * Hosts a recharge-activity web page and links it with native screens. initViews loads a page
 * whose URL carries the current user's id and exposes JSHook to the page's JavaScript under the
 * name "hello". The page calls getRecharge either to open a payment-type dialog or, when no
 * address id is given, to offer ShopAddressActivity; it can also call address to open that screen
 * directly. ShopAddressInfo objects posted on EventBus are turned into JSON and handed to the
 * page's address_call function. The EventBus registration in initViews is paired with the
 * unregister call in onDestroy.
 */
package com.dralavan.juefuwenhua.ui.shop;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import cn.segi.framework.util.StringUtils;

import com.google.gson.Gson;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.base.baseAppCallback;
import com.dralavan.juefuwenhua.common.FusionConfig;
import com.dralavan.juefuwenhua.db.UserInfoPreferences;
import com.dralavan.juefuwenhua.dialog.XYChargeTypeDialog;
import com.dralavan.juefuwenhua.model.ShopAddressInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XYTheActActivity extends BaseActivity {

    private Button LButton;

    private TextView title;
    private WebView webView;
    private XYChargeTypeDialog chargeTypeDialog;
    /**
     * The most recent address received by onEvent; it starts as an empty instance.
     */
    ShopAddressInfo shopAddressInfo = new ShopAddressInfo();

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xythe_act);
        // Registration is needed for onEvent to receive ShopAddressInfo posts; it must stay paired
        // with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        LButton = (Button) findViewById(R.id.LButton);
        LButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XYTheActActivity.this.finish();
            }
        });

        title = (TextView) findViewById(R.id.title);
        title.setText("充值活动");


        webView = (WebView) findViewById(R.id.webView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Kept final because the WebViewClient below compares the host of each navigation against
        // this start URL.
        final String startUrl = FusionConfig.toServer("http://shop-api.example//api/web_link/buddha?user_id=" + UserInfoPreferences.getInstance().getUserInfo().userId);
        webView.loadUrl(startUrl);
        webView.getSettings().setJavaScriptEnabled(true);
        // The page reaches JSHook through the global name "hello"; only methods marked
        // @JavascriptInterface are callable from it.
        webView.addJavascriptInterface(new JSHook(), "hello");

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri start = Uri.parse(startUrl);
                Uri target = Uri.parse(url);
                // Links to the same host as the start URL load inside this WebView. Because true
                // is returned in every case, links to other hosts, or URLs with no host, do
                // nothing at all.
                if (target.getHost() != null && target.getHost().equals(start.getHost())) {
                    view.loadUrl(url);
                }
                return true;
            }
        });


    }

    @Override
    protected void initEvents() {


    }

    @Override
    protected void initData() {


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode makes the webView.loadUrl call below run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopAddressInfo shopAddressInfo1) {
        shopAddressInfo = shopAddressInfo1;
        Gson gson = new Gson();
        String json = gson.toJson(shopAddressInfo);

        // The JSON is placed inside single quotes in a javascript: URL, so the page must define
        // address_call taking one string argument.
        webView.loadUrl("javascript:address_call('"+json+"')");

    }

    // 供JavaScript调用的对象，方法必须要加注解
    public class JSHook {
        @JavascriptInterface
        public void getRecharge(String price, String id) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {


                    // An empty id means there is no delivery address yet, so the user is offered
                    // the address screen instead of the charge dialog.
                    if (StringUtils.isEmpty(id)) {
                        showPopWindow("暂无收货地址",
                                "前往新增地址？",
                                new baseAppCallback() {
                                    @Override
                                    public void onSuccess() {
                                        Intent intent = new Intent(XYTheActActivity.this, ShopAddressActivity.class);
                                        intent.putExtra("tag", 1);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onError(int posion, String error) {


                                    }
                                });


                    } else {
                        // id must be a decimal integer string; otherwise Integer.valueOf throws
                        // NumberFormatException.
                        chargeTypeDialog = new XYChargeTypeDialog(XYTheActActivity.this, price , Integer.valueOf(id));
                        chargeTypeDialog.show();

                    }


                }
            });


        }

        @JavascriptInterface
        public void address() {
            // Opens the address screen with the same tag value 1 that the no-address prompt uses.
            Intent intent = new Intent(XYTheActActivity.this, ShopAddressActivity.class);
            intent.putExtra("tag", 1);
            startActivity(intent);


        }
    }


}
