/*
 * Builds the teacher tab of the education section, with a banner, a grid of categories and a list
 * of recommended videos inside a pull-to-refresh layout. initViews binds these views, and
 * initEvents uses them, so initViews must have run first. initEvents then installs the refresh
 * header and fires three independent GET requests, once at start and again on each pull. Each
 * success callback parses its JSON with Gson and rebuilds only its own view. A tap on a
 * recommended tile either asks FollowProcessor for a live room under action 4005, whose result
 * onProcessUiResult turns into the live player, or opens the video detail screen.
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

public class EduTeacherFragment extends BaseFragment {

    private Banner edu_parent_banner;
    private RecyclerView  teacher_tuijian_cycler;
    private RecyclerView edu_tea_kind_recyc;
    /**
     * Banner image URLs for the latest load. teacherbanner() clears it before adding a
     * response's images, so a reload does not repeat them.
     */
    private ArrayList<String> ban_list=new ArrayList<>();
    private RefreshLayout refreshLayout_teacher;
    /**
     * One shared client instance is used by all three loaders; each request reports back through
     * its own OnFinishListener.
     */
    OkHttpUtils ok = OkHttpUtils.getInstance();


    @Override
    protected void initViews() {
        // The layout is inflated with no parent and kept in mView before the four view lookups
        // below run.
        mView = View.inflate(getActivity(), R.layout.edu_teach_frag,null);
        edu_parent_banner=(Banner)findViewById(R.id.edu_parent_banner_three);
        edu_tea_kind_recyc=(RecyclerView)findViewById(R.id.edu_tea_kind_recyc);
        refreshLayout_teacher=(RefreshLayout)findViewById(R.id.refreshLayout_teacher);
        teacher_tuijian_cycler=(RecyclerView)findViewById(R.id.teacher_tuijian_cycler);
    }

    @Override
    protected void initData() {

    }

    /**
     * A live tile's room (4005) opens the live player with it as "mLiveRoomInfo", as on the
     * student and parent pages.
     */
    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // 4005 is the action id passed to processNetAction by the recommended-tile click handler,
        // so only those requests reach this branch.
        if (4005 == request.getActionId()) {
            // The loading dialog is closed whether or not the response carries data.
            dismissLoadingDialog();
            // With no room data, nothing opens and the user stays on this page.
            if (response.getResultData() != null) {
                Intent mIntent = new Intent(getActivity(), TCLivePlayerActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("mLiveRoomInfo", (LiveRoomInfo) response.getResultData());
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
            }
        }
    }

    @Override
    protected void initEvents() {

        // This is a static setter, so the header creator applies to every SmartRefreshLayout that
        // falls back on the default header, not only to this fragment's one.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // text_gray1 is the header's background colour and white is its accent colour.
                layout.setPrimaryColorsId(R.color.text_gray1, R.color.white);//全局设置主题颜色
                return new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate);
            }
        });
        // A pull reloads all three sections together, each through its own request.
        refreshLayout_teacher.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {

                // Clear first; teacherbanner() also clears ban_list before adding a response's images.
                ban_list.clear();
                teacherbanner();
                teacherkinds();
                teacher_recommended();
                // The header closes after a fixed 2000 ms delay, whether or not the three requests
                // have finished or succeeded.
                refreshlayout.finishRefresh(2000);
            }
        });

        // Initial load, using the same sequence that a pull runs.
        ban_list.clear();
        teacherbanner();
        teacherkinds();
        teacher_recommended();

    }
    //老师banner
    public void teacherbanner(){
        Map<String, String> map = new HashMap<>();
        // cate_module_id=4 is the only parameter sent with the banner request.
        map.put("cate_module_id", "4");

        ok.doGet("http://app.example/api/Live/talentSlide", map, new OnFinishListener() {
            @Override
            public void onSuccess(String result) {

                Gson gson = new Gson();
                LivePicBean bean = gson.fromJson(result, LivePicBean.class);
                // The image list sits at data.cate_module_banner in the response; each entry
                // contributes only its banner_image.
                List<LivePicBean.DataBean.CateModuleBannerBean> cate_module_banner = bean.getData().getCate_module_banner();

                // Clearing again here matters when two responses overlap, as with a pull right
                // after the first load. If each response brings 3 images and nothing is cleared in
                // between, the banner would show 6.
                ban_list.clear();
                for(int i=0;i<cate_module_banner.size();i++){
                    ban_list.add(cate_module_banner.get(i).getBanner_image());
                }
                // The loader, images and 3000 ms interval are set first, and start() is called
                // last so the banner is built with them.
                edu_parent_banner.setImageLoader(new MImageLoader());
                edu_parent_banner.setImages(ban_list);
                edu_parent_banner.setDelayTime(3000);
                //设置是否自动轮播（不设置则默认自动）
                edu_parent_banner.isAutoPlay(true);
                edu_parent_banner.start();
            }

            // A failed banner request is ignored, and the banner keeps whatever it already showed.
            @Override
            public void onFailed(String msg) {

            }
        });
    }
    //老师分类
    public void teacherkinds(){

        Map<String, String> maps = new HashMap<>();
        // cate_id=2 is the only parameter sent with the category request.
        maps.put("cate_id", "2");

        ok.doGet("http://app.example/api/Live/EducationCate", maps, new OnFinishListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                EducateKindsInfo bean = gson.fromJson(result, EducateKindsInfo.class);

                final List<EducateKindsInfo.DataBean> edu_kinds_list = bean.getData();
                //创建5列的网格LayoutManager
                edu_tea_kind_recyc.setLayoutManager(new GridLayoutManager(getActivity(),5, RecyclerView.VERTICAL, false ));
                //创建并设置Adapter
                edu_tea_kind_recyc.setAdapter(new EudkindsAdapter(edu_kinds_list, getActivity()));
            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

    //老师推荐
    public void teacher_recommended(){

        Map<String, String> maps = new HashMap<>();
        // is_education_module=2 is the only parameter sent with the recommendation request.
        maps.put("is_education_module", "2");

        ok.doGet("http://app.example/api/Vedio/getRecommendVedio", maps, new OnFinishListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                EdurecommendedInfo bean = gson.fromJson(result, EdurecommendedInfo.class);
                final List<EdurecommendedInfo.DataBean> data = bean.getData();
                //创建默认的线性LayoutManager
                teacher_tuijian_cycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false ));
                // A new adapter is built on each success, so the click listener below is attached
                // afresh every time the list reloads.
                EduALLTuijianAdapter eadapter = new EduALLTuijianAdapter(getActivity(), data);
                //创建并设置Adapter
                teacher_tuijian_cycler.setAdapter(eadapter);

                // Each row holds up to four tiles. The clicked view's id picks the tile, and tile
                // n reads entry n-1 of that row's getVedio() list.
                eadapter.setOnItemClickListener(new EduALLTuijianAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        switch (v.getId()){
                            case R.id.tuijian_one_edu:

                                // A non-zero live_id takes precedence; otherwise a non-zero vid
                                // opens the video page, and when both are 0 the tap does nothing.
                                // For example, live_id 0 and vid 17 opens XYVidoDetailActivity
                                // with "vid" set to 17.
                                if(data.get(position).getVedio().get(0).getLive_id()!=0){

                                    HashMap<String, String> requestData = new HashMap<>();
                                    requestData.put("live_id",
                                            String.valueOf(data.get(position).getVedio().get(0).getLive_id()) );

                                    // The room is fetched asynchronously; the live player is
                                    // opened later, in onProcessUiResult, once the 4005 response
                                    // arrives.
                                    processNetAction(FollowProcessor.getInstance(),4005, requestData);



                                }else if(data.get(position).getVedio().get(0).getVid()!=0){
                                    Intent intent1=new Intent(getActivity(), XYVidoDetailActivity.class);
                                    // The id is put under "vid" with the getter's own numeric
                                    // type, so the reading side must use the matching getter.
                                    intent1.putExtra("vid",data.get(position).getVedio().get(0).getVid());
                                    startActivity(intent1);
                                }

                                break;
                            case R.id.tuijian_two_edu:

                                // Second tile, entry 1: same live-first, then video, rule as the
                                // first tile.
                                if(data.get(position).getVedio().get(1).getLive_id()!=0){
                                    HashMap<String, String> requestData = new HashMap<>();
                                    requestData.put("live_id",
                                            String.valueOf(data.get(position).getVedio().get(1).getLive_id()) );

                                    processNetAction(FollowProcessor.getInstance(),4005, requestData);



                                }else if(data.get(position).getVedio().get(1).getVid()!=0){
                                    Intent intent1=new Intent(getActivity(), XYVidoDetailActivity.class);
                                    intent1.putExtra("vid",data.get(position).getVedio().get(1).getVid());
                                    startActivity(intent1);
                                }
                                break;
                            case R.id.tuijian_three_edu:

                                // Third tile, entry 2: same rule as the first tile.
                                if(data.get(position).getVedio().get(2).getLive_id()!=0){
                                    HashMap<String, String> requestData = new HashMap<>();
                                    requestData.put("live_id",
                                            String.valueOf(data.get(position).getVedio().get(2).getLive_id()) );

                                    processNetAction(FollowProcessor.getInstance(),4005, requestData);

                                }else if(data.get(position).getVedio().get(2).getVid()!=0){
                                    Intent intent1=new Intent(getActivity(), XYVidoDetailActivity.class);
                                    intent1.putExtra("vid",data.get(position).getVedio().get(2).getVid());
                                    startActivity(intent1);
                                }
                                break;
                            case R.id.tuijian_four_edu:
                                // Fourth tile, entry 3: same rule as the first tile.
                                if(data.get(position).getVedio().get(3).getLive_id()!=0){

                                    HashMap<String, String> requestData = new HashMap<>();
                                    requestData.put("live_id",
                                            String.valueOf(data.get(position).getVedio().get(3).getLive_id()) );

                                    processNetAction(FollowProcessor.getInstance(),4005, requestData);

                                }else if(data.get(position).getVedio().get(3).getVid()!=0){
                                    Intent intent1=new Intent(getActivity(), XYVidoDetailActivity.class);
                                    intent1.putExtra("vid",data.get(position).getVedio().get(3).getVid());
                                    startActivity(intent1);
                                }
                                break;
                        }
                    }

                    // Long presses on recommended tiles are ignored.
                    @Override
                    public void onItemLongClick(View v) {

                    }
                });
            }

            // A failed recommendation request is ignored, and the list keeps its previous
            // contents.
            @Override
            public void onFailed(String msg) {

            }
        });
    }


}
