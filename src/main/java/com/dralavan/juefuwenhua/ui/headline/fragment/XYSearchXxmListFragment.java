/*
 * Shows a paged, pull-to-refresh list of users matching a search text, fetched through
 * XYUserProcessor with action 13013. notifySearch stores the text and either refreshes at once or
 * leaves isNewSearch set so that the next onResume refreshes. onRefresh restarts at page 1 and
 * onLoadMoreRequested asks for the following page. onProcessUiResult appends each returned page to
 * list, which the adapter displays directly, and on failure steps mPage back so the same page can
 * be asked for again. Tapping a row opens XYPersonInformationActivity for that user.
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

public class XYSearchXxmListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private ImageView iv_empty;

    private XYMechanmlistAdapter adapter;
    private List<XYMechanismListInfo> list=new ArrayList<>();

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    String mCateId;
    String mCateName;
    private int mPage = 1;
    private int mPagecount = 5;
    private int order_status = -1;

    /**
     * Text sent as the search parameter on every page request; it starts empty and only
     * notifySearch replaces it.
     */
    String search="";
    /**
     * True while a fetch for the current search text is still owed. Starting true means the first
     * onResume loads results even if notifySearch was never called.
     */
    boolean isNewSearch=true;
    public static XYSearchXxmListFragment newInstance() {
        XYSearchXxmListFragment fragment = new XYSearchXxmListFragment();
        Bundle data = new Bundle();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected void initViews() {
        if (mView == null) {
            mView = View.inflate(getActivity(), R.layout.fragment_xxm_list, null);
            iv_empty = (ImageView) findViewById(R.id.iv_empty);
            refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
            refreshLayout.setOnRefreshListener(this);
            recyclerView = (RecyclerView) findViewById(R.id.recycleview);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The adapter is built over the same list instance, so adding to or clearing list and
            // then calling notifyDataSetChanged is how rows change.
            adapter = new XYMechanmlistAdapter(R.layout.item_x_xxm, list);
            adapter.openLoadAnimation();
            recyclerView.setAdapter(adapter);
            // Scrolling near the end of recyclerView calls onLoadMoreRequested on this fragment.
            adapter.setOnLoadMoreListener(this, recyclerView);
            adapter.setEmptyView(R.layout.empty_view);
        }
    }

    @Override
    protected void initEvents() {
        // position indexes list directly, so the clicked row's user_id is sent with type 2 to the
        // profile screen.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), XYPersonInformationActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("user_id", list.get(position).user_id);
                startActivity(intent);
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
        // A result code of 0 means success; any other code shows the server's description instead.
        if (response.getResultCode() == 0) {
            if (13013 == request.getActionId()) {
                if (response.getResultData() != null) {
                    iv_empty.setVisibility(View.GONE);
                    // Each page is appended, so results add up across load-more calls until
                    // onRefresh clears list.
                    List<XYMechanismListInfo> tmp = (List<XYMechanismListInfo>) response.getResultData();;
                    list.addAll(tmp);
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    adapter.loadMoreComplete();
                } else {
                    // A null payload is treated as no more pages: the rows stay as they are and
                    // load-more is ended rather than completed.
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    adapter.loadMoreEnd();
                }
            }
        } else {
            show(response.getResultDesc());
            if (13013 == request.getActionId()) {
                refreshLayout.setRefreshing(false);
                adapter.loadMoreFail();
                // The page number was raised before the request, so a failed load of page 3 sets
                // mPage back to 2 and the next load-more asks for page 3 again. Page 1 is never
                // lowered.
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
     * With needSearch true and views built, the search runs now and the pending flag is cleared.
     * Otherwise the flag stays true and onResume runs it later.
     */
    public void notifySearch(String search,boolean needSearch) {
        this.search = search;
        isNewSearch =true;
        // adapter is null until initViews has run, so no refresh is attempted before the list
        // exists.
        if(needSearch&&adapter!=null)
        {
            isNewSearch=false;
            onRefresh();
        }
    }

    private int mCannalPosition = -1;

    @Override
    public void onResume() {
        super.onResume();
        if (isNewSearch) {
            isNewSearch = false;
            onRefresh();//初始化的时候初始化数据
        }
    }

    @Override
    public void onRefresh() {
        /*清空数据集*/
        list.clear();
        /*取消loadmore*/
        adapter.notifyDataSetChanged();
        // Resets the load-more state left by a previous end or failure so paging can start again
        // for the new results.
        adapter.loadMoreComplete();
        // Every refresh starts again from the first page.
        mPage = 1;
        adapter.removeAllFooterView();
        adapter.openLoadAnimation();
        //刷新数据
        HashMap<String, String> requestData = new HashMap<>();
        // The request uses fixed cate_id 0 and user_type 3, and always asks for 20 rows per page.
        requestData.put("cate_id", String.valueOf(0));
        requestData.put("user_type", String.valueOf(3));
        requestData.put("search", search);
        requestData.put("page", String.valueOf(mPage));
        requestData.put("pagecount", String.valueOf(20));
        processNetAction(XYUserProcessor.getInstance(), 13013, requestData);
    }

    @Override
    public void onLoadMoreRequested() {
        /*加载更多数据*/
        mPage++;
        // Apart from the raised page number, this request is the same as the one onRefresh sends.
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("cate_id", String.valueOf(0));
        requestData.put("user_type", String.valueOf(3));
        requestData.put("search", search);
        requestData.put("page", String.valueOf(mPage));
        requestData.put("pagecount", String.valueOf(20));
        processNetAction(XYUserProcessor.getInstance(), 13013, requestData);
    }
}
