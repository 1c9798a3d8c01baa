/*
 * Shows a paged list of shop goods that match a search term and class id, with sort controls in a
 * list header and a copy of those controls outside the list that appears once the header has
 * scrolled away. initData, onRefresh, onLoadMoreRequested and orderType each build the same
 * request map and send action 8002 through ShopIndexProcessor. onProcessUiResult reads the page
 * number back from that request to decide whether to replace or append results and whether
 * load-more should end. mPage, order_type and mGoodsList are shared by all of these paths. A
 * single lastTime value throttles every sort tap.
 */
package com.dralavan.juefuwenhua.ui.shop;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.common.view.MajicIndicatorScrollView;
import com.dralavan.juefuwenhua.logic.ShopIndexProcessor;
import com.dralavan.juefuwenhua.model.ShopGoodsInfo;
import com.dralavan.juefuwenhua.ui.shop.adapter.NewShopGoodsListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is its own click, pull-to-refresh and load-more listener, so all of those callbacks
 * arrive in the methods below.
 */
public class NewShopSearchResuleActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private LinearLayout ll_top;
    private LinearLayout ll_topll_top;
    private LinearLayout drop_down_list_view;
    private LinearLayout drop_down_list_view2;
    private TextView zonghe1;
    private TextView zonghe2;
    private RelativeLayout rl_cart;
    private TextView jiage1;
    private TextView jiage2;
    private TextView xiaoliang1;
    private TextView xiaoliang2;
    private ImageView iv1;
    private ImageView iv3;
    private LinearLayout ll_jiage1;
    private LinearLayout ll_jiage2;

    private MajicIndicatorScrollView majicScrollVeiw;
    private int order_typeid = 1;
    private boolean is_listview = true;
    private boolean isFirstOnMeasure;
    /**
     * Running sum of the significant vertical scroll deltas. onScrollUp adds positive dy and
     * onScrollDown adds negative dy, so it roughly tracks how far the list has moved from the top.
     */
    private int mDistanceY;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ArrayList<String> mTitleList = new ArrayList<>();
    /**
     * Page number of the most recent request. onLoadMoreRequested increments it before sending,
     * onRefresh and orderType reset it to 1, and a failed later page rolls it back by one.
     */
    private int mPage = 1;
    /**
     * Sent as "pagecount". onProcessUiResult tests for a full page against the literal 10, which
     * matches this value, so the two must change together.
     */
    private int mPagercount = 10;
    private NewShopGoodsListAdapter newShopGoodsListAdapter;
    private List<ShopGoodsInfo> mGoodsList = new ArrayList<>();
    /**
     * Sort code sent by onRefresh and onLoadMoreRequested, so paging keeps the current sort. The
     * buttons set it to 1 (sales), 2 (zonghe), or 3 and 4 (price).
     */
    private int order_type = 1;
    /**
     * Price toggle state. While it is true, the next price tap sends 4 with the red up icon and
     * then flips it; while it is false, the next tap sends 3 with the gray down icon.
     */
    private boolean is_low_high = true;
    private TextView tv_search_title;
    private LinearLayout ll_search;
    private RelativeLayout rl_back;
    private int class_id;
    private String search;
    private View headview;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_new_shop_search_result);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        // The header is inflated separately and added to the adapter, so its views are found
        // through headview. The views with suffix 2 are found in the activity layout and form the
        // copy outside the list.
        headview = View.inflate(this, R.layout.headview_new_shop_search_result, null);
        ll_top = (LinearLayout) headview.findViewById(R.id.ll_top);
        drop_down_list_view = (LinearLayout) headview.findViewById(R.id.drop_down_list_view);
        drop_down_list_view2 = (LinearLayout) findViewById(R.id.drop_down_list_view2);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        newShopGoodsListAdapter = new NewShopGoodsListAdapter(R.layout.item_new_shop_result_list, mGoodsList);
        newShopGoodsListAdapter.addHeaderView(headview);
        recyclerView.setAdapter(newShopGoodsListAdapter);
        // Binding load-more to the RecyclerView makes the adapter call onLoadMoreRequested when
        // the list nears its end, until loadMoreEnd is called.
        newShopGoodsListAdapter.setOnLoadMoreListener(this, recyclerView);
        rl_cart = (RelativeLayout) headview.findViewById(R.id.rl_cart);
        zonghe1 = (TextView) headview.findViewById(R.id.zonghe1);
        tv_search_title = (TextView) headview.findViewById(R.id.tv_search_title);
        jiage1 = (TextView) headview.findViewById(R.id.jiage1);
        xiaoliang1 = (TextView) headview.findViewById(R.id.xiaoliang1);
        iv1 = (ImageView) headview.findViewById(R.id.iv1);
        ll_jiage1 = (LinearLayout) headview.findViewById(R.id.ll_jiage1);
        rl_back = (RelativeLayout) headview.findViewById(R.id.rl_back);
        ll_search = (LinearLayout) headview.findViewById(R.id.ll_search);
        zonghe2 = (TextView) findViewById(R.id.zonghe2);
        jiage2 = (TextView) findViewById(R.id.jiage2);
        xiaoliang2 = (TextView) findViewById(R.id.xiaoliang2);
        iv3 = (ImageView) findViewById(R.id.iv3);
        ll_jiage2 = (LinearLayout) findViewById(R.id.ll_jiage2);
        // Each sort control exists twice, once in the header and once in the outside copy, and
        // every copy routes to the same onClick.
        rl_cart.setOnClickListener(this);

        zonghe1.setOnClickListener(this);
        xiaoliang1.setOnClickListener(this);
        ll_jiage1.setOnClickListener(this);

        zonghe2.setOnClickListener(this);
        xiaoliang2.setOnClickListener(this);
        ll_jiage2.setOnClickListener(this);
        rl_back.setOnClickListener(this);
        ll_search.setOnClickListener(this);
    }

    @Override
    protected void initEvents() {
        // Measuring with 0, 0 passes unspecified specs, so ll_top reports its natural height
        // before layout has run. This relies on initViews having already assigned ll_top. The
        // height is captured once and is not refreshed if the header later changes size.
        ll_top.measure(0, 0);
        final int height = ll_top.getMeasuredHeight();
        // setScrollThreshold is never called, so the threshold stays 0 and any nonzero dy is
        // passed on.
        recyclerView.addOnScrollListener(new RecyclerViewScrollDetector() {
            @Override
            void onScrollUp(int dy) {
                mDistanceY += dy;

                // For example, with a height of 200, scrolls of 120 and then 100 bring mDistanceY
                // to 220, which exceeds 200, so the outside copy of the sort bar becomes visible.
                if (mDistanceY > height) {
                    drop_down_list_view2.setVisibility(View.VISIBLE);
                }

            }

            @Override
            void onScrollDown(int dy) {
                mDistanceY += dy;

                // dy is negative here, so mDistanceY shrinks. Continuing the example, a scroll of
                // -30 takes 220 to 190, which is below 200, so the copy is hidden again.
                if (mDistanceY < height) {
                    drop_down_list_view2.setVisibility(View.GONE);

                }

            }
        });

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(NewShopSearchResuleActivity.this, NewShopIndexDetailActivity.class);
                // The clicked item's id is passed to the detail screen under the extra "good_id".
                intent.putExtra("good_id", mGoodsList.get(position).getItem_id());
                startActivity(intent);
            }
        });

    }

    @Override
    protected void initData() {

        if (getIntent() != null) {
            // If the extra is missing, class_id falls back to 0. search stays null if its extra is
            // missing, and null is then shown in the title and put into the request.
            class_id = getIntent().getIntExtra("class_id", 0);
            search = getIntent().getStringExtra("search");
        }
        tv_search_title.setText(search);

        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("page", String.valueOf(mPage));
        requestData.put("pagecount", String.valueOf(mPagercount));
        requestData.put("class_id", String.valueOf(class_id));
        // The first load uses sort code 1, which matches the initial value of order_type.
        requestData.put("order_type", String.valueOf(1));
        requestData.put("search", search);


        // Action id 8002 is the same id that onProcessUiResult checks, so the reply for this
        // request is handled in that branch.
        processNetAction(ShopIndexProcessor.getInstance(), 8002, requestData);


    }


    /**
     * Handles every network reply. For action 8002, it uses the requested page to choose between
     * replacing and appending, and it drives the refresh spinner and the adapter's load-more
     * footer.
     */
    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);

        // The loading dialog is dismissed for every reply, whether it succeeds or fails.
        dismissLoadingDialog();

        if (response.getResultCode() == 0) {
            if (8002 == request.getActionId()) {

                // The page number is taken from the request itself rather than from mPage, so each
                // reply is handled for the page it asked for. The cast holds because every request
                // here puts String values into a HashMap.
                int pagenumber = Integer.valueOf((String) ((HashMap) request.getData()).get("page"));
                // A first-page reply replaces the whole list, which covers the initial load,
                // pull-to-refresh and sort changes.
                if (1 == pagenumber) {
                    mGoodsList.clear();
                }
                ArrayList<ShopGoodsInfo> tmp = (ArrayList<ShopGoodsInfo>) response.getResultData();
                if (tmp != null && tmp.size() > 0) {
                    // A page of 10 or more items leaves load-more open. A shorter page is appended
                    // and then loadMoreEnd is called. For example, with 25 matches the pages hold
                    // 10, 10 and 5 items, so load-more ends after the third page.
                    if (tmp.size() >= 10) {
                        mGoodsList.addAll(tmp);
                        newShopGoodsListAdapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                        newShopGoodsListAdapter.loadMoreComplete();
                    } else {
                        mGoodsList.addAll(tmp);
                        newShopGoodsListAdapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                        newShopGoodsListAdapter.loadMoreComplete();
                        newShopGoodsListAdapter.loadMoreEnd();
                    }

                } else {
                    // An empty or null result ends load-more. On page 1 the list has already been
                    // cleared above, so an empty list is shown.
                    newShopGoodsListAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    newShopGoodsListAdapter.loadMoreEnd();
                }


            }

        } else {
            // On failure the server's description is shown and the loading state is ended. The
            // list is left untouched.
            show(response.getResultDesc());
            if (8002 == request.getActionId()) {
                refreshLayout.setRefreshing(false);
                int pagenumber = Integer.valueOf((String) ((HashMap) request.getData()).get("page"));
                // Only later pages mark load-more as failed and step mPage back, so the next
                // scroll asks for the same page again. For example, if page 3 fails while mPage is
                // 3, mPage becomes 2. The equality check skips the rollback when a refresh or sort
                // change has already moved mPage.
                if (pagenumber > 1) {
                    newShopGoodsListAdapter.loadMoreFail();
                    if (mPage == pagenumber) {
                        mPage = pagenumber - 1;
                    }
                }
            }
        }

    }

    /**
     * Shared by every sort button. A second sort tap within 1000 ms of the last accepted one is
     * ignored, even when it is a different button.
     */
    private long lastTime = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search:
                startActivity(NewShopSearchActivity.class);
                break;
            case R.id.rl_cart:
                if (is_listview) {
                    is_listview = false;
                } else {
                    is_listview = true;
                }

                break;
            case R.id.xiaoliang1:
                long currentTime;
                currentTime = System.currentTimeMillis();
                if (currentTime - lastTime >= 1000) {
                    lastTime = System.currentTimeMillis();
                    orderType(1);
                    // Both copies of each control are recolored so the header and the outside bar
                    // always show the same selection, with df3031 marking the active sort and
                    // black6 marking the others.
                    zonghe1.setTextColor(getResources().getColor(R.color.black6));
                    zonghe2.setTextColor(getResources().getColor(R.color.black6));

                    xiaoliang1.setTextColor(getResources().getColor(R.color.df3031));
                    xiaoliang2.setTextColor(getResources().getColor(R.color.df3031));

                    jiage1.setTextColor(getResources().getColor(R.color.black6));
                    jiage2.setTextColor(getResources().getColor(R.color.black6));
                    iv1.setBackgroundResource(R.drawable.ic_gray_all);
                    iv3.setBackgroundResource(R.drawable.ic_gray_all);

                } else {
                    return;
                }
                break;
            case R.id.ll_jiage1:
                long currentTime1 = System.currentTimeMillis();
                if (currentTime1 - lastTime >= 1000) {
                    lastTime = System.currentTimeMillis();
                    // The arrow icons on both copies follow the direction just requested.
                    if (is_low_high) {
                        is_low_high = false;

                        orderType(4);
                        iv1.setBackgroundResource(R.drawable.ic_red_up);
                        iv3.setBackgroundResource(R.drawable.ic_red_up);
                    } else {
                        is_low_high = true;

                        orderType(3);
                        iv1.setBackgroundResource(R.drawable.ic_gray_down);
                        iv3.setBackgroundResource(R.drawable.ic_gray_down);

                    }

                    zonghe1.setTextColor(getResources().getColor(R.color.black6));
                    zonghe2.setTextColor(getResources().getColor(R.color.black6));

                    xiaoliang1.setTextColor(getResources().getColor(R.color.black6));
                    xiaoliang2.setTextColor(getResources().getColor(R.color.black6));

                    jiage1.setTextColor(getResources().getColor(R.color.df3031));
                    jiage2.setTextColor(getResources().getColor(R.color.df3031));

                } else {
                    return;
                }
                break;

            // The two zonghe buttons share one case. The sales and price buttons are duplicated as
            // separate cases, and the sales pair (xiaoliang1 and xiaoliang2) and the price pair
            // (ll_jiage1 and ll_jiage2) must each be edited in step.
            case R.id.zonghe1:
            case R.id.zonghe2:
                long currentTime2;
                currentTime2 = System.currentTimeMillis();
                if (currentTime2 - lastTime >= 1000) {
                    lastTime = System.currentTimeMillis();
                    orderType(2);
                    zonghe1.setTextColor(getResources().getColor(R.color.df3031));
                    zonghe2.setTextColor(getResources().getColor(R.color.df3031));

                    xiaoliang1.setTextColor(getResources().getColor(R.color.black6));
                    xiaoliang2.setTextColor(getResources().getColor(R.color.black6));

                    jiage1.setTextColor(getResources().getColor(R.color.black6));
                    jiage2.setTextColor(getResources().getColor(R.color.black6));
                    iv1.setBackgroundResource(R.drawable.ic_gray_all);
                    iv3.setBackgroundResource(R.drawable.ic_gray_all);
                } else {
                    return;
                }


                break;


            case R.id.xiaoliang2:
                long currentTime3;
                currentTime3 = System.currentTimeMillis();
                if (currentTime3 - lastTime >= 1000) {
                    lastTime = System.currentTimeMillis();
                    orderType(1);

                    zonghe1.setTextColor(getResources().getColor(R.color.black6));
                    zonghe2.setTextColor(getResources().getColor(R.color.black6));

                    xiaoliang1.setTextColor(getResources().getColor(R.color.df3031));
                    xiaoliang2.setTextColor(getResources().getColor(R.color.df3031));

                    jiage1.setTextColor(getResources().getColor(R.color.black6));
                    jiage2.setTextColor(getResources().getColor(R.color.black6));
                    iv1.setBackgroundResource(R.drawable.ic_gray_all);
                    iv3.setBackgroundResource(R.drawable.ic_gray_all);
                } else {
                    return;
                }

                break;

            case R.id.ll_jiage2:
                long currentTime4 = System.currentTimeMillis();
                if (currentTime4 - lastTime >= 1000) {
                    lastTime = System.currentTimeMillis();
                    if (is_low_high) {
                        is_low_high = false;

                        orderType(4);
                        iv1.setBackgroundResource(R.drawable.ic_red_up);
                        iv3.setBackgroundResource(R.drawable.ic_red_up);

                    } else {
                        is_low_high = true;

                        orderType(3);
                        iv1.setBackgroundResource(R.drawable.ic_gray_down);
                        iv3.setBackgroundResource(R.drawable.ic_gray_down);

                    }
                    zonghe1.setTextColor(getResources().getColor(R.color.black6));
                    zonghe2.setTextColor(getResources().getColor(R.color.black6));

                    xiaoliang1.setTextColor(getResources().getColor(R.color.black6));
                    xiaoliang2.setTextColor(getResources().getColor(R.color.black6));

                    jiage1.setTextColor(getResources().getColor(R.color.df3031));
                    jiage2.setTextColor(getResources().getColor(R.color.df3031));
                } else {
                    return;
                }

                break;

            case R.id.rl_back:
                finish();
                break;
            default:
                break;


        }
    }


    @Override
    public void onRefresh() {
        // The list is cleared without notifying the adapter; the view catches up when the page-1
        // reply arrives. The current order_type is reused, so a refresh keeps the chosen sort.
        mPage = 1;
        mGoodsList.clear();
        newShopGoodsListAdapter.removeAllFooterView();
        newShopGoodsListAdapter.openLoadAnimation();
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("page", String.valueOf(mPage));
        requestData.put("pagecount", String.valueOf(mPagercount));
        requestData.put("class_id", String.valueOf(class_id));
        requestData.put("order_type", String.valueOf(order_type));
        requestData.put("search", search);


        processNetAction(ShopIndexProcessor.getInstance(), 8002, requestData);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number is raised before the request is sent. If the request fails,
        // onProcessUiResult lowers it again.
        mPage += 1;
        newShopGoodsListAdapter.removeAllFooterView();
        newShopGoodsListAdapter.openLoadAnimation();
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("page", String.valueOf(mPage));
        requestData.put("pagecount", String.valueOf(mPagercount));
        requestData.put("class_id", String.valueOf(class_id));
        requestData.put("order_type", String.valueOf(order_type));
        requestData.put("search", search);


        processNetAction(ShopIndexProcessor.getInstance(), 8002, requestData);
    }

    /**
     * The parameter shadows the field of the same name. Only order_type is updated, and that value
     * is what later refreshes and load-more requests send.
     */
    public void orderType(int order_typeid) {
        mPage = 1;
        order_type = order_typeid;
        mGoodsList.clear();
        // The adapter is notified at once so items from the old sort disappear before the new
        // first page arrives.
        newShopGoodsListAdapter.notifyDataSetChanged();
        newShopGoodsListAdapter.removeAllFooterView();
        newShopGoodsListAdapter.openLoadAnimation();
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("page", String.valueOf(mPage));
        requestData.put("pagecount", String.valueOf(mPagercount));
        requestData.put("order_type", String.valueOf(order_typeid));
        requestData.put("class_id", String.valueOf(class_id));
        requestData.put("search", search);


        processNetAction(ShopIndexProcessor.getInstance(), 8002, requestData);

    }

    /**
     * Splits scroll events by the sign of dy. A positive dy, meaning the content moves toward its
     * end, goes to onScrollUp, and any other dy goes to onScrollDown.
     */
    abstract class RecyclerViewScrollDetector extends RecyclerView.OnScrollListener {
        private int mScrollThreshold;

        abstract void onScrollUp(int dy);

        abstract void onScrollDown(int dy);

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // The comparison is strict, so with the default threshold of 0 a dy of 0 is ignored,
            // and only deltas whose absolute value exceeds the threshold reach the callbacks.
            boolean isSignificantDelta = Math.abs(dy) > mScrollThreshold;
            if (isSignificantDelta) {
                if (dy > 0) {
                    onScrollUp(dy);
                } else {
                    onScrollDown(dy);
                }
            }
        }

        /**
         * Raising the threshold drops smaller deltas entirely. Those deltas would then never be
         * added to mDistanceY, so the show and hide points for the outside bar would drift.
         */
        public void setScrollThreshold(int scrollThreshold) {
            mScrollThreshold = scrollThreshold;
        }
    }
}
