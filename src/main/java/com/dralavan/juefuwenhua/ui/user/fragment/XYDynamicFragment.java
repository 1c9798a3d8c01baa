/*
 * Shows a user's paged list of dynamic entries and opens the matching screen when a row is tapped.
 * newInstance stores the user id in the arguments, and initData reads it back and asks
 * XYUserProcessor for page 1 through action 13002. onProcessUiResult appends each returned page to
 * the list that the adapter also holds. Pull-to-refresh restarts from page 1 and reaching the end
 * asks for the next page. mPage is the counter that these two paths and the failure branch move
 * together.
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
import com.dralavan.juefuwenhua.model.XYDynamicInfo;
import com.dralavan.juefuwenhua.ui.user.adapter.XYDynamicAdapter;
import com.dralavan.juefuwenhua.ui.video.XYVidoDetailActivity;
import com.dralavan.juefuwenhua.utils.JumpActivityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *     个人主页  动态
 *
 */

public class XYDynamicFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * The adapter is built over this same list, so rows added or cleared here appear after
     * notifyDataSetChanged.
     */
    private List<XYDynamicInfo> list = new ArrayList<>();
    private XYDynamicAdapter xyDynamicAdapter;
    private ImageView iv_empty;

    /**
     * Holds the value sent as user_id in every 13002 request; it is set only in initData from
     * "extra_data1".
     */
    String mCateId;
    String mCateName;

    /**
     * Number of the last page requested; it starts at 1 and is raised before each load-more
     * request.
     */
    private int mPage = 1;
    private int mPagecount = 5;
    private int order_status = -1;
    private PopupWindow popupWindow;
    private int mCannalPosition = -1;

    /**
     * Both values go into the arguments Bundle, which Android keeps when it recreates the
     * fragment, so initData can still read them.
     */
    public static XYDynamicFragment newInstance(String cateId, String mCateName) {
        XYDynamicFragment fragment = new XYDynamicFragment();
        Bundle args = new Bundle();
        args.putString("extra_data1", cateId);
        args.putString("extra_data2", mCateName);
        fragment.setArguments(args);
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
        xyDynamicAdapter = new XYDynamicAdapter(R.layout.item_xy_dynamic,list);
        xyDynamicAdapter.openLoadAnimation();
        recyclerView.setAdapter(xyDynamicAdapter);
        // Registers this fragment as the load-more listener, so scrolling to the end of
        // recyclerView calls onLoadMoreRequested.
        xyDynamicAdapter.setOnLoadMoreListener(this, recyclerView);
        xyDynamicAdapter.setEmptyView(R.layout.empty_view);

    }

    @Override
    protected void initEvents() {
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A the_type of "1" marks a video and opens the video screen with the_id as "vid";
                // any other value, null included, goes to the detail jump with news_type and
                // the_id.
                if("1".equals(list.get(position).the_type)){//视频
                    Intent intent = new Intent(getActivity(),XYVidoDetailActivity.class);
                    intent.putExtra("vid",list.get(position).the_id);
                    startActivity(intent);
                }else { //详情
                    JumpActivityUtil.goIntoHeadDetailActivityo(getActivity(),list.get(position).news_type,list.get(position).the_id);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // With no arguments no request is sent and mCateId stays null.
        if (getArguments() != null) {
            mCateId = getArguments().getString("extra_data1");
            mCateName = getArguments().getString("extra_data2");
            HashMap<String, String> requestData = new HashMap<>();
            requestData.put("user_id", String.valueOf(mCateId));
            requestData.put("page", String.valueOf(mPage));
            // The page size sent is always 20.
            requestData.put("pagecount", String.valueOf(20));
            processNetAction(XYUserProcessor.getInstance(), 13002, requestData);
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // Result code 0 is the success path; any other code shows the result description as a
        // message.
        if (response.getResultCode() == 0) {
            if (13002 == request.getActionId()) {
                if (response.getResultData() != null) {
                    // The page is read from the request that produced this reply, not from mPage,
                    // so a reply for page 1 always replaces the list even if mPage has moved on.
                    String page = ((HashMap<String, String>) request.getData()).get("page");
                    if ("1".equals(page)) {
                        list.clear();
                    }
                    // For example, a page 2 reply with 20 items takes the list from 20 to 40 rows,
                    // and loadMoreComplete lets the next scroll to the end ask for page 3.
                    List<XYDynamicInfo> tmp = (List<XYDynamicInfo>) response.getResultData();
                    list.addAll(tmp);
                    xyDynamicAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    xyDynamicAdapter.loadMoreComplete();
                } else {
                    // A null result is treated as no more data: the footer switches to its end
                    // state and load-more stops firing.
                    xyDynamicAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    xyDynamicAdapter.loadMoreEnd();
                }
            }
        } else {
            show(response.getResultDesc());
            if (13002 == request.getActionId()) {
                refreshLayout.setRefreshing(false);
                // A failed page 1 only resets the loader, while a failed later page steps mPage
                // back, e.g. from 3 to 2, so the next load-more asks for page 3 again.
                String page = ((HashMap<String, String>) request.getData()).get("page");
                if ("1".equals(page)) {
                    xyDynamicAdapter.loadMoreComplete();
                } else {
                    mPage--;
                    xyDynamicAdapter.loadMoreFail();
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
        // Empties the rows and resets the footer before the request so the screen is blank while
        // page 1 loads; the page 1 reply clears the list once more before adding.
        list.clear();
        xyDynamicAdapter.notifyDataSetChanged();
        xyDynamicAdapter.loadMoreComplete();
        mPage = 1;
        xyDynamicAdapter.removeAllFooterView();
        xyDynamicAdapter.openLoadAnimation();
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("user_id", String.valueOf(mCateId));
        requestData.put("page", String.valueOf(mPage));
        requestData.put("pagecount", String.valueOf(20));
        processNetAction(XYUserProcessor.getInstance(), 13002, requestData);
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request is built, so the page sent is one past the last page
        // asked for.
        mPage++;
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("user_id", String.valueOf(mCateId));
        requestData.put("page", String.valueOf(mPage));
        requestData.put("pagecount", String.valueOf(20));
        processNetAction(XYUserProcessor.getInstance(), 13002, requestData);
    }
}
