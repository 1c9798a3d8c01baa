/*
 * Builds the parent education page from three independent GET requests: banner slides, a
 * five-column category grid and a list of recommended rows. initEvents fires all three at start
 * and again on pull-to-refresh. Each success callback parses its JSON with Gson and rebuilds its
 * own view, while failures are ignored. Tapping a recommended tile either requests live room data
 * through processNetAction with action 4005, whose answer arrives in onProcessUiResult and opens
 * TCLivePlayerActivity, or opens XYVidoDetailActivity with the tile's vid. initEvents and the
 * callbacks use the views looked up in initViews, so those lookups must come first.
 */
package com.dralavan.juefuwenhua.ui.education.frag_ment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.google.gson.Gson;
import com.dralavan.juefuwenhua.Listener.OnFinishListener;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseFragment;
import com.dralavan.juefuwenhua.logic.FollowProcessor;
import com.dralavan.juefuwenhua.model.EducateKindsInfo;
import com.dralavan.juefuwenhua.model.EdurecommendedInfo;
import com.dralavan.juefuwenhua.model.LivePicBean;
import com.dralavan.juefuwenhua.model.LiveRoomInfo;
import com.dralavan.juefuwenhua.ui.education.EduTuijianActivity;
import com.dralavan.juefuwenhua.ui.education.adapter.EduALLTuijianAdapter;
import com.dralavan.juefuwenhua.ui.education.adapter.EudkindsAdapter;
import com.dralavan.juefuwenhua.ui.live.TCLivePlayerActivity;
import com.dralavan.juefuwenhua.ui.video.XYVidoDetailActivity;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EduParentFragment extends BaseFragment{


    private Banner edu_parent_banner;
    private RecyclerView edu_par_kind_recyc;
    private RefreshLayout refreshLayout_parent;
    private TextView parent_tuijian_all;
    private RecyclerView parent_tuijian_recycler;
    /**
     * Last live room data received for action 4005, passed on as a Serializable extra.
     */
    private LiveRoomInfo mLiveRoomInfo;
    @Override
    protected void initViews() {
        mView = View.inflate(getActivity(), R.layout.edu_parent_frag, null);
        edu_parent_banner=(Banner) findViewById(R.id.edu_parent_banner);
        edu_par_kind_recyc=(RecyclerView) findViewById(R.id.edu_par_kind_recyc);
        refreshLayout_parent=(RefreshLayout) findViewById(R.id.refreshLayout_parent);
        parent_tuijian_recycler=(RecyclerView) findViewById(R.id.parent_tuijian_recycler);
        parent_tuijian_all=(TextView) findViewById(R.id.parent_tuijian_all);
        // 全部推荐: this page's recommended rows on their own screen.
        parent_tuijian_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), EduTuijianActivity.class);
                intent.putExtra("catename", "全部推荐");
                // The key carries a trailing space, so a reader must use exactly this string; the
                // value 3 matches the is_education_module query sent by parent_recommended.
                intent.putExtra("is_education_module ", 3);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initEvents() {
        //设置 Header 为 下拉指示器
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            @NonNull
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Primary colors are the gray text color and white, set on each header the creator
                // builds.
                layout.setPrimaryColorsId(R.color.text_gray1, R.color.white);//全局设置主题颜色
                return new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate);
            }
        });
        refreshLayout_parent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A successful banner response empties ban_list before adding its images; the list
                // is also emptied here before every reload.
                ban_list.clear();
                // The three requests run independently; their callbacks may complete in any order,
                // and each updates only its own section.
                parent_banner();
                parent_kinds();
                parent_recommended();
                // The header closes after 2000 ms whatever the state of the three requests, since
                // none of them reports back to the layout.
                refreshlayout.finishRefresh(2000);
            }
        });
        // First load of all three sections when the page's events are set up.
        ban_list.clear();
        parent_banner();
        parent_kinds();
        parent_recommended();

    }

    @Override
    protected void initData() {

    }
    /**
     * Image addresses shared between the refresh handler and the banner callback, and handed to
     * the banner as its image list.
     */
    private ArrayList<String>ban_list=new ArrayList<>();
    /**
     * One client instance serves all three requests.
     */
    OkHttpUtils ok= OkHttpUtils.getInstance();
    public void parent_banner(){
        Map<String,String>map=new HashMap<>();
        map.put("cate_module_id","5");
        ok.doGet("http://www.app-server.example/api/Live/talentSlide", map, new OnFinishListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                LivePicBean bean = gson.fromJson(result, LivePicBean.class);
                // Requires data and cate_module_banner in the response; if either is absent,
                // reading it here throws a NullPointerException.
                List<LivePicBean.DataBean.CateModuleBannerBean> cate_module_banner = bean.getData().getCate_module_banner();
                // Clearing here as well keeps overlapping responses from stacking: each clears
                // then refills, so the list ends with the images of the last one to arrive.
                ban_list.clear();
                for (int i=0;i<cate_module_banner.size();i++){
                    ban_list.add(cate_module_banner.get(i).getBanner_image());
                }
                // The banner is reconfigured and restarted on every successful response, turning
                // slides every 3000 ms.
                edu_parent_banner.setImageLoader(new MImageLoader());
                edu_parent_banner.setImages(ban_list);
                edu_parent_banner.setDelayTime(3000);
                edu_parent_banner.isAutoPlay(true);
                edu_parent_banner.start();
            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }
    public void parent_kinds(){
        Map<String,String>maps=new HashMap<>();
        maps.put("cate_id","3");
        ok.doGet("http://www.app-server.example/api/Live/EducationCate", maps, new OnFinishListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                EducateKindsInfo bean = gson.fromJson(result, EducateKindsInfo.class);
                List<EducateKindsInfo.DataBean> edu_kinds_list = bean.getData();
                // A new five-column grid manager and adapter are installed on every success, so a
                // refresh replaces the whole grid.
                edu_par_kind_recyc.setLayoutManager(new GridLayoutManager(getActivity(),5,GridLayoutManager.VERTICAL,false));
                edu_par_kind_recyc.setAdapter(new EudkindsAdapter(edu_kinds_list,getActivity()));
            }

            // Failure leaves the existing grid in place.
            @Override
            public void onFailed(String msg) {

            }
        });
    }
    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // 4005 is the action id used by the recommended tile handlers for live rooms; other ids
        // pass only to the base class.
        if (4005==request.getActionId()){
            dismissLoadingDialog();
            // With no result data nothing opens.
            if (response.getResultData() != null) {
                // Kept in the field and also bundled under "mLiveRoomInfo" for the player.
                mLiveRoomInfo = (LiveRoomInfo) response.getResultData();
                Map<String, String> data = (HashMap) request.getData();
                String s = data.get("live_id");
                Intent mIntent=new Intent(getActivity(),  TCLivePlayerActivity.class);
                Bundle mBundle=new Bundle();
                mBundle.putSerializable("mLiveRoomInfo", mLiveRoomInfo);
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
            }
        }
    }

    public void parent_recommended(){
        Map<String,String>maps=new HashMap<>();
        maps.put("is_education_module","3");
        ok.doGet("http://www.app-server.example/api/Vedio/getRecommendVedio", maps, new OnFinishListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                EdurecommendedInfo bean = gson.fromJson(result, EdurecommendedInfo.class);
                // final so the click listener below can read it; tile indexes refer to this list
                // as it was parsed.
                final List<EdurecommendedInfo.DataBean> data = bean.getData();
                // Vertical list; like the grid, its manager and adapter are replaced on every
                // success.
                parent_tuijian_recycler.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
                EduALLTuijianAdapter eadapter=new EduALLTuijianAdapter(getActivity(),data);
                parent_tuijian_recycler.setAdapter(eadapter);
                eadapter.setOnItemClickListener(new EduALLTuijianAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        // The four tile ids map to indexes 0 to 3 in the clicked row's vedio list,
                        // so that list must have an entry at the tapped index.
                        switch (v.getId()){
                            case R.id.tuijian_one_edu:
                                // live_id is checked first: an entry with live_id 7 and vid 9
                                // opens the live room, one with only vid 9 opens the video page,
                                // and one with both zero does nothing.
                                if (data.get(position).getVedio().get(0).getLive_id()!=0){
                                    HashMap<String, String> requestData = new HashMap<>();
                                    requestData.put("live_id", String.valueOf(data.get(position).getVedio().get(0).getLive_id()));
                                    // The live room data comes back through onProcessUiResult
                                    // under action 4005, which starts the player.
                                    processNetAction(FollowProcessor.getInstance(), 4005, requestData);
                                }else if (data.get(position).getVedio().get(0).getVid()!=0){
                                    Intent intent = new Intent(getActivity(), XYVidoDetailActivity.class);
                                    // vid is passed as an extra keyed "vid", typed as returned by
                                    // getVid.
                                    intent.putExtra("vid",data.get(position).getVedio().get(0).getVid());
                                    startActivity(intent);
                                }
                                break;
                            case R.id.tuijian_two_edu:
                                // Same rules as the first tile, applied to index 1.
                                if (data.get(position).getVedio().get(1).getLive_id()!=0){
                                    HashMap<String, String> requestData = new HashMap<>();
                                    requestData.put("live_id", String.valueOf(data.get(position).getVedio().get(1).getLive_id()));
                                    processNetAction(FollowProcessor.getInstance(), 4005, requestData);
                                }else  if (data.get(position).getVedio().get(1).getVid()!=0){
                                    Intent intent = new Intent(getActivity(), XYVidoDetailActivity.class);
                                    intent.putExtra("vid",data.get(position).getVedio().get(1).getVid());
                                    startActivity(intent);
                                }
                                break;
                            case R.id.tuijian_three_edu:
                                // Index 2 of the row's vedio list.
                                if (data.get(position).getVedio().get(2).getLive_id()!=0){
                                    HashMap<String, String> requestData = new HashMap<>();
                                    requestData.put("live_id", String.valueOf(data.get(position).getVedio().get(2).getLive_id()));
                                    processNetAction(FollowProcessor.getInstance(), 4005, requestData);
                                }else  if (data.get(position).getVedio().get(2).getVid()!=0){
                                    Intent intent = new Intent(getActivity(), XYVidoDetailActivity.class);
                                    intent.putExtra("vid",data.get(position).getVedio().get(2).getVid());
                                    startActivity(intent);
                                }
                                break;
                            case R.id.tuijian_four_edu:
                                // Index 3, the last tile handled.
                                if (data.get(position).getVedio().get(3).getLive_id()!=0){
                                    HashMap<String, String> requestData = new HashMap<>();
                                    requestData.put("live_id", String.valueOf(data.get(position).getVedio().get(3).getLive_id()));
                                    processNetAction(FollowProcessor.getInstance(), 4005, requestData);
                                }else  if (data.get(position).getVedio().get(3).getVid()!=0){
                                    Intent intent = new Intent(getActivity(), XYVidoDetailActivity.class);
                                    intent.putExtra("vid",data.get(position).getVedio().get(3).getVid());
                                    startActivity(intent);
                                }
                                break;
                        }
                    }
                    @Override
                    public void onItemLongClick(View v) {

                    }
                });
            }
            @Override
            public void onFailed(String msg) {

            }
        });
    }
}
