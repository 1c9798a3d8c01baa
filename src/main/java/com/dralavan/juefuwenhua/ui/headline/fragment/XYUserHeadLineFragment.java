/*
 * Shows one user's headline posts as a paged, pull-to-refresh list of mixed item types, fetched
 * through XYUserProcessor with action 13014. newInstance stores the user id in the arguments, and
 * initData reads it into mCateId and requests page 1. onRefresh and initRefresh restart at page 1,
 * while onLoadMoreRequested raises mPager and asks for the next page. onProcessUiResult appends
 * each page to data, which the adapter displays directly. Tapping a row opens that post's detail
 * screen.
 */
package com.dralavan.juefuwenhua.ui.headline.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseFragment;
import com.dralavan.juefuwenhua.logic.XYUserProcessor;
import com.dralavan.juefuwenhua.model.XYMultipleItem;
import com.dralavan.juefuwenhua.ui.headline.adapter.XYMultipleItemQuickAdapter;
import com.dralavan.juefuwenhua.utils.JumpActivityUtil;
import com.dralavan.juefuwenhua.utils.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 个人主页
 */

public class XYUserHeadLineFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    private ImageView iv_empty;

    String mCateId;
    String mCateName;
    XYMultipleItemQuickAdapter multipleItemAdapter;
    private View notLoadingView;
    private RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Rows asked for per page, sent as pagecount on every request.
     */
    int mPagercount = 10;
    /**
     * 1-based page number. It is raised before each load-more request and lowered again if that
     * request fails.
     */
    int mPager = 1;
    /**
     * List shared with the adapter. Click handling reads news type and id from it by position, so
     * it must stay in step with what is shown.
     */
    List<XYMultipleItem> data = new ArrayList<>();
    /**
     * Holds the most recent page returned by the server; its rows are copied into data.
     */
    List<XYMultipleItem> tmp = new ArrayList<>();

    /**
     * id goes under extra_data1 and later becomes the user_id request parameter. name goes under
     * extra_data2.
     */
    public static XYUserHeadLineFragment newInstance(String id, String name) {
        XYUserHeadLineFragment fragment = new XYUserHeadLineFragment();
        Bundle data = new Bundle();
        data.putString("extra_data1", id);
        data.putString("extra_data2", name);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected void initViews() {
        if (mView == null) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_person_page, null);
            recyclerView = (RecyclerView) findViewById(R.id.recycleview);
            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
            iv_empty = (ImageView) findViewById(R.id.iv_empty);
            swipeRefreshLayout.setOnRefreshListener(this);
            MyLinearLayoutManager manager = new MyLinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(manager);
            multipleItemAdapter = new XYMultipleItemQuickAdapter(data);
            multipleItemAdapter.openLoadAnimation();
            recyclerView.setAdapter(multipleItemAdapter);
            multipleItemAdapter.setOnLoadMoreListener(this, recyclerView);
            multipleItemAdapter.setEmptyView(R.layout.empty_view);
            recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Opens the detail screen for the tapped post, passing its news type and news
                    // id from data at the same position.
                    JumpActivityUtil.goIntoHeadDetailActivityo(getActivity(), data.get(position).getNews_type(), data.get(position).getNews_id());
                }
            });
        }
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initData() {
        // newInstance always sets arguments, so this branch runs for instances built that way.
        // Without arguments nothing is loaded here.
        if (getArguments() != null) {
            data.clear();
            mCateId = getArguments().getString("extra_data1");
            mCateName = getArguments().getString("extra_data2");
            HashMap<String, String> requestData = new HashMap<>();
            requestData.put("user_id", mCateId);
            requestData.put("page", Integer.toString(mPager));
            requestData.put("pagecount", Integer.toString(mPagercount));
            processNetAction(XYUserProcessor.getInstance(), 13014, requestData);
        }
    }


    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        if (response.getResultCode() == 0) {
            if (13014 == request.getActionId()) {
                if (response.getResultData() != null) {
                    // A non-null result is taken as a page of XYMultipleItem and appended, so
                    // load-more pages add up after earlier ones.
                    tmp = (List<XYMultipleItem>) response.getResultData();
                    data.addAll(tmp);
                    multipleItemAdapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                    multipleItemAdapter.loadMoreComplete();
                } else {
                    // A null payload means no more pages, so load-more is ended rather than
                    // completed.
                    multipleItemAdapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                    multipleItemAdapter.loadMoreEnd();
                }
            }
        } else {
            show(response.getResultDesc());
            if (13014 == request.getActionId()) {
                swipeRefreshLayout.setRefreshing(false);
                multipleItemAdapter.loadMoreFail();
                // Undoes the increment made in onLoadMoreRequested. For example, if page 2 fails
                // it goes back to 1, so the next load-more asks for page 2 again.
                if (mPager > 1) {
                    mPager--;
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Clearing and notifying before the request removes the old rows from view while page 1 is
        // loading. loadMoreComplete resets any earlier end or failure state.
        data.clear();
        multipleItemAdapter.notifyDataSetChanged();
        multipleItemAdapter.loadMoreComplete();
        initRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        // Moves to the next page before the request; the failure branch of onProcessUiResult
        // lowers it again.
        mPager++;
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("user_id", mCateId);
        requestData.put("page", Integer.toString(mPager));
        requestData.put("pagecount", Integer.toString(mPagercount));
        processNetAction(XYUserProcessor.getInstance(), 13014, requestData);

    }

    /**
     * Resets to page 1, drops footer views and requests the first page for mCateId again. The rows
     * arrive through onProcessUiResult.
     */
    private void initRefresh() {
        mPager = 1;
        data.clear();
        multipleItemAdapter.removeAllFooterView();
        multipleItemAdapter.openLoadAnimation();
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("user_id", mCateId);
        requestData.put("page", Integer.toString(mPager));
        requestData.put("pagecount", Integer.toString(mPagercount));
        processNetAction(XYUserProcessor.getInstance(), 13014, requestData);

    }
}
