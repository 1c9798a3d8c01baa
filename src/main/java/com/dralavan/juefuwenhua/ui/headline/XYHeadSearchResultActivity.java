/*
 * Shows paged headline search results for the query passed in the launching intent, with every
 * page fetched by action 14015 and appended to one list that the adapter displays. Pull-to-refresh
 * clears the list and restarts at page 1, and scrolling to the end asks for the next page.
 * onProcessUiResult appends each returned page, or ends or fails load-more, so mPager and data
 * must stay in step with the requests. Tapping a result opens its detail screen, tapping the
 * search box opens the search screen, and both the back icon and the search label close this
 * screen.
 */
package com.dralavan.juefuwenhua.ui.headline;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.logic.XYHeadLineProcessor;
import com.dralavan.juefuwenhua.model.XYMultipleItem;
import com.dralavan.juefuwenhua.ui.headline.adapter.XYMultipleItemQuickAdapter;
import com.dralavan.juefuwenhua.utils.JumpActivityUtil;
import com.dralavan.juefuwenhua.utils.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * DEC：头条搜索结果页
 */

public class XYHeadSearchResultActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private ImageView iv_back;
    private TextView iv_null;
    private TextView tv_search;
    private EditText et_search;
    private String name;
    private RecyclerView recyclerView;
    String mCateId;
    String mCateName;
    /**
     * Page size, sent as "pagecount" with every 14015 request.
     */
    int mPagercount = 10;
    /**
     * One-based number of the last requested page: incremented before load-more, reset to 1 on
     * refresh, and stepped back by one when a request fails, so the next load-more asks for the
     * same page again (page 3 fails, mPager becomes 2, the retry requests 3).
     */
    int mPager = 1;
    XYMultipleItemQuickAdapter multipleItemAdapter;
    /**
     * The adapter is built on this same list, so appending or clearing it and then calling
     * notifyDataSetChanged is how the screen updates.
     */
    List<XYMultipleItem> data = new ArrayList<>();
    /**
     * Holds only the most recently returned page.
     */
    List<XYMultipleItem> tmp = new ArrayList<>();
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_x_head_search_result);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_null = (TextView) findViewById(R.id.iv_null);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setOnClickListener(this);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        MyLinearLayoutManager manager = new MyLinearLayoutManager(XYHeadSearchResultActivity.this);
        recyclerView.setLayoutManager(manager);
        multipleItemAdapter = new XYMultipleItemQuickAdapter(data);
        multipleItemAdapter.openLoadAnimation();
        recyclerView.setAdapter(multipleItemAdapter);
        multipleItemAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, final View view, int position) {
                // position indexes data directly, because data is the adapter's own list.
                JumpActivityUtil.goIntoHeadDetailActivityo(XYHeadSearchResultActivity.this, data.get(position).getNews_type(), data.get(position).getNews_id());
            }
        });
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            name = getIntent().getStringExtra("name");
            et_search.setText(name);
            HashMap<String, String> requestData = new HashMap<>();
            requestData.put("search", name);
            requestData.put("page", String.valueOf(mPager));
            requestData.put("pagecount", String.valueOf(mPagercount));
            // The first request always asks for page 1.
            processNetAction(XYHeadLineProcessor.getInstance(), 14015, requestData);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.et_search:
                startActivity(XYHeadLineSearchActivity.class);
                break;
            case R.id.tv_search:
                finish();
                break;
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        if (response.getResultCode() == 0) {
            if (14015 == request.getActionId()) {
                if (response.getResultData() != null) {
                    tmp = (List<XYMultipleItem>) response.getResultData();
                    // Pages are appended, not replaced, so earlier pages stay visible under new
                    // ones.
                    data.addAll(tmp);
                    multipleItemAdapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                    multipleItemAdapter.loadMoreComplete();
                } else {
                    multipleItemAdapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                    // A null result is taken as "no more pages": loadMoreEnd stops further
                    // onLoadMoreRequested calls until a refresh.
                    multipleItemAdapter.loadMoreEnd();
                }
            }
        } else {
            show(response.getResultDesc());
            if (14015 == request.getActionId()) {
                swipeRefreshLayout.setRefreshing(false);
                multipleItemAdapter.loadMoreFail();
                // Keeps the page number from dropping below 1 when the first page fails.
                if (mPager > 1) {
                    mPager--;
                }
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before building the request so it asks for the page after the last one
        // loaded.
        mPager++;
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("search", name);
        requestData.put("page", String.valueOf(mPager));
        requestData.put("pagecount", String.valueOf(mPagercount));
        processNetAction(XYHeadLineProcessor.getInstance(), 14015, requestData);
    }

    //刷新
    private void initRefresh() {
        mPager = 1;
        data.clear();
        // Clears footer views so the reloaded first page starts without the previous load-more
        // footer.
        multipleItemAdapter.removeAllFooterView();
        multipleItemAdapter.openLoadAnimation();
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("search", name);
        requestData.put("page", String.valueOf(mPager));
        requestData.put("pagecount", String.valueOf(mPagercount));
        processNetAction(XYHeadLineProcessor.getInstance(), 14015, requestData);
    }

    @Override
    public void onRefresh() {
        // The list is cleared and the adapter notified before the new request, so old results
        // vanish at once, and loadMoreComplete resets the load-more state that loadMoreEnd may
        // have left.
        data.clear();
        multipleItemAdapter.notifyDataSetChanged();
        multipleItemAdapter.loadMoreComplete();
        initRefresh();
    }
}
