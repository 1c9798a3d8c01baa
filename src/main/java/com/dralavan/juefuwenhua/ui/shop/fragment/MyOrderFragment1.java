/*
 * Shows one tab of the user's order list, filtered by the status id passed through newInstance,
 * with pull-to-refresh and paged loading. Requests go out through processNetAction with
 * ShopMyProcessor, and onProcessUiResult receives every result keyed by action id. Action 6006
 * fills the list. Actions 6008, 6011 and 6012 are sent after a confirmation dialog, and a
 * successful result for any of them reloads the list. orderInfos is the same list the adapter was
 * built with, so it is changed in place and the adapter is notified. mPage tracks the last
 * requested page and is rolled back when a later page fails.
 */
package com.dralavan.juefuwenhua.ui.shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseFragment;
import com.dralavan.juefuwenhua.base.baseAppCallback;
import com.dralavan.juefuwenhua.logic.ShopMyProcessor;
import com.dralavan.juefuwenhua.model.MyAllOrderInfo;
import com.dralavan.juefuwenhua.ui.shop.ConfirmPaymentActivity;
import com.dralavan.juefuwenhua.ui.shop.MyOrderDetailActivity;
import com.dralavan.juefuwenhua.ui.shop.MyOrderTalkActivity;
import com.dralavan.juefuwenhua.ui.shop.XYApplyQuitActivity;
import com.dralavan.juefuwenhua.ui.shop.adapter.MyOrderAdapter1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyOrderFragment1 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MyOrderAdapter1 myOrderAdapter1;
    /**
     * The backing list handed to the adapter in initViews; reloads clear and refill this same
     * instance so the adapter keeps seeing the data.
     */
    private List<MyAllOrderInfo> orderInfos = new ArrayList<>();
    private PopupWindow popupWindow;
    /**
     * One-based page of the latest list request: onRefresh resets it to 1, onLoadMoreRequested
     * raises it before sending, and a failed later page lowers it again.
     */
    private int mPage = 1;
    private int mPagecount = 5;
    private int order_status = -1;
    private int mCannalPosition = -1;
    private ImageView iv_empty;

    /**
     * The status filter, read from the arguments in initData and sent as order_status with every
     * list request; without arguments it stays null, and onRefresh would then send the text
     * "null".
     */
    String mCateId;
    String mCateName;

    /**
     * Stores the status id and name under extra_data1 and extra_data2, the same keys initData
     * reads back.
     */
    public static MyOrderFragment1 newInstance(String id, String name) {
        MyOrderFragment1 mMineFragment1 = new MyOrderFragment1();
        Bundle data = new Bundle();
        data.putString("extra_data1", id);
        data.putString("extra_data2", name);
        mMineFragment1.setArguments(data);
        return mMineFragment1;
    }

    @Override
    protected void initViews() {
        mView = View.inflate(getActivity(), R.layout.fragment_myorder1, null);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);

        refreshLayout.setOnRefreshListener(this);
        //初始化RecyclerView
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //初始化MyAdapter

        myOrderAdapter1 = new MyOrderAdapter1(R.layout.myorderadapter1_item, orderInfos);
        myOrderAdapter1.openLoadAnimation();
        recyclerView.setAdapter(myOrderAdapter1);
        // Registers this fragment as the load-more listener, so scrolling to the end of the list
        // calls onLoadMoreRequested.
        myOrderAdapter1.setOnLoadMoreListener(this, recyclerView);
        myOrderAdapter1.setEmptyView(R.layout.empty_view);
    }

    @Override
    protected void initEvents() {
        // The key chooses the action. Key 1 opens payment with the order id and amount. Key 2
        // opens after-sales as type 1. Keys 3 and 7 ask for confirmation and then send 6011 or
        // 6012 with the order id. Key 5 opens the order talk screen. Any other key does nothing.
        myOrderAdapter1.setOnItemClickListener(new MyOrderAdapter1.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int key) {
                switch (key) {
                    case 1:
                        orderInfos.get(position).getGoods_list();
                        Intent intent = new Intent(getActivity(), ConfirmPaymentActivity.class);
                        intent.putExtra("order_id", orderInfos.get(position).getOrder_id());
                        intent.putExtra("total_fee", orderInfos.get(position).getOrder_amount());
                        startActivity(intent);
                        break;
                    case 2:
                        //申请售后
                        applyQuit(1, orderInfos.get(position).getOrder_id(), orderInfos.get(position).getOrder_amount(), 0);
                        break;
                    case 3:
                        //确认收货
                        showPopWindow("确认收货", "您确定收到货品了吗？", new baseAppCallback() {
                            @Override
                            public void onSuccess() {
                                HashMap<String, String> requestData = new HashMap<>();
                                requestData.put("order_id", String.valueOf(orderInfos.get(position).getOrder_id()));
                                processNetAction(ShopMyProcessor.getInstance(), 6011, requestData);
                            }

                            @Override
                            public void onError(int code, String desc) {

                            }
                        });
                        break;
                    case 5:

                        Intent intent1 = new Intent(getActivity(), MyOrderTalkActivity.class);
                        intent1.putExtra("order_id", orderInfos.get(position).getOrder_id());
                        startActivity(intent1);
                        break;
                    case 7:

                        showPopWindow("删除订单", "您确定要删除订单吗？", new baseAppCallback() {
                            @Override
                            public void onSuccess() {
                                HashMap<String, String> requestData = new HashMap<>();
                                requestData.put("order_id", String.valueOf(orderInfos.get(position).getOrder_id()));
                                processNetAction(ShopMyProcessor.getInstance(), 6012, requestData);
                            }

                            @Override
                            public void onError(int code, String desc) {

                            }
                        });
                        break;
                }
            }
        });


        // After-sales taps on a single goods row reuse applyQuit as type 2 and pass the listener's
        // key through as order_goods_id.
        myOrderAdapter1.setOnItemQuitListener(new MyOrderAdapter1.OnItemQuitListener() {
            @Override
            public void onItemClick(View view, int position, int key) {
                applyQuit(2, orderInfos.get(position).getOrder_id(), orderInfos.get(position).getOrder_amount(), key);
            }
        });
        myOrderAdapter1.setOnItemChangeListener(new MyOrderAdapter1.OnItemChangeListener() {
            @Override
            public void onItemClick(View view, int position) {
                showPopWindow("取消订单", "确认取消订吗？", new baseAppCallback() {
                    @Override
                    public void onSuccess() {
                        HashMap<String, String> requestData = new HashMap<>();
                        // Sends 6008 with the order id and order_status -1; a non-null result
                        // reloads the list from page 1 rather than removing this one row.
                        mCannalPosition = position;
                        requestData.put("order_id", String.valueOf(orderInfos.get(position).getOrder_id()));
                        requestData.put("order_status", String.valueOf(-1));
                        processNetAction(ShopMyProcessor.getInstance(), 6008, requestData);
                    }

                    @Override
                    public void onError(int code, String desc) {

                    }
                });
            }
        });

        myOrderAdapter1.setOnItemListener(new MyOrderAdapter1.OnItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), MyOrderDetailActivity.class);
                intent.putExtra("order_id", position);
                startActivity(intent);
            }
        });


    }

    @Override
    protected void initData() {
        // With no arguments, no request is made and the list stays empty until a refresh.
        if (getArguments() != null) {
            mCateId = getArguments().getString("extra_data1");
            mCateName = getArguments().getString("extra_data2");

            HashMap<String, String> requestData = new HashMap<>();
            requestData.put("order_status", String.valueOf(mCateId));
            requestData.put("page", String.valueOf(mPage));
            // Every list request asks for 20 entries per page.
            requestData.put("pagecount", String.valueOf(20));
            processNetAction(ShopMyProcessor.getInstance(), 6006, requestData);
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);

        if (response.getResultCode() == 0) {
            if (6006 == request.getActionId()) {
                // The request's own page value shows which page this result answers: a result for
                // page 1 replaces the list, and later pages append to it.
                HashMap<String, String> map = (HashMap<String, String>) request.getData();
                String page = map.get("page");

                if ("1".equals(page)) {
                    orderInfos.clear();
                }
                // A non-null result counts as a page that may have more after it; only a null
                // result ends load-more and updates the empty image.
                if (response.getResultData() != null) {
                    List<MyAllOrderInfo> tmp = (List<MyAllOrderInfo>) response.getResultData();
                    orderInfos.addAll(tmp);
                    myOrderAdapter1.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    myOrderAdapter1.loadMoreComplete();
                } else {
                    myOrderAdapter1.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    myOrderAdapter1.loadMoreEnd();
                    // For example, a null result for page 1 leaves orderInfos empty and shows
                    // iv_empty, while a null result after earlier pages hides it.
                    if (orderInfos != null && orderInfos.size() > 0) {
                        iv_empty.setVisibility(View.GONE);
                    } else {
                        iv_empty.setVisibility(View.VISIBLE);
                    }

                }
            } else if (6008 == request.getActionId()) {

                // Actions 6008, 6011 and 6012 have an effect only when they return data; each then
                // reloads from page 1 through onRefresh.
                if (response.getResultData() != null) {
                    onRefresh();
                }
            } else if (6011 == request.getActionId()) {

                if (response.getResultData() != null) {
                    onRefresh();
                }
            } else if (6012 == request.getActionId()) {


                if (response.getResultData() != null) {
                    onRefresh();
                }
            }

        } else if (6006 == request.getActionId()) {
            HashMap<String, String> map = (HashMap<String, String>) request.getData();
            // mPage is rolled back only when the failed request was for the current page and that
            // page was above 1. For example, a failed page-3 request leaves mPage at 2, so the
            // next load-more asks for page 3 again; a failed page 1 keeps mPage at 1.
            if (String.valueOf(mPage).equals(map.get("page")) && mPage > 1) {
                mPage--;
            }
            refreshLayout.setRefreshing(false);
            myOrderAdapter1.loadMoreFail();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onRefresh() {
        // Clearing and notifying before the request removes the old rows at once, and
        // loadMoreComplete lets paging resume after an earlier end or failure.
        orderInfos.clear();
        myOrderAdapter1.notifyDataSetChanged();
        myOrderAdapter1.loadMoreComplete();
        mPage = 1;
        myOrderAdapter1.removeAllFooterView();
        myOrderAdapter1.openLoadAnimation();
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("order_status", String.valueOf(mCateId));
        requestData.put("page", String.valueOf(mPage));
        requestData.put("pagecount", String.valueOf(20));
        processNetAction(ShopMyProcessor.getInstance(), 6006, requestData);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number is raised before the request is built, so the request asks for the next
        // page; the failure branch in onProcessUiResult undoes this.
        mPage++;
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("order_status", String.valueOf(mCateId));
        requestData.put("page", String.valueOf(mPage));
        requestData.put("pagecount", String.valueOf(20));
        processNetAction(ShopMyProcessor.getInstance(), 6006, requestData);
    }

    /**
     * Opens the after-sales screen with request code 1. Type 1 comes from the order-level action
     * with order_goods_id 0; type 2 comes from the per-goods listener with that row's key.
     */
    public void applyQuit(int type, int order_id, String money, int order_goods_id) {
        Intent intent = new Intent(getActivity(), XYApplyQuitActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("order_goods_id", order_goods_id);
        intent.putExtra("money", money);
        intent.putExtra("order_id", order_id);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from a screen started with request code 1 reloads the list from page 1,
        // whatever its result code.
        if (requestCode == 1) {
            onRefresh();
        }
    }

}
