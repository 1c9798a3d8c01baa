/*
 * Shows the common-question list with pull-to-refresh and load-more, all through action 13009.
 * initData, onRefresh and onLoadMoreRequested each send a page and a pagecount. onProcessUiResult
 * appends each reply to list, which backs the adapter, then settles the refresh and load-more
 * indicators. The arguments set by newInstance are not read by any method here.
 */
package com.dralavan.juefuwenhua.ui.user.fragment;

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
import com.dralavan.juefuwenhua.logic.XYUserProcessor;
import com.dralavan.juefuwenhua.model.XYCommonQInfo;
import com.dralavan.juefuwenhua.ui.user.adapter.XYCommonQAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XYCommonQuestionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    private PopupWindow popupWindow;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private ImageView iv_empty;
    private XYCommonQAdapter adapter;
    /**
     * Rows behind the adapter: replies are appended and refresh clears it.
     */
    private List<XYCommonQInfo> list = new ArrayList<>();
    /**
     * mPage is the 1-based page last requested; every request sends a fixed pagecount of 20.
     */
    private int mPage = 1;
    private int mPagecount = 5;
    private int order_status = -1;
    private int mCannalPosition = -1;

    String mCateId;
    String mCateName;
    public static XYCommonQuestionFragment newInstance(String mCateId, String mCateName) {
        XYCommonQuestionFragment contentFragment = new XYCommonQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_data1", mCateId);
        bundle.putString("extra_data2", mCateName);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Override
    protected void initViews() {
        mView = View.inflate(getActivity(), R.layout.fragment_myorder1, null);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new XYCommonQAdapter(R.layout.item_common_question, list);
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
        // Makes onLoadMoreRequested fire when the list is scrolled to its end.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setEmptyView(R.layout.empty_view);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
        // The first request uses the current mPage, which stays 1 until load-more moves it.
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("page",String.valueOf(mPage));
        requestData.put("pagecount",String.valueOf(20));
        processNetAction(XYUserProcessor.getInstance(), 13009, requestData);
    }
    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        if (response.getResultCode() == 0) {
            if (13009 == request.getActionId()) {
                // A non-null list is appended and load-more is marked complete so the next page
                // can be asked for; a null result ends load-more.
                if (response.getResultData() != null) {
                    List<XYCommonQInfo> tmp = (List<XYCommonQInfo>) response.getResultData();
                    list.addAll(tmp);
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    adapter.loadMoreComplete();
                } else {
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    adapter.loadMoreEnd();
                }
            }
        } else {
            show(response.getResultDesc());
            // Failure handling applies only to action 13009. The indicators stop and the page
            // counter steps back, never below 1: a failed page 3 leaves mPage at 2, and the next
            // load-more asks for page 3 again.
            if (13009 == request.getActionId()) {
                refreshLayout.setRefreshing(false);
                adapter.loadMoreFail();
                if (mPage > 1) {
                    mPage--;
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // The list is emptied on screen first and a finished or failed load-more state is reset.
        // Paging then restarts at 1, with footers removed, before page 1 is asked for again.
        list.clear();
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        mPage = 1;
        adapter.removeAllFooterView();
        adapter.openLoadAnimation();

        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("page",String.valueOf(mPage));
        requestData.put("pagecount",String.valueOf(20));
        processNetAction(XYUserProcessor.getInstance(), 13009, requestData);
    }

    @Override
    public void onLoadMoreRequested() {
        // The counter moves forward before the request; onProcessUiResult steps it back if the
        // reply fails.
        mPage++;
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("page",String.valueOf(mPage));
        requestData.put("pagecount",String.valueOf(20));
        processNetAction(XYUserProcessor.getInstance(), 13009, requestData);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
