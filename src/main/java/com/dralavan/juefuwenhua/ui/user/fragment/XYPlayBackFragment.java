/*
 * Shows a paged, pull-to-refresh list of XYPlayBackInfo entries for one live_id and opens
 * TCLivePlayerActivity when an entry is tapped. initData, onRefresh and onLoadMoreRequested each
 * send action 12030 through XYLiveProcessor with page, live_id and a page size of 20, and
 * onProcessUiResult appends each returned page to the list that backs the adapter. A tap sends
 * action 4005 through FollowProcessor with live_id and that entry's playback_id, and a non-null
 * LiveRoomInfo reply is handed to the player as a serializable extra. mPage is the page cursor
 * shared by all three load paths and is rolled back when a load fails.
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
import com.dralavan.juefuwenhua.logic.FollowProcessor;
import com.dralavan.juefuwenhua.logic.XYLiveProcessor;
import com.dralavan.juefuwenhua.model.LiveRoomInfo;
import com.dralavan.juefuwenhua.model.XYPlayBackInfo;
import com.dralavan.juefuwenhua.ui.live.TCLivePlayerActivity;
import com.dralavan.juefuwenhua.ui.live.adapter.XYLivePlayBackAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XYPlayBackFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private SwipeRefreshLayout refreshLayout;
    private XYLivePlayBackAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * The adapter is built on this same list object, so adding, clearing and then
     * notifyDataSetChanged is how rows change on screen, and list.get(position) in the tap handler
     * lines up with the adapter's rows.
     */
    private List<XYPlayBackInfo> list = new ArrayList<>();
    /**
     * One-based page cursor: onRefresh resets it to 1, onLoadMoreRequested raises it before
     * sending, and a failed 12030 lowers it again when it is above 1.
     */
    private int mPage = 1;
    private int mPagecount = 5;
    private int order_status = -1;
    private int mCannalPosition = -1;
    private PopupWindow popupWindow;
    private LiveRoomInfo mLiveRoomInfo;
    /**
     * live_id
     */
    String mCateId;

    /**
     * cate_name
     */
    String mCateName; //分类名字

    private ImageView iv_empty;

    /**
     * The id goes under "extra_data1" and the name under "extra_data2"; initData reads them back,
     * and without arguments no list request is sent.
     */
    public static XYPlayBackFragment newInstance(String cateid, String cateName) {
        XYPlayBackFragment fragment = new XYPlayBackFragment();
        Bundle data = new Bundle();
        data.putString("extra_data1", cateid);
        data.putString("extra_data2", cateName);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected void initViews() {
        mView = View.inflate(getActivity(), R.layout.fragment_person_page, null);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new XYLivePlayBackAdapter(R.layout.item_person_play_back, list);
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
        // Binds the adapter's end-of-list trigger to onLoadMoreRequested; loadMoreComplete,
        // loadMoreEnd and loadMoreFail in onProcessUiResult decide whether it can fire again.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setEmptyView(R.layout.empty_view);
    }

    @Override
    protected void initEvents() {
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The loading dialog opened here is closed by the 4005 branch or the failure
                // branch of onProcessUiResult.
                createLoadingDialog(getContext(), false, "正在进入直播间！");
                showLoadingDialog();
                HashMap<String, String> requestData = new HashMap<>();
                requestData.put("live_id", String.valueOf(mCateId));
                requestData.put("playback_id", String.valueOf(list.get(position).playback_id));
                // The reply comes back to onProcessUiResult under action id 4005.
                processNetAction(FollowProcessor.getInstance(), 4005, requestData);
            }
        });
    }

    @Override
    protected void initData() {
        // mCateId must be set here before onRefresh or onLoadMoreRequested run, since both send it
        // as live_id.
        if (getArguments() != null) {
            mCateId = getArguments().getString("extra_data1");
            mCateName = getArguments().getString("extra_data2");
            HashMap<String, String> requestData = new HashMap<String, String>();
            requestData.put("page", String.valueOf(mPage));
            requestData.put("live_id", String.valueOf(mCateId));
            requestData.put("pagecount", String.valueOf(20));
            processNetAction(XYLiveProcessor.getInstance(), 12030, requestData);
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        if (response.getResultCode() == 0) {
            if (12030 == request.getActionId()) {
                if (response.getResultData() != null) {
                    // A non-null page is appended and loadMoreComplete lets the adapter ask for
                    // the next page; a null result instead calls loadMoreEnd, which stops further
                    // load-more requests.
                    List<XYPlayBackInfo> tmp = (List<XYPlayBackInfo>) response.getResultData();
                    list.addAll(tmp);
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    adapter.loadMoreComplete();
                } else {
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    adapter.loadMoreEnd();
                }
            } else if (4005 == request.getActionId()) {
                dismissLoadingDialog();
                if (response.getResultData() != null) {
                    mLiveRoomInfo = (LiveRoomInfo) response.getResultData();
                    HashMap<String, String> dataMap = (HashMap<String, String>) request.getData();
                    String s = dataMap.get("live_id");
                    Intent mIntent = new Intent(getActivity(), TCLivePlayerActivity.class);
                    Bundle mBundle = new Bundle();
                    // The player receives the room under the key "mLiveRoomInfo".
                    mBundle.putSerializable("mLiveRoomInfo", mLiveRoomInfo);
                    mIntent.putExtras(mBundle);
                    startActivity(mIntent);
                }
            }
        } else {
            // The dialog is dismissed for every failed action. For a failed 12030 the increment is
            // undone so a retry asks for the same page: if page 3 fails, mPage drops to 2 and the
            // next load-more raises it back to 3; page 1 is never lowered.
            dismissLoadingDialog();
            show(response.getResultDesc());
            if (12030 == request.getActionId()) {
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
        // The list is cleared first so the page-1 reply replaces the old rows instead of being
        // appended after them.
        list.clear();
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        mPage = 1;
        adapter.removeAllFooterView();
        adapter.openLoadAnimation();
        HashMap<String, String> requestData = new HashMap<String, String>();
        requestData.put("page", String.valueOf(mPage));
        requestData.put("live_id", String.valueOf(mCateId));
        requestData.put("pagecount", String.valueOf(20));
        processNetAction(XYLiveProcessor.getInstance(), 12030, requestData);

    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before sending, so with mPage at 1 the request asks for page 2.
        mPage++;
        HashMap<String, String> requestData = new HashMap<String, String>();
        requestData.put("page", String.valueOf(mPage));
        requestData.put("live_id", String.valueOf(mCateId));
        requestData.put("pagecount", String.valueOf(20));
        processNetAction(XYLiveProcessor.getInstance(), 12030, requestData);
    }
}
