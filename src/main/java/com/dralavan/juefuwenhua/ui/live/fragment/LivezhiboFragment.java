/*
 * Shows a live-streaming tab made of a slide banner, one pinned room, four hot-room tiles, a
 * four-column category grid and a list of rows of rooms. initViews binds the views. initEvents
 * then installs the pull-to-refresh handler and fires the five HTTP loaders through the shared
 * OkHttpUtils instance; each loader parses its JSON with Gson and fills its own views. initData
 * sends framework requests keyed by the category passed to newInstance. Every room tap sends
 * action 4005 with a "live_id", and onProcessUiResult opens TCLivePlayerActivity with the returned
 * LiveRoomInfo.
 */
package com.dralavan.juefuwenhua.ui.live.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.dralavan.juefuwenhua.Listener.OnFinishListener;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseFragment;
import com.dralavan.juefuwenhua.logic.FollowProcessor;
import com.dralavan.juefuwenhua.logic.HomeProcessor;
import com.dralavan.juefuwenhua.logic.XYLiveProcessor;
import com.dralavan.juefuwenhua.model.Fenleibean;
import com.dralavan.juefuwenhua.model.LiveHotBean;
import com.dralavan.juefuwenhua.model.LiveOtherBean;
import com.dralavan.juefuwenhua.model.LivePicBean;
import com.dralavan.juefuwenhua.model.LiveRoomInfo;
import com.dralavan.juefuwenhua.model.LivezhidingBean;
import com.dralavan.juefuwenhua.ui.live.NoticeActivity;
import com.dralavan.juefuwenhua.ui.live.TCLivePlayerActivity;
import com.dralavan.juefuwenhua.ui.live.adapter.Liveadapterkinds;
import com.dralavan.juefuwenhua.ui.live.adapter.OtherLiveAdapter;
import com.dralavan.juefuwenhua.ui.live.interfaces.OnItemClickListener;
import com.dralavan.juefuwenhua.utils.MImageLoader;
import com.dralavan.juefuwenhua.utils.OkHttpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The loaders are public and can be called again. live_kinds and live_other replace their adapters
 * and live_hot replaces its listeners on each call. live_banner appends to ban_list, so that list
 * must be emptied before each call.
 */
public class LivezhiboFragment extends BaseFragment {
    /**
     * Holds the slide image URLs fed to the banner. live_banner only appends, so callers clear the
     * list first, as initViews and the refresh handler do; otherwise slides from an earlier load
     * are shown again after the new ones.
     */
    private ArrayList<String> ban_list = new ArrayList<String>();
    private RefreshLayout refreshLayout;
    private Banner live_zhibo_banner;
    private ImageView zhiding_page_img, live_zhibo_hot_one, live_zhibo_hot_two, live_zhibo_hot_three, live_zhibo_hot_four;

    private RecyclerView live_zhibo_recycler_view, live_zhibo_review;
    private TextView live_text_hot_one, live_text_hot_two, live_text_hot_three, live_text_hot_four, hot_text_one, hot_text_two, hot_text_three, hot_text_four, top_name;
    private RelativeLayout zhi_top;
    /**
     * Live ids behind the four hot tiles and the pinned room, read by the click listeners at tap
     * time. Being int fields, they stay 0 until the matching loader succeeds.
     */
    private int hot_one, hot_two, hot_three, hot_four, top_liveid;
    /**
     * live_hot writes this list in the network callback and pads it to at least four entries
     * before the UI Runnable reads indexes 0 to 3.
     */
    private List<LiveHotBean.DataBean> hotRooms;
    private List<LivezhidingBean.DataBean> data;
    OkHttpUtils ok = OkHttpUtils.getInstance();
    private OtherLiveAdapter otheradapter;

    /**
     * Page number and page size are used only for the extra request initData sends when the
     * category id is 0.
     */
    private int mPage = 1;
    private int mPagecount = 5;
    private LiveRoomInfo mLiveRoomInfo;
    private LiveRoomInfo mLiveRoomLive;
    String mCateId;
    String mCateName;

