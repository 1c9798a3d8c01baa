/*
 * Shows live-stream search results as a paged, pull-to-refresh list and opens the player for a
 * tapped stream. A host passes the query through notifySearch, and the refresh then runs either at
 * once or on the next onResume. onRefresh and onLoadMoreRequested both send action 12002 with the
 * query, the page and a page size of 20. Replies arrive in onProcessUiResult, which appends items
 * or ends paging for 12002, and for 4005 hands the fetched room info to TCLivePlayerActivity.
 */
package com.dralavan.juefuwenhua.ui.headline.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.android.api.TagAliasCallback;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseFragment;
import com.dralavan.juefuwenhua.logic.FollowProcessor;
import com.dralavan.juefuwenhua.logic.XYLiveProcessor;
import com.dralavan.juefuwenhua.model.LiveRoomInfo;
import com.dralavan.juefuwenhua.model.XYLivelistInfo;
import com.dralavan.juefuwenhua.ui.live.TCLivePlayerActivity;
import com.dralavan.juefuwenhua.ui.live.adapter.XYLiveListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class XYSearchLiveListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private XYLiveListAdapter xyLiveListAdapter;
    /**
     * Backing list handed to the adapter by reference; it is cleared and appended in place, so the
     * adapter shows the changes after notifyDataSetChanged.
     */
    private List<XYLivelistInfo> videolist = new ArrayList<>();
    /**
     * Page number of the latest list request, starting at 1; it is incremented before a load-more
     * and decremented again when that request fails.
     */
    private int mPage = 1;
    private ImageView iv_empty;
    String search = "";
    /**
     * Starts true, so the first onResume runs a search with the empty query; notifySearch sets it
     * again when the refresh has to wait for resume.
     */
    boolean isNewSearch = true;
    public static int sequence = 1;
    private LiveRoomInfo mLiveRoomInfo;


    /**
     * Logs the result of a JPush tag/alias call by code: 0 and 6002 log at info level, and any
     * other code logs as an error.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success极光推送别名设置成功";
                    Log.i("dhj", logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.极光推送别名设置失败，60秒后重试";
                    Log.i("dhj", logs);
                    break;

                default:
                    logs = "极光推送设置失败，Failed with errorCode = " + code;
                    Log.e("dhj", logs);
            }
        }
    };

    public static XYSearchLiveListFragment newInstance() {
        XYSearchLiveListFragment fragment = new XYSearchLiveListFragment();
        Bundle data = new Bundle();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected void initViews() {
        if (mView == null) {
            // Inflation and wiring run only while mView is null, so a recreated view reuses the
            // same adapter, list and page state.
            mView = View.inflate(getActivity(), R.layout.fragment_myorder1, null);
            iv_empty = (ImageView) findViewById(R.id.iv_empty);
            refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
            refreshLayout.setOnRefreshListener(this);
            recyclerView = (RecyclerView) findViewById(R.id.recycleview);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            xyLiveListAdapter = new XYLiveListAdapter(R.layout.item_livelist, videolist);
            xyLiveListAdapter.openLoadAnimation();
            recyclerView.setAdapter(xyLiveListAdapter);
            // Registers this fragment so that scrolling to the end of the list calls
            // onLoadMoreRequested.
            xyLiveListAdapter.setOnLoadMoreListener(this, recyclerView);
            xyLiveListAdapter.setEmptyView(R.layout.empty_view);

        }
    }


    @Override
    protected void initEvents() {
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // fetch the live room info before opening the player
                HashMap<String, String> requestData = new HashMap<>();
                requestData.put("live_id", String.valueOf(videolist.get(position).live_id));
                processNetAction(FollowProcessor.getInstance(), 4005, requestData);

            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        dismissLoadingDialog();
        // A non-zero result code is a failure; only a 12002 failure resets the refresh and paging
        // state below.
        if (response.getResultCode() == 0) {
            if (12002 == request.getActionId()) {
                // Non-null data is the next page and is appended after earlier pages; a null
                // result is treated as no further pages, and loadMoreEnd stops further load-more
                // calls.
                if (response.getResultData() != null) {
                    iv_empty.setVisibility(View.GONE);
                    List<XYLivelistInfo> tmp = (List<XYLivelistInfo>) response.getResultData();
                    videolist.addAll(tmp);
                    xyLiveListAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    xyLiveListAdapter.loadMoreComplete();

                } else {
                    xyLiveListAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    xyLiveListAdapter.loadMoreEnd();
                }
            } else if (4005 == request.getActionId()) {
                if (response.getResultData() != null) {
                    // The room info is passed whole as a Serializable extra under the key
                    // mLiveRoomInfo for the player screen to read.
                    mLiveRoomInfo = (LiveRoomInfo) response.getResultData();
                    HashMap<String, String> map = (HashMap<String, String>) request.getData();
                    String live_id = map.get("live_id");

                    Intent mIntent = new Intent(getActivity(), TCLivePlayerActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("mLiveRoomInfo", mLiveRoomInfo);
                    mIntent.putExtras(mBundle);
                    startActivity(mIntent);

                }
            }

        } else {
            show(response.getResultDesc());
            if (12002 == request.getActionId()) {
                refreshLayout.setRefreshing(false);
                xyLiveListAdapter.loadMoreFail();
                // Undoes the increment made by onLoadMoreRequested so that a retry asks for the
                // same page; e.g. a failed page 3 leaves mPage at 2, and the next load-more asks
                // for 3 again. Page 1 is never decremented.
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

    /**
     * Stores the query and decides when to run it: if needSearch is true and the views exist
     * (adapter non-null), it refreshes at once and clears the pending flag; otherwise isNewSearch
     * stays true and onResume runs the refresh.
     */
    public void notifySearch(String search, boolean needSearch) {
        this.search = search;
        this.isNewSearch = true;
        if (needSearch && xyLiveListAdapter != null) {
            isNewSearch = false;
            onRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isNewSearch) {
            isNewSearch = false;
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Clearing the list and resetting the load-more state before the request makes the new
        // page 1 replace the old results instead of extending them.
        videolist.clear();
        xyLiveListAdapter.notifyDataSetChanged();
        xyLiveListAdapter.loadMoreComplete();
        mPage = 1;
        xyLiveListAdapter.removeAllFooterView();
        xyLiveListAdapter.openLoadAnimation();
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("cate_id", "0");
        requestData.put("search", search);
        requestData.put("page", String.valueOf(mPage));
        requestData.put("pagecount", String.valueOf(20));
        processNetAction(XYLiveProcessor.getInstance(), 12002, requestData);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page advances before the request goes out; the failure branch of onProcessUiResult
        // rolls it back.
        mPage++;
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("cate_id", "0");
        requestData.put("search", search);
        requestData.put("page", String.valueOf(mPage));
        requestData.put("pagecount", String.valueOf(20));
        processNetAction(XYLiveProcessor.getInstance(), 12002, requestData);
    }


}
