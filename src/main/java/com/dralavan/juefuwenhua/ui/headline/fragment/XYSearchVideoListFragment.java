/*
 * Shows video search results as a paged, pull-to-refresh list and handles taps on parts of each
 * row. Tapping the avatar opens a profile, the follow button sends a follow request, the video
 * opens its detail screen, and the dots button opens a share panel. notifySearch stores the query
 * and refreshes either at once or on the next onResume; onRefresh and onLoadMoreRequested send
 * action 11003 through XYVideoProcessor with the query, the page and a page size of 20.
 * onProcessUiResult appends pages or ends paging for 11003, and for 13016 writes the returned
 * value into the matching row's attention_id.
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
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseFragment;
import com.dralavan.juefuwenhua.common.FusionConfig;
import com.dralavan.juefuwenhua.logic.XYUserProcessor;
import com.dralavan.juefuwenhua.logic.XYVideoProcessor;
import com.dralavan.juefuwenhua.model.XYVideoListInfo;
import com.dralavan.juefuwenhua.ui.live.adapter.XYVideoListAdapter;
import com.dralavan.juefuwenhua.ui.user.XYPersonInformationActivity;
import com.dralavan.juefuwenhua.ui.video.XYVidoDetailActivity;
import com.ralnevel.lib.UmengShareUtil;
import com.ralnevel.lib.model.ShareInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XYSearchVideoListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private XYVideoListAdapter xyVideoListAdapter;
    private List<XYVideoListInfo> videolist = new ArrayList<>();
    private int mPage = 1;
    private ImageView iv_empty;
    String search = "";
    /**
     * Starts true, so the first onResume loads results for the empty query even before
     * notifySearch is called.
     */
    boolean isNewSearch = true;
    /**
     * A single ShareInfo is created in initViews and overwritten on each share tap.
     */
    ShareInfo mShareInfo;

    public static XYSearchVideoListFragment newInstance() {
        XYSearchVideoListFragment fragment = new XYSearchVideoListFragment();
        Bundle data = new Bundle();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected void initViews() {
        // The views, adapter and share object are created only once per mView, so a recreated view
        // keeps the list and the page.
        if (mView == null) {
            mView = View.inflate(getActivity(), R.layout.fragment_myorder1, null);
            mShareInfo = new ShareInfo();
            iv_empty = (ImageView) findViewById(R.id.iv_empty);
            refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
            refreshLayout.setOnRefreshListener(this);
            recyclerView = (RecyclerView) findViewById(R.id.recycleview);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            xyVideoListAdapter = new XYVideoListAdapter(R.layout.item_video, videolist);
            xyVideoListAdapter.openLoadAnimation();
            recyclerView.setAdapter(xyVideoListAdapter);
            xyVideoListAdapter.setOnLoadMoreListener(this, recyclerView);
            xyVideoListAdapter.setEmptyView(R.layout.empty_view);

        }
    }


    @Override
    protected void initEvents() {
        // Child clicks are used instead of a whole-row click, so each view in the row, identified
        // by its id, gets its own action.
        xyVideoListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.iv_head:
                        Intent intent = new Intent(getActivity(), XYPersonInformationActivity.class);
                        intent.putExtra("type",2);
                        intent.putExtra("user_id",videolist.get(position).user_id);
                        startActivity(intent);
                        break;
                    case R.id.tv_guanzhu:
                        // follow the video's author; the position is sent back with the result
                        HashMap<String, String> requestData = new HashMap<>();
                        requestData.put("parent_id", Integer.toString(videolist.get(position).user_id));
                        requestData.put("position", Integer.toString(position));
                        processNetAction(XYUserProcessor.getInstance(), 13016, requestData);

                        break;
                    case R.id.iv_movie:
                        Intent intent1 = new Intent(getActivity(), XYVidoDetailActivity.class);
                        intent1.putExtra("vid", videolist.get(position).vid);
                        startActivity(intent1);
                        break;
                    case R.id.iv_dian:
                        // Rows without share_info do nothing; otherwise the image, title, detail
                        // and link are copied into mShareInfo, with style fixed at 14, before the
                        // default share panel opens.
                        if (videolist.get(position).share_info != null) {
                            mShareInfo.imageUrl = videolist.get(position).share_info.image;
                            mShareInfo.title = videolist.get(position).share_info.title;
                            mShareInfo.content = videolist.get(position).share_info.detail;
                            mShareInfo.url = videolist.get(position).share_info.link;
                            mShareInfo.style = 14;
                            UmengShareUtil.startToDefaultShare(getActivity(), FusionConfig.SHARE_DISPLAY_LIST, mShareInfo);
                        }

                        break;

                }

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
        // A non-zero result code is a failure; only an 11003 failure resets refresh and paging,
        // and every failure shows its description.
        if (response.getResultCode() == 0) {
            if (11003 == request.getActionId()) {
                // Non-null data is the next page and is appended; null means no further pages, so
                // loadMoreEnd is called.
                if (response.getResultData() != null) {
                    iv_empty.setVisibility(View.GONE);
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
            } else if (13016 == request.getActionId()) {
                if (response.getResultData() != null) {
                    HashMap<String, String> map = (HashMap<String, String>) request.getData();
                    String position = map.get("position");
                    // The follow reply must carry an Integer, because the cast unboxes it to int
                    // and any other type throws ClassCastException.
                    int data = (int) response.getResultData();

                    // The list may have been refreshed since the follow tap, so the stored
                    // position is used only if it is still in range and that row still has the
                    // followed user id; e.g. position 5 after a refresh down to 3 rows is skipped.
                    int index = Integer.valueOf(position);
                    if (index < videolist.size() && Integer.toString(videolist.get(index).user_id).equals(map.get("parent_id"))) {
                        videolist.get(index).attention_id = data;
                    }
                    // The adapter is notified even when the row was skipped.
                    xyVideoListAdapter.notifyDataSetChanged();
                }
            }

        } else {
            if (11003 == request.getActionId()) {
                refreshLayout.setRefreshing(false);
                xyVideoListAdapter.loadMoreFail();
                // Undoes the page advance from onLoadMoreRequested so the next attempt asks for
                // the same page; e.g. a failed page 2 leaves mPage at 1.
                if (mPage > 1) {
                    mPage--;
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
     * If needSearch is true and the adapter exists, refreshes now and clears the pending flag;
     * otherwise onResume runs the search later.
     */
    public void notifySearch(String search, boolean needSearch) {
        this.search = search;
        this.isNewSearch = true;
        if (needSearch && xyVideoListAdapter != null) {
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
        // Old rows are cleared and the load-more state reset before the request, so page 1 of the
        // new query replaces the list.
        videolist.clear();
        xyVideoListAdapter.notifyDataSetChanged();
        xyVideoListAdapter.loadMoreComplete();
        mPage = 1;
        xyVideoListAdapter.removeAllFooterView();
        xyVideoListAdapter.openLoadAnimation();
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("cate_id", "0");
        requestData.put("search", search);
        requestData.put("page", String.valueOf(mPage));
        requestData.put("pagecount", String.valueOf(20));
        processNetAction(XYVideoProcessor.getInstance(), 11003, requestData);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page advances before sending; a failed reply decrements it.
        mPage++;
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("cate_id", "0");
        requestData.put("search", search);
        requestData.put("page", String.valueOf(mPage));
        requestData.put("pagecount", String.valueOf(20));
        processNetAction(XYVideoProcessor.getInstance(), 11003, requestData);
    }


}
