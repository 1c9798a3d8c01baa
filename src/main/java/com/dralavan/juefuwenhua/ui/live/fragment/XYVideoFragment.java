/*
 * Shows one user's videos as a paged list with pull-to-refresh and load-more. initData sends
 * action 13003 for page 1 with the user id taken from the arguments. onRefresh clears the list and
 * asks for page 1 again, and onLoadMoreRequested asks for the next page; all three requests send
 * 20 as pagecount. onProcessUiResult appends each returned page to list, the same list handed to
 * the adapter, and then stops the refresh and load-more indicators. mPage is the paging state
 * these methods share.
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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseFragment;
import com.dralavan.juefuwenhua.logic.XYUserProcessor;
import com.dralavan.juefuwenhua.model.XYVideoInfo;
import com.dralavan.juefuwenhua.ui.user.adapter.XYPersonVideoAdapter;
import com.dralavan.juefuwenhua.ui.video.XYVidoDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XYVideoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private XYPersonVideoAdapter xyPersonVideoAdapter;
    private List<XYVideoInfo> list = new ArrayList<>();
    /**
     * The page number last requested. It starts at 1 and is sent as the page field.
     */
    private int mPage = 1;
    private int mPagecount = 5;
    private PopupWindow popupWindow;
    private int order_status = -1;
    private int mCannalPosition = -1;
    private ImageView iv_empty;
    String mCateId, mCateName;

    /**
     * initData reads extra_data1 as the user id for the request and keeps extra_data2 in
     * mCateName.
     */
    public static XYVideoFragment newInstance(String param1, String param2) {
        XYVideoFragment fragment = new XYVideoFragment();
        Bundle args = new Bundle();
        args.putString("extra_data1", param1);
        args.putString("extra_data2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        // The view, layout manager, adapter, load-more hook and empty view are rebuilt without any
        // check. The adapter is bound to the list field, so items already in it are shown.
        mView = View.inflate(getActivity(), R.layout.fragment_person_page, null);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        xyPersonVideoAdapter = new XYPersonVideoAdapter(R.layout.item_cate_videodetail, list);
        xyPersonVideoAdapter.openLoadAnimation();
        recyclerView.setAdapter(xyPersonVideoAdapter);
        // Registers this fragment so the adapter calls onLoadMoreRequested when the list needs
        // another page.
        xyPersonVideoAdapter.setOnLoadMoreListener(this, recyclerView);
        xyPersonVideoAdapter.setEmptyView(R.layout.empty_view);
    }

    @Override
    protected void initEvents() {
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes list directly, so list must match what the adapter shows. The
                // tapped video's vid is passed to the detail screen.
                Intent intent = new Intent(getActivity(), XYVidoDetailActivity.class);
                intent.putExtra("vid", list.get(position).vid);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void initData() {
        // Without arguments no request is sent and mCateId stays null. A later refresh or
        // load-more then sends the text "null" as user_id, because String.valueOf on a null
        // reference returns that text.
        if (getArguments() != null) {
            mCateId =getArguments().getString("extra_data1");
            mCateName = getArguments().getString("extra_data2");
            HashMap<String, String> requestData = new HashMap<>();
            requestData.put("user_id", String.valueOf(mCateId));
            requestData.put("page", String.valueOf(mPage));
            requestData.put("pagecount", String.valueOf(20));
            processNetAction(XYUserProcessor.getInstance(), 13003, requestData);
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // Only result code 0 changes the list. Any other code ends the loading state, steps mPage
        // back and shows the server's description.
        if (response.getResultCode() == 0) {
            if (13003 == request.getActionId()) {
                // A non-null result is taken as a page and appended, and load-more is marked
                // complete so the adapter may ask for more. A null result marks load-more as
                // ended, so no further pages are requested by scrolling.
                if (response.getResultData() != null) {
                    List<XYVideoInfo> tmp = (List<XYVideoInfo>) response.getResultData();
                    list.addAll(tmp);
                    xyPersonVideoAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    xyPersonVideoAdapter.loadMoreComplete();
                } else {
                    xyPersonVideoAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    xyPersonVideoAdapter.loadMoreEnd();
                }

            }
        } else {
            if (13003 == request.getActionId()) {
                refreshLayout.setRefreshing(false);
                xyPersonVideoAdapter.loadMoreFail();
                // The floor of 1 stops a failed first-page request from taking mPage down to 0.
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
        // The list is emptied before the request goes out, so the view stays empty until page 1
        // arrives. Resetting the load-more state and mPage lets paging start again after an
        // earlier end or failure.
        list.clear();
        xyPersonVideoAdapter.notifyDataSetChanged();
        xyPersonVideoAdapter.loadMoreComplete();
        mPage = 1;
        xyPersonVideoAdapter.removeAllFooterView();
        xyPersonVideoAdapter.openLoadAnimation();
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("user_id", String.valueOf(mCateId));
        requestData.put("page", String.valueOf(mPage));
        requestData.put("pagecount", String.valueOf(20));
        processNetAction(XYUserProcessor.getInstance(), 13003, requestData);
    }

    @Override
    public void onLoadMoreRequested() {
        // mPage moves forward before the request is sent and is moved back on failure, so a retry
        // asks for the same page.
        mPage++;
        // Example: after page 2 has loaded, a scroll sends page 3. If that request fails, mPage
        // drops back to 2 and the next scroll sends page 3 again.
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("user_id", String.valueOf(mCateId));
        requestData.put("page", String.valueOf(mPage));
        requestData.put("pagecount", String.valueOf(20));
        processNetAction(XYUserProcessor.getInstance(), 13003, requestData);
    }


}
