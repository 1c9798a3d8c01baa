/*
 * Runs the shopping-cart screen. Each onResume clears the rows and selection and requests the cart
 * list (action 8006), and onProcessUiResult appends the returned rows to data, which the adapter
 * displays. Row check taps, the select-all row and the tv_delete edit button all change the same
 * shared state: the check flag on each ProductBean, chooselist, flag and is_edit. After each
 * change TotalBill recomputes the price and count from data. Deletes go through a confirmation
 * popup that sends action 8008, and checkout hands chooselist to CofirmOrderActivity as
 * NewOrderInfo parcels.
 */
package com.dralavan.juefuwenhua.ui.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.logic.ShopIndexProcessor;
import com.dralavan.juefuwenhua.model.NewOrderInfo;
import com.dralavan.juefuwenhua.model.OrderInfo;
import com.dralavan.juefuwenhua.model.ProductBean;
import com.dralavan.juefuwenhua.ui.shop.adapter.NewShopCartAdapter;
import com.dralavan.juefuwenhua.utils.DensityUtil;
import com.raltero.view.swipe.SwipeMenu;
import com.raltero.view.swipe.SwipeMenuCreator;
import com.raltero.view.swipe.SwipeMenuItem;
import com.raltero.view.swipe.SwipeMenuListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * initViews creates mAdapter and initEvents registers listeners on it, so initViews has to run
 * before initEvents.
 */
public class NewShopCartActivity extends BaseActivity {


