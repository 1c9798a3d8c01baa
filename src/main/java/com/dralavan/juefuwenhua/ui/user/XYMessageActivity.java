/*
 * Shows the user's message list, paged from the server with action 13010. Pull-to-refresh restarts
 * at page 1, and scrolling to the end asks for the next page. Every reply appends to one list that
 * the adapter shares and that is changed in place. `mPage` always holds the last page requested:
 * `onLoadMoreRequested` raises it before sending, and a failed reply lowers it again so the same
 * page is asked for next time. Each request asks for 20 items per page.
 */
package com.dralavan.juefuwenhua.ui.user;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.db.UserInfoPreferences;
import com.dralavan.juefuwenhua.logic.XYUserProcessor;
import com.dralavan.juefuwenhua.model.XYMessageInfo;
import com.dralavan.juefuwenhua.ui.user.adapter.XYMessageAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XYMessageActivity extends BaseActivity  implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private Button LButton;
    /**
     * Given to the adapter in `initViews` and only mutated afterwards: cleared on refresh,
     * appended on each reply. The list object is never replaced, so the adapter keeps seeing the
     * same data.
     */
    private List<XYMessageInfo> list=new ArrayList<>();
    /**
     * Starts at 1 and never goes below 1. A failure on page 1 leaves it unchanged.
     */
    private int mPage=1;
    private int mPagecount=5;
    private RecyclerView recyclerView;
    private XYMessageAdapter adapter;
    int user_id;
    private ImageView iv_empty;
    private SwipeRefreshLayout refreshLayout;
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xymessage);
        iv_empty = (ImageView)findViewById(R.id.iv_empty);
        LButton = (Button)findViewById(R.id.LButton);
        TextView msg=(TextView)findViewById(R.id.title);
        msg.setText("消息中心");
        LButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        user_id = UserInfoPreferences.getInstance().getUserId();

        //下拉刷新
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置适配器
        adapter = new XYMessageAdapter(R.layout.item_x_message, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
        // First load uses the current `mPage`, which is 1 here because nothing has changed it yet.
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("page", String.valueOf(mPage));
        requestData.put("pagecount", String.valueOf(20));
        processNetAction(XYUserProcessor.getInstance(), 13010, requestData);
    }

        @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        if (response.getResultCode() == 0) {
            if (13010 == request.getActionId()) {
                if (response.getResultData() != null) {
                    // Pages are appended, not merged: a reply for a page already shown would add
                    // its items a second time. `loadMoreComplete` lets the adapter ask for the
                    // next page.
                    List<XYMessageInfo> temp= (List<XYMessageInfo>) response.getResultData();
                    list.addAll(temp);
                    iv_empty.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    adapter.loadMoreComplete();
                } else {
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    adapter.loadMoreEnd();
                    if (list != null && list.size() > 0){
                        iv_empty.setVisibility(View.GONE);
                    }else {
                        iv_empty.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            show(response.getResultDesc());
            if (13010 == request.getActionId()) {
                refreshLayout.setRefreshing(false);
                adapter.loadMoreFail();
                // Undoes the increment from `onLoadMoreRequested`. For example, if page 3 fails,
                // `mPage` returns to 2 and the next load-more asks for page 3 again.
                if (mPage > 1) {
                    mPage--;
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // The list is cleared and the adapter notified before the new request, so old items are
        // gone even if the page-1 request fails.
        list.clear();
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        mPage = 1;
        adapter.removeAllFooterView();//下拉重新刷新时需要去掉尾部，不然会重复
        adapter.openLoadAnimation();
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("page", String.valueOf(mPage));
        requestData.put("pagecount", String.valueOf(20));
        processNetAction(XYUserProcessor.getInstance(), 13010, requestData);
    }
    @Override
    public void onLoadMoreRequested() {
        // Increments before sending. The failure branch of `onProcessUiResult` is what rolls this
        // back.
        mPage++;
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("page", String.valueOf(mPage));
        requestData.put("pagecount", String.valueOf(20));
        processNetAction(XYUserProcessor.getInstance(), 13010, requestData);
    }
}
