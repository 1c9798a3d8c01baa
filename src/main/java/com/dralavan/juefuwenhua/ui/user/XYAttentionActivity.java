/*
 * Lists the accounts the signed-in user follows, page by page, through network action 13004.
 * initData loads page 1, a swipe refresh clears the list and reloads page 1, and the adapter's
 * load-more callback asks for the next page. All three send the same map of user id, page and a
 * page size of 20. onProcessUiResult appends each page to list, ends paging when the server
 * returns no data and steps mPage back after a failure. Tapping a row opens that user's profile.
 */
package com.dralavan.juefuwenhua.ui.user;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.db.UserInfoPreferences;
import com.dralavan.juefuwenhua.logic.XYUserProcessor;
import com.dralavan.juefuwenhua.model.XYAttentionInfo;
import com.dralavan.juefuwenhua.ui.user.adapter.XYAtttentionAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XYAttentionActivity extends BaseActivity implements  SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private Button LButton;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private XYAtttentionAdapter myCollectionAdapter;
    int user_id;
    private List<XYAttentionInfo> list = new ArrayList<>();
    /**
     * Page last requested, starting at 1; advanced before each load-more request and wound back
     * when one fails.
     */
    private int mPage = 1;
    private int mPagecount = 5;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xyattention);

        LButton = (Button) findViewById(R.id.LButton);
        ((TextView)findViewById(R.id.title)).setText("关注");
        LButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //我的id
        user_id = UserInfoPreferences.getInstance().getUserId();
        //刷新
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        //适配器
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // list is handed to the adapter here; later code appends to it or clears it and then calls
        // notifyDataSetChanged to redraw the rows.
        myCollectionAdapter = new XYAtttentionAdapter(R.layout.item_x_attention, list);
        recyclerView.setAdapter(myCollectionAdapter);
        myCollectionAdapter.setOnLoadMoreListener(this, recyclerView);
        myCollectionAdapter.setEmptyView(R.layout.empty_view);
    }

    @Override
    protected void initEvents() {

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {


                Intent intent = new Intent(XYAttentionActivity.this, XYPersonInformationActivity.class);
                intent.putExtra("type",2);
                // position indexes the same list the rows were built from, so the tapped row's
                // user id is passed with type 2 to the profile screen.
                intent.putExtra("user_id",list.get(position).user_id);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void initData() {


        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("user_id",String.valueOf(user_id));
        requestData.put("page",String.valueOf(mPage));
        // Each of the three request builders sends 20 as the page size.
        requestData.put("pagecount",String.valueOf(20));
        processNetAction(XYUserProcessor.getInstance(), 13004, requestData);
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        if (response.getResultCode() == 0) {
            if (13004 == request.getActionId()) {
                // A successful response with no data ends paging; a non-null page, even an empty
                // one, is appended and leaves load-more open.
                if (response.getResultData() != null){
                    List<XYAttentionInfo> tmp = (List<XYAttentionInfo>) response.getResultData();
                    list.addAll(tmp);
                    myCollectionAdapter.notifyDataSetChanged();
                    myCollectionAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    myCollectionAdapter.loadMoreComplete();
                }else {
                    myCollectionAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    myCollectionAdapter.loadMoreEnd();

                }

            }
        } else {
            // Stepping back keeps mPage on the last page that loaded, so a retry asks for the
            // failed page again. For example, a failure fetching page 3 returns mPage to 2, and
            // the next load-more requests 3 once more. Page 1 is never decremented.
            if (mPage > 1) {
                mPage--;
            }
            refreshLayout.setRefreshing(false);
            myCollectionAdapter.loadMoreFail();
            show(response.getResultDesc());
        }

    }

    @Override
    public void onRefresh() {
        // The list is emptied before the request so the returning first page is not appended after
        // old rows.
        list.clear();
        myCollectionAdapter.notifyDataSetChanged();
        myCollectionAdapter.loadMoreComplete();
        // Resetting the page makes later load-more requests count from 2 again.
        mPage = 1;
        myCollectionAdapter.removeAllFooterView();
        myCollectionAdapter.openLoadAnimation();
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("user_id",String.valueOf(user_id));
        requestData.put("page",String.valueOf(mPage));
        requestData.put("pagecount",String.valueOf(20));
        processNetAction(XYUserProcessor.getInstance(), 13004, requestData);
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before sending; if this request fails, onProcessUiResult undoes the
        // increment.
        mPage++;
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("user_id",String.valueOf(user_id));
        requestData.put("page",String.valueOf(mPage));
        requestData.put("pagecount",String.valueOf(20));
        processNetAction(XYUserProcessor.getInstance(), 13004, requestData);
    }
}
