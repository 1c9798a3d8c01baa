/*
 * Shows one live category: the title comes from the launching Intent, and two GET requests keyed
 * by the Intent's cate_id fill an auto-playing banner and a two-column grid of lives. Tapping the
 * grid's first item opens LiveXuanActivity with that item's pull URL. Tapping any other item sends
 * action 4005 with its live_id through FollowProcessor, and onProcessUiResult turns the returned
 * LiveRoomInfo into a TCLivePlayerActivity launch. initData separately sends requests built from
 * the mCateId field, not from the Intent value. The back icon and the title text both close the
 * screen.
 */
package com.dralavan.juefuwenhua.ui.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.google.gson.Gson;
import com.dralavan.juefuwenhua.Listener.OnFinishListener;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.logic.FollowProcessor;
import com.dralavan.juefuwenhua.logic.HomeProcessor;
import com.dralavan.juefuwenhua.logic.XYLiveProcessor;
import com.dralavan.juefuwenhua.model.AllliveBean;
import com.dralavan.juefuwenhua.model.LiveRoomInfo;
import com.dralavan.juefuwenhua.model.PictureBean;
import com.dralavan.juefuwenhua.ui.live.adapter.ClearAdapter;
import com.dralavan.juefuwenhua.utils.MImageLoader;
import com.dralavan.juefuwenhua.utils.OkHttpUtils;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClearLiveActivity extends BaseActivity implements View.OnClickListener {
    private TextView clear_text;
    private ImageView clear_back;
    /**
     * Category id used by the initData requests; initEvents uses the Intent's cate_id instead.
     */
    String mCateId = "2";
    String mCateName = "12";
    /**
     * Page number and page size for the request initData sends when mCateId is 0, so page 1
     * holding 5 items.
     */
    private int mPage = 1;
    private int mPagecount = 5;
    private Banner clear_live_banner;
    /**
     * Banner image URLs filled by the slide request; initEvents clears it first so a repeated call
     * does not stack duplicates.
     */
    private ArrayList<String> banner_lists = new ArrayList<>();

    /**
     * Room info from the last action 4005 reply, passed on to the player as a Serializable extra.
     */
    private LiveRoomInfo mLiveRoomInfo;
    private RecyclerView clear_recycler;

    private ClearAdapter clearadapter;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_clear_live);
        clear_live_banner = (Banner) findViewById(R.id.clear_live_banner);
        clear_back = (ImageView) findViewById(R.id.clear_back);
        clear_text = (TextView) findViewById(R.id.clear_text);
        clear_recycler = (RecyclerView) findViewById(R.id.clear_recycler);
    }

    @Override
    protected void initEvents() {

        Intent clear = getIntent();
        String name_text = clear.getStringExtra("name_text");
        // Defaults to 0 when the extra is absent; both requests send it as text, so 7 becomes "7".
        int cate_id = clear.getIntExtra("cate_id", 0);
         clear_text.setText(name_text);
        banner_lists.clear();
        //取数据显示轮播图
        OkHttpUtils ok = OkHttpUtils.getInstance();
        Map<String, String> map_img = new HashMap<>();
        map_img.put("cate_id", "" + cate_id);
        ok.doGet("http://www.server.example/api/Live/slide", map_img, new OnFinishListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                final PictureBean bean = gson.fromJson(result, PictureBean.class);
                final List<PictureBean.DataBean> data_clear = bean.getData();
                // Keeps the server's order, so banner slide i shows the banner_image of data item
                // i.
                for (int i = 0; i < data_clear.size(); i++) {
                    banner_lists.add(data_clear.get(i).getBanner_image());
                }
                clear_live_banner.setImageLoader(new MImageLoader());
                clear_live_banner.setImages(banner_lists);
                // Each slide stays 2000 ms before the banner advances.
                clear_live_banner.setDelayTime(2000);
                clear_live_banner.isAutoPlay(true);
                clear_live_banner.start();
            }

            @Override
            public void onFailed(String msg) {

            }
        });


        //数据列表
        Map<String, String> map = new HashMap<>();
        map.put("cate_id", "" + cate_id);
        ok.doGet("http://www.server.example/api/Live/allList_hf", map, new OnFinishListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                final AllliveBean bean = gson.fromJson(result, AllliveBean.class);
                final List<AllliveBean.DataBean> data_clear = bean.getData();
                // runOnUiThread runs the view setup on the main thread, whichever thread delivers
                // the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Two columns, scrolling vertically.
                        clear_recycler.setLayoutManager(new GridLayoutManager(ClearLiveActivity.this, 2, LinearLayoutManager.VERTICAL, false));

                        clearadapter = new ClearAdapter(data_clear, ClearLiveActivity.this);

                        clear_recycler.setAdapter(clearadapter);
                        clearadapter.setOnItemClickListener(new ClearAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // The first grid item plays straight from its HTTP pull URL; a
                                // null or empty URL shows a toast instead of opening the player.
                                if (position == 0) {
                                    if (data_clear.get(0).getHttpPullUrl() != null && !data_clear.get(0).getHttpPullUrl().equals("")) {
                                        Intent intent_xuan = new Intent(ClearLiveActivity.this, LiveXuanActivity.class);
                                        intent_xuan.putExtra("name", data_clear.get(0).getTitle());
                                        intent_xuan.putExtra("nameurl", data_clear.get(0).getHttpPullUrl());
                                        startActivity(intent_xuan);
                                    } else {
                                        Toast.makeText(ClearLiveActivity.this, "此视频正在更新，请稍后观看", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // Any other item goes through action 4005, and the reply is
                                    // handled in onProcessUiResult.
                                    HashMap<String, String> requestData = new HashMap<String, String>();
                                    requestData.put("live_id", String.valueOf(data_clear.get(position).getLive_id()));
                                    processNetAction(FollowProcessor.getInstance(), 4005, requestData);
                                }

                            }

                        });

                    }
                });
            }

            @Override
            public void onFailed(String msg) {
                Toast.makeText(ClearLiveActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });


        clear_back.setOnClickListener(this);
        clear_text.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        HashMap<String, String> requestData = new HashMap<String, String>();
        // The list request asks for 20 items per page, while the banner request below asks for 10.
        requestData.put("cate_id", String.valueOf(mCateId));
        requestData.put("page", String.valueOf(mPage));
        requestData.put("pagecount", String.valueOf(20));
        //轮播推荐位
        HashMap<String, String> adRequestData = new HashMap<String, String>();
        adRequestData.put("page", "1");
        adRequestData.put("pagecount", "10");
        adRequestData.put("cate_id", mCateId);
        processNetAction(HomeProcessor.getInstance(), 3006, adRequestData);

        //数据列表
        processNetAction(XYLiveProcessor.getInstance(), 12002, requestData);

        //查询热门的
        if (Integer.valueOf(mCateId) == 0) {
            // Reached only when mCateId parses to 0.
            HashMap<String, String> requestData1 = new HashMap<String, String>();
            requestData1.put("page", String.valueOf(mPage));
            requestData1.put("pagecount", String.valueOf(mPagecount));
            processNetAction(XYLiveProcessor.getInstance(), 12003, requestData1);
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        //查看直播
        if (4005 == request.getActionId()) {
            // Action 4005 comes from a tap on any grid item but the first. The dialog is dismissed
            // whether or not data came back, and a null result opens nothing.
            dismissLoadingDialog();
            if (response.getResultData() != null) {
                mLiveRoomInfo = (LiveRoomInfo) response.getResultData();
                String s = (String) ((HashMap) request.getData()).get("live_id");
                Intent mIntent = new Intent(this, TCLivePlayerActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("mLiveRoomInfo", mLiveRoomInfo);
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
            }

        }
    }

    @Override
    public void onClick(View view) {
        // The back icon and the title text both finish the activity.
        switch (view.getId()) {
            case R.id.clear_back:
                this.finish();
                break;
            case R.id.clear_text:
                this.finish();
                break;


        }
    }
}
