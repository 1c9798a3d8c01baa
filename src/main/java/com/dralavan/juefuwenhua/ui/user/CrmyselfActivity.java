/*
 * Shows the signed-in user's videos in a RecyclerView, fetched ten per page from the getUserVedio
 * endpoint using the user id from UserInfoPreferences. onCreate wires the back button, then
 * initData loads page 1 and creates the adapter and layout manager, and initListener adds
 * pull-to-refresh and load-more. A refresh waits 3000 ms, resets page to 1 and replaces the
 * adapter with a new one. Stopping a scroll with the last item visible waits 3000 ms and appends
 * the next page through AddFooterItem. Both paths share the page counter and the isLoadingMore
 * flag, and page is stepped back when a next-page request fails.
 */
package com.dralavan.juefuwenhua.ui.user;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dralavan.juefuwenhua.Listener.OnFinishListener;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.db.UserInfoPreferences;
import com.dralavan.juefuwenhua.model.CrvideoBean;
import com.dralavan.juefuwenhua.ui.live.adapter.CrvideoAdapter;
import com.dralavan.juefuwenhua.utils.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrmyselfActivity extends AppCompatActivity {
        private Button L_Button;
    private RecyclerView recycleview;
    private CrvideoAdapter mRefreshAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * A shared client from getInstance; all three requests go through its doGet with an
     * OnFinishListener.
     */
    OkHttpUtils ok=OkHttpUtils.getInstance();
    /**
     * The last page requested: load-more increments it before asking, and refresh resets it to 1.
     */
    int page=1;
    /**
     * Set when a load-more is scheduled and cleared by either of its callbacks, so repeated idle
     * events at the bottom do not queue more pages.
     */
    boolean isLoadingMore=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crmyself);
        L_Button=(Button)findViewById(R.id.L_Button);
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        L_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            finish();
            }
        });

        // The views are set up first, then the page-1 request, then the listeners; the adapter
        // itself only exists once the page-1 request succeeds.
        initView();
        initData();
        initListener();

    }

    private void initView() {
        //设置下拉刷新按钮的颜色
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
    }
    /**
     * Loads page 1 only. The adapter is built from that list, so later pages must go through
     * AddFooterItem to be kept.
     */
    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("page","1");
        map.put("pagecount","10");
        map.put("user_id", String.valueOf( UserInfoPreferences.getInstance().getUserId()));

        ok.doGet("http://www.videoapp.example/api/User/getUserVedio", map, new OnFinishListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // The response body is parsed with Gson into CrvideoBean, and getData supplies the
                // list the adapter shows.
                CrvideoBean bean = gson.fromJson(result, CrvideoBean.class);
                List<CrvideoBean.DataBean> data_start = bean.getData();
                mRefreshAdapter = new CrvideoAdapter(CrmyselfActivity.this, data_start);
                //初始化线性布局管理器
                mLinearLayoutManager = new LinearLayoutManager(CrmyselfActivity.this, LinearLayoutManager.VERTICAL, false);
                //设置布局管理器
                recycleview.setLayoutManager(mLinearLayoutManager);
                //设置适配器
               recycleview.setAdapter(mRefreshAdapter);
            }

            @Override
            public void onFailed(String msg) {
                Toast.makeText(CrmyselfActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void initListener() {
        initPullRefresh();
        initLoadMoreListener();
    }

    private void initPullRefresh() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //延迟3000ms后重新加载第一页
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reset before the request, so the next load-more asks for page 2 after
                        // this refresh replaces the list.
                        page=1;
                        Map<String, String> map = new HashMap<>();
                        map.put("page",""+page);
                        map.put("pagecount","10");
                        map.put("user_id", String.valueOf( UserInfoPreferences.getInstance().getUserId()));

                        ok.doGet("http://www.videoapp.example/api/User/getUserVedio", map, new OnFinishListener() {
                            @Override
                            public void onSuccess(String result) {

                                Gson gson = new Gson();
                                CrvideoBean bean = gson.fromJson(result, CrvideoBean.class);
                                List<CrvideoBean.DataBean> data_start = bean.getData();
                                // A new adapter and layout manager replace the old ones, dropping
                                // any appended pages; both callbacks stop the spinner.
                                mRefreshAdapter = new CrvideoAdapter(CrmyselfActivity.this, data_start);
                                //初始化线性布局管理器
                                mLinearLayoutManager = new LinearLayoutManager(CrmyselfActivity.this, LinearLayoutManager.VERTICAL, false);
                                recycleview.setLayoutManager(mLinearLayoutManager);
                                recycleview.setAdapter(mRefreshAdapter);
                                mSwipeRefreshLayout.setRefreshing(false);
                            }

                            @Override
                            public void onFailed(String msg) {
                                mSwipeRefreshLayout.setRefreshing(false);
                                Toast.makeText(CrmyselfActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        });


                    }
                }, 3000);
            }
        });
    }



    private void initLoadMoreListener() {
//根据RecycleView的滚动状态进行ITEM加载
        recycleview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated from the layout manager on every scroll and read when scrolling stops.
            int lastVisibleItem;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Fires only when the last item is visible: with 10 items the last visible
                    // position is 9, and 9 + 1 equals the count.
                    if (lastVisibleItem + 1 == mRefreshAdapter.getItemCount() && !isLoadingMore) {
                        isLoadingMore = true;

                        //滚动到底部后延迟3000ms加载下一页
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Incremented before the request, so it names the page being
                                // fetched: after pages 1 and 2 have loaded, this asks for 3.
                                page++;
                                Map<String, String> map = new HashMap<>();
                                map.put("page",""+page);
                                map.put("pagecount","10");
                                map.put("user_id", String.valueOf( UserInfoPreferences.getInstance().getUserId()));

                                ok.doGet("http://www.videoapp.example/api/User/getUserVedio", map, new OnFinishListener() {
                                    @Override
                                    public void onSuccess(String result) {
                                        // Cleared first, so another load-more can start even if
                                        // parsing below throws.
                                        isLoadingMore = false;
                                        Gson gson = new Gson();
                                        CrvideoBean bean = gson.fromJson(result, CrvideoBean.class);

                                        List<CrvideoBean.DataBean> data_start_two = bean.getData();
                                        // An empty page adds nothing but leaves page incremented,
                                        // so the next scroll to the bottom asks for the page after
                                        // it.
                                        if (data_start_two.size()>0) {
                                            mRefreshAdapter.AddFooterItem(data_start_two);
                                        } else {

                                            Toast.makeText(CrmyselfActivity.this, "没有视频啦", Toast.LENGTH_SHORT).show();

                                        }
                                    }

                                    @Override
                                    public void onFailed(String msg) {
                                        // Rolled back so the failed page is requested again on the
                                        // next attempt; no message is shown on this path.
                                        page--;
                                        isLoadingMore = false;
                                    }
                                });


                            }
                        }, 3000);
                    }
                }
            }
        });
    }
}
