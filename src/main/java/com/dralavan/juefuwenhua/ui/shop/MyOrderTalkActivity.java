/*
 * Lets the user review each item of one order and submit every review in one request. initViews
 * reads the order id and binds orderList to a RecyclerView adapter, and initData requests the
 * order details with action 6007. onProcessUiResult turns each returned goods row into an
 * OrderTalkInfo entry in that same list. Tapping submit sends each entry's ids, stars and content
 * as indexed fields with action 6009, and a 6009 answer carrying data closes the screen.
 */
package com.dralavan.juefuwenhua.ui.shop;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.logic.ShopMyProcessor;
import com.dralavan.juefuwenhua.model.OrderDetailInfo;
import com.dralavan.juefuwenhua.model.OrderTalkInfo;
import com.dralavan.juefuwenhua.ui.shop.adapter.OrderTalkAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyOrderTalkActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_submit;
    private RecyclerView recyclerView;
    private OrderTalkAdapter orderTalkAdapter;
    /**
     * The adapter holds this same list: onProcessUiResult appends to it and onClick reads it, so
     * it should be changed in place rather than replaced.
     */
    private List<OrderTalkInfo> orderList = new ArrayList<>();
    private int order_id;
    private OrderDetailInfo orderDetailInfo;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_my_order_talk);
        if (getIntent() != null) {
            order_id = getIntent().getIntExtra("order_id", 0);
        }

        iv_back = (ImageView) findViewById(R.id.iv_back);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        tv_submit = (TextView) findViewById(R.id.tv_submit);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        orderTalkAdapter = new OrderTalkAdapter(R.layout.item_order_talk, orderList);
        recyclerView.setAdapter(orderTalkAdapter);

        tv_submit.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("order_id", String.valueOf(order_id));
        processNetAction(ShopMyProcessor.getInstance(), 6007, requestData);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                HashMap<String, String> requestData = new HashMap<>();
                requestData.put("order_id", String.valueOf(order_id));
                // Fields are numbered by list position; for example, two items give
                // order_goods_id[0], comment_star[0], contents[0] and the same three keys with
                // [1]. An empty list sends only order_id.
                for (int i = 0; i < orderList.size(); i++) {
                    requestData.put("order_goods_id[" + i + "]", String.valueOf(orderList.get(i).getOrder_goods_id()));
                    requestData.put("comment_star[" + i + "]", String.valueOf(orderList.get(i).getStar()));
                    requestData.put("contents[" + i + "]", String.valueOf(orderList.get(i).getGood_content()));
                }
                processNetAction(ShopMyProcessor.getInstance(),6009,requestData);
                break;
            default:
                break;
        }
    }
    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        if (response.getResultCode() == 0) {
            if (6007 == request.getActionId()) {
                orderDetailInfo = (OrderDetailInfo) response.getResultData();
                if (orderDetailInfo != null) {
                    List<OrderDetailInfo.GoodsListBean> list = orderDetailInfo.getGoods_list();
                    // Each goods row becomes one entry, built from the row's image and ids
                    // together with an empty string and 0.
                    if (list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            orderList.add(new OrderTalkInfo(list.get(i).getGoods_img(),
                                    "", 0, list.get(i).getGoods_id(), list.get(i).getOrder_goods_id(), list.get(i).order_goods_id));
                        }
                    }
                    // Needed because the adapter holds orderList itself and otherwise would not
                    // redraw the appended entries.
                    orderTalkAdapter.notifyDataSetChanged();
                }
            }else if ( 6009 == request.getActionId()){
                if(response.getResultData() != null){
                    finish();
                }
            }
            else {
                // Reached only for a successful result of some other action id; a non-zero result
                // code gets no handling here beyond the base class call.
                show(response.getResultDesc());
            }
        }
    }
}
