/*
 * Shows a paged list of videos for a category passed in through arguments, with pull-to-refresh,
 * load-more and a tap that opens the video detail screen. newInstance stores the category id and
 * name. initData, onRefresh and onLoadMoreRequested each read these back from the arguments, build
 * a request and send it. onProcessUiResult appends each reply to videolist, which backs the
 * adapter. Whether the name equals the literal "浏览" picks the request key for the id (browse_type
 * or target_type) and the action id (13022 or 13023).
 */
package com.dralavan.juefuwenhua.ui.user.fragment;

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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseFragment;
import com.dralavan.juefuwenhua.logic.XYUserProcessor;
import com.dralavan.juefuwenhua.model.XYVideoListInfo;
import com.dralavan.juefuwenhua.ui.live.adapter.XYVideoListAdapter;
import com.dralavan.juefuwenhua.ui.video.XYVidoDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XYBrowseVideoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    private PopupWindow popupWindow;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private ImageView iv_empty;
    private XYVideoListAdapter xyVideoListAdapter;
    /**
     * Rows behind the adapter: replies are appended, refresh clears it, and item clicks read from
     * it by position.
     */
    private List<XYVideoListInfo> videolist = new ArrayList<>();
    /**
     * mPage is the 1-based page last requested; five items are asked for per page.
     */
    private int mPage = 1;
    private int mPagecount = 5;
    private int order_status = -1;
    private int mCannalPosition = -1;

    String mCateId;
    String mCateName;
    /**
     * The id and name go under extra_data1 and extra_data2, the keys every request method reads
     * back.
     */
    public static XYBrowseVideoFragment newInstance(String mCateId, String mCateName) {
        XYBrowseVideoFragment contentFragment = new XYBrowseVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_data1", mCateId);
        bundle.putString("extra_data2", mCateName);
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Override
    protected void initViews() {
        // The view and a new adapter are built on every call, since there is no mView check here.
        mView = View.inflate(getActivity(), R.layout.fragment_myorder1, null);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        xyVideoListAdapter = new XYVideoListAdapter(R.layout.item_video, videolist);
        xyVideoListAdapter.openLoadAnimation();
        recyclerView.setAdapter(xyVideoListAdapter);
        // Makes onLoadMoreRequested fire when the list is scrolled to its end.
        xyVideoListAdapter.setOnLoadMoreListener(this, recyclerView);
        xyVideoListAdapter.setEmptyView(R.layout.empty_view);
    }

    @Override
    protected void initEvents() {
        // Uses the recyclerView set in initViews, so initViews must run first. The tapped row's
        // vid is passed to the detail screen as the "vid" extra.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent detailsIntent = new Intent(getActivity(), XYVidoDetailActivity.class);
                detailsIntent.putExtra("vid", videolist.get(position).vid);//视频编号
                startActivity(detailsIntent);
            }
        });
    }

    @Override
    protected void initData() {
        // With no arguments no request is sent and the list stays empty.
        if (getArguments() != null) {
            // Resetting to 1 makes the first request ask for page 1 even if the counter was moved
            // earlier.
            mPage=1;
            mCateId = getArguments().getString("extra_data1");
            mCateName = getArguments().getString("extra_data2");
            HashMap<String, String> requestData = new HashMap<>();
            if ("浏览".equals(mCateName)) {
                requestData.put("browse_type", mCateId);
            } else {
                requestData.put("target_type", mCateId);
            }
            requestData.put("page", Integer.toString(mPage));
            requestData.put("pagecount", Integer.toString(mPagecount));
            if ("浏览".equals(mCateName)) {
                processNetAction(XYUserProcessor.getInstance(), 13022, requestData);
            } else {
                processNetAction(XYUserProcessor.getInstance(), 13023, requestData);
            }
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        if (response.getResultCode() == 0) {
            // Both action ids are handled alike: a non-null list is appended and load-more is
            // marked complete for the next page; a null result marks loading as ended, so further
            // load-more calls stop.
            if (13022 == request.getActionId()) {
                if (response.getResultData() != null) {
                    List<XYVideoListInfo> tmp = (List<XYVideoListInfo>) response.getResultData();
                    // Appending keeps earlier pages in place, so page 2 lands after page 1; only
                    // refresh clears the list.
                    videolist.addAll(tmp);
                    xyVideoListAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    xyVideoListAdapter.loadMoreComplete();
                } else {
                    xyVideoListAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    xyVideoListAdapter.loadMoreEnd();
                }
            } else if (13023 == request.getActionId()) {
                if (response.getResultData() != null) {
                    List<XYVideoListInfo> tmp = (List<XYVideoListInfo>) response.getResultData();
                    videolist.addAll(tmp);
                    xyVideoListAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    xyVideoListAdapter.loadMoreComplete();
                } else {
                    xyVideoListAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    xyVideoListAdapter.loadMoreEnd();
                }
            }
        } else {
            // On failure the refresh indicator stops and the page counter steps back, never below
            // 1: a failed page 3 leaves mPage at 2, and the next load-more asks for page 3 again.
            // Load-more then shows its failed state before the description is shown.
            refreshLayout.setRefreshing(false);
            if (mPage > 1) {
                mPage--;
            }
            xyVideoListAdapter.loadMoreFail();
            show(response.getResultDesc());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // The list is emptied on screen before the request, and loadMoreComplete clears an ended
        // or failed load-more state so paging can resume after the refresh.
        videolist.clear();
        xyVideoListAdapter.notifyDataSetChanged();
        xyVideoListAdapter.loadMoreComplete();
        // Paging restarts at 1, and footers are removed before page 1 is requested again.
        mPage = 1;
        xyVideoListAdapter.removeAllFooterView();
        xyVideoListAdapter.openLoadAnimation();
        // Arguments are read again here rather than taken from the fields. With no arguments the
        // list is only cleared and nothing is requested.
        if (getArguments() != null) {
            mCateId = getArguments().getString("extra_data1");
            mCateName = getArguments().getString("extra_data2");
            HashMap<String, String> requestData = new HashMap<>();
            if ("浏览".equals(mCateName)) {
                requestData.put("browse_type", mCateId);
            } else {
                requestData.put("target_type", mCateId);
            }
            requestData.put("page", Integer.toString(mPage));
            requestData.put("pagecount", Integer.toString(mPagecount));
            if ("浏览".equals(mCateName)) {
                processNetAction(XYUserProcessor.getInstance(), 13022, requestData);
            } else {
                processNetAction(XYUserProcessor.getInstance(), 13023, requestData);
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The counter moves forward before the request is built, and onProcessUiResult steps it
        // back if the reply fails.
        mPage++;
        if (getArguments() != null) {
            mCateId = getArguments().getString("extra_data1");
            mCateName = getArguments().getString("extra_data2");
            HashMap<String, String> requestData = new HashMap<>();
            if ("浏览".equals(mCateName)) {
                requestData.put("browse_type", mCateId);
            } else {
                requestData.put("target_type", mCateId);
            }
            requestData.put("page", Integer.toString(mPage));
            requestData.put("pagecount", Integer.toString(mPagecount));
            if ("浏览".equals(mCateName)) {
                processNetAction(XYUserProcessor.getInstance(), 13022, requestData);
            } else {
                processNetAction(XYUserProcessor.getInstance(), 13023, requestData);
            }
        }
    }
}