    private SwipeMenuListView mListView;
    /**
     * Rows shown by the adapter, which receives this list in initViews; each change here is
     * followed by notifyDataSetChanged so the list view redraws.
     */
    private List<ProductBean> data = new ArrayList<>();
    /**
     * Holds the last cart-list result; its rows are appended to data, so tmp itself is not
     * displayed.
     */
    private List<ProductBean> tmp = new ArrayList<>();
    /**
     * Sent as the page and pagecount parameters of the cart-list request; nothing in this class
     * changes them, so the list is always requested as page 1 with a count of 1000.
     */
    private int mPage = 1;
    private int mPageCount = 1000;
    private NewShopCartAdapter mAdapter;
    private TextView tv_delete;
    /**
     * Only used for the initial label: 0 formats as "￥0.0" until TotalBill overwrites the text.
     */
    double money = 0;
    private ImageView iv_back;
    private TextView tv_money;
    private TextView close;
    /**
     * Rows chosen for checkout or batch delete.
     */
    private List<ProductBean> chooselist = new ArrayList<>();
    private List<ProductBean> deletelist = new ArrayList<>();
    /**
     * The confirmation popup currently on screen; each showPopWindow call replaces it with a new
     * instance.
     */
    private PopupWindow popupWindow;
    private TextView title;
    /**
     * Records the row chosen from the swipe menu for a single delete; the popup itself works from
     * the position argument it is given.
     */
    public int deleteposition;
    private RelativeLayout rl_quanxuan;
    /**
     * Select-all indicator: the red drawable means every row is chosen, the white one means at
     * least one row is not.
     */
    private TextView tv_click_all;


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_new_shop_cart);
        // Count changes broadcast under the action UpMoneyData reach mBroadcastReceiver while this
        // activity is registered.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("UpMoneyData");
        registerReceiver(mBroadcastReceiver, myIntentFilter);
        title = (TextView) findViewById(R.id.title);
        title.setText("购物车");
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        tv_delete.setVisibility(View.VISIBLE);
        tv_delete.setText("编辑");
        rl_quanxuan = (RelativeLayout) findViewById(R.id.rl_quanxuan);
        tv_click_all = (TextView) findViewById(R.id.tv_click_all);
        close = (TextView) findViewById(R.id.tv_close_account);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_money = (TextView) findViewById(R.id.tv_money);
        // With money at 0 this shows "￥0.0"; TotalBill sets the real figure later.
        tv_money.setText("￥" + money);
        mListView = (SwipeMenuListView) findViewById(R.id.listview);
        mAdapter = new NewShopCartAdapter(this, data);
        mListView.setAdapter(mAdapter);
        // The bounce interpolators only change how the swipe menu animates when it opens and
        // closes.
        mListView.setOpenInterpolator(new BounceInterpolator());
        mListView.setCloseInterpolator(new BounceInterpolator());
        //创建滑动窗口
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // The order in which items are added sets the index passed to onMenuItemClick: the
            // favourites item becomes index 0 and the delete item becomes index 1. Their widths of
            // 120 dp and 90 dp are converted to pixels for this screen.
            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(201, 201, 206)));
                // set item width
                openItem.setWidth(DensityUtil.dp2px(NewShopCartActivity.this, 120));
                // set item title
                openItem.setTitle("移入收藏夹");
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);


                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb( 249,63,
                        37)));
                // set item width
                deleteItem.setWidth(DensityUtil.dp2px(NewShopCartActivity.this, 90));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        mListView.setMenuCreator(creator);

    }

    /**
     * Left empty because the list loads in onResume, which means it also reloads each time the
     * screen comes back to the front.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {
        // A count change in a row sends that row's cart_id and new num to the server. The 8015
        // result handler leaves data untouched.
        mAdapter.setOnItemClickListener(new NewShopCartAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int num, int cart_id) {
                HashMap<String, String> requestData = new HashMap<>();
                requestData.put("cart_id", String.valueOf(cart_id));
                requestData.put("num", String.valueOf(num));
                // update the item count in the cart
                processNetAction(ShopIndexProcessor.getInstance(), 8015, requestData);
            }
        });
        mAdapter.setOnItemCheckListener(new NewShopCartAdapter.OnItemCheckListener() {
            @Override
            public void onItemCheck(View view, int position) {
                // Both modes toggle the row the same way; edit mode also keeps the tv_delete label
                // in step, showing 删除 once something is chosen and 取消 when unchecking empties the
                // selection. Example: with 3 rows, checking the third leaves chooselist at size 3,
                // which equals data.size(), so the indicator turns red.
                ProductBean productBean = data.get(position);
                if (is_edit) {
                    if (productBean.ischeck()) {
                        // Any uncheck means not everything is selected, so flag is cleared and the
                        // next select-all tap selects every row instead of clearing them.
                        flag = false;
                        tv_click_all.setBackgroundResource(R.drawable.ship_address_choose_white);
                        //不是在初始状态点击单选按钮
                        productBean.setIscheck(false);
                        mAdapter.notifyDataSetChanged();
                        //因为再次点击，应该把前面放入的删除
                        for (int i = 0; i < chooselist.size(); i++) {
                            if (data.get(position).getCart_id() == chooselist.get(i).getCart_id()) {
                                chooselist.remove(i);
                            }
                        }
                        //改变金额
                        TotalBill();
                        //判断是否应该是取消
                        if (chooselist.size() == 0) {
                            tv_delete.setText("取消");
                        }
                    } else {
                        tv_delete.setText("删除");
                        //初始状态点击单选按钮
                        productBean.setIscheck(true);
                        mAdapter.notifyDataSetChanged();
                        // Adds the same ProductBean object that data holds, so later retainAll and
                        // checkout work on the live row.
                        chooselist.add(productBean);
                        //改变金额
                        TotalBill();
                        ///判断是否改变全选的样式
                        if (chooselist.size() == data.size()) {
                            tv_click_all.setBackgroundResource(R.drawable.ship_address_choose_red);
                        } else {
                            tv_click_all.setBackgroundResource(R.drawable.ship_address_choose_white);
                        }
                    }
                } else {

                    //不是在初始状态点击单选按钮
                    if (productBean.ischeck()) {
                        flag = false;
                        tv_click_all.setBackgroundResource(R.drawable.ship_address_choose_white);
                        //不是在初始状态点击单选按钮
                        productBean.setIscheck(false);
                        mAdapter.notifyDataSetChanged();
                        //因为再次点击，应该把前面放入的删除
                        for (int i = 0; i < chooselist.size(); i++) {
                            if (data.get(position).getCart_id() == chooselist.get(i).getCart_id()) {
                                chooselist.remove(i);
                            }
                        }
                        //改变金额
                        TotalBill();
                    } else {
                        //初始状态点击单选按钮
                        productBean.setIscheck(true);
                        mAdapter.notifyDataSetChanged();
                        chooselist.add(productBean);
                        //改变金额
                        TotalBill();
                        ///判断是否改变全选的样式
                        if (chooselist.size() == data.size()) {
                            tv_click_all.setBackgroundResource(R.drawable.ship_address_choose_red);
                        } else {
                            tv_click_all.setBackgroundResource(R.drawable.ship_address_choose_white);
                        }
                    }

                }
            }
        });
        // index follows the add order in the menu creator: 0 is favourites and 1 is delete.
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // A positive collect_id is taken to mean the goods are already in
                        // favourites, so a toast is shown and no request is sent.
                        if (data.get(position).getCollect_id() > 0) {
                            Toast.makeText(NewShopCartActivity.this, "您已经收藏过此商品", Toast.LENGTH_SHORT).show();
                        } else {
                            HashMap<String, String> requestData = new HashMap<>();
                            requestData.put("goods_id", String.valueOf(data.get(position).getGoods_id()));
                            // add the goods to the favourites
                            processNetAction(ShopIndexProcessor.getInstance(), 8010, requestData);
                        }
                        break;
                    case 1:
                        ProductBean productBean = data.get(position);
                        if (productBean.ischeck()) {
                            Toast.makeText(NewShopCartActivity.this, "先取消选择再删除", Toast.LENGTH_SHORT).show();
                        } else {
                            // Checked rows are refused above; the 8008 result handler removes the
                            // rows whose cart_ids the request sent.
                            deleteposition = position;
                            showPopWindow(2, position);
                        }
                        mAdapter.notifyDataSetChanged();
                        break;
                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });
        // flag is true only after a select-all, so the tap clears every check; otherwise it checks
        // every row. chooselist is rebuilt from data either way, so it ends up holding exactly
        // data's rows or none. With no rows, only flag flips.
        rl_quanxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //如果是全选就清零

                if (flag) {
                    flag = false;

                    if (data != null && data.size() > 0) {
                        for (int i = 0; i < data.size(); i++) {
                            ProductBean productBean = data.get(i);
                            productBean.setIscheck(false);

                        }
                        tv_click_all.setBackgroundResource(R.drawable.ship_address_choose_white);
                        mAdapter.notifyDataSetChanged();
                        chooselist.clear();
                        //改变金额
                        TotalBill();
                    }

                } else {
                    // Selecting everything makes the selection non-empty, so in edit mode the
                    // button now offers 删除.
                    if (is_edit) {
                        tv_delete.setText("删除");
                    }
                    //刷新处理
                    flag = true;
                    if (data != null && data.size() > 0) {
                        for (int i = 0; i < data.size(); i++) {
                            ProductBean productBean = data.get(i);
                            productBean.setIscheck(true);
                        }
                        tv_click_all.setBackgroundResource(R.drawable.ship_address_choose_red);
                        mAdapter.notifyDataSetChanged();
                        chooselist.clear();
                        chooselist.addAll(data);
                        //改变金额
                        TotalBill();
                    }

                }
            }
        });

        //编辑和删除的业务处理
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // First tap enters edit mode, labelling the button 删除 or 取消 by whether anything is
                // chosen. The next tap leaves edit mode; if rows are chosen it opens the
                // batch-delete popup (type 1), otherwise it restores 编辑.
                if (is_edit) {
                    is_edit = false;
                    if (chooselist != null && chooselist.size() > 0) {
                        showPopWindow(1, 0);
                    } else {
                        //不删除
                        is_edit = false;
                        tv_delete.setText("编辑");
                    }
                } else {
                    if (chooselist.size() > 0) {
                        tv_delete.setText("删除");
                    } else {
                        tv_delete.setText("取消");
                    }
                    is_edit = true;

                }
            }
        });


        // Back finishes this activity without any request.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds one NewOrderInfo per chosen row from its goods_id, sgp_key, goods_num,
                // subtitle and cart_id, and passes the list under the key orderInfos. An empty
                // selection does nothing.
                if (chooselist != null && chooselist.size() > 0) {
                    ArrayList<NewOrderInfo> orderInfos = new ArrayList<NewOrderInfo>();
                    for (int i = 0; i < chooselist.size(); i++) {
                        orderInfos.add(new NewOrderInfo(chooselist.get(i).getGoods_id(), chooselist.get(i).getSgp_key(), chooselist.get(i).getGoods_num(), chooselist.get(i).getSubtitle(), chooselist.get(i).getCart_id()));
                    }
                    Intent intent = new Intent(NewShopCartActivity.this, CofirmOrderActivity.class);
                    Bundle bundle = new Bundle();
                    intent.putParcelableArrayListExtra("orderInfos", orderInfos);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // The cart is finished after the order screen starts, so the next visit
                    // reloads the cart from the server through onResume.
                    finish();
                }
            }
        });

    }

    /**
     * True after select-all checked every row. It is reset by any uncheck, by the clearing tap and
     * in onResume.
     */
    boolean flag = false;
    /**
     * Edit mode, toggled by tv_delete. It decides the button label and whether leaving edit mode
     * opens the batch-delete popup.
     */
    boolean is_edit = false;

    /**
     * Ignores other actions, a productBean extra that is missing or not a ProductBean, and
     * positions outside data; a missing position extra defaults to row 0. Only goods_num is copied
     * onto the row already in data, and TotalBill then reprices from the checked rows.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!"UpMoneyData".equals(action)) {
                return;
            }
            int position = intent.getIntExtra("position", 0);
            Object extra = intent.getSerializableExtra("productBean");
            if (!(extra instanceof ProductBean) || position < 0 || position >= data.size()) {
                return;
            }
            ProductBean productBean = (ProductBean) extra;
            data.get(position).setGoods_num(productBean.getGoods_num());
            TotalBill();
        }
    };

    /**
     * Dispatches on the request's action id. Any nonzero result code shows the server's
     * description instead. The loading dialog opened for a single delete is dismissed here for
     * every result.
     */
    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {
            // Appends rather than replaces the rows, which relies on onResume clearing data first.
            if (8006 == request.getActionId()) {
                // 购物车列表
                tmp = (List<ProductBean>) response.getResultData();
                if (tmp != null && tmp.size() > 0) {
                    data.addAll(tmp);
                    mAdapter.notifyDataSetChanged();
                }
            } else if (8008 == request.getActionId()) {
                // The cart_ids to drop are read back from the values of the request map, so batch
                // and single deletes are handled alike. Example: a request holding
                // cart_ids[0]="12" and cart_ids[1]="15" removes the rows whose cart_id is 12 or
                // 15.
                boolean status = ((Boolean) response.getResultData()).booleanValue();
                if (status) {
                    //删除对应的商品
                    java.util.Collection<String> deleted = ((HashMap<String, String>) request.getData()).values();
                    for (int i = 0; i < data.size(); i++) {
                        if (deleted.contains(String.valueOf(data.get(i).getCart_id()))) {
                            // Removing row i shifts the next row into index i, so i is stepped
                            // back to check it on the next pass.
                            data.remove(i);
                            i--;
                        }
                    }
                    //删除成功
                    Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
                    mAdapter.notifyDataSetChanged();
                    mListView.setAdapter(mAdapter);
                    TotalBill();
                    // After a delete, edit mode ends and the selection keeps only rows still
                    // listed.
                    is_edit = false;
                    tv_delete.setText("编辑");
                    chooselist.retainAll(data);
                } else {
                    Toast.makeText(this, "删除失败", Toast.LENGTH_SHORT).show();
                }
            } else if (8005 == request.getActionId()) {
                // 立即购买业务
                OrderInfo orderInfo = (OrderInfo) response.getResultData();
                int order_id = orderInfo.getOrder_id();
                double total_fee = orderInfo.getTotal_fee();
                Intent intent = new Intent(this, ConfirmPaymentActivity.class);
                intent.putExtra("order_id", order_id);
                intent.putExtra("total_fee", total_fee);
                startActivity(intent);
                finish();
            } else if (8015 == request.getActionId()) {
                // The null check prevents unboxing a null result into int.
                if (response.getResultData() != null) {
                    int updateCartReponse = (int) response.getResultData();
                }
            } else if (8010 == request.getActionId()) {
                // A positive value is the success signal for adding to favourites; other values
                // show no message.
                int collection = (int) response.getResultData();
                if (collection > 0) {
                    Toast.makeText(NewShopCartActivity.this, "已加入收藏", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // Failure codes for any action end here, so none of the success branches run.
            show(response.getResultDesc());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is cleared before the 8006 reload, because the result handler appends with
        // addAll; without this every resume would duplicate the rows. The reloaded rows come
        // unchecked, so the selection, select-all and total start over too.
        data.clear();
        chooselist.clear();
        flag = false;
        tv_click_all.setBackgroundResource(R.drawable.ship_address_choose_white);
        TotalBill();
        // Same page and pagecount on every resume, so each reload asks for the whole list again.
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("page", Integer.toString(mPage));
        requestData.put("pagecount", Integer.toString(mPageCount));
        // load the cart list
        processNetAction(ShopIndexProcessor.getInstance(), 8006, requestData);
    }

    /**
     * Sums goods_num × goods_price over the checked rows of data rather than chooselist, so a
     * count updated by the broadcast is priced at once. Example: checked rows 2 × 19.90 and 1 ×
     * 5.5 give a double near 45.3; rounding HALF_UP to scale 2 gives 45.3, shown as "￥45.3", and
     * the button reads 结算(3).
     */
    private void TotalBill() {
        Double allprice = 0.0;
        int closenumber = 0;
        for (int i = 0; i < data.size(); i++) {
            ProductBean productBean = data.get(i);
            if (productBean.ischeck()) {
                //说明是在选中的范畴
                int productnumber = Integer.valueOf(productBean.getGoods_num());
                Double productprice = Double.valueOf(productBean.getGoods_price());
                Double singprice = productnumber * productprice;
                allprice += singprice;
                closenumber += productnumber;
            }
        }
        // new BigDecimal(double) keeps the exact binary value, so the rounding to two decimals
        // drops float noise like 45.300000000000004; trailing zeros are lost again when
        // doubleValue is concatenated.
        BigDecimal bg = new BigDecimal(allprice);
        double f = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        tv_money.setText("￥" + f);
        close.setText("结算(" + closenumber + ")");
    }


    /**
     * type 1 deletes every chosen row; any other value deletes only the row at position. The popup
     * is full screen and focusable, so it takes touches until it is dismissed.
     */
    private void showPopWindow(int type, int position) {
        LayoutInflater systemService = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_add, null, false);
        //事件处理
        TextView cannal = (TextView) view.findViewById(R.id.cannal);
        TextView iv_commit = (TextView) view.findViewById(R.id.iv_commit);

        // The cannal button performs the delete and iv_commit only dismisses, whatever the labels
        // suggest. Type 1 sends every cart_id in chooselist in one request; any other type sends
        // only the cart_id of data[position].
        cannal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Keys are numbered in selection order. Two chosen rows give cart_ids[0] and
                // cart_ids[1] in one 8008 request, and the select-all indicator switches to the
                // shape_check_no_all drawable.
                if (1 == type) {  //批量删除
                    HashMap<String, String> requestData1 = new HashMap<>();
                    for (int i = 0; i < chooselist.size(); i++) {
                        tv_click_all.setBackgroundResource(R.drawable.shape_check_no_all);
                        requestData1.put("cart_ids[" + i + "]", String.valueOf(chooselist.get(i).getCart_id()));
                    }
                    processNetAction(ShopIndexProcessor.getInstance(), 8008, requestData1);

                    popupWindow.dismiss();
                } else { //单个删除
                    // Shows a non-cancelable loading dialog, which onProcessUiResult dismisses
                    // when the 8008 result arrives.
                    createLoadingDialog(NewShopCartActivity.this, false, R.string.loading);
                    showLoadingDialog();
                    HashMap<String, String> requestData = new HashMap<>();
                    requestData.put("cart_ids[" + 0 + "]", String.valueOf(data.get(position).getCart_id()));
                    processNetAction(ShopIndexProcessor.getInstance(), 8008, requestData);
                    popupWindow.dismiss();
                }


            }


        });
        iv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消
                popupWindow.dismiss();
                popupWindow = null;
            }
        });


        // The popup is built and shown on each call, and the background and outside-touch settings
        // are applied after showAtLocation.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.touminghui));
        popupWindow.setOutsideTouchable(true);

    }

    /**
     * Dismisses the popup and drops the reference. It needs popupWindow to be non-null, that is, a
     * popup has been shown and not yet cleared.
     */
    private void closePopWindow() {
        popupWindow.dismiss();
        popupWindow = null;
    }
}
