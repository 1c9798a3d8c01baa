/*
 * Shows one shop order's details and turns its status into the actions the user may take.
 * initViews reads the order id from the intent, initData asks ShopMyProcessor for action 6007, and
 * onProcessUiResult fills the views when that answer arrives. It also sets the main button's
 * label, starts the countdown and wires the list callbacks. The loaded orderDetailInfo is shared
 * state: the copy and pay buttons read it in onClick, and its status decides whether a tap opens
 * the payment, refund or review screen or sends action 6008, 6011 or 6012. Each of those three
 * actions closes the screen when its answer carries data.
 */
package com.dralavan.juefuwenhua.ui.shop;

import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.base.baseAppCallback;
import com.dralavan.juefuwenhua.common.view.MyListView;
import com.dralavan.juefuwenhua.logic.ShopMyProcessor;
import com.dralavan.juefuwenhua.model.OrderDetailInfo;
import com.dralavan.juefuwenhua.ui.shop.adapter.OrderDetailGoodsListAdapter;
import com.dralavan.juefuwenhua.view.ThreeSnapUpCountDownTimerView;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.TimeZone;

public class MyOrderDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_ordernum, tv_daizhifu, tv_chaoshi, tv_copy, tv_name, tv_phone, tv_address, tv_ordertime, tv_paytype, tv_price, tv_pay,tv_cannal;
    private OrderDetailInfo orderDetailInfo;
    private MyListView listview;
    /**
     * Taken from the "order_id" extra; it stays 0 when the extra is absent, and that 0 is then
     * sent in the 6007 request.
     */
    private int order_id;
    private ThreeSnapUpCountDownTimerView timeview;
    private LinearLayout ll_time,ll_head;
    private RelativeLayout rl;
    private View view;
    private PopupWindow popupWindow;
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_my_order_detail);
        if (getIntent() != null) {
            order_id = getIntent().getIntExtra("order_id", 0);
        }
        view = (View) findViewById(R.id.view);
        rl = (RelativeLayout) findViewById(R.id.rl);
        ll_head = (LinearLayout) findViewById(R.id.ll_head);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_ordernum = (TextView) findViewById(R.id.tv_ordernum);
        tv_daizhifu = (TextView) findViewById(R.id.tv_daizhifu);
        tv_chaoshi = (TextView) findViewById(R.id.tv_chaoshi);
        tv_copy = (TextView) findViewById(R.id.tv_copy);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_ordertime = (TextView) findViewById(R.id.tv_ordertime);
        tv_paytype = (TextView) findViewById(R.id.tv_paytype);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_cannal = (TextView) findViewById(R.id.tv_cannal);
        tv_pay = (TextView) findViewById(R.id.tv_pay);
        listview = (MyListView) findViewById(R.id.listview);
        timeview = (ThreeSnapUpCountDownTimerView) findViewById(R.id.timeview);
        ll_time = (LinearLayout) findViewById(R.id.ll_time);

        // Only these four views get click handling, and all of them are dispatched through onClick
        // below.
        iv_back.setOnClickListener(this);
        tv_copy.setOnClickListener(this);
        tv_pay.setOnClickListener(this);
        tv_cannal.setOnClickListener(this);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("order_id", String.valueOf(order_id));
        // 6007 is the same order-detail action MyOrderTalkActivity uses; its answer arrives in
        // onProcessUiResult, which casts the result data to OrderDetailInfo.
        processNetAction(ShopMyProcessor.getInstance(), 6007, requestData);
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // A non-zero result code for any action skips every branch below and only dismisses the
        // loading dialog and shows the server's description.
        if (response.getResultCode() == 0) {
            if (6007 == request.getActionId()) {
                orderDetailInfo = (OrderDetailInfo) response.getResultData();
                if (orderDetailInfo != null) {
                    tv_ordernum.setText("订单编号：" + orderDetailInfo.getOrder_sn());
                    tv_name.setText("收货人：" + orderDetailInfo.getConsignee());
                    tv_phone.setText(String.valueOf(orderDetailInfo.getMobile()));
                    tv_address.setText(orderDetailInfo.getAddress());
                    tv_ordertime.setText(orderDetailInfo.getCreate_time());
                    tv_price.setText(orderDetailInfo.getOrder_amount());



                    // Status 1 shows the header block and hides the plain view; every other status
                    // does the reverse.
                    if (orderDetailInfo.getOrder_status() != 1) {
                        ll_head.setVisibility(View.GONE);
                        view.setVisibility(View.VISIBLE);
                    }else {
                        ll_head.setVisibility(View.VISIBLE);
                        view.setVisibility(View.GONE);
                    }



                    // The adapter receives both the goods list and the order status; its per-item
                    // change callback is wired near the end of this branch.
                    final  OrderDetailGoodsListAdapter adapter = new OrderDetailGoodsListAdapter(MyOrderDetailActivity.this, orderDetailInfo.getGoods_list(), orderDetailInfo.getOrder_status());
                    listview.setAdapter(adapter);

                    // end_time is compared with the current time in whole seconds, so it has to be
                    // a Unix time in seconds. For example, now 1000 and end_time 1700 leave l =
                    // 700, which splits into 0 h, 11 min, 40 s.
                    long time1 = System.currentTimeMillis()/1000;
                    long lasttime = orderDetailInfo.getEnd_time();
                    long l = Math.max(lasttime - time1, 0);
                    //时间格式化
                    SimpleDateFormat formatter= new SimpleDateFormat("HH-mm-ss");
                    formatter.setTimeZone(TimeZone.getTimeZone("GMT"));


                    // Hours are counted in full, so 24 hours or more does not wrap. For
                    // example, 90000 s (25 h) yields "25", "0", "0". A past end_time gives zero.
                    String[] split = {String.valueOf(l / 3600), String.valueOf(l % 3600 / 60), String.valueOf(l % 60)};

                    // The cancel button is hidden for every status except 1, where its visibility
                    // is left as it was.
                    if (1 !=  orderDetailInfo.getOrder_status()){
                        tv_cannal.setVisibility(View.GONE);
                    }

                    // Status -1 hides the rl block; any other status makes it visible again.
                    if (-1 ==  orderDetailInfo.getOrder_status()){
                        rl.setVisibility(View.GONE);
                    }else {
                        rl.setVisibility(View.VISIBLE);
                    }

                    // The label follows the status: 1 pay, 2 refund, 3 confirm receipt, 4
                    // returning, 5 awaiting review, 7 delete order. A status with no branch here,
                    // such as 6, keeps whatever text the button already had.
                    if (1 ==  orderDetailInfo.getOrder_status()){
                        tv_pay.setText("去支付");
                    }else if (2 ==  orderDetailInfo.getOrder_status())
                    {
                        tv_pay.setText("退款");
                    }else if (3 ==  orderDetailInfo.getOrder_status())
                    {
                        tv_pay.setText("确认收货");
                    }
                    else if (4 ==  orderDetailInfo.getOrder_status())
                    {
                        tv_pay.setText("退货中");
                    }
                    else if (5 ==  orderDetailInfo.getOrder_status())
                    {
                        tv_pay.setText("待评价");
                    }
                    else if (7 ==  orderDetailInfo.getOrder_status())
                    {
                        tv_pay.setText("删除订单");
                    }
                    else if (8 ==  orderDetailInfo.getOrder_status())
                    {
                        // For status 8 the label comes from apply_refund: -1 refund failed, 1
                        // refund pending, 2 refund succeeded; any other value leaves the label
                        // unchanged.
                        if (-1 ==  orderDetailInfo.getApply_refund()){
                            tv_pay.setText("退款失败");
                        }else if (1 ==  orderDetailInfo.getApply_refund()){
                            tv_pay.setText("申请退款中");
                        }else if (2 ==  orderDetailInfo.getApply_refund()){
                            tv_pay.setText("退款成功");
                        }

                    }else if (-1 ==  orderDetailInfo.getOrder_status()) {
                        // Status -1 also hides the button itself, so no pay action can be tapped
                        // for it.
                        tv_pay.setVisibility(View.GONE);
                    }
                    // Each part is a decimal string such as "5", which parses to 5. The
                    // countdown is started for every status, not only status 1.
                    timeview.setTime(Integer.valueOf(split[0]), Integer.valueOf(split[1]), Integer.valueOf(split[2]));
                    timeview.start();
                    // Rows are mapped back to goods_list by position, so this relies on the
                    // adapter showing the same list in the same order.
                    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(MyOrderDetailActivity.this, NewShopIndexDetailActivity.class);
                            intent.putExtra("good_id",orderDetailInfo.getGoods_list().get(position).getGoods_id());
                            startActivity(intent);
                        }
                    });

                    // A per-item change from the adapter opens the refund form with type 2 and
                    // that row's order_good_id.
                    adapter.setOnItemChangeListener(new OrderDetailGoodsListAdapter.OnItemChangeListener() {
                        @Override
                        public void onItemChangeClick(View view ,int order_good_id) {
                            applyQuit(2,orderDetailInfo.getOrder_id(),orderDetailInfo.getOrder_amount(),order_good_id);
                        }
                    });






                }
            }else if(6008 == request.getActionId()){
                // 6008 (cancel), 6012 and 6011 (confirm receipt) each close the screen when the
                // result carries data; a success with null data leaves the screen open.
                if(response.getResultData() != null){
                    finish();
                }
            }else if(6012 == request.getActionId()){
                if(response.getResultData() != null){
                    finish();
                }
            }else if(6011 == request.getActionId()){
                if(response.getResultData() != null){
                    finish();
                }
            }
        } else {
            dismissLoadingDialog();
            show(response.getResultDesc());
        }

    }



    @Override
    public void onClick(View v) {
        // Copy and pay both read orderDetailInfo, so what they do depends on the order loaded by
        // 6007.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_copy:
                // 得到剪贴板管理器
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // orderDetailInfo is set only when the 6007 response arrives, so this branch and
                // the tv_pay branch do nothing until that load has finished.
                if (orderDetailInfo == null) {
                    break;
                }
                cmb.setText(orderDetailInfo.getOrder_sn());
                Toast.makeText(MyOrderDetailActivity.this, "已复制到粘贴板", Toast.LENGTH_SHORT).show();
                break;
            //取消订单
            case R.id.tv_cannal:
                // Nothing is sent unless the user confirms in the popup; onSuccess then asks
                // action 6008 to set this order's order_status to -1.
                showPopWindow("取消订单", "确认取消订吗？", new baseAppCallback() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {

                    }
                    @Override
                    public void onSuccess() {
                        HashMap<String, String> requestData = new HashMap<>();
                        requestData.put("order_id", String.valueOf(orderDetailInfo.getOrder_id()));
                        requestData.put("order_status", String.valueOf(-1));
                        processNetAction(ShopMyProcessor.getInstance(), 6008, requestData);
                    }

                });
                break;
            case R.id.tv_pay:
                if (orderDetailInfo == null) {
                    break;
                }
                // Statuses 1, 2, 3, 5, 6 and 7 have cases; 4, 8, -1 and any other value fall
                // through and the tap does nothing.
                switch (orderDetailInfo.getOrder_status()){
                    //去支付
                    case 1:
                        Intent intent = new Intent(MyOrderDetailActivity.this, ConfirmPaymentActivity.class);
                        intent.putExtra("order_id",orderDetailInfo.getOrder_id());
                        // total_fee carries the order_amount string unchanged to the payment
                        // screen.
                        intent.putExtra("total_fee",orderDetailInfo.getOrder_amount());
                        startActivity(intent);
                            break;
                    //申请退款
                    case 2:
                        applyQuit(1,orderDetailInfo.getOrder_id(),orderDetailInfo.getOrder_amount(),0);
                        break;
                    case 3:
                        // Receipt is confirmed only from the popup's onSuccess, which sends 6011;
                        // dismissing the popup sends nothing.
                        showPopWindow("确认收货", "您确定收到货品了吗？", new baseAppCallback() {
                            @Override
                            public void onError(int errorCode, String errorMessage) {

                            }

                            @Override
                            public void onSuccess() {
                                HashMap<String, String> requestData = new HashMap<>();
                                requestData.put("order_id",String.valueOf(orderDetailInfo.getOrder_id()));
                                processNetAction(ShopMyProcessor.getInstance(),6011,requestData);
                            }
                        });
                        break;
                    case 5:
                        Intent intent3 = new Intent(MyOrderDetailActivity.this, MyOrderTalkActivity.class);
                        intent3.putExtra("order_id",orderDetailInfo.getOrder_id());
                        startActivity(intent3);
                        break;
                    // Statuses 6 and 7 both send 6012 at once, with no confirmation popup.
                    case 6:
                    case 7:
                        HashMap<String, String> requestData1 = new HashMap<>();
                        requestData1.put("order_id",String.valueOf(orderDetailInfo.getOrder_id()));
                        processNetAction(ShopMyProcessor.getInstance(),6012,requestData1);
                        break;
                }
                break;
            default:
                break;
        }
    }
    /**
     * Opens XYApplyQuitActivity with the four values as extras; the pay button passes type 1 with
     * order_goods_id 0 for the whole order, and the adapter callback passes type 2 with one row's
     * id.
     */
    public void applyQuit(int type,int order_id,String money,int order_goods_id){
        Intent intent = new Intent(MyOrderDetailActivity.this, XYApplyQuitActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("order_goods_id",order_goods_id);
        intent.putExtra("money",money);
        intent.putExtra("order_id",order_id);
        startActivity(intent);
    }
}
