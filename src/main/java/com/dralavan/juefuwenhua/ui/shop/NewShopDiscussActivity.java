/*
 * Lists a product's comments under four filter tabs, with pull-to-refresh and page-by-page
 * loading. initData requests the comment counts (action 8019); the handler builds tab titles with
 * those counts and adds the tabs. Selecting a tab resets paging and requests page 1 of comments
 * (action 8018) with that tab's search value. Later pages come from the adapter's load-more
 * callback, and a pull reloads page 1; both reuse the stored search value. Every 8018 reply lands
 * in onProcessUiResult, which appends rows to the list the adapter shows, or on failure steps the
 * page back.
 */
package com.dralavan.juefuwenhua.ui.shop;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.logic.ShopIndexProcessor;
import com.dralavan.juefuwenhua.model.CommentCountInfo;
import com.dralavan.juefuwenhua.model.NewShopdDiscussInfo;
import com.dralavan.juefuwenhua.ui.shop.adapter.NewShopDiscussAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 评论专区
 **/

public class NewShopDiscussActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    // 返回
    private ImageView iv_back;
    // 选项卡
    private TabLayout tabsOrder;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Backing list handed to the adapter; rows change by mutating this list and then notifying the
     * adapter, so it is cleared and appended to, never reassigned.
     */
    private List<NewShopdDiscussInfo> list = new ArrayList<>();
    /**
     * Rows from the latest 8018 reply only, before they are appended to list.
     */
    private List<NewShopdDiscussInfo> tmp = new ArrayList<>();
    private NewShopDiscussAdapter newShopDiscussAdapter;
    private CommentCountInfo commentCountInfo;
    /**
     * Goods id from the "good_id" extra, 0 if it is missing, sent with every request.
     */
    private int good_id;
    private ArrayList<String> mTitleList = new ArrayList<String>();
    /**
     * Number of the last requested page, starting at 1; load-more raises it before asking and a
     * failed reply lowers it again.
     */
    private int mPage = 1;
    private int mPageCount = 10;
    /**
     * Search value of the selected tab, kept so load-more and refresh ask for the same filter as
     * the tab's first page.
     */
    private int search = 0;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_new_shop_discuss);
        if (getIntent() != null) {
            good_id = getIntent().getIntExtra("good_id", 0);
        }
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tabsOrder = (TabLayout) findViewById(R.id.tabs_order);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        newShopDiscussAdapter = new NewShopDiscussAdapter(R.layout.item_new_shop_discuss, list);
        recyclerView.setAdapter(newShopDiscussAdapter);
        newShopDiscussAdapter.setOnLoadMoreListener(this, recyclerView);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initEvents() {
        tabsOrder
                .setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                        tabsOrder.setScrollPosition(tab.getPosition(), 0f,
                                true);
                    }

                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Tab positions do not equal their search values: tabs 0 and 1 send 0 and
                        // 1, tab 2 sends 3 and tab 3 sends 2. Each case first empties the list and
                        // notifies the adapter so old rows vanish at once, resets the load-more
                        // state and mPage to 1, then asks for page 1.
                        switch (tab.getPosition()) {
                            case 0:
                                list.clear();
                                newShopDiscussAdapter.notifyDataSetChanged();
                                newShopDiscussAdapter.loadMoreComplete();
                                mPage = 1;
                                newShopDiscussAdapter.removeAllFooterView();
                                newShopDiscussAdapter.openLoadAnimation();
                                search = 0;
                                loadData(0);

                                break;
                            case 1:
                                list.clear();
                                newShopDiscussAdapter.notifyDataSetChanged();
                                newShopDiscussAdapter.loadMoreComplete();
                                mPage = 1;
                                newShopDiscussAdapter.removeAllFooterView();
                                newShopDiscussAdapter.openLoadAnimation();
                                search = 1;
                                loadData(1);
                                break;
                            case 2:
                                list.clear();
                                newShopDiscussAdapter.notifyDataSetChanged();
                                newShopDiscussAdapter.loadMoreComplete();
                                mPage = 1;
                                newShopDiscussAdapter.removeAllFooterView();
                                newShopDiscussAdapter.openLoadAnimation();
                                search = 3;
                                loadData(3);
                                break;
                            case 3:
                                list.clear();
                                newShopDiscussAdapter.notifyDataSetChanged();
                                newShopDiscussAdapter.loadMoreComplete();
                                mPage = 1;
                                newShopDiscussAdapter.removeAllFooterView();
                                newShopDiscussAdapter.openLoadAnimation();
                                search = 2;
                                loadData(2);
                                break;
                        }

                    }
                });
    }

    /**
     * The parameter, not the field, is sent; callers pass the same value they just stored in the
     * field.
     */
    public void loadData(int search) {
        HashMap<String, String> requestData2 = new HashMap<>();
        requestData2.put("goods_id", String.valueOf(good_id));
        requestData2.put("page", String.valueOf(mPage));
        requestData2.put("search", String.valueOf(search));
        requestData2.put("pagecount", String.valueOf(mPageCount));
        processNetAction(ShopIndexProcessor.getInstance(),
                8018,
                requestData2);
    }

    /**
     * 8019 asks for the comment counts. Page 1 is then loaded by the first tab, which adding it in
     * the 8019 handler selects; a load of its own here could land after that and show twice.
     */
    @Override
    protected void initData() {
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("goods_id", String.valueOf(good_id));
        processNetAction(ShopIndexProcessor.getInstance(),
                8019,
                requestData);
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {
            if (8018 == request.getActionId()) {
                // A null page ends load-more; a non-null page, even an empty one, is appended and
                // leaves load-more enabled.
                tmp = (List<NewShopdDiscussInfo>) response.getResultData();
                if (tmp != null) {
                    list.addAll(tmp);
                    newShopDiscussAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    newShopDiscussAdapter.loadMoreComplete();
                } else {
                    newShopDiscussAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    newShopDiscussAdapter.loadMoreEnd();
                }
            } else if (8019 == request.getActionId()) {
                commentCountInfo = (CommentCountInfo) response.getResultData();
                if (commentCountInfo != null) {

                    // Titles are appended here and read back at indexes 0 to 3, so they match only
                    // while mTitleList starts this reply empty.
                    mTitleList.add("全部评价");
                    mTitleList.add("好评(" + commentCountInfo.getComment_count_good() + ")");
                    mTitleList.add("差评(" + commentCountInfo.getComment_count_bad() + ")");
                    mTitleList.add("中评(" + commentCountInfo.getComment_count_middle() + "）");
                    tabsOrder.setTabMode(TabLayout.MODE_FIXED);
                    // The order of these tabs fixes the positions the tab listener switches on, so
                    // reordering the titles changes which search value each title sends.
                    tabsOrder.addTab(tabsOrder.newTab().setText(
                            mTitleList.get(0)));
                    tabsOrder.addTab(tabsOrder.newTab().setText(
                            mTitleList.get(1)));
                    tabsOrder.addTab(tabsOrder.newTab().setText(
                            mTitleList.get(2)));
                    tabsOrder.addTab(tabsOrder.newTab().setText(
                            mTitleList.get(3)));


                }
            }
        } else {
            show(response.getResultDesc());
            if (8018 == request.getActionId()) {
                refreshLayout.setRefreshing(false);
                // Only load-more pages are rolled back: if page 3 fails, mPage returns to 2 and
                // the next load-more asks for page 3 again. A failed page 1 keeps mPage at 1 and
                // only stops the refresh spinner.
                if (mPage > 1) {
                    mPage--;
                    newShopDiscussAdapter.loadMoreFail();
                }
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request so the reply belongs to mPage; the failure branch
        // in onProcessUiResult undoes this step.
        mPage++;
        HashMap<String, String> requestData2 = new HashMap<>();
        requestData2.put("goods_id", String.valueOf(good_id));
        requestData2.put("page", String.valueOf(mPage));
        requestData2.put("pagecount", String.valueOf(mPageCount));
        requestData2.put("search", String.valueOf(search));
        processNetAction(ShopIndexProcessor.getInstance(),
                8018,
                requestData2);

    }

    @Override
    public void onRefresh() {
        // Same reset as a tab selection, followed by a reload of page 1 for the current search
        // value.
        list.clear();
        newShopDiscussAdapter.notifyDataSetChanged();
        newShopDiscussAdapter.loadMoreComplete();
        mPage = 1;
        newShopDiscussAdapter.removeAllFooterView();
        newShopDiscussAdapter.openLoadAnimation();
        HashMap<String, String> requestData2 = new HashMap<>();
        requestData2.put("goods_id", String.valueOf(good_id));
        requestData2.put("page", String.valueOf(mPage));
        requestData2.put("pagecount", String.valueOf(mPageCount));
        requestData2.put("search", String.valueOf(search));
        processNetAction(ShopIndexProcessor.getInstance(),
                8018,
                requestData2);

    }

    /**
     * Builds the same four tabs as the 8019 handler, but with titles that carry no counts.
     */
    private void initTabLayout() {
        mTitleList.add("全部评价");
        mTitleList.add("好评");
        mTitleList.add("差评");
        mTitleList.add("中评");
        tabsOrder.setTabMode(TabLayout.MODE_FIXED);
        tabsOrder.addTab(tabsOrder.newTab().setText(
                mTitleList.get(0)));
        tabsOrder.addTab(tabsOrder.newTab().setText(
                mTitleList.get(1)));
        tabsOrder.addTab(tabsOrder.newTab().setText(
                mTitleList.get(2)));
        tabsOrder.addTab(tabsOrder.newTab().setText(
                mTitleList.get(3)));
    }


}
