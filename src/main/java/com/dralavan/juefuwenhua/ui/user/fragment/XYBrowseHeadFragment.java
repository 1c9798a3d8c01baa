/*
 * Shows a paged list of headline items for a category passed in through arguments, with
 * pull-to-refresh and load-more. newInstance stores the category id and name, and initData reads
 * them back and sends the first request. onRefresh and onLoadMoreRequested send later pages, and
 * each reply comes back through onProcessUiResult, which appends to data and settles the refresh
 * and load-more indicators. Whether the name equals the literal "浏览" picks both the request key
 * for the id (browse_type or target_type) and the action id (13022 or 13023).
 */
package com.dralavan.juefuwenhua.ui.user.fragment;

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

public class XYBrowseHeadFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Filled from the arguments in initData and reused unchanged by every later refresh and
     * load-more request.
     */
    String mCateId;
    String mCateName;

    private RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    private ImageView iv_empty;
    private View notLoadingView;
    XYMultipleItemQuickAdapter multipleItemAdapter;
    /**
     * Page size sent as pagecount. mPager is the 1-based page last requested; load-more moves it
     * forward, refresh resets it and a failed reply steps it back.
     */
    int mPagercount = 10;
    int mPager = 1;
    /**
     * Rows shown by the list: replies are appended here, refresh clears it, and item clicks index
     * into it by position.
     */
    List<XYMultipleItem> data = new ArrayList<>();
    List<XYMultipleItem> tmp = new ArrayList<>();

    /**
     * The id and name go under extra_data1 and extra_data2, the keys initData reads back.
     */
    public static XYBrowseHeadFragment newInstance(String mCateId,String mCateName) {
        XYBrowseHeadFragment contentFragment = new XYBrowseHeadFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_data1",mCateId);
        bundle.putString("extra_data2",mCateName);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Override
    protected void initViews() {
        // Views, adapter and listeners are built only while mView is null, so a repeated call
        // keeps the existing view and does not add the click listener a second time.
        if (mView == null) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home, null);
            recyclerView = (RecyclerView) findViewById(R.id.recycleview);
            iv_empty=(ImageView)findViewById(R.id.iv_empty);
            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
            swipeRefreshLayout.setOnRefreshListener(this);
            MyLinearLayoutManager manager = new MyLinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(manager);
            multipleItemAdapter = new XYMultipleItemQuickAdapter(data);
            multipleItemAdapter.openLoadAnimation();
            recyclerView.setAdapter(multipleItemAdapter);
            // Makes onLoadMoreRequested fire when the list is scrolled to its end.
            multipleItemAdapter.setOnLoadMoreListener(this, recyclerView);
            multipleItemAdapter.setEmptyView(R.layout.empty_view);
            recyclerView.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The clicked position indexes data, so data must match the rows on
                        // screen; that item's news_type and news_id are passed on to open the
                        // detail screen.
                        JumpActivityUtil.goIntoHeadDetailActivityo(getActivity(), data.get(position).getNews_type(),data.get(position).getNews_id());
                }
            });
        }
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initData() {
        // Without arguments no request is sent and both category fields stay null, so later
        // refresh or load-more calls fall to the target_type key and action 13023 with a null id.
        if (getArguments() != null) {
            mCateId = getArguments().getString("extra_data1");
            mCateName = getArguments().getString("extra_data2");
            HashMap<String, String> requestData = new HashMap<>();
            if ("浏览".equals(mCateName)) {
                requestData.put("browse_type", mCateId);
            } else {
                requestData.put("target_type", mCateId);
            }
            // The first load sends page=1 and pagecount=10, taken from the fields' starting
            // values.
            requestData.put("page", Integer.toString(mPager));
            requestData.put("pagecount", Integer.toString(mPagercount));
            if ("浏览".equals(mCateName)) {
                processNetAction(XYUserProcessor.getInstance(), 13022, requestData);//头条
            } else {
                processNetAction(XYUserProcessor.getInstance(), 13023, requestData);//头条
            }
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // A non-zero result code shows the description, stops the refresh indicator, marks
        // load-more as failed and steps the page back so the same page is asked for again.
        if (response.getResultCode() == 0) {
            // Both action ids are handled alike: a non-null list is appended and load-more is
            // marked complete so another page can be asked for; a null result marks the end, so no
            // more load-more calls come.
            if (13022 == request.getActionId()) {
                if (response.getResultData() != null) {
                    // Items are added after the existing rows rather than replacing them, so page
                    // 2 follows page 1; refresh clears data first so rows are not duplicated.
                    tmp = (List<XYMultipleItem>) response.getResultData();
                    data.addAll(tmp);
                    multipleItemAdapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                    multipleItemAdapter.loadMoreComplete();
                } else {
                    multipleItemAdapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                    multipleItemAdapter.loadMoreEnd();
                }
            } else if (13023 == request.getActionId()) {
                if (response.getResultData() != null) {
                    tmp = (List<XYMultipleItem>) response.getResultData();
                    data.addAll(tmp);
                    multipleItemAdapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                    multipleItemAdapter.loadMoreComplete();
                } else {
                    multipleItemAdapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                    multipleItemAdapter.loadMoreEnd();
                }
            }

        } else {
            show(response.getResultDesc());
            swipeRefreshLayout.setRefreshing(false);
            if (mPager > 1) {
                mPager--;
            }
            multipleItemAdapter.loadMoreFail();
        }
    }

    @Override
    public void onRefresh() {
        // Clearing and notifying empties the list on screen at once, and loadMoreComplete resets a
        // load-more that had ended or failed so paging works again after the refresh.
        data.clear();
        multipleItemAdapter.notifyDataSetChanged();
        multipleItemAdapter.loadMoreComplete();
        initRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page counter moves forward before the request is built. If the reply fails,
        // onProcessUiResult steps it back: a failed page 3 leaves mPager at 2, so the next scroll
        // asks for page 3 again.
        mPager++;
        HashMap<String, String> requestData = new HashMap<>();
        if ("浏览".equals(mCateName)) {
            requestData.put("browse_type", mCateId);
        } else {
            requestData.put("target_type", mCateId);
        }
        requestData.put("page", Integer.toString(mPager));
        requestData.put("pagecount", Integer.toString(mPagercount));
        if ("浏览".equals(mCateName)) {
            processNetAction(XYUserProcessor.getInstance(), 13022, requestData);//头条
        } else {
            processNetAction(XYUserProcessor.getInstance(), 13023, requestData);//头条
        }
    }

    /**
     * Restarts paging at page 1, drops any footer views and turns the load animation back on
     * before asking for the first page, choosing the key and action the same way initData does.
     */
    private void initRefresh() {
        mPager = 1;
        data.clear();
        multipleItemAdapter.removeAllFooterView();
        multipleItemAdapter.openLoadAnimation();
        HashMap<String, String> requestData = new HashMap<>();
        if ("浏览".equals(mCateName)) {
            requestData.put("browse_type", mCateId);
        } else {
            requestData.put("target_type", mCateId);
        }
        requestData.put("page", Integer.toString(mPager));
        requestData.put("pagecount", Integer.toString(mPagercount));
        if ("浏览".equals(mCateName)) {
            processNetAction(XYUserProcessor.getInstance(), 13022, requestData);//头条
        } else {
            processNetAction(XYUserProcessor.getInstance(), 13023, requestData);//头条
        }
    }

}
