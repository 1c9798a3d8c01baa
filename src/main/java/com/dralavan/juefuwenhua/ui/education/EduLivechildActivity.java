/*
 * Shows the education videos of one category in a two-column grid and reloads them on
 * pull-to-refresh. The category id and title come from the Intent. flash_kinds fetches the list
 * for cate_id with OkHttpUtils, parses it with Gson and installs a new adapter each time. A tapped
 * tile with a live_id requests its room through FollowProcessor as action 4005, and
 * onProcessUiResult opens the player with the returned LiveRoomInfo. A tile with only a vid opens
 * the video detail screen.
 */
package com.dralavan.juefuwenhua.ui.education;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.google.gson.Gson;
import com.dralavan.juefuwenhua.Listener.OnFinishListener;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.logic.FollowProcessor;
import com.dralavan.juefuwenhua.model.EduLiveChildBean;
import com.dralavan.juefuwenhua.model.LiveRoomInfo;
import com.dralavan.juefuwenhua.ui.education.adapter.Educhildadapter;
import com.dralavan.juefuwenhua.ui.live.TCLivePlayerActivity;
import com.dralavan.juefuwenhua.ui.video.XYVidoDetailActivity;
import com.dralavan.juefuwenhua.utils.OkHttpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EduLivechildActivity extends BaseActivity {

    private RecyclerView edu_live_child_recycler;
    /**
     * Read from the cateid extra in initEvents, 0 when absent, and sent as cate_id on every load,
     * including refreshes.
     */
    private int cate_id;
    private View edu_live_child_back;
    private TextView edu_live_child_text;
    OkHttpUtils ok = OkHttpUtils.getInstance();
    private Educhildadapter educhildadapter;
    private RefreshLayout edu_smart_kindsof;
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_edu_livechild);
        edu_live_child_back = findViewById(R.id.edu_live_child_back);
        edu_live_child_recycler = (RecyclerView) findViewById(R.id.edu_live_child_recycler);
        edu_live_child_text = (TextView) findViewById(R.id.edu_live_child_text);

        edu_smart_kindsof = (RefreshLayout)findViewById(R.id.edu_smart_kindsof);
    }

    @Override
    protected void initEvents() {

        //修改全局配置
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            @NonNull
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.text_gray1, R.color.white);//全局设置主题颜色
                return new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate);//指定为经典Header
            }
        });
        //下拉刷新
        edu_smart_kindsof.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //更新需要重新加载界面，获取最新消息
                flash_kinds();
                // The spinner stops 2 seconds after the pull whether or not the request has
                // returned, so the new list can arrive before or after it stops.
                refreshlayout.finishRefresh(2000);
            }
        });



        // Two columns, vertical, not reversed.
        edu_live_child_recycler.setLayoutManager(new GridLayoutManager(this,2,GridLayoutManager.VERTICAL,false));

        edu_live_child_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Intent intent = getIntent();
        // A missing extra gives 0, and that 0 is still sent as the category.
        cate_id = intent.getIntExtra("cateid",0);
        int is_education_module = intent.getIntExtra("is_education_module ",0);
        String catename = intent.getStringExtra("catename");
        //设置标题
        edu_live_child_text.setText(catename);

        //请求数据
        flash_kinds();

    }


    //视频类型请求
    public void flash_kinds() {

        // Only cate_id is sent; each call builds a fresh map.
        Map<String, String> map = new HashMap<>();
        map.put("cate_id",String.valueOf(cate_id));
        ok.doGet("http://www.eduhost.example/api/Vedio/getEducationVedio", map, new OnFinishListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                EduLiveChildBean bean = gson.fromJson(result, EduLiveChildBean.class);
                final List<EduLiveChildBean.DataBean> data = bean.getData();

                // Each response replaces the adapter, so the listener below reads positions from
                // the same list the grid shows.
                educhildadapter = new Educhildadapter(EduLivechildActivity.this, data);
                edu_live_child_recycler.setAdapter(educhildadapter);

                // One map shared by every tap on this load's tiles; each live tap overwrites
                // live_id before the request.
                final HashMap<String, String> requestData = new HashMap<>();

                //设置点击事件
                educhildadapter.setOnClickListener(new Educhildadapter.OnClickListener() {
                    @Override
                    public void onClick(View view, int position) {

                        //点击视频跳转视频界面
                        if (data.get(position).getVid() != 0 && data.get(position).getLive_id() == 0) {
                            Intent intent = new Intent(EduLivechildActivity.this, XYVidoDetailActivity.class);
                            intent.putExtra("vid", data.get(position).getVid());
                            startActivity(intent);
                        }

                        //点击正在直播  直接进入直播界面
                        if (data.get(position).getLive_id() != 0) {
                            //进入直播间
                            requestData.put("live_id", String.valueOf(data.get(position).getLive_id()));
                            processNetAction(FollowProcessor.getInstance(), 4005, requestData);
                        }
                    }
                });

            }

            @Override
            public void onFailed(String msg) {
                // Only the error text is shown; the grid keeps whatever it showed before.
                Toast.makeText(EduLivechildActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }



    @Override
    protected void initData() {

    }

    /**
     * Room from the latest 4005 response, passed to the player as a Serializable extra.
     */
    private LiveRoomInfo mLiveRoomInfo;
    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);

        // Only action 4005 is handled here; other results get only the base class handling.
        if (4005 == request.getActionId()) {
            // The dialog closes even when the response has no data, in which case no screen opens.
            dismissLoadingDialog();
            if (response.getResultData() != null) {
                mLiveRoomInfo = (LiveRoomInfo) response.getResultData();
                String live_id = ((HashMap<String, String>) request.getData()).get("live_id");

                Intent mIntent = new Intent(EduLivechildActivity.this, TCLivePlayerActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("mLiveRoomInfo", mLiveRoomInfo);
                mIntent.putExtras(mBundle);
                startActivity(mIntent);

            }
        }
    }
}
