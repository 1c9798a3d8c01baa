/*
 * Shows a paged list of accounts tied to a user, loaded through XYUserProcessor action 13030 and
 * drawn with the fans row layout. Each row can send action 13016 for that account or open its
 * profile screen. The list is used by the adapter and by both reply branches. 13030 replies append
 * rows, and 13016 replies set attention_id on the row whose index was stored in the request. mPage
 * is reset by refresh, raised by load-more and lowered again when a list request fails.
 */
package com.dralavan.juefuwenhua.ui.user.fragment;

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
import com.dralavan.juefuwenhua.logic.XYUserProcessor;
import com.dralavan.juefuwenhua.model.XYPersonAttentionInfo;
import com.dralavan.juefuwenhua.ui.user.XYPersonInformationActivity;
import com.dralavan.juefuwenhua.ui.user.adapter.XYPersonAttListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *     我的粉丝
 *
 */

public class XYPersonFansFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * The adapter is built over this same list, so every change here shows after
     * notifyDataSetChanged.
     */
    private List<XYPersonAttentionInfo> list = new ArrayList<>();
    private XYPersonAttListAdapter adapter;
    private ImageView iv_empty;

    /**
     * Holds the value sent as user_id in every 13030 request; it is set only in initData from
     * "extra_data1".
     */
    String mCateId;
    String mCateName;

    /**
     * Number of the last page requested; starts at 1, raised by load-more, lowered on a failed
     * list reply.
     */
    private int mPage = 1;
    private int mPagecount = 5;
    private int order_status = -1;
    private int mCannalPosition = -1;

    /**
     * Both values go into the arguments Bundle, which Android keeps when it recreates the
     * fragment, so initData can still read them.
     */
    public static XYPersonFansFragment newInstance(String cateId, String mCateName) {
        XYPersonFansFragment fragment = new XYPersonFansFragment();
        Bundle args = new Bundle();
        args.putString("extra_data1", cateId);
        args.putString("extra_data2", mCateName);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected void initViews() {
        mView = View.inflate(getActivity(), R.layout.fragment_myorder1, null);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new XYPersonAttListAdapter(R.layout.x_item_person_fans,list);
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
        // Registers this fragment as the load-more listener, so reaching the end of recyclerView
        // calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setEmptyView(R.layout.empty_view);
    }

    @Override
    protected void initEvents() {
        adapter.setAtttentionListener(new XYPersonAttListAdapter.OnAttentionListener() {
            @Override
            public void onAttention(View view, int position) {
                // The row index goes into the request as "position" text, since the 13016 reply
                // handler finds the row to update only through the request data.
                HashMap<String,String> requestData = new HashMap<>();
                requestData.put("parent_id",Integer.toString(list.get(position).getUser_id()));
                requestData.put("position", Integer.toString(position));
                processNetAction(XYUserProcessor.getInstance(),13016,requestData);
            }
        });
        adapter.setDetailListener(new XYPersonAttListAdapter.OnDetailListener() {
            @Override
            public void onDetail(View view, int position) {
                // Opens the profile screen with type 2 and the tapped row's user_id.
                Intent intent = new Intent(getActivity(), XYPersonInformationActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("user_id", list.get(position).user_id);
                startActivity(intent);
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
            requestData.put("pagecount", String.valueOf(20));
            processNetAction(XYUserProcessor.getInstance(), 13030, requestData);
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        if (response.getResultCode() == 0) {
            if (13030 == request.getActionId()) {
                // Each page is appended without checking its number. Clearing happens only in
                // onRefresh, so after a refresh page 1 lands in an empty list.
                if (response.getResultData() != null) {
                    List<XYPersonAttentionInfo> tmp = (List<XYPersonAttentionInfo>) response.getResultData();
                    list.addAll(tmp);
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    adapter.loadMoreComplete();
                } else {
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    // A null result is treated as the end of the data: the footer shows its end
                    // state and no further load-more fires.
                    adapter.loadMoreEnd();
                }
            } else if (13016 == request.getActionId()) {
                if(response.getResultData() != null){
                    // The reply must unbox to an int; it replaces attention_id on the stored row
                    // and the redraw shows the new state.
                    int attention_id = (int) response.getResultData();
                    String position = ((HashMap<String, String>) request.getData()).get("position");
                    list.get(Integer.valueOf(position)).attention_id = attention_id;
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            // On failure mPage drops by one only above 1. For example, a failed page 4 sets it to
            // 3 so the next scroll retries page 4, while a failed page 1 leaves it at 1. A failed
            // 13016 request only shows the message.
            if (13030 == request.getActionId()) {
                refreshLayout.setRefreshing(false);
                adapter.loadMoreFail();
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
        // Rows and footer are reset before page 1 is asked for, so the reply fills an empty list.
        list.clear();
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        mPage = 1;
        adapter.removeAllFooterView();
        adapter.openLoadAnimation();
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("user_id", String.valueOf(mCateId));
        requestData.put("page", String.valueOf(mPage));
        requestData.put("pagecount", String.valueOf(20));
        processNetAction(XYUserProcessor.getInstance(), 13030, requestData);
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
        processNetAction(XYUserProcessor.getInstance(), 13030, requestData);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
