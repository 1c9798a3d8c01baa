/*
 * Shows pages of background music entries, fetched from XYLiveProcessor with action 12010, in a
 * pull-to-refresh RecyclerView with load-more. The page number mPage is the shared state.
 * onRefresh clears the list and resets the page to 1, and onLoadMoreRequested increments it before
 * asking for the next page. onProcessUiResult appends each returned page to list, or on failure
 * steps the page back so a retry repeats it. The first page is requested from initData, and only
 * when arguments were set.
 */
package com.dralavan.juefuwenhua.ui.live.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseFragment;
import com.dralavan.juefuwenhua.logic.XYLiveProcessor;
import com.dralavan.juefuwenhua.model.XYMyBgmInfo;
import com.dralavan.juefuwenhua.ui.live.adapter.XYBgmAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XYLineBgmFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    String mCateId;
    String mCateName;
    private List<XYMyBgmInfo> list = new ArrayList<>();
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private XYBgmAdapter adapter;
    /**
     * Page last requested, starting at 1; a failed load-more lowers it again so it does not run
     * ahead of the rows actually shown.
     */
    private int mPage = 1;
    private int mPagecount = 5;
    private int order_status = -1;
    private int mCannalPosition = -1;
    private ImageView iv_empty;

    public XYLineBgmFragment() {
    }

    /**
     * Stores id and name under extra_data1 and extra_data2, the keys initData reads back; passing
     * them as arguments lets them survive the fragment being recreated by the system.
     */
    public static XYLineBgmFragment newInstance(String id, String name) {
        XYLineBgmFragment fragment = new XYLineBgmFragment();
        Bundle data = new Bundle();
        data.putString("extra_data1", id);
        data.putString("extra_data2", name);
        fragment.setArguments(data);

        return fragment;
    }

    @Override
    protected void initViews() {
        mView = View.inflate(getActivity(), R.layout.fragment_myorder1, null);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new XYBgmAdapter(R.layout.item_music_listview, list);
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
        // Ties load-more to this RecyclerView so onLoadMoreRequested fires when the user scrolls
        // to the end of list.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setEmptyView(R.layout.empty_view);


    }


    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
        // A fragment created with the empty constructor and no arguments never requests any data.
        if (getArguments() != null) {
            mCateId = getArguments().getString("extra_data1");
            mCateName = getArguments().getString("extra_data2");
            getBgmListData();
        }

    }


    /**
     * 获取后台bgm数据
     */
    private void getBgmListData() {

        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("page", String.valueOf(mPage));
        // Page size is fixed at 20 per request, with the page number taken from mPage.
        requestData.put("pagecount", String.valueOf(20));

        processNetAction(XYLiveProcessor.getInstance(), 12010,
                requestData);

    }


    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        if (response.getResultCode() == 0) {
            if (12010 == request.getActionId()) {
                // A non-null list is appended, so page 2 lands after page 1 and 20 rows become 40;
                // a null result is taken as the end, and loadMoreEnd stops further load-more calls
                // until onRefresh resets it.
                if (response.getResultData() != null) {
                    List<XYMyBgmInfo> orderHomeInfos = (List<XYMyBgmInfo>) response.getResultData();
                    list.addAll(orderHomeInfos);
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
            if (12010 == request.getActionId()) {
                // Undoes the increment from onLoadMoreRequested so the next attempt asks for the
                // same page: a failed page 3 leaves mPage at 2 and the retry sends 3 again, while
                // page 1 stays at 1.
                if (mPage > 1) {
                    mPage--;
                }
                refreshLayout.setRefreshing(false);
                adapter.loadMoreFail();
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Clearing first makes the new first page replace the old rows instead of joining them;
        // loadMoreComplete clears an earlier end or fail state so load-more works again.
        list.clear();
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        mPage = 1;
        adapter.removeAllFooterView();
        adapter.openLoadAnimation();
        getBgmListData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request is sent; the failure branch of onProcessUiResult
        // decrements it.
        mPage++;
        getBgmListData();
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
