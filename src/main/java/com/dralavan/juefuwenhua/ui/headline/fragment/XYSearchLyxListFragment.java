/*
 * Shows search results for users of type 2 as a paged, pull-to-refresh list and opens a person's
 * profile when a row is tapped. The query arrives through notifySearch, which refreshes at once if
 * the views exist, or otherwise sets a flag for onResume. onRefresh and onLoadMoreRequested then
 * send action 13013 through XYUserProcessor with the query, the page and a page size of 20.
 * onProcessUiResult appends each returned page to the shared list, ends paging on a null result
 * and rolls the page back on failure.
 */
package com.dralavan.juefuwenhua.ui.headline.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseFragment;
import com.dralavan.juefuwenhua.logic.XYUserProcessor;
import com.dralavan.juefuwenhua.model.XYMechanismListInfo;
import com.dralavan.juefuwenhua.ui.lianmeng.adapter.XYLyxAdapter;
import com.dralavan.juefuwenhua.ui.user.XYPersonInformationActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XYSearchLyxListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private XYLyxAdapter adapter;
    private List<XYMechanismListInfo> list = new ArrayList<>();
    private int mPage = 1;
    private ImageView iv_empty;
    String search = "";
    /**
     * Unlike the live and video lists, this starts false, so nothing loads until notifySearch has
     * supplied a query.
     */
    private boolean isNewSearch = false;

    public static XYSearchLyxListFragment newInstance() {
        XYSearchLyxListFragment fragment = new XYSearchLyxListFragment();
        Bundle data = new Bundle();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected void initViews() {
        // Views are built only once per mView; the adapter stays null until then, which
        // notifySearch checks before refreshing.
        if (mView == null) {
            mView = View.inflate(getActivity(), R.layout.fragment_myorder1, null);
            refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
            iv_empty = (ImageView) findViewById(R.id.iv_empty);
            refreshLayout.setOnRefreshListener(this);
            recyclerView = (RecyclerView) findViewById(R.id.recycleview);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new XYLyxAdapter(R.layout.item_x_lyx, list);
            adapter.openLoadAnimation();
            recyclerView.setAdapter(adapter);
            adapter.setOnLoadMoreListener(this, recyclerView);
            adapter.setEmptyView(R.layout.empty_view);


        }
    }

    @Override
    protected void initEvents() {
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), XYPersonInformationActivity.class);
                intent.putExtra("type", 2);
                // The position indexes the same list the adapter shows, so the tapped row's
                // user_id is opened with type 2.
                intent.putExtra("user_id", list.get(position).user_id);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        if (response.getResultCode() == 0) {

            if (13013 == request.getActionId()) {

                // A non-null page is appended after the rows already shown; a null result means
                // there are no more pages and calls loadMoreEnd.
                if (response.getResultData() != null) {
                    iv_empty.setVisibility(View.GONE);
                    List<XYMechanismListInfo> tmp = (List<XYMechanismListInfo>) response.getResultData();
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
            if (13013 == request.getActionId()) {
                // Rolls back the increment from onLoadMoreRequested so the next attempt repeats
                // the failed page; page 1 stays at 1.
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
        // Clears the old results and the paging state first, so page 1 of the current query
        // replaces them.
        list.clear();
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        mPage = 1;
        adapter.removeAllFooterView();
        adapter.openLoadAnimation();
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("cate_id", "0");
        // The same cate_id and user_type values go with every page request, so load-more pages
        // match the first page.
        requestData.put("user_type", "2");
        requestData.put("search", search);
        requestData.put("page", String.valueOf(mPage));
        requestData.put("pagecount", String.valueOf(20));
        processNetAction(XYUserProcessor.getInstance(), 13013, requestData);
    }

    @Override
    public void onLoadMoreRequested() {
        // Advanced before sending; a failed reply moves it back.
        mPage++;
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("cate_id", "0");
        requestData.put("user_type", "2");
        requestData.put("search", search);
        requestData.put("page", String.valueOf(mPage));
        requestData.put("pagecount", String.valueOf(20));
        processNetAction(XYUserProcessor.getInstance(), 13013, requestData);
    }

    /**
     * If needSearch is true and the adapter is built, the refresh runs now and the flag is
     * cleared; otherwise the flag stays set and onResume refreshes.
     */
    public void notifySearch(String search, boolean needSearch) {
        this.search = search;
        this.isNewSearch = true;
        if (needSearch && adapter != null) {
            isNewSearch = false;
            onRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs a pending search once, clearing the flag first so that later resumes do not reload
        // the list.
        if (isNewSearch) {
            isNewSearch = false;
            onRefresh();
        }
    }

}
