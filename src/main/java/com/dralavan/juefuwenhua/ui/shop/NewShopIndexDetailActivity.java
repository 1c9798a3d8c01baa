/*
 * Shows one product's detail page and drives cart, collection, share and checkout actions from it.
 * initViews binds the views and builds three tabs, initEvents keeps the tab indicator and the
 * scroll position in step, and initData sends three requests keyed by the intent's good_id.
 * onProcessUiResult sends each response by action id to fill the header, the spec lists or the
 * discussion list. The selected spec, sgpListBean, starts from the detail response and is replaced
 * in onResume by a selection stored in ShareUtils. That stored selection is removed on back, on
 * any key press and on destroy.
 */
package com.dralavan.juefuwenhua.ui.shop;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;
import cn.segi.framework.util.StringUtils;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.common.FusionConfig;
import com.dralavan.juefuwenhua.common.view.MajicIndicatorScrollView;
import com.dralavan.juefuwenhua.common.view.MyListView;
import com.dralavan.juefuwenhua.db.ShareUtils;
import com.dralavan.juefuwenhua.dialog.ProductParamterDialog;
import com.dralavan.juefuwenhua.dialog.XYChooseProAttrDialog;
import com.dralavan.juefuwenhua.logic.ShopIndexProcessor;
import com.dralavan.juefuwenhua.model.NewGoodDetailInfo;
import com.dralavan.juefuwenhua.model.NewOrderInfo;
import com.dralavan.juefuwenhua.model.NewShopGoodSpecInfo;
import com.dralavan.juefuwenhua.model.NewShopdDiscussInfo;
import com.dralavan.juefuwenhua.model.XYLiveGoosListInfo;
import com.dralavan.juefuwenhua.ui.shop.adapter.ShopDetailDiscussAdapter;
import com.dralavan.juefuwenhua.utils.DensityUtil;
import com.dralavan.juefuwenhua.utils.JumpActivityUtil;
import com.dralavan.juefuwenhua.utils.Utils;
import com.dralavan.juefuwenhua.view.SnapUpCountDownTimerView;
import com.raltero.view.banner.BannerLayout;
import com.ralnevel.lib.UmengShareUtil;
import com.ralnevel.lib.model.ShareInfo;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewShopIndexDetailActivity extends BaseActivity implements View.OnClickListener {
    private TabLayout tabsOrder;
    private BannerLayout banner_layout;
    private ImageView iv_back, iv_cart;
    private RelativeLayout rl_choose_proattr, rl_product_paramter, rl_pingjia;
    private TextView tv_title, tv_share, tv_des, tv_type, tv_cheep, tv_price, tuihuan, comment_count, tv_yunfei, tv_conllection, tv_carveiw, tv_add_car, tv_buy_now, tv_num_shop_car;
    private TextView tv_yuanjia, tv_shouchu, tv_act_price;
    private MajicIndicatorScrollView majicScrollVeiw;
    private SnapUpCountDownTimerView timeview;
    private ArrayList<String> mTitleList = new ArrayList<>();
    private WebView webView;
    private LinearLayout linearLayout1, linearLayout2, linearLayout3, ll_top, ll_label;
    private MyListView myListView;
    private ShopDetailDiscussAdapter shopDetailDiscussAdapter;
    private List<NewShopdDiscussInfo> discusslist = new ArrayList<>();
    /**
     * Holds only the last discussion page received; discusslist is what accumulates and backs the
     * adapter.
     */
    private List<NewShopdDiscussInfo> tmp = new ArrayList<>();
    private List<String> label = new ArrayList<>();
    private List<NewShopGoodSpecInfo.SgpListBean> sgp_list = new ArrayList<>();
    /**
     * Static, so the list from the most recent spec response can be read through the class name
     * and keeps its reference after this screen closes, until another instance overwrites it.
     */
    public static List<NewShopGoodSpecInfo.SpecListBean> spec_list = new ArrayList<>();
    private List<NewShopGoodSpecInfo.AttrBean> attr_list = new ArrayList<>();
    /**
     * Read from the "good_id" intent extra (0 when absent) and reused as goods_id by every request
     * this screen sends.
     */
    private int good_id;
    private RelativeLayout rl_act;
    private boolean isFirstOnMeasure;
    private NewGoodDetailInfo newGoodDetailInfo;
    private XYChooseProAttrDialog chooseProAttrDialog;
    /**
     * Built from the detail response as input for XYChooseProAttrDialog; stays null until that
     * response arrives, so the spec row does nothing before then.
     */
    private XYLiveGoosListInfo info;
    private NewShopGoodSpecInfo newShopGoodSpecInfo;
    /**
     * Current spec and quantity used by add-to-cart and buy-now; seeded from the detail response
     * with quantity 1 and replaced in onResume when a stored selection exists.
     */
    NewShopGoodSpecInfo.SgpListBean sgpListBean;
    ShareUtils shareUtils;
    /**
     * Preferred share payload; while null, both share buttons fall back to the detail response's
     * share_info.
     */
    ShareInfo mShareInfo;

    @Override
    protected void initViews() {
        // The layout must be set before any findViewById call, or every lookup returns null.
        setContentView(R.layout.activity_new_shop_index_detail);
        rl_act = (RelativeLayout) findViewById(R.id.rl_act);
        tv_act_price = (TextView) findViewById(R.id.tv_act_price);
        tv_yuanjia = (TextView) findViewById(R.id.tv_yuanjia);
        tv_shouchu = (TextView) findViewById(R.id.tv_shouchu);
        timeview = (SnapUpCountDownTimerView) findViewById(R.id.timeview);
        majicScrollVeiw = (MajicIndicatorScrollView) findViewById(R.id.scrollview);
        linearLayout1 = (LinearLayout) findViewById(R.id.ll1);
        linearLayout2 = (LinearLayout) findViewById(R.id.ll2);
        linearLayout3 = (LinearLayout) findViewById(R.id.ll3);
        ll_top = (LinearLayout) findViewById(R.id.ll_top);
        tabsOrder = (TabLayout) findViewById(R.id.tabs_order);
        iv_cart = (ImageView) findViewById(R.id.iv_cart);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        banner_layout = (BannerLayout) findViewById(R.id.banner_layout);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_share = (TextView) findViewById(R.id.tv_share);
        tv_des = (TextView) findViewById(R.id.tv_des);
        tuihuan = (TextView) findViewById(R.id.tuihuan);
        tv_cheep = (TextView) findViewById(R.id.tv_cheep);
        tv_price = (TextView) findViewById(R.id.tv_price);
        comment_count = (TextView) findViewById(R.id.comment_count);
        tv_yunfei = (TextView) findViewById(R.id.tv_yunfei);
        rl_choose_proattr = (RelativeLayout) findViewById(R.id.rl_choose_proattr);
        rl_product_paramter = (RelativeLayout) findViewById(R.id.rl_product_paramter);
        rl_pingjia = (RelativeLayout) findViewById(R.id.rl_pingjia);
        myListView = (MyListView) findViewById(R.id.my_list);
        webView = (WebView) findViewById(R.id.webView);
        tv_conllection = (TextView) findViewById(R.id.tv_conllection);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_carveiw = (TextView) findViewById(R.id.tv_carveiw);
        tv_add_car = (TextView) findViewById(R.id.tv_add_car);
        tv_num_shop_car = (TextView) findViewById(R.id.tv_num_shop_car);
        tv_buy_now = (TextView) findViewById(R.id.tv_buy_now);

        iv_cart.setOnClickListener(this);
        tv_conllection.setOnClickListener(this);
        tv_carveiw.setOnClickListener(this);
        tv_add_car.setOnClickListener(this);
        tv_buy_now.setOnClickListener(this);

        iv_back.setOnClickListener(this);
        rl_choose_proattr.setOnClickListener(this);
        rl_product_paramter.setOnClickListener(this);
        rl_pingjia.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        // Runs after tabsOrder is found, because it adds the tabs to that view.
        initTabLayout();
    }

    @Override
    protected void initEvents() {
        majicScrollVeiw.setOnTopScrollListener(new MajicIndicatorScrollView.OnTopScrollListener() {
            @Override
            public void onScrollY(int scrollY) {
                // Calls onWindowFocusChanged(true) on the scroll view once, then clears the flag
                // so later scrolls skip it.
                if (isFirstOnMeasure) {
                    majicScrollVeiw.onWindowFocusChanged(true);
                    isFirstOnMeasure = false;
                }

                // Picks the tab from summed section heights plus spacing of 10, 20 and 30 dp.
                // Example: ll_top 200px, ll1 800px, ll2 400px at density 3 (10dp = 30px): scrollY
                // below 1030 gives tab 0, below 1460 gives tab 1. Past the third boundary the
                // indicator is left unchanged. setScrollPosition moves only the indicator, so it
                // does not fire onTabSelected and scroll back.
                if (scrollY < ll_top.getHeight() + linearLayout1.getHeight() + DensityUtil.dp2px(NewShopIndexDetailActivity.this, 10)) {
                    tabsOrder.setScrollPosition(0, 0, true);
                } else if (scrollY < ll_top.getHeight() + linearLayout1.getHeight() + linearLayout2.getHeight() + DensityUtil.dp2px(NewShopIndexDetailActivity.this, 20)) {
                    tabsOrder.setScrollPosition(1, 0, true);
                } else if (scrollY < ll_top.getHeight() + linearLayout1.getHeight() + linearLayout2.getHeight() + linearLayout3.getHeight() + DensityUtil.dp2px(NewShopIndexDetailActivity.this, 30)) {
                    tabsOrder.setScrollPosition(2, 0, true);
                }

            }
        });
        tabsOrder.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each offset equals the lower bound onScrollY uses for that tab, so selecting a
                // tab scrolls to the start of its band and the indicator stays on it.
                switch (tab.getPosition()) {
                    case 0:
                        majicScrollVeiw.onScroll(0, ll_top.getHeight());
                        break;
                    case 1:
                        majicScrollVeiw.onScroll(0, ll_top.getHeight() + linearLayout1.getHeight() + DensityUtil.dp2px(NewShopIndexDetailActivity.this, 10));
                        break;
                    case 2:
                        majicScrollVeiw.onScroll(0, ll_top.getHeight() + linearLayout1.getHeight() + linearLayout2.getHeight() + DensityUtil.dp2px(NewShopIndexDetailActivity.this, 20));
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting does not scroll; it only snaps the indicator back to the tab.
                tabsOrder.setScrollPosition(tab.getPosition(), 0, true);
            }
        });
    }

    @Override
    protected void initData() {
        //获得good_id
        if (getIntent() != null) {
            good_id = getIntent().getIntExtra("good_id", 0);
            // One loading dialog covers all three requests; onProcessUiResult dismisses it on the
            // first response of any kind.
            createLoadingDialog(this, true, R.string.loading);
            showLoadingDialog();
            HashMap<String, String> requestData = new HashMap<>();
            requestData.put("goods_id", String.valueOf(good_id));
            // The three requests are sent one after another, and each reply is matched to its
            // request only by action id in onProcessUiResult.
            processNetAction(ShopIndexProcessor.getInstance(), 8003, requestData);
            HashMap<String, String> requestData1 = new HashMap<>();
            requestData1.put("goods_id", String.valueOf(good_id));
            processNetAction(ShopIndexProcessor.getInstance(), 8014, requestData1);
            HashMap<String, String> requestData2 = new HashMap<>();
            requestData2.put("goods_id", String.valueOf(good_id));
            // Asks for the first page of six entries; later pages are left to
            // NewShopDiscussActivity, which the rating row opens.
            requestData2.put("page", String.valueOf(1));
            requestData2.put("search", String.valueOf(0));
            requestData2.put("pagecount", String.valueOf(6));
            processNetAction(ShopIndexProcessor.getInstance(), 8018, requestData2);
        }


    }


    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // Dismissed for every response, success or not, since requests share one dialog.
        dismissLoadingDialog();
        // Result code 0 is treated as success; any other code only shows the response's
        // description.
        if (response.getResultCode() == 0) {
            if (8003 == request.getActionId()) {
                newGoodDetailInfo = (NewGoodDetailInfo) response.getResultData();
                if (newGoodDetailInfo != null) {
                    tv_title.setText(newGoodDetailInfo.getGoods_name());
                    if (StringUtils.isEmpty(newGoodDetailInfo.getSubtitle())) {
                        tv_des.setVisibility(View.GONE);
                    } else {
                        tv_des.setVisibility(View.VISIBLE);
                        tv_des.setText(newGoodDetailInfo.getSubtitle());
                    }
                    // The detail response carries the default spec as a single object whose name
                    // is shown here as the current choice.
                    tv_type.setText("已选" + newGoodDetailInfo.getSgp_list().getSgp_name());
                    // Seeded with quantity 1 so add-to-cart and buy-now work without the user ever
                    // opening the spec dialog.
                    sgpListBean = new NewShopGoodSpecInfo.SgpListBean();
                    if (sgpListBean != null) {
                        sgpListBean.sgp_id = newGoodDetailInfo.getSgp_list().sgp_id;
                        sgpListBean.key = newGoodDetailInfo.getSgp_list().sgp_key;
                        sgpListBean.key_name = newGoodDetailInfo.getSgp_list().sgp_name;
                        sgpListBean.selectnum = 1;
                    }
                    tv_cheep.setText("￥" + newGoodDetailInfo.getShop_price());
                    tv_price.setText("￥" + newGoodDetailInfo.getMarket_price());
                    // ORing in the flag keeps the paint's existing flags while crossing out the
                    // market price.
                    tv_price.getPaint().setFlags(tv_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    // A value of 1 shows the free-shipping text; any other value shows the freight
                    // price as a bare number.
                    if (1 == newGoodDetailInfo.getIs_free_shipping()) {
                        tv_yunfei.setText("免运费");
                    } else {
                        tv_yunfei.setText(newGoodDetailInfo.getFreight_price() + "");
                    }
                    if (newGoodDetailInfo.original_img != null) {
                        banner_layout.setViewUrls(newGoodDetailInfo.original_img);
                    }
                    comment_count.setText("评价（" + newGoodDetailInfo.getComment_count() + ")");

                    //收藏
                    if (newGoodDetailInfo.getCollect_id() == 0) {
                        Drawable ic_shoucangw = getResources().getDrawable(R.drawable.ic_new_shop_shoucangw);
                        tv_conllection.setCompoundDrawablesWithIntrinsicBounds(null, ic_shoucangw, null, null);
                        tv_conllection.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        Drawable ic_shoucangr = getResources().getDrawable(R.drawable.ic_new_shop_shoucangr);
                        tv_conllection.setCompoundDrawablesWithIntrinsicBounds(null, ic_shoucangr, null, null);
                        tv_conllection.setTextColor(getResources().getColor(R.color.df3031));
                    }
                    // The badge is hidden for zero or negative counts.
                    if (newGoodDetailInfo.getCart_count() > 0) {
                        tv_num_shop_car.setVisibility(View.VISIBLE);
                        tv_num_shop_car.setText(newGoodDetailInfo.getCart_count() + "");
                    } else {
                        tv_num_shop_car.setVisibility(View.GONE);
                    }
                    if (1 == newGoodDetailInfo.getSeven_return()) {
                        tuihuan.setVisibility(View.VISIBLE);
                    } else {
                        tuihuan.setVisibility(View.GONE);
                    }

                    webView.setWebChromeClient(new WebChromeClient());
                    // Setting a WebViewClient keeps links opened from the detail page inside this
                    // WebView instead of handing them to another app.
                    webView.setWebViewClient(new WebViewClient());
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.loadUrl(newGoodDetailInfo.getDetail_link());
                    // Resets to the same offset tab 0 scrolls to, now that the sections have
                    // content.
                    majicScrollVeiw.onScroll(0, ll_top.getHeight());
                    if (1 == newGoodDetailInfo.prom_type) {
                        long time1 = System.currentTimeMillis();
                        rl_act.setVisibility(View.VISIBLE);
                        // end_time is in seconds and is scaled to milliseconds to compare with
                        // currentTimeMillis; Math.max turns an end time already past into a zero
                        // countdown.
                        long lasttime = newGoodDetailInfo.end_time * 1000L;
                        long l = Math.max(0, lasttime - time1);
                        // Formatting the remaining milliseconds as a GMT time of day splits them
                        // into hours, minutes and seconds. HH wraps at 24, so hours come from l /
                        // 3600000 and only minutes and seconds from the string. Example: l =
                        // 90,061,000 formats as "01-01-01", hours become 25, giving 25:01:01.
                        SimpleDateFormat formatter = new SimpleDateFormat("HH-mm-ss");
                        formatter.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
                        String hms = formatter.format(l);
                        String[] split = hms.split("-");
                        timeview.setTime((int) (l / 3600000L), Integer.valueOf(split[1]), Integer.valueOf(split[2]));
                        timeview.start();
                        // Unlike tv_cheep, the promotion price is shown without the ￥ prefix.
                        tv_act_price.setText(newGoodDetailInfo.getShop_price());
                        tv_yuanjia.setText("￥" + newGoodDetailInfo.getMarket_price());
                        tv_yuanjia.getPaint().setFlags(tv_yuanjia.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        tv_shouchu.setText("已售出" + newGoodDetailInfo.sales_count);
                    } else {
                        rl_act.setVisibility(View.GONE);
                    }
                    // live_goods_id is fixed at 1, and only the first image is kept, and only when
                    // the list is non-empty.
                    info = new XYLiveGoosListInfo();
                    info.goods_id = newGoodDetailInfo.goods_id;
                    info.live_goods_id=1;
                    info.sales_count = newGoodDetailInfo.sales_count;
                    info.goods_name = newGoodDetailInfo.goods_name;
                    info.goods_price = newGoodDetailInfo.shop_price;
                    if (newGoodDetailInfo.original_img != null && !newGoodDetailInfo.original_img.isEmpty()) {
                        info.original_img = newGoodDetailInfo.original_img.get(0);
                    }

                  }

            } else if (8007 == request.getActionId()) {
                // The cart response is read as a map holding cart_count; the badge is shown
                // whatever the count, and the toast appears even when the map is null.
                HashMap<String, Integer> hashMap = (HashMap<String, Integer>) response.getResultData();
                if (hashMap != null) {
                    Integer cart_count = hashMap.get("cart_count");
                    tv_num_shop_car.setVisibility(View.VISIBLE);
                    tv_num_shop_car.setText(cart_count + "");
                }
                Toast.makeText(this, "添加购物车成功", Toast.LENGTH_SHORT).show();
            } else if (8010 == request.getActionId()) {
                // The result is unboxed to int, so this branch requires an Integer payload; a
                // positive value means collected.
                int collection = (int) response.getResultData();
                if (collection > 0) {
                    Drawable ic_shoucangr = getResources().getDrawable(R.drawable.ic_new_shop_shoucangr);
                    tv_conllection.setCompoundDrawablesWithIntrinsicBounds(null, ic_shoucangr, null, null);
                    tv_conllection.setTextColor(getResources().getColor(R.color.df3031));
                } else {
                    Drawable ic_shoucangw = getResources().getDrawable(R.drawable.ic_new_shop_shoucangw);
                    tv_conllection.setCompoundDrawablesWithIntrinsicBounds(null, ic_shoucangw, null, null);
                    tv_conllection.setTextColor(getResources().getColor(R.color.black));
                }
            } else if (8014 == request.getActionId()) {
                newShopGoodSpecInfo = (NewShopGoodSpecInfo) response.getResultData();
                if (newShopGoodSpecInfo != null) {
                    // Replaces the three lists by reference. Until this arrives, attr_list is the
                    // empty initial list and onResume's label lookup finds no match.
                    spec_list = newShopGoodSpecInfo.getSpec_list();
                    sgp_list = newShopGoodSpecInfo.getSgp_list();
                    attr_list = newShopGoodSpecInfo.getAttr_list();
                }
            } else if (8018 == request.getActionId()) {
                tmp = (List<NewShopdDiscussInfo>) response.getResultData();
                if (tmp != null) {
                    // Pages are appended, and a new adapter is built over the whole accumulated
                    // list on each response.
                    discusslist.addAll(tmp);
                    shopDetailDiscussAdapter = new ShopDetailDiscussAdapter(NewShopIndexDetailActivity.this, discusslist);
                    myListView.setAdapter(shopDetailDiscussAdapter);
                }
            }
        } else {
            show(response.getResultDesc());
        }
    }


    private void initTabLayout() {
        mTitleList.add("商品");
        mTitleList.add("评价");
        mTitleList.add("详情");
        tabsOrder.setTabMode(TabLayout.MODE_FIXED);
        tabsOrder.addTab(tabsOrder.newTab().setText(mTitleList.get(0)));
        tabsOrder.addTab(tabsOrder.newTab().setText(mTitleList.get(1)));
        tabsOrder.addTab(tabsOrder.newTab().setText(mTitleList.get(2)));
        // Deferred to the view's message queue so it runs after the current setup work has
        // finished.
        tabsOrder.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabsOrder, 30, 30);
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // shareUtils is created in onResume, so it exists by the time any click arrives;
                // clearing the stored spec keeps it from being applied to the next product opened.
                shareUtils.removeSgpListBean();
                finish();
                break;
            case R.id.iv_cart:
                // The cart and collection actions both require login and otherwise open the login
                // screen.
                if (Utils.isLogIn()) {
                    startActivity(NewShopCartActivity.class);
                } else {
                    JumpActivityUtil.goIntoLogInActivity(this);
                }
                break;
            case R.id.tv_share:
                // tv_share and tv_carveiw run the same logic; if neither share payload exists, the
                // click does nothing.
                if (mShareInfo == null) {
                    if (newGoodDetailInfo != null && newGoodDetailInfo.share_info != null) {
                        UmengShareUtil.startToDefaultShare(this, FusionConfig.SHARE_DISPLAY_LIST, newGoodDetailInfo.share_info);
                    }
                } else {
                    UmengShareUtil.startToDefaultShare(this, FusionConfig.SHARE_DISPLAY_LIST, mShareInfo);
                }
                break;
            case R.id.rl_choose_proattr:
                if (info != null) {
                    // Passes the current spec key so the dialog can open on the selected spec.
                    chooseProAttrDialog = new XYChooseProAttrDialog(this, info, 1, sgpListBean.getKey());
                    chooseProAttrDialog.show();
                }
                break;
            case R.id.rl_product_paramter:
                // If the spec response has not arrived yet, the dialog receives the empty initial
                // list.
                ProductParamterDialog productParamterDialog = new ProductParamterDialog(this, attr_list);
                productParamterDialog.show();
                break;
            case R.id.rl_pingjia:
                Intent intent = new Intent(this, NewShopDiscussActivity.class);
                // Uses the same "good_id" key this activity reads in initData.
                intent.putExtra("good_id", good_id);
                startActivity(intent);
                break;
            case R.id.tv_carveiw:
                if (mShareInfo == null) {
                    if (newGoodDetailInfo != null && newGoodDetailInfo.share_info != null) {
                        UmengShareUtil.startToDefaultShare(this, FusionConfig.SHARE_DISPLAY_LIST, newGoodDetailInfo.share_info);
                    }
                } else {
                    UmengShareUtil.startToDefaultShare(this, FusionConfig.SHARE_DISPLAY_LIST, mShareInfo);
                }
                break;
            case R.id.tv_conllection:

                if (Utils.isLogIn()) {
                    HashMap<String, String> requestData2 = new HashMap<>();
                    requestData2.put("goods_id", String.valueOf(good_id));
                    processNetAction(ShopIndexProcessor.getInstance(), 8010, requestData2);
                } else {
                    JumpActivityUtil.goIntoLogInActivity(this);
                }
                break;
            case R.id.tv_add_car:
                // Sends spec id, goods id and quantity; the reply is handled by the 8007 branch,
                // which updates the cart badge.
                if (sgpListBean != null) {
                    HashMap<String, String> requestData = new HashMap<>();
                    requestData.put("sgp_id", String.valueOf(sgpListBean.getSgp_id()));
                    requestData.put("goods_id", String.valueOf(good_id));
                    requestData.put("num", String.valueOf(sgpListBean.getSelectnum()));
                    processNetAction(ShopIndexProcessor.getInstance(), 8007, requestData);
                } else {
                    if (info != null) {
                        chooseProAttrDialog = new XYChooseProAttrDialog(this, info, 1, sgpListBean.getKey());
                        chooseProAttrDialog.show();
                    }
                }

                break;
            case R.id.tv_buy_now:
                if (sgpListBean != null) {
                    ArrayList<NewOrderInfo> orderInfos = new ArrayList<>();
                    // Builds a single-item order from good_id, the spec key and quantity;
                    // CofirmOrderActivity receives it as the "orderInfos" parcelable list.
                    NewOrderInfo info = new NewOrderInfo(good_id, sgpListBean.getKey(), sgpListBean.getSelectnum(), null, 0);
                    orderInfos.add(info);
                    Intent intent1 = new Intent(this, CofirmOrderActivity.class);
                    Bundle bundle = new Bundle();
                    intent1.putParcelableArrayListExtra("orderInfos", orderInfos);
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                } else {
                    if (info != null) {
                        chooseProAttrDialog = new XYChooseProAttrDialog(this, info, 1, sgpListBean.getKey());
                        chooseProAttrDialog.show();
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        shareUtils.removeSgpListBean();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recreated on every resume, so the stored selection is read each time the screen returns
        // to the foreground.
        shareUtils = new ShareUtils(this);
        NewShopGoodSpecInfo.SgpListBean msgpListBean = shareUtils.getSgpListBean();
        if (msgpListBean != null) {
            // A stored selection always restarts at quantity 1, discarding any count stored with
            // it.
            msgpListBean.selectnum = 1;
            sgpListBean = msgpListBean;
            // Updates the label by matching keys against sgp_list; with an empty list the label
            // keeps the detail response's default name, and when keys repeat the last match wins.
            for (int i = 0; i < sgp_list.size(); i++) {
                if (sgpListBean.getKey().equals(sgp_list.get(i).getKey())) {
                    tv_type.setText("已选" + sgp_list.get(i).getKey_name());
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Clears the stored spec on every key press, not only back, before the default handling
        // runs.
        shareUtils.removeSgpListBean();
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Narrows each tab by reflecting into TabLayout's private "slidingTabIndicator" field (support
     * library 28's name) to reach the strip LinearLayout.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts with the system display metrics; for example, 30dp at density 3.0 gives 90px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 makes the tabs split the strip equally after margins. Example:
            // a 1080px strip with three tabs and 90px margins on each side leaves 540px, so each
            // tab is 180px wide.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
