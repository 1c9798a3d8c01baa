/*
 * Shows headline search results in a pull-to-refresh RecyclerView with paging. A search term
 * reaches the fragment through notifySearch. The list then loads at once, when the caller asks for
 * that and the adapter exists, or on the next onResume through the isNewSearch flag. Each request
 * is action 14003 through XYHeadLineProcessor with the term, channel id 0 and 20 items per page,
 * and onProcessUiResult appends each returned page to the data list the adapter wraps.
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
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseFragment;
import com.dralavan.juefuwenhua.logic.XYHeadLineProcessor;
import com.dralavan.juefuwenhua.model.XYMultipleItem;
import com.dralavan.juefuwenhua.ui.headline.adapter.XYMultipleItemQuickAdapter;
import com.dralavan.juefuwenhua.utils.JumpActivityUtil;
import com.dralavan.juefuwenhua.utils.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *Describe:搜索新闻头条
 */

public class XYSearchHeadLineFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    String mCateId, mCateName;
    /**
     * Current search term, sent with every request; it starts empty.
     */
    String search = "";
    /**
     * Set when a term arrives that has not been searched yet; onResume consumes it and starts a
     * refresh. It starts true, so the first onResume loads results for the empty term unless
     * notifySearch has set a term before that.
     */
    boolean isNewSearch=true;
    int mPagercount = 10;
    int mPager = 1;
    List<XYMultipleItem> data = new ArrayList<>();
    List<XYMultipleItem> tmp = new ArrayList<>();

    XYMultipleItemQuickAdapter multipleItemAdapter;

    private boolean isFistLoad = true; // 第一次加载

    private ImageView iv_empty;
    private RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;


    /**
     * The arguments are an empty Bundle, and nothing in this class reads them.
     */
    public static XYSearchHeadLineFragment newInstance() {
        XYSearchHeadLineFragment fragment = new XYSearchHeadLineFragment();
        Bundle data = new Bundle();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected void initViews() {
        if (mView == null) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home, null);

            iv_empty = (ImageView) findViewById(R.id.iv_empty);


            recyclerView = (RecyclerView) findViewById(R.id.recycleview);

            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
            swipeRefreshLayout.setOnRefreshListener(this);


            MyLinearLayoutManager manager = new MyLinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(manager);

            multipleItemAdapter = new XYMultipleItemQuickAdapter(data);
            multipleItemAdapter.openLoadAnimation();
            recyclerView.setAdapter(multipleItemAdapter);
            multipleItemAdapter.setOnLoadMoreListener(this, recyclerView);
            multipleItemAdapter.setEmptyView(R.layout.empty_view);

            recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Navigation is handed to JumpActivityUtil, with position used as an index
                    // into data.
                    JumpActivityUtil.goIntoHeadDetailActivityo(getActivity(),data.get(position).getNews_type(),data.get(position).getNews_id());
                }
            });


        }
    }

    @Override
    protected void initEvents() {



    }

    /**
     * Nothing is loaded here; loading starts from onResume or notifySearch.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);

        dismissLoadingDialog();

        if (response.getResultCode() == 0) {
            if (14003 == request.getActionId()) {
                if (response.getResultData() != null) {
                    // A non-null page hides iv_empty.
                    iv_empty.setVisibility(View.GONE);
                    tmp = (List<XYMultipleItem>) response.getResultData();
                    data.addAll(tmp);
                    multipleItemAdapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                    multipleItemAdapter.loadMoreComplete();
                } else {
                    multipleItemAdapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                    multipleItemAdapter.loadMoreComplete();
                    // A null page ends paging for the current search until the next refresh.
                    multipleItemAdapter.loadMoreEnd();
                }


            }

        } else {
            show(response.getResultDesc());
            if (14003 == request.getActionId()) {
                swipeRefreshLayout.setRefreshing(false);
                multipleItemAdapter.loadMoreFail();
                // Rolls back a failed load-more, so the next request asks again for the page that
                // failed; page 1 stays at 1.
                if (mPager > 1) {
                    mPager--;
                }
            }


        }
    }



    /**
     * 更新搜索数据
     *
     * @param result
     */
    public void notifySearch(String result,boolean needSearch) {
        // Always stores the term and marks it pending. When needSearch is true and the adapter
        // exists, the search runs now and the pending mark is cleared; otherwise onResume runs it
        // later. For example, notifySearch(term, false) only runs the search at the next onResume.
        search = result;
        isNewSearch = true;
        if(needSearch && multipleItemAdapter!=null) {
            isNewSearch = false;
            onRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onRefresh dereferences multipleItemAdapter, so the adapter must exist by the time this
        // runs.
        if(isNewSearch){
            isNewSearch=false;
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Empties the list at once so the previous term's results vanish before the new reply
        // arrives.
        data.clear();
        multipleItemAdapter.notifyDataSetChanged();
        multipleItemAdapter.loadMoreComplete();

        initRefresh();

    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request; a failed reply lowers it again.
        mPager++;

        HashMap<String, String> requestData = new HashMap<>();

        requestData.put("search", search); // 搜索词
        requestData.put("channel_id", String.valueOf(0)); // 频道id
        requestData.put("page", Integer.toString(mPager));
        // The page size is fixed at 20 here for both the first page and load-more.
        requestData.put("pagecount", String.valueOf(20));

        processNetAction(XYHeadLineProcessor.getInstance(), 14003, requestData);
    }

    /**
     * Restarts paging at 1 for the current term with channel id 0; the reply is appended to the
     * now empty list.
     */
    private void initRefresh() {
        mPager = 1;
        data.clear();
        multipleItemAdapter.removeAllFooterView();
        multipleItemAdapter.openLoadAnimation();
        HashMap<String, String> requestData = new HashMap<>();

        requestData.put("search", search); // 搜索词
        requestData.put("channel_id", String.valueOf(0)); // 频道id
        requestData.put("page", Integer.toString(mPager));
        requestData.put("pagecount", String.valueOf(20));


        processNetAction(XYHeadLineProcessor.getInstance(), 14003, requestData);
    }



}
