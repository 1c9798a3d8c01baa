/*
 * Shows an all-videos feed in a two-column grid with pull-to-refresh and paging on scroll. Items
 * fetched from the list endpoint, 30 per server page, build up in list, and getDatas feeds the
 * adapter slices of PAGE_COUNT (8) from it. A reload, by swipe or the jiudi_flash button, resets
 * pageIndex, bumps requestGeneration and rebuilds the adapter from page 1. When scrolling stops at
 * the end, loadmore fetches the next page in the background, and the next slice goes to the
 * adapter from what list already holds. Delayed work is posted through mHandler on the main
 * looper.
 */
package com.dralavan.juefuwenhua.ui.live.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dralavan.juefuwenhua.Listener.OnFinishListener;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.VideoAllKindsBean;
import com.dralavan.juefuwenhua.ui.live.adapter.VideoMyAdapter;
import com.dralavan.juefuwenhua.utils.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveVideoFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{
        private SwipeRefreshLayout refreshLayout;
        private RecyclerView recyclerView;
        private ImageView jiudi_flash;
        private VideoMyAdapter vmyadapter;
        /**
         * Last visible cell, updated on every scroll event and compared with the adapter's item
         * count once scrolling stops.
         */
        private int lastVisibleItem = 0;
        private GridLayoutManager gridLayoutManager;
        /**
         * Items per displayed slice; one server page of 30 covers several slices.
         */
        private final int PAGE_COUNT = 8;
        /**
         * Last server page requested: loadmore increments it before each request, and all_use sets
         * it back to 1.
         */
        private int pageIndex = 1;
        /**
         * Incremented by all_use so that load-more replies issued before a reload are ignored.
         */
        private int requestGeneration = 0;
        /**
         * Main-looper handler, so the delayed load-more and spinner-hide runnables touch views on
         * the UI thread.
         */
        private Handler mHandler = new Handler(Looper.getMainLooper());
        /**
         * All items fetched so far. A page-1 success replaces it and loadmore appends to it;
         * getDatas slices only what has already arrived.
         */
        private List<VideoAllKindsBean.DataBean> list=new ArrayList<>();
        OkHttpUtils httpUtils=OkHttpUtils.getInstance();
        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
                View view=inflater.inflate(R.layout.live_video_fragment, container, false);
                refreshLayout=(SwipeRefreshLayout)view.findViewById(R.id.refreshLayout);
                recyclerView=(RecyclerView)view.findViewById(R.id.recyclerView);
                jiudi_flash=(ImageView)view.findViewById(R.id.jiudi_flash);
                //网格式布局管理器   参数1 上下文，参数2跨列数    参数3布局方向
                gridLayoutManager=new GridLayoutManager(getActivity(),2, GridLayoutManager.VERTICAL,false);   //2列分布

                //为recyclerView设置布局管理器
                recyclerView.setLayoutManager(gridLayoutManager);

                // On success this replaces list and installs a new adapter over items 0..7. The
                // flag is true when that slice is non-empty.
                Map<String,String>map=new HashMap<>();
                map.put("page","1");
                map.put("pagecount","30");
                httpUtils.doGet("http://www.videoapp.example/api/Vedio/getVedioallList",map,new OnFinishListener() {
                        @Override
                        public void onSuccess(String result) {
                                Gson gson=new Gson();
                                VideoAllKindsBean bean=gson.fromJson(result,VideoAllKindsBean.class);
                                list=bean.getData();
                                //设置adapter
                                vmyadapter=new VideoMyAdapter(getDatas(0,8),getActivity(),getDatas(0,8).size()>0);
                                recyclerView.setAdapter(vmyadapter);

                        }

                        @Override
                        public void onFailed(String msg) {
                                if (getActivity() != null) {
                                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                                }
                        }
                });


                // Runs right after the request is sent, without waiting for its reply.
                initRefreshLayout();
                initRecyclerView();



                jiudi_flash.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                                // Jumps to the top, then does the same full reload as a swipe.
                                recyclerView.scrollToPosition(0);
                                all_use();
                        }
                });
                return view;
        }

        private void initRefreshLayout() {
            refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
            refreshLayout.setOnRefreshListener(this);
        }

        private void initRecyclerView() {
            // Built from list as it stands now: if the first request has not returned, both slices
            // are empty and the flag is false. Later success handlers swap in new adapters; the
            // scroll listener reads the vmyadapter field each time, so it always checks the
            // current one.
            vmyadapter = new VideoMyAdapter(getDatas(0, PAGE_COUNT),getActivity()  , getDatas(0, PAGE_COUNT).size()>0);
            recyclerView.setAdapter(vmyadapter);

            //构造Item增加、移除动画
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            //添加滚动监听
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();  //最后一个可见条目的位置
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    /*
                     * SCROLL_STATE_IDLE:停止滚动状态。 SCROLL_STATE_DRAGGING：用户拖拽滚动状态。 SCROLL_STATE_SETTLING：动画滚动状态
                     */
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        //没有更多了不添加更新数据
                        if (!vmyadapter.isFadeTips() && lastVisibleItem + 1 == vmyadapter.getItemCount()) {
                            // Without fade tips, loading starts when the last visible position
                            // equals itemCount - 1; with fade tips it must equal itemCount - 2.
                            // Example: itemCount 9 with position 8 visible triggers the first
                            // case. Either way the update is posted 500 ms later and asks for
                            // PAGE_COUNT items starting at getRealLastPosition.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //更新数据
                                    updateRecyclerView(vmyadapter.getRealLastPosition(),vmyadapter.getRealLastPosition() + PAGE_COUNT );
                                }
                            }, 500);
                        }
                        //更多了加载更多
                        if (vmyadapter.isFadeTips() && lastVisibleItem + 2 == vmyadapter.getItemCount()) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //更新数据
                                    updateRecyclerView(vmyadapter.getRealLastPosition(),vmyadapter.getRealLastPosition() + PAGE_COUNT );
                                }
                            }, 500);
                        }
                    }
                }
            });

        }

        /**
         * Copies list items from firstIndex up to but not including lastIndex and skips indexes
         * past the end, so a range past the end gives a short or empty result instead of throwing.
         * Example: with 20 items, getDatas(16, 24) returns items 16..19 and getDatas(24, 32)
         * returns an empty list.
         */
        private List<VideoAllKindsBean.DataBean> getDatas(int firstIndex, int lastIndex) {
        List<VideoAllKindsBean.DataBean> resList = new ArrayList<>();
        for (int i = firstIndex; i < lastIndex; i++) {
            if (i<list.size())resList.add(list.get(i));
        }
        return resList;
    }

    //加载更多数据
    private void updateRecyclerView(int fromIndex, int toIndex) {
            // Asks for the next server page first, but the slice below is taken from list as it is
            // right now. Items from this request reach list only when its callback runs. Example:
            // with 30 items fetched and 8 shown, the slice is 8..15 while page 2 is requested.
            loadmore();
        //获取更多数据
        List<VideoAllKindsBean.DataBean> newDatas = getDatas(fromIndex, toIndex);
        //更新数据
        if (newDatas.size() > 0) {
            // An empty slice is passed as null with false instead of an empty list.
            vmyadapter.updateList(newDatas, true);
        } else {
            vmyadapter.updateList(null, false);
        }
    }




        @Override
        public void onRefresh() {
            all_use();
        }

        public void loadmore(){
            // Incremented before the request is sent. onFailed rolls it back unless a reload
            // has started since.
            ++pageIndex;
            // Example: pageIndex goes from 1 to 2 and page 2 is requested. If that fails with no
            // reload in between, pageIndex returns to 1, so the next attempt asks for page 2
            // again. If all_use ran meanwhile, pageIndex is already 1 and the late failure leaves
            // it alone.
            final int generation = requestGeneration;
            Map<String,String> map=new HashMap<>();
            map.put("page",""+pageIndex);
            map.put("pagecount","30");
            httpUtils.doGet("http://www.videoapp.example/api/Vedio/getVedioallList",map,new OnFinishListener() {
                @Override
                public void onSuccess(String result) {
                        if (generation != requestGeneration) {
                                return;
                        }
                        Gson gson=new Gson();
                        VideoAllKindsBean bean=gson.fromJson(result,VideoAllKindsBean.class);
                        List<VideoAllKindsBean.DataBean> data =bean.getData();
                        // A current reply appends its items to the end of list, in order. The
                        // adapter is not touched here, so the items appear only in later getDatas
                        // slices.
                        if (data.size()!=0){
                                for (int i = 0; i < data.size(); i++) {
                                        list.add(data.get(i));
                                }
                        }
                }

                @Override
                public void onFailed(String msg) {
                    if (generation == requestGeneration) {
                        --pageIndex;
                    }
                }
            });
        }

        /**
         * Needs onCreateView to have run, since refreshLayout and vmyadapter are assigned there.
         * Resetting pageIndex and bumping requestGeneration before the request makes any loadmore
         * reply still in flight be ignored.
         */
        public void all_use(){

            pageIndex=1;
            ++requestGeneration;
            // Shown here and hidden by the 1000 ms runnable below, whether or not the request has
            // finished by then.
            refreshLayout.setRefreshing(true);
            vmyadapter.resetDatas();

            Map<String,String> map=new HashMap<>();
            map.put("page","1");
            map.put("pagecount","30");
            httpUtils.doGet("http://www.videoapp.example/api/Vedio/getVedioallList",map,new OnFinishListener() {
                @Override
                public void onSuccess(String result) {
                    Gson gson=new Gson();
                    VideoAllKindsBean bean=gson.fromJson(result,VideoAllKindsBean.class);
                    // This reply is not checked against requestGeneration, so with two reloads in
                    // flight, whichever reply arrives last sets list and the adapter.
                    list=bean.getData();
                    //设置adapter
                    vmyadapter=new VideoMyAdapter(getDatas(0,8),getActivity(),getDatas(0,8).size()>0);
                    recyclerView.setAdapter(vmyadapter);

                }

                @Override
                public void onFailed(String msg) {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                }
            });

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(false);
                }
            }, 1000);
        }
        @Override
        public void onResume() {
            super.onResume();

        }
}
