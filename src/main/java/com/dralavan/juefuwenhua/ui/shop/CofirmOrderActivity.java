/*
 * Order confirmation screen. It sends the cart items passed in as orderInfos to action 8004 for a
 * preview, then fills the goods list, delivery address and total from the reply. On submit it
 * posts the same items with buyer messages and the chosen address as action 8005. A successful
 * 8005 reply opens ConfirmPaymentActivity with the new order id and fee, then closes this screen.
 * address_id ties these steps together: it is set from the preview or from a ShopAddressInfo
 * event, and submit is refused while it is zero or less. The EventBus registration made in
 * initViews is undone in onDestroy.
 */
package com.dralavan.juefuwenhua.ui.shop;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.logic.ShopIndexProcessor;
import com.dralavan.juefuwenhua.model.NewOrderInfo;
import com.dralavan.juefuwenhua.model.NewShopOrder;
import com.dralavan.juefuwenhua.model.OrderInfo;
import com.dralavan.juefuwenhua.model.ShopAddressInfo;
import com.dralavan.juefuwenhua.ui.shop.adapter.NewShopOrderAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CofirmOrderActivity extends BaseActivity implements View.OnClickListener {

    private Button LButton;
    private RecyclerView recyclerView;
    private TextView tv_submit;
    private TextView total;
    private NewShopOrderAdapter newShopOrderAdapter;
    private TextView tv_name, tv_phone, tv_address, tv_natice;
    /**
     * Zero until an address arrives from the 8004 reply or from onEvent; submit checks that it is
     * positive.
     */
    private int address_id;
    private PopupWindow popupWindow;
    NewShopOrder newShopOrder;
    List<NewOrderInfo> orderInfos;
    ShopAddressInfo shopAddressInfo = new ShopAddressInfo();
    /**
     * Same list instance handed to the adapter, so appending to it and calling
     * notifyDataSetChanged refreshes the rows.
     */
    private List<NewShopOrder.GoodsListBean> data = new ArrayList<>();

    @Override
    protected void initEvents() {
        // Uses the adapter built in initViews, so that must have run first. The row position
        // indexes orderInfos, so rows must line up one to one with the passed items; the stored
        // message is later sent as order_info[i][message].
        newShopOrderAdapter.setOnItemClickListener(new NewShopOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String message, int position) {
                orderInfos.get(position).setMessage(message);
            }
        });
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_confirm_order);
        EventBus.getDefault().register(this);
        ButterKnife.inject(this);
        if (getIntent() != null) {
            // Expected to hold the items being ordered; initData and submit both iterate it, so it
            // must be present.
            orderInfos = getIntent().getParcelableArrayListExtra("orderInfos");
        }
        total = (TextView) findViewById(R.id.total);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_natice = (TextView) findViewById(R.id.tv_natice);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        LButton = (Button) findViewById(R.id.LButton);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        newShopOrderAdapter = new NewShopOrderAdapter(R.layout.item_new_shop_preorder, data);
        recyclerView.setAdapter(newShopOrderAdapter);
        tv_submit.setOnClickListener(this);
        LButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        HashMap<String, String> requestData1 = new HashMap<>();

        // Keys are bracketed form-style indices: two items give order_info[0][goods_id] through
        // order_info[1][num], plus cart_info[0][cart_id] and cart_info[1][cart_id]. No message or
        // address is sent for the preview.
        for (int i = 0; i < orderInfos.size(); i++) {
            requestData1.put("order_info[" + i + "][goods_id]", String.valueOf(orderInfos.get(i).getGoods_id()));
            requestData1.put("order_info[" + i + "][spg_key]", String.valueOf(orderInfos.get(i).getSpg_key()));
            requestData1.put("order_info[" + i + "][num]", String.valueOf(orderInfos.get(i).getNum()));
            requestData1.put("cart_info[" + i + "][cart_id]", String.valueOf(orderInfos.get(i).getCata_id()));
        }
        processNetAction(ShopIndexProcessor.getInstance(), 8004, requestData1);
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        dismissLoadingDialog();
        // Result code 0 marks success; any other code only shows the server's description.
        if (response.getResultCode() == 0) {
            dismissLoadingDialog();
            // Order created: pass its id and its fee (as a string) to the payment screen, and
            // finish so this screen leaves the back stack.
            if (8005 == request.getActionId()) {
                OrderInfo orderInfo = (OrderInfo) response.getResultData();
                int order_id = orderInfo.getOrder_id();
                double total_fee = orderInfo.getTotal_fee();
                Intent intent = new Intent(CofirmOrderActivity.this, ConfirmPaymentActivity.class);
                intent.putExtra("order_id", order_id);
                intent.putExtra("total_fee", String.valueOf(total_fee));
                startActivity(intent);
                finish();
            } else if (8004 == request.getActionId()) {
                newShopOrder = (NewShopOrder) response.getResultData();
                if (newShopOrder != null) {
                    List<NewShopOrder.GoodsListBean> tem = newShopOrder.getGoods_list();
                    data.addAll(tem);
                    newShopOrderAdapter.notifyDataSetChanged();
                    if (newShopOrder.getAddress_info() != null) {
                        address_id = newShopOrder.getAddress_info().getAddress_id();
                        tv_name.setText("收货人:" + newShopOrder.getAddress_info().getName());
                        String phone = newShopOrder.getAddress_info().getMobile();
                        // Masks the middle of the mobile number, so "12345678901" becomes
                        // "123****8901". Needs at least 11 characters or substring throws.
                        String s1 = phone.substring(0, 3);
                        String s2 = phone.substring(7, 11);
                        String lastphone = s1 + "****" + s2;
                        tv_phone.setText(lastphone);
                        tv_address.setText("收货地址:" + newShopOrder.getAddress_info().getProvince() + newShopOrder.getAddress_info().getCity() + newShopOrder.getAddress_info().getDistrict() + " " + newShopOrder.getAddress_info().address);
                    } else {
                        tv_natice.setVisibility(View.VISIBLE);
                        showPopWindow();
                    }
                    // Sums price times quantity plus post_fee for every row. For example, price
                    // "12.5", num 2 and post_fee 3 give 28.0. goods_price must parse as a double.
                    double totalmoney = 0;
                    for (int i = 0; i < data.size(); i++) {
                        String goods_price = data.get(i).getGoods_price();
                        int num = data.get(i).getNum();
                        double goodprice = Double.valueOf(goods_price) * num;
                        totalmoney = Double.valueOf(goodprice) + totalmoney + data.get(i).getPost_fee();
                    }
                    total.setText("￥" + totalmoney);
                }
            }


        } else {
            show(response.getResultDesc());
        }
    }

    private void initDatas() {

    }

    /**
     * Handles the back button, submit and the address row; the first two are wired in initViews,
     * and rl_address through the generated injector.
     */
    @Override
    @OnClick(R.id.rl_address)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.LButton:
                finish();
                break;
            case R.id.tv_submit:
                // Without a positive address_id no request is sent, and a toast asks the user to
                // pick an address.
                if (address_id <= 0) {
                    Toast.makeText(CofirmOrderActivity.this, "请选择收货地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                createLoadingDialog(this, false, R.string.loading);
                showLoadingDialog();
                HashMap<String, String> requestData1 = new HashMap<>();
                // Same item keys as the preview, plus each row's message.
                for (int i = 0; i < orderInfos.size(); i++) {
                    requestData1.put("order_info[" + i + "][goods_id]", String.valueOf(orderInfos.get(i).getGoods_id()));
                    requestData1.put("order_info[" + i + "][spg_key]", String.valueOf(orderInfos.get(i).getSpg_key()));
                    requestData1.put("order_info[" + i + "][num]", String.valueOf(orderInfos.get(i).getNum()));
                    requestData1.put("order_info[" + i + "][message]", String.valueOf(orderInfos.get(i).getMessage()));
                    requestData1.put("cart_info[" + i + "][cart_id]", String.valueOf(orderInfos.get(i).getCata_id()));
                }
                // express is always sent as 1, together with the selected address_id.
                requestData1.put("express", String.valueOf(1));
                requestData1.put("address_id", String.valueOf(address_id));
                processNetAction(ShopIndexProcessor.getInstance(), 8005, requestData1);
                break;
            case R.id.rl_address:
                Intent intent = new Intent(CofirmOrderActivity.this, ShopAddressActivity.class);
                // Opens the address list with tag 1; this screen only learns of a new address
                // through onEvent.
                intent.putExtra("tag", 1);
                startActivity(intent);
                break;
        }
    }


    /**
     * Runs on the main thread, so it can update views directly. It replaces the shown address,
     * masks the phone the same way as the preview, stores the new address_id that enables submit,
     * and hides the no-address notice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopAddressInfo addressInfo) {
        shopAddressInfo = addressInfo;
        tv_name.setText("收件人：" + shopAddressInfo.getName());
        tv_address.setText("收货地址：" + shopAddressInfo.getFullAddress());
        String phone = shopAddressInfo.getMobile();
        String s1 = phone.substring(0, 3);
        String s2 = phone.substring(7, 11);
        String lastphone = s1 + "****" + s2;
        tv_phone.setText(lastphone);
        address_id = addressInfo.getAddress_id();
        tv_natice.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus keeps no reference to a destroyed activity and posts no more
        // events to it.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Full-screen popup shown when the preview reply has no address.
     */
    private void showPopWindow() {

        LayoutInflater systemService = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = LayoutInflater.from(this).inflate(R.layout.pop_addresss, null, false);
        TextView cannal = (TextView) view.findViewById(R.id.cannal);
        TextView iv_commit = (TextView) view.findViewById(R.id.iv_commit);

        cannal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cannal button opens ShopAddressEditActivity with type 2 under request code
                // 1000 and dismisses the popup, leaving the field set.
                Intent intent = new Intent(CofirmOrderActivity.this, ShopAddressEditActivity.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 1000);
                popupWindow.dismiss();
            }
        });
        iv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
        // Focusable, so it takes touches and the back key while shown.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.touminghui));
        popupWindow.setOutsideTouchable(true);
    }

    private void closePopWindow() {
        popupWindow.dismiss();
        popupWindow = null;
    }
}
