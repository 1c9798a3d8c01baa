/*
 * Shows a paged, pull-to-refresh list of entries for one category, sending user_type 3; tapping a
 * row opens that user's person page with type 2. The category id comes from the fragment
 * arguments, and initData loads page 1 through action 13013. onRefresh clears the rows and reloads
 * page 1, while onLoadMoreRequested asks for the following page. onProcessUiResult is the single
 * place where replies land: it appends rows on success, ends paging when no data comes back, and
 * undoes the page increment on failure. mPage and list are the state these paths share.
 */
package com.dralavan.juefuwenhua.ui.lianmeng.fragment;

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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseFragment;
import com.dralavan.juefuwenhua.logic.XYUserProcessor;
import com.dralavan.juefuwenhua.model.XYMechanismListInfo;
import com.dralavan.juefuwenhua.ui.user.XYPersonInformationActivity;
import com.dralavan.juefuwenhua.ui.user.adapter.XYMechanmlistAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XYXxmListFragment  extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView recyclerView;
    private XYMechanmlistAdapter adapter;

    /**
     * Rows shown by the adapter. Each reply is appended here, and only onRefresh empties it.
     */
    private List<XYMechanismListInfo>  list  =   new ArrayList<>();
    /**
     * Page sent with each request. It begins at 1, is raised by onLoadMoreRequested, and drops
     * back by one when that request fails.
     */
    private int mPage = 1;
    private int mPagecount = 5;
    private int                                      order_status = -1;
    private ImageView iv_empty;
    private int  mCannalPosition  =  -1;
    private SwipeRefreshLayout refreshLayout;
    String mCateId;   // 分类id
    String mCateName;  // 分类名称


    /**
     * The id and name are packed under extra_data1 and extra_data2 for initData to read back.
     */
    public static  XYXxmListFragment  newInstance(String cate_id,String cate_name)
    {
        XYXxmListFragment  newFragment  =  new  XYXxmListFragment();
        Bundle args  =  new Bundle();
        args.putString("extra_data1",   cate_id );
        args.putString("extra_data2",   cate_name );
        newFragment.setArguments(args);
        return newFragment;
    }


    @Override
    protected void initViews() {
        mView = View.inflate(getActivity(), R.layout.fragment_xxm_list, null);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter wraps list itself, so appending to list and calling notifyDataSetChanged
        // shows new rows.
        adapter = new XYMechanmlistAdapter(R.layout.item_x_xxm, list);
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);

        // Reaching the end of the list calls onLoadMoreRequested for the next page.
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setEmptyView(R.layout.empty_view);
    }

    @Override
    protected void initEvents() {
        // item 点击事件
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 进入 个人 主页

                Intent intent = new Intent(getActivity(), XYPersonInformationActivity.class);
                intent.putExtra("type", 2);
                // position is used as a direct index into list, which matches the rows because no
                // headers are added.
                intent.putExtra("user_id", list.get(position).user_id);
                startActivity(intent);


            }
        });


    }

    @Override
    protected void initData() {

        // Without arguments no request is made, and mCateId stays null. Later requests would then
        // send "null" as cate_id, because String.valueOf turns null into that text.
        if (getArguments() !=  null)
        {
            mCateId = getArguments().getString("extra_data1");
            mCateName = getArguments().getString("extra_data2");


            HashMap<String, String> requestData = new HashMap<>();
            requestData.put("cate_id", String.valueOf(mCateId));
            // user_type 3 is fixed for this list; each page asks for 20 entries.
            requestData.put("user_type", String.valueOf(3));
            requestData.put("page", String.valueOf(mPage));
            requestData.put("pagecount", String.valueOf(20));
            processNetAction(XYUserProcessor.getInstance(), 13013, requestData);
        }


    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);

        // On a non-zero result code the message is shown and the list is left as it was, while the
        // spinner and load-more are released so the same page can be asked for again.
        if (response.getResultCode() == 0)
        {
            // A successful reply is acted on only for action 13013.
            if (13013 == request.getActionId())
            {
                List<XYMechanismListInfo> tmp = null;

                if (response.getResultData() !=  null)
                {
                    tmp  =  (List<XYMechanismListInfo>)response.getResultData();

                    // Rows are added after those already shown. loadMoreComplete re-arms the
                    // adapter for another page.
                    list.addAll(tmp);
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    adapter.loadMoreComplete();

                }else
                {
                    // 数据加载完成
                    adapter.notifyDataSetChanged();
                    // Success with null data is taken as the end: loadMoreEnd stops further
                    // load-more requests, and existing rows are kept.
                    refreshLayout.setRefreshing(false);
                    adapter.loadMoreEnd();
                }


            }
        }else
        {
            if (13013 == request.getActionId())
            {
                // Example: load-more raised mPage to 4 and the request failed, so mPage returns to
                // 3 and the next load-more asks for 4 again. A failure on page 1 keeps it at 1.
                if (mPage > 1)
                {
                    mPage--;
                }
                refreshLayout.setRefreshing(false);
                adapter.loadMoreFail();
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
        // Clearing and notifying before the request means the page 1 reply fills an empty list
        // instead of being added after old rows.
        list.clear();
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        // The counter is reset before the request is built, so page 1 is what gets sent.
        mPage = 1;
        adapter.removeAllFooterView();
        adapter.openLoadAnimation();

        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("cate_id", String.valueOf(mCateId));
        requestData.put("user_type", String.valueOf(3));
        requestData.put("page", String.valueOf(mPage));
        requestData.put("pagecount", String.valueOf(20));
        processNetAction(XYUserProcessor.getInstance(), 13013, requestData);
    }

    @Override
    public void onLoadMoreRequested() {
        // The increment happens before sending; a failed reply undoes it in onProcessUiResult.
        mPage++;
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("cate_id", String.valueOf(mCateId));
        requestData.put("user_type", String.valueOf(3));
        requestData.put("page", String.valueOf(mPage));
        requestData.put("pagecount", String.valueOf(20));
        processNetAction(XYUserProcessor.getInstance(), 13013, requestData);

    }




    @Override
    public void onResume() {

        super.onResume();
    }
}
