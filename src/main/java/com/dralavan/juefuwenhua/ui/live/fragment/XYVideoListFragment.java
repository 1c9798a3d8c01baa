/*
 * Shows the videos of one category as a paged list with pull-to-refresh and load-more, and reacts
 * to taps on parts of each row. The category id from the arguments is sent as cate_id with action
 * 11003 through XYVideoProcessor from initData, onRefresh and onLoadMoreRequested, each time with
 * pagecount 20. A row tap can open a user profile, send a follow request as action 13016, open the
 * video detail screen, or start a share. onProcessUiResult appends returned pages to videolist,
 * the list given to the adapter. It also writes the attention id from a follow reply back into the
 * row that sent it.
 */
package com.dralavan.juefuwenhua.ui.live.fragment;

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

public class XYVideoListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private XYVideoListAdapter xyVideoListAdapter;
    private List<XYVideoListInfo> videolist = new ArrayList<>();
    /**
     * The page last requested. Load-more moves it forward, a failed page request moves it back,
     * and refresh resets it to 1.
     */
    private int mPage = 1;
    private int mPagecount = 5;
    private PopupWindow popupWindow;
    private int order_status = -1;
    private int mCannalPosition = -1;
    private ImageView iv_empty;
    String mCateId, mCateName;
    /**
     * One shared instance for every share; its fields are overwritten from the tapped row on each
     * share tap.
     */
    ShareInfo mShareInfo;

    /**
     * initData reads extra_data1 as the category id and keeps extra_data2 in mCateName.
     */
    public static XYVideoListFragment newInstance(String param1, String param2) {
        XYVideoListFragment fragment = new XYVideoListFragment();
        Bundle args = new Bundle();
        args.putString("extra_data1", param1);
        args.putString("extra_data2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        mView = View.inflate(getActivity(), R.layout.fragment_myorder1, null);
        mShareInfo = new ShareInfo();
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets videolist itself, so every change to videolist in this class is
        // followed by notifyDataSetChanged.
        xyVideoListAdapter = new XYVideoListAdapter(R.layout.item_video, videolist);
        xyVideoListAdapter.openLoadAnimation();
        recyclerView.setAdapter(xyVideoListAdapter);
        // Registers this fragment so the adapter calls onLoadMoreRequested when the list needs
        // another page.
        xyVideoListAdapter.setOnLoadMoreListener(this, recyclerView);
        xyVideoListAdapter.setEmptyView(R.layout.empty_view);
    }

    @Override
    protected void initEvents() {
        // Clicks on child views are routed by view id. Each case reads the row at position from
        // videolist, so that list must match what the adapter shows.
        xyVideoListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_head:
                        //用户头像点击
                        Intent intent = new Intent(getActivity(), XYPersonInformationActivity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("user_id", videolist.get(position).user_id);
                        startActivity(intent);
                        break;
                    case R.id.tv_guanzhu:
                        //关注
                        HashMap<String, String> requestData = new HashMap<>();
                        // The row position goes with the request next to parent_id, so the reply
                        // can be matched back to the row in onProcessUiResult.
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
                        //分享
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
        // Without arguments no request is sent, and mCateId stays null for later refreshes.
        if (getArguments() != null) {
            mCateId = getArguments().getString("extra_data1");
            mCateName = getArguments().getString("extra_data2");
            HashMap<String, String> requestData = new HashMap<>();
            requestData.put("cate_id", String.valueOf(mCateId));
            requestData.put("page", String.valueOf(mPage));
            requestData.put("pagecount", String.valueOf(20));
            processNetAction(XYVideoProcessor.getInstance(), 11003, requestData);
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        if (response.getResultCode() == 0) {
            if (11003 == request.getActionId()) {
                // A non-null result is appended as a page and load-more is marked complete. A null
                // result ends load-more, so scrolling asks for no more pages.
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
            } else if (6008 == request.getActionId()) {
                // Only a non-null result equal to 1 removes the row at mCannalPosition.
                if (response.getResultData() != null && (Integer) response.getResultData() == 1) {
                    videolist.remove(mCannalPosition);
                    xyVideoListAdapter.notifyDataSetChanged();
                }
            } else if (13016 == request.getActionId()) {
                if (response.getResultData() != null) {
                    // position and parent_id are read back from the request's own data rather than
                    // from fields. This way each follow reply finds the row its own request came
                    // from, even when several are in flight.
                    String position = ((HashMap<String, String>) request.getData()).get("position");
                    String parent_id = ((HashMap<String, String>) request.getData()).get("parent_id");
                    int attention_id = (Integer) response.getResultData();
                    int index = Integer.valueOf(position);
                    // The row is updated only if the index is still in range and that row still
                    // has the same user. A refresh or a new page between request and reply can
                    // change the rows. Example: a follow sent for row 3 of user 42 writes
                    // attention_id only if videolist still has a fourth entry with user_id 42.
                    if (index < videolist.size() && Integer.toString(videolist.get(index).user_id).equals(parent_id)) {
                        videolist.get(index).attention_id = attention_id;
                        xyVideoListAdapter.notifyDataSetChanged();
                    }
                }

            }
        } else {
            // Only failures of action 11003 change the paging: the refresh stops, load-more shows
            // as failed, and mPage steps back, but not below 1. Every failure, including follow
            // and 6008, shows the server's description.
            if (11003 == request.getActionId()) {
                refreshLayout.setRefreshing(false);
                xyVideoListAdapter.loadMoreFail();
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

    @Override
    public void onRefresh() {
        // The list is emptied before page 1 is requested, so rows vanish at once. The load-more
        // state and footers are reset so paging can resume after an earlier end or failure.
        videolist.clear();
        xyVideoListAdapter.notifyDataSetChanged();
        xyVideoListAdapter.loadMoreComplete();
        mPage = 1;
        xyVideoListAdapter.removeAllFooterView();
        xyVideoListAdapter.openLoadAnimation();
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("cate_id", String.valueOf(mCateId));
        requestData.put("page", String.valueOf(mPage));
        requestData.put("pagecount", String.valueOf(20));
        processNetAction(XYVideoProcessor.getInstance(), 11003, requestData);
    }

    @Override
    public void onLoadMoreRequested() {
        // mPage advances before sending and is rolled back when the request fails.
        mPage++;
        // Example: after page 4 has loaded, a scroll sends page 5. If that fails, mPage returns to
        // 4, so the next try asks for page 5 again.
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("cate_id", String.valueOf(mCateId));
        requestData.put("page", String.valueOf(mPage));
        requestData.put("pagecount", String.valueOf(20));
        processNetAction(XYVideoProcessor.getInstance(), 11003, requestData);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
