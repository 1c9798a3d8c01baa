/*
 * Shows the shopping cart in a swipe list, lets the user check items, and keeps a running total
 * and item count for the checked ones. The cart is loaded by one 8006 request into data, which the
 * adapter, the click handlers and TotalBill all share. The products to act on are kept in
 * chooselist and matched by cart id. Deleting, whether by a row's swipe button or the delete text,
 * goes through 8008, and the result handler removes the matching rows. Checkout sends the chosen
 * items as 8005 and opens ConfirmPaymentActivity with the new order. initEvents reads mListView,
 * so initViews must have run before it.
 */
package com.dralavan.juefuwenhua.ui.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.common.view.SwipeListView;
import com.dralavan.juefuwenhua.logic.ShopIndexProcessor;
import com.dralavan.juefuwenhua.model.OrderInfo;
import com.dralavan.juefuwenhua.model.ProductBean;
import com.dralavan.juefuwenhua.model.ShopAddressInfo;
import com.dralavan.juefuwenhua.ui.shop.adapter.ShoppingAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShoppingCartActivity extends BaseActivity {

    private static final String TAG = ShoppingCartActivity.class.getSimpleName();

    private RelativeLayout rl_quanxuan;
    private TextView tv_money,close,title;
    private TextView tv_click_all;
    private ImageView iv_back;
    private TextView tv_delete;
    private SwipeListView mListView;
    private ShoppingAdapter mAdapter;
    private  OrderInfo orderInfo;
    private ShopAddressInfo shopAddressInfo;

    /**
     * mPage and mPageCount are sent as page and pagecount in the single cart request made by
     * initData.
     */
    private int mPage = 1;
    private int mPageCount = 1000;
    /**
     * Backs the adapter and every handler. The 8006 result replaces this reference with the
     * server's list.
     */
    private List<ProductBean> data = new ArrayList<>();  //购物车商品
    /**
     * Select-all state, toggled by each tap on rl_quanxuan.
     */
    boolean flag = false;
    /**
     * Only fills the initial "￥0" text. After that, TotalBill writes tv_money.
     */
    int money = 0;
    /**
     * Items the next delete or checkout acts on, matched against data by cart id.
     */
    private List<ProductBean> chooselist = new ArrayList<>(); //选中的商品
    private List<ProductBean>deletelist = new ArrayList<>();//删除商品

    public int deleteposition; //当前滑动删除所在的位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any broadcast with the action "UpMoneyData" recomputes the total. The receiver stays
        // registered until onDestroy unregisters it.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("UpMoneyData");
        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    protected void initViews() {

        setContentView(R.layout.activity_shopping_cart);
        title = (TextView) findViewById(R.id.title);
        title.setText("购物车");
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        tv_delete.setVisibility(View.VISIBLE);
        mListView = (SwipeListView) findViewById(R.id.listview);
        rl_quanxuan = (RelativeLayout) findViewById(R.id.rl_quanxuan);
        tv_click_all = (TextView) findViewById(R.id.tv_click_all);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_money.setText("￥" + money);
        close = (TextView) findViewById(R.id.tv_close_account);
        iv_back = (ImageView) findViewById(R.id.iv_back);

    }

    @Override
    protected void initEvents() {

        // The adapter takes the swipe list's right-view width to size each row's delete button.
        mAdapter = new ShoppingAdapter(this, data, mListView.getRightViewWidth());
        mListView.setAdapter(mAdapter);

        //条目滑动删除点击事件
        mAdapter.setOnRightItemClickListener(new ShoppingAdapter.onRightItemClickListener() {
            @Override
            public void onRightItemClick(View v, final int position) {

                final ProductBean productBean = data.get(position);

                if (productBean.ischeck()) {
                    Toast.makeText(ShoppingCartActivity.this, "先取消选则在删除", Toast.LENGTH_SHORT).show();
                } else {


                    // The unchecked row is added to chooselist so the 8008 result handler finds it
                    // by cart id. If the delete fails, that handler removes unchecked entries
                    // again, so the user's checked selection is kept.
                    chooselist.add(data.get(position));
                    deleteposition = position;
                    createLoadingDialog(ShoppingCartActivity.this, false, R.string.loading);
                    showLoadingDialog();
                    HashMap<String, String> requestData = new HashMap<>();
                    // Sends only this row's cart id, as the single entry cart_ids[0].
                    requestData.put("cart_ids[0]", String.valueOf(data.get(position).getCart_id()));
                    processNetAction(ShopIndexProcessor.getInstance(), 8008, requestData);
                }

            }
        });

        //+ -加减
        mAdapter.setOnItemClickListener(new ShoppingAdapter.OnItemClickListener() {


            @Override
            public void onItemClick(View view, int num, int cart_id) {

                // Sends the cart id and the new count chosen in the row's plus or minus control.
                HashMap<String, String> requestData = new HashMap<>();
                requestData.put("cart_id", String.valueOf(cart_id));
                requestData.put("num", String.valueOf(num));
                processNetAction(ShopIndexProcessor.getInstance(), 8015, requestData);

            }
        });

        //勾选
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                final ProductBean productBean = data.get(position);
                // Toggles the tapped row's check mark, keeps chooselist in step with it, then
                // recomputes the total from data.
                if (productBean.ischeck()) {
                    productBean.setIscheck(false);
                    mAdapter.notifyDataSetChanged();

                    for (int i = 0; i < chooselist.size(); i++) {
                        if (data.get(position).getCart_id() == chooselist.get(i).getCart_id()) {
                            chooselist.remove(i);
                        }
                    }
                    TotalBill();

                } else {
                    productBean.setIscheck(true);
                    mAdapter.notifyDataSetChanged();
                    chooselist.add(productBean);
                    TotalBill();
                }

            }
        });


        //全选
        rl_quanxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each branch rewrites every row's check mark and rebuilds chooselist to match.
                // For example, with 3 rows, selecting all leaves 3 entries and unselecting leaves
                // none. With an empty cart, only flag changes.
                if (flag) {
                    flag = false;
                    if (data != null) {
                        if (data.size() > 0) {
                            for (int i = 0; i < data.size(); i++) {
                                ProductBean productBean = data.get(i);
                                productBean.setIscheck(false);
                            }
                            tv_click_all.setBackgroundResource(R.drawable.shape_check_no_all);
                            mAdapter.setList(data);
                            mAdapter.notifyDataSetChanged();
                            chooselist.clear();
                            TotalBill();
                        }
                    }
                } else {
                    flag = true;
                    if (data != null) {
                        if (data.size() > 0) {
                            for (int i = 0; i < data.size(); i++) {
                                ProductBean productBean = data.get(i);
                                productBean.setIscheck(true);
                            }
                            tv_click_all.setBackgroundResource(R.drawable.shape_check_all);
                            mAdapter.setList(data);
                            mAdapter.notifyDataSetChanged();
                            chooselist.clear();
                            chooselist.addAll(data);
                            TotalBill();
                        }
                    }

                }
            }
        });

        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Keys run cart_ids[0] to cart_ids[n-1] in chooselist order. With nothing chosen,
                // no request is sent.
                HashMap<String, String> requestData1 = new HashMap<>();
                for (int i = 0; i < chooselist.size(); i++) {
                    requestData1.put("cart_ids[" + i + "]", String.valueOf(chooselist.get(i).getCart_id()));
                }
                if (!requestData1.isEmpty()) {
                    processNetAction(ShopIndexProcessor.getInstance(), 8008, requestData1);
                }
            }
        });

        //结算
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each chosen item fills the same index in four parallel arrays: item_ids, nums,
                // sku_ids and cart_info. For example, two chosen items give indices 0 and 1. The
                // address_id comes from the address stored by the 7001 result handler.
                if (chooselist != null && chooselist.size() > 0) {
                    HashMap<String, String> requestData1 = new HashMap<>();
                    for (int i = 0; i < chooselist.size(); i++) {
                        requestData1.put("item_ids[" + i + "]", String.valueOf(chooselist.get(i).getGoods_id()));
                        requestData1.put("nums[" + i + "]", String.valueOf(chooselist.get(i).getGoods_num()));
                        requestData1.put("sku_ids[" + i + "]", String.valueOf(chooselist.get(i).getSgp_id()));
                        requestData1.put("cart_info[" + i + "]", String.valueOf(chooselist.get(i).getCart_id()));
                    }
                    requestData1.put("express", String.valueOf(0));
                    requestData1.put("address_id", String.valueOf(shopAddressInfo.getAddress_id()));
                    requestData1.put("message", null);
                    processNetAction(ShopIndexProcessor.getInstance(), 8005, requestData1);

                    // The dialog stays up until onProcessUiResult dismisses it.
                    createLoadingDialog(ShoppingCartActivity.this, false, R.string.loading);
                    showLoadingDialog();
                } else {
                    Toast.makeText(ShoppingCartActivity.this, "请选择你要购买的商品", Toast.LENGTH_SHORT).show();
                }

            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

        // Asks for page 1 with a page size of 1000 in one request.
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("page", Integer.toString(mPage));
        requestData.put("pagecount", Integer.toString(mPageCount));
        processNetAction(ShopIndexProcessor.getInstance(), 8006, requestData);
    }

    @Override
    public void onDestroy() {

        unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // Runs for every result, so each loading dialog is closed whether the request succeeded or
        // not.
        dismissLoadingDialog();


        if (response.getResultCode() == 0) {

            if (8006 == request.getActionId()) {

                // A null or empty list leaves the adapter showing what it had.
                data = (List<ProductBean>) response.getResultData();
                if (data != null) {
                    if (data.size() > 0) {
                        mAdapter.setList(data);
                        mAdapter.notifyDataSetChanged();
                    }
                }

            } else if (8008 == request.getActionId()) {

                // For 8008, the result data holds a Boolean that says whether the server removed
                // the items.
                boolean status = ((Boolean) response.getResultData()).booleanValue();
                if (status) {

                    // 从后往前删除，避免删除后下标错位
                    for (int i = data.size() - 1; i >= 0; i--) {
                        // The inner loop stops at the first matching cart id, so each row is
                        // removed at most once. For example, data ids [5,7,9] with chosen [7,9]:
                        // i=2 removes 9, i=1 removes 7, and [5] is left.
                        for (int j = 0; j < chooselist.size(); j++) {
                            if (data.get(i).getCart_id() == chooselist.get(j).getCart_id()) {
                                data.remove(i);
                                break;
                            }
                        }
                    }
                    chooselist.clear();
                    Toast.makeText(ShoppingCartActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    mAdapter.setList(data);
                    mAdapter.notifyDataSetChanged();
                    mListView.setAdapter(mAdapter);
                } else {
                    // Walks backwards so removals don't shift indices still to be checked. Only
                    // entries added by a swipe delete are dropped, because those are the unchecked
                    // ones.
                    for (int j = chooselist.size() - 1; j >= 0; j--) {
                        if (!chooselist.get(j).ischeck()) {
                            chooselist.remove(j);
                        }
                    }
                    Toast.makeText(ShoppingCartActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                }

            } else if (7001 == request.getActionId()) {

                // The 7001 result is a map whose "item" key holds the address that checkout sends.
                HashMap<String, Object> map = (HashMap<String, Object>) response.getResultData();
                shopAddressInfo = (ShopAddressInfo) map.get("item");
            } else if (8005 == request.getActionId()) {


                // The new order's id and total fee are passed to ConfirmPaymentActivity as extras.
                OrderInfo orderInfo = (OrderInfo) response.getResultData();
                int order_id = orderInfo.getOrder_id();

                double total_fee = orderInfo.getTotal_fee();

                Intent intent = new Intent(ShoppingCartActivity.this, ConfirmPaymentActivity.class);
                intent.putExtra("order_id", order_id);
                intent.putExtra("total_fee", total_fee);
                startActivity(intent);

            } else if (8015 == request.getActionId()) {

                if (response.getResultData() != null) {

                    int num = (int) response.getResultData();

                }
            }

        } else {
            show(response.getResultDesc());
        }


    }


    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        //重写onReceive方法
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("UpMoneyData")) {
                TotalBill();
            }
        }
    };

    /**
     * Sums goods_num times goods_price over the checked rows in data, not over chooselist. For
     * example, 2 × 15.5 plus 1 × 10 gives "￥41.0" and "结算(3)". The total is a Double, so the text
     * always shows a decimal part.
     */
    private void TotalBill() {

        Double allprice = 0.0;
        int closenumber = 0;
        for (int i = 0; i < data.size(); i++) {
            ProductBean productBean = data.get(i);
            if (productBean.ischeck()) {
                int productnumber = Integer.valueOf(productBean.getGoods_num());
                Double productprice = Double.valueOf(productBean.getGoods_price());
                Double singprice = productnumber * productprice;
                allprice = allprice + singprice;
                closenumber = closenumber + productnumber;
            }

        }

        tv_money.setText("￥" + allprice);
        close.setText("结算(" + closenumber + ")");

    }

}