    /**
     * Stores the category id and name under "extra_data1" and "extra_data2". initData reads back
     * the same keys, so both places must change together.
     */
    public static LivezhiboFragment newInstance(String cateId, String cateName) {
        LivezhiboFragment fragment = new LivezhiboFragment();
        Bundle data = new Bundle();
        data.putString("extra_data1", cateId);
        data.putString("extra_data2", cateName);
        fragment.setArguments(data);
        return fragment;
    }
    @Override
    protected void initViews() {
        // The layout is inflated with no parent, and all the lookups below come after this so they
        // find views inside it.
        mView = View.inflate(getActivity(), R.layout.live_zhibo_fragment, null);
        // Empties the slide list before the first live_banner call, made from initEvents.
        ban_list.clear();
        refreshLayout = (RefreshLayout)findViewById(R.id.refreshLayout);
        top_name = (TextView)findViewById(R.id.top_name);
        hot_text_one = (TextView)findViewById(R.id.hot_text_one);
        hot_text_two = (TextView)findViewById(R.id.hot_text_two);
        hot_text_three = (TextView)findViewById(R.id.hot_text_three);
        hot_text_four = (TextView)findViewById(R.id.hot_text_four);
        live_zhibo_banner = (Banner)findViewById(R.id.live_zhibo_banner);
        zhiding_page_img = (ImageView) findViewById(R.id.zhiding_page_img);
        zhi_top = (RelativeLayout)findViewById(R.id.zhi_top);
        live_zhibo_hot_one = (ImageView)findViewById(R.id.live_zhibo_hot_one);
        live_zhibo_hot_two = (ImageView)findViewById(R.id.live_zhibo_hot_two);
        live_zhibo_hot_three = (ImageView)findViewById(R.id.live_zhibo_hot_three);
        live_zhibo_hot_four = (ImageView)findViewById(R.id.live_zhibo_hot_four);
        live_text_hot_one = (TextView)findViewById(R.id.live_text_hot_one);
        live_text_hot_two = (TextView)findViewById(R.id.live_text_hot_two);
        live_text_hot_three = (TextView)findViewById(R.id.live_text_hot_three);
        live_text_hot_four = (TextView)findViewById(R.id.live_text_hot_four);
        live_zhibo_recycler_view = (RecyclerView) findViewById(R.id.live_zhibo_recycler_view);
        live_zhibo_review = (RecyclerView)findViewById(R.id.live_zhibo_review);
    }

