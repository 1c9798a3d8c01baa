/*
 * Shows a paged list of live-room goods and lets the user delete one. initData asks for page 1
 * through action 12026 with 20 items per page, onLoadMoreRequested asks for the next page, and
 * onRefresh clears the list and starts again from page 1. Every response arrives in
 * onProcessUiResult, which appends rows to the shared list that the adapter displays. A delete
 * goes out as action 12027 after the user confirms in a popup, and a successful delete calls
 * onRefresh so the list is rebuilt from the server. mPage is the paging state shared by all three
 * request paths.
 */
package com.dralavan.juefuwenhua.ui.shop.fragment;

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
import com.dralavan.juefuwenhua.logic.XYLiveProcessor;
import com.dralavan.juefuwenhua.model.XYLiveGoosListInfo;
import com.dralavan.juefuwenhua.ui.live.adapter.XYLiveGoodListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XYMyShopFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView recyclerView;
    private XYLiveGoodListAdapter adapter;
    /**
     * Backing list handed to the adapter in initViews; rows are appended or cleared in place, so
     * the adapter keeps seeing this same instance.
     */
    private List<XYLiveGoosListInfo> list = new ArrayList<>();
    private SwipeRefreshLayout refreshLayout;
    private PopupWindow popupWindow;
    private ImageView iv_empty;

    /**
     * Page number of the most recent list request, starting at 1; raised before each load-more and
     * lowered again if that request fails.
     */
    private int mPage = 1;
    private int mPagecount = 5;
    private int order_status = -1;
    String mCateId, mCateName;//传过来的值
    private int mCannalPosition = -1;

    /**
     * 获得 XYMyShopFragment
     * String id 获得
     * String name 获得
     *
     * @return XYMyShopFragment
     */
    public static XYMyShopFragment newInstance(String id, String name) {
        // Arguments go under extra_data1 and extra_data2 and are read back by initData, which
        // sends its first request only when arguments exist.
        XYMyShopFragment f = new XYMyShopFragment();
        Bundle args = new Bundle();
        args.putString("extra_data1", id);
        args.putString("extra_data2", name);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void initViews() {
        mView = View.inflate(getActivity(), R.layout.fragment_myorder1, null);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);//监听刷新数据
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));//设置显示布局等
        // The adapter gets the same list object that onProcessUiResult and onRefresh change, so
        // notifyDataSetChanged is enough to update the view.
        adapter = new XYLiveGoodListAdapter(R.layout.x_item_myshop, list);
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
        // Registers this fragment as the load-more listener, so reaching the end of the list calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setEmptyView(R.layout.empty_view);

    }

    @Override
    protected void initEvents() {
        adapter.setOnItemClickListener(new XYLiveGoodListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // position is captured when the row is clicked and used again only after the user
                // confirms, to pick that row's name and live_goods_id.
                showPopWindow("删除商品",
                        "确定要删除" + list.get(position).goods_name + "吗？"
                        , new baseAppCallback() {
                            @Override
                            public void onError(int code, String error) {
                            }

                            @Override
                            public void onSuccess() {
                                HashMap<String, String> requestDataLong = new HashMap<>();
                                requestDataLong.put("live_goods_id", String.valueOf(list.get(position).live_goods_id));
                                // The row position travels with the request so the result handler
                                // can read it back from request.getData().
                                requestDataLong.put("position", String.valueOf(position));
                                processNetAction(XYLiveProcessor.getInstance(), 12027, requestDataLong);//删除商品
                            }
                        });
            }
        });
    }

    @Override
    protected void initData() {

        // Without arguments no first request is sent, and the list stays empty until the user
        // pulls to refresh.
        if (getArguments() != null) {
            mCateId = getArguments().getString("extra_data1");
            mCateName = getArguments().getString("extra_data2");

            HashMap<String, String> requestData = new HashMap<>();
            requestData.put("page", String.valueOf(mPage));
            requestData.put("pagecount", String.valueOf(20));

            processNetAction(XYLiveProcessor.getInstance(), 12026, requestData);//直播商品列表数据
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // Result code 0 means success; any other code stops the refresh spinner and load-more
        // state for list requests and shows the server's description.
        if (response.getResultCode() == 0) {
            if (12026 == request.getActionId()) {
                // A non-null result is treated as one page and appended; a null result tells the
                // adapter there are no more pages.
                if (response.getResultData() != null) {
                    List<XYLiveGoosListInfo> tmp = (List<XYLiveGoosListInfo>) response.getResultData();
                    list.addAll(tmp);
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    adapter.loadMoreComplete();//当前页面加载完毕(将布局隐藏)
                } else {
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    adapter.loadMoreEnd();//没有更多了
                }
            } else if (12027 == request.getActionId()) {
                String position = (String) ((HashMap<String, String>) request.getData()).get("position");
                if (response.getResultData() != null) {
                    // After a successful delete the whole list is reloaded from page 1 instead of
                    // removing the single row.
                    onRefresh();
                }
            }
        } else {
            if (12026 == request.getActionId()) {
                refreshLayout.setRefreshing(false);
                adapter.loadMoreFail();
                // Undoes the increment from onLoadMoreRequested so the next load-more asks for the
                // same page again; for example, a failed request for page 3 leaves mPage at 2, and
                // the retry asks for page 3. Page 1 is never lowered.
                if (mPage > 1) {
                    mPage -= 1;
                }
            }
            show(response.getResultDesc());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {
        // The list is cleared before the request so the page-1 response, appended in
        // onProcessUiResult, does not land after stale rows.
        list.clear();
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();//当前页面加载完毕(将布局隐藏)
        // Resets paging so later load-more requests continue from page 2.
        mPage = 1;
        adapter.removeAllFooterView();
        adapter.openLoadAnimation();
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("page", String.valueOf(mPage));
        requestData.put("pagecount", String.valueOf(20));
        processNetAction(XYLiveProcessor.getInstance(), 12026, requestData);//直播间商品列表
    }

    /**
     * 加载
     */
    @Override
    public void onLoadMoreRequested() {
        //请求数据网络请求
        mPage += 1;
        // mPage has just been raised, so this asks for the page after the last one loaded, again
        // with 20 items per page.
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("page", String.valueOf(mPage));
        requestData.put("pagecount", String.valueOf(20));
        processNetAction(XYLiveProcessor.getInstance(), 12026, requestData);//直播间商品列表
    }
}