    @Override
    protected void initEvents() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("", "");
        // The creator is set through a static method, so it applies to SmartRefreshLayout
        // instances in general, not only to refreshLayout here.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            @NonNull
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                //全局设置（优先级最低）
                layout.setPrimaryColorsId(R.color.text_gray1,R.color.white);
                return new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate);
            }
        });
        // A pull reloads all five sections, and the slide list is cleared first because
        // live_banner appends to it.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                ban_list.clear();
                live_banner();
                live_hot();
                live_top();
                live_kinds();
                live_other();
                // finishRefresh(2000) closes the header after two seconds whatever the state of
                // the five requests. Those requests keep running and fill their views when they
                // return.
                refreshlayout.finishRefresh(2000);
            }
        });
        // The first load fires all five requests at once. They complete in any order and each
        // fills only its own views, so the order of these calls carries no dependency.
        live_banner();
        live_hot();
        live_top();
        live_kinds();
        live_other();
        zhiding_page_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> requestData = new HashMap<String, String>();
                // top_liveid is written by live_top, so a tap before that reply arrives sends "0".
                requestData.put("live_id",  String.valueOf(top_liveid));
                processNetAction(FollowProcessor.getInstance(), 4005, requestData);
            }
        });
    }

    @Override
    protected void initData() {

        // Without arguments no framework request is sent; the HTTP sections loaded in initEvents
        // take no category.
        if (getArguments() != null) {
            mCateId = getArguments().getString("extra_data1");
            mCateName = getArguments().getString("extra_data2");

            HashMap<String, String> requestData = new HashMap<String, String>();
            requestData.put("cate_id", String.valueOf(mCateId));
            requestData.put("page", String.valueOf(mPage));
            // This request asks for 20 rooms per page. mPagecount (5) is used only by the request
            // sent when the category id is 0.
            requestData.put("pagecount", String.valueOf(20));


            HashMap<String, String> adRequestData = new HashMap<String, String>();
            adRequestData.put("page", "1");
            adRequestData.put("pagecount", "10");
            adRequestData.put("cate_id", mCateId);
            //获取广告图片
            processNetAction(HomeProcessor.getInstance(), 3006, adRequestData);
            processNetAction(XYLiveProcessor.getInstance(), 12002, requestData);
            // mCateId must be a decimal integer string, since Integer.valueOf throws on anything
            // else. Only category 0 adds request 12003: newInstance("0", name) sends three
            // requests, while newInstance("7", name) sends two.
            if(Integer.valueOf(mCateId) == 0){
                HashMap<String, String> requestData1 = new HashMap<String, String>();
                requestData1.put("page", String.valueOf(mPage));
                requestData1.put("pagecount", String.valueOf(mPagecount));
                processNetAction(XYLiveProcessor.getInstance(), 12003, requestData1);
            }
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        // Every result goes to the base class first, and only action 4005 gets further handling
        // here.
        super.onProcessUiResult(request, response);

        if (4005 == request.getActionId()) {
            // The loading dialog is dismissed even when the result is null; in that case no player
            // screen opens.
            dismissLoadingDialog();
            if (response.getResultData() != null) {
                mLiveRoomInfo = (LiveRoomInfo) response.getResultData();
                String s = (String) ((HashMap) request.getData()).get("live_id");
                Intent mIntent = new Intent(getActivity(), TCLivePlayerActivity.class);
                Bundle mBundle = new Bundle();
                // The room info reaches the player as a Serializable extra under "mLiveRoomInfo".
                mBundle.putSerializable("mLiveRoomInfo", mLiveRoomInfo);
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
            }
        }
    }


    public void live_kinds(){
        // Four columns per row, so for example ten categories fill three rows of 4, 4 and 2.
        live_zhibo_review.setLayoutManager(new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL,false));
        Map<String, String> map = new HashMap<String, String>();
        map.put("","");
        RequestOptions options = RequestOptions.circleCropTransform();
        // The category list is requested with an empty cate_name, and each success sets a new
        // Liveadapterkinds on the grid.
        ok.doGet("http://www.app-server.example/api/live/cate?cate_name=", map, new OnFinishListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                Fenleibean bean = gson.fromJson(result, Fenleibean.class);
                List<Fenleibean.DataBean> fenlei_data = bean.getData();
                live_zhibo_review.setAdapter(new Liveadapterkinds(getActivity(),fenlei_data));
            }
            @Override
            public void onFailed(String msg) {
            }
        });
    }
    public void live_top(){
        Map<String, String> map = new HashMap<String, String>();
        map.put("","");
        ok.doGet("http://www.app-server.example/api/live/getTopLive", map, new OnFinishListener() {
            @Override
            public void onSuccess(String result) {
                // Returns when the fragment is no longer attached, since the Glide calls below
                // take getActivity().
                if (getActivity() == null) {
                    return;
                }
                Gson gson = new Gson();
                LivezhidingBean bean = gson.fromJson(result, LivezhidingBean.class);
                data = bean.getData();
                // Only the first pinned room is used. An empty list hides both the pinned image
                // block and its title.
                if(data.size() != 0) {
                    top_liveid = data.get(0).getLive_id();
                    zhi_top.setVisibility(View.VISIBLE);
                    top_name.setVisibility(View.VISIBLE);
                    // A null or empty background falls back to a fixed image URL; otherwise the
                    // room's own background is loaded.
                    if(data.get(0).getBg_img() == null || data.get(0).getBg_img() == "" || data.get(0).getBg_img().equals("")){
                        Glide.with(getActivity()).load("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1529549611&di=6c5e4abe279a012515965f82bd9d5897&imgtype=jpg&er=1&src=http%3A%2F%2Fpic.58pic.com%2F58pic%2F14%2F48%2F36%2F28P58PIC9Qr_1024.jpg").into(zhiding_page_img);
                    }else{
                        Glide.with(getActivity()).load(data.get(0).getBg_img()).into(zhiding_page_img);
                    }
                    top_name.setText(data.get(0).getTitle());
                }else{
                    zhi_top.setVisibility(View.GONE);
                    top_name.setVisibility(View.GONE);
                }

            }
            @Override
            public void onFailed(String msg) {

            }
        });
    }

    public void live_hot(){
        Map<String, String> map = new HashMap<String, String>();
        map.put("","");

        ok.doGet("http://www.app-server.example/api/live/getHostLive", map, new OnFinishListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                LiveHotBean bean = gson.fromJson(result, LiveHotBean.class);
                hotRooms = bean.getData();
                // With fewer than four rooms live, the last tiles get blank rooms (no id, no
                // title), so get(0) to get(3) below can be read.
                while (hotRooms.size() < 4) {
                    LiveHotBean.DataBean blank = new LiveHotBean.DataBean();
                    blank.setTitle("");
                    hotRooms.add(blank);
                }
                // The ids are copied into the int fields before the Activity check, so tile taps
                // use the new ids even if the tiles are not redrawn.
                hot_one = hotRooms.get(0).getLive_id();
                hot_two = hotRooms.get(1).getLive_id();
                hot_three = hotRooms.get(2).getLive_id();
                hot_four = hotRooms.get(3).getLive_id();
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // Views are touched only inside this Runnable, on the UI thread. getActivity is
                // checked again because the fragment can detach before the Runnable runs.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        Glide.with(getActivity()).load(hotRooms.get(0).getBg_img()).into(live_zhibo_hot_one);
                        Glide.with(getActivity()).load(hotRooms.get(1).getBg_img()).into(live_zhibo_hot_two);
                        Glide.with(getActivity()).load(hotRooms.get(2).getBg_img()).into(live_zhibo_hot_three);
                        Glide.with(getActivity()).load(hotRooms.get(3).getBg_img()).into(live_zhibo_hot_four);

                        live_text_hot_one.setText("" + hotRooms.get(0).getOnline_num());
                        live_text_hot_two.setText("" + hotRooms.get(1).getOnline_num());
                        live_text_hot_three.setText("" + hotRooms.get(2).getOnline_num());
                        live_text_hot_four.setText("" + hotRooms.get(3).getOnline_num());

                        // Only the first tile shortens its title: above eight characters it keeps
                        // six plus "...". A ten-character title therefore shows six characters and
                        // an ellipsis, while an eight-character one is shown whole. The other
                        // three tiles show full titles.
                        if (hotRooms.get(0).getTitle().length() > 8) {
                            hot_text_one.setText(hotRooms.get(0).getTitle().substring(0, 6) + "...");
                        } else {
                            hot_text_one.setText(hotRooms.get(0).getTitle());
                        }
                        hot_text_two.setText(hotRooms.get(1).getTitle());
                        hot_text_three.setText(hotRooms.get(2).getTitle());
                        hot_text_four.setText(hotRooms.get(3).getTitle());
                    }
                });
            }
            @Override
            public void onFailed(String msg) {

            }
        });
        // The tile listeners are set at once, not on reply. Each reads its id field when tapped,
        // so a tap before the reply arrives sends live_id "0".
        live_zhibo_hot_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> requestData = new HashMap<String, String>();
                requestData.put("live_id",  String.valueOf(hot_one));
                processNetAction(FollowProcessor.getInstance(), 4005, requestData);
            }
        });
        live_zhibo_hot_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> requestData = new HashMap<String, String>();
                requestData.put("live_id", String.valueOf(hot_two));
                processNetAction(FollowProcessor.getInstance(), 4005, requestData);
            }
        });
        live_zhibo_hot_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> requestData = new HashMap<String, String>();
                requestData.put("live_id",  String.valueOf(hot_three));
                processNetAction(FollowProcessor.getInstance(), 4005, requestData);
            }
        });
        live_zhibo_hot_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> requestData = new HashMap<String, String>();
                requestData.put("live_id", String.valueOf(hot_four));
                processNetAction(FollowProcessor.getInstance(), 4005, requestData);
            }
        });
    }

    public void live_banner(){
        Map<String, String> map = new HashMap<String, String>();
        // cate_module_id 1 is the only parameter sent for the slides.
        map.put("cate_module_id","1");
        ok.doGet("http://www.app-server.example/api/Live/talentSlide", map, new OnFinishListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                LivePicBean bean = gson.fromJson(result, LivePicBean.class);
                // Each banner entry adds its banner_image URL to the slide list, in the order the
                // server returns them.
                List<LivePicBean.DataBean.CateModuleBannerBean> cate_module_banner = bean.getData().getCate_module_banner();
                for (int i = 0; i < cate_module_banner.size(); i++) {
                    ban_list.add(cate_module_banner.get(i).getBanner_image());
                }
                live_zhibo_banner.setImageLoader(new MImageLoader());
                //设置图片集合
                live_zhibo_banner.setImages(ban_list);
                //设置轮播时间
                live_zhibo_banner.setDelayTime(3000);
                //设置是否自动轮播
                live_zhibo_banner.isAutoPlay(true);
                //banner设置方法全部调用完毕时最后调用
                live_zhibo_banner.start();
            }
            @Override
            public void onFailed(String msg) {
            }
        });

        // Only a tap on the slide at index 3, the fourth one, does anything: it opens
        // NoticeActivity. Taps on other slides are ignored.
        live_zhibo_banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if(position == 3) {
                    Intent intent_notice = new Intent(getActivity(),NoticeActivity.class);
                    startActivity(intent_notice);
                }
            }
        });
    }

    public void live_other(){
        Map<String, String> map = new HashMap<String, String>();
        map.put("","");
        // The rows of rooms are fetched without parameters. Each success builds a new
        // LinearLayoutManager and OtherLiveAdapter.
        ok.doGet("http://www.app-server.example/api/live/djlive", map, new OnFinishListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                LiveOtherBean bean = gson.fromJson(result, LiveOtherBean.class);
                // This local list shadows the field set by live_top, and the click callbacks below
                // index into this one.
                final List<LiveOtherBean.DataBean> data = bean.getData();
                live_zhibo_recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                otheradapter = new OtherLiveAdapter(data, getActivity());
                live_zhibo_recycler_view.setAdapter(otheradapter);
                // One request map is shared by every item tap. Each tap overwrites live_id, so the
                // map holds one key at a time.
                final HashMap<String, String> requestData = new HashMap<String, String>();
                otheradapter.setOnItemClickListener(new OnItemClickListener() {
                    // Taps on this slot start nothing.
                    @Override
                    public void onItemClick_three(View view, int position) {
                    }
                    // The three working callbacks pick room 0, 1 or 2 from the row's cate_live
                    // list. For example, onItemClick_one at position 2 sends the id of
                    // data.get(2).getCate_live().get(1).
                    @Override
                    public void onItemClick(View view, int position) {
                        requestData.put("live_id",  String.valueOf(data.get(position).getCate_live().get(0).getLive_id()));
                        processNetAction(FollowProcessor.getInstance(), 4005, requestData);
                    }
                    @Override
                    public void onItemClick_one(View view, int position) {
                        requestData.put("live_id",  String.valueOf(data.get(position).getCate_live().get(1).getLive_id()));
                        processNetAction(FollowProcessor.getInstance(), 4005, requestData);
                    }
                    @Override
                    public void onItemClick_two(View view, int position) {
                        requestData.put("live_id",  String.valueOf(data.get(position).getCate_live().get(2).getLive_id()));
                        processNetAction(FollowProcessor.getInstance(), 4005, requestData);
                    }
                });
            }
            @Override
            public void onFailed(String msg) {
            }
        });
    }

    /**
     * Nothing is reloaded on resume; after the first load, the sections reload only on a pull.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
