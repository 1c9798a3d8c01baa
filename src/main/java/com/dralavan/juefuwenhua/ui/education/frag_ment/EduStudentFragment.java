/*
 * Builds the student section of the education screen from three independent GET requests: banner
 * images, a five-column grid of categories and a list of recommended videos. initViews inflates
 * the layout and finds the views, then initEvents installs the pull-to-refresh handler and fires
 * all three requests once, and every refresh fires them again. Each success callback parses the
 * JSON with Gson and rebuilds its own view, while the empty failure callbacks leave whatever is on
 * screen unchanged. Tapping a recommended tile either sends action 4005 through FollowProcessor,
 * whose answer arrives in onProcessUiResult and opens the live player, or opens the video detail
 * screen directly.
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

public class EduStudentFragment extends BaseFragment {
    private Banner edu_parent_banner;
    /**
     * Banner image URLs, written by the refresh handler and the banner callback; the banner view
     * is handed this same list object.
     */
    private ArrayList<String> ban_list = new ArrayList<>();
    /**
     * Shared HTTP helper, taken from its singleton when the fragment is constructed and reused by
     * all three requests.
     */
    OkHttpUtils ok = OkHttpUtils.getInstance();
    private RecyclerView edu_stu_kind_recyc;
    /**
     * Holds the room most recently returned for action 4005; it is set just before the player is
     * started and put into its intent.
     */
    private LiveRoomInfo mLiveRoomInfo;
    private RefreshLayout refreshLayout_student;
    private RecyclerView student_tuijian_recycler;
    @Override
    protected void initViews() {
        // Inflation has to come first because the lookups below need this layout, and initEvents
        // then uses every field assigned here.
        mView = View.inflate(getActivity(), R.layout.edu_student_frag, null);
        edu_parent_banner = (Banner) findViewById(R.id.edu_parent_banner_two);
        edu_stu_kind_recyc = (RecyclerView) findViewById(R.id.edu_stu_kind_recyc);
        refreshLayout_student = (RefreshLayout) findViewById(R.id.refreshLayout_student);
        student_tuijian_recycler = (RecyclerView) findViewById(R.id.student_tuijian_recycler);
    }

    @Override
    protected void initEvents() {
        // refreshLayout头部样式
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // The first colour is the header's background and the second its text and arrow
                // colour.
                layout.setPrimaryColorsId(R.color.text_gray1, R.color.white);
                return new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate);
            }
        });
        // 下拉刷新类
        refreshLayout_student.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // The banner callback empties ban_list before appending, so each answer replaces
                // the previous images; it is also emptied here before each reload.
                ban_list.clear();
                studentbanner();
                studentkinds();
                student_recommended();
                // The header is closed 2000 ms later whether or not the three requests have
                // answered yet.
                refreshlayout.finishRefresh(2000);
            }
        });
        // Initial load when events are wired; it mirrors the refresh handler so the first screen
        // and a refreshed screen are filled the same way.
        ban_list.clear();
        studentbanner();
        studentkinds();
        student_recommended();
    }

    @Override
    protected void initData() {

    }

    public void studentbanner() {
        Map<String, String> map = new HashMap<>();
        map.put("cate_module_id", "3");
        ok.doGet("http://www.app.example/api/Live/talentSlide", map, new OnFinishListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                LivePicBean bean = gson.fromJson(result, LivePicBean.class);
                List<LivePicBean.DataBean.CateModuleBannerBean> cate_module_banner = bean.getData().getCate_module_banner();
                ban_list.clear();
                // Each banner entry contributes only its image URL, kept in the order the server
                // returned.
                for (int i = 0; i < cate_module_banner.size(); i++) {
                    ban_list.add(cate_module_banner.get(i).getBanner_image());
                }
                // Loader, images, a 3000 ms interval and autoplay are all set before start(),
                // which begins playback with them; the whole sequence runs again after each
                // refresh.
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

    public void studentkinds() {
        Map<String, String> maps = new HashMap<>();
        maps.put("cate_id", "1");
        ok.doGet("http://www.app.example/api/Live/EducationCate", maps, new OnFinishListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                EducateKindsInfo bean = gson.fromJson(result, EducateKindsInfo.class);
                final List<EducateKindsInfo.DataBean> edu_kinds_list = bean.getData();
                // A new five-column GridLayoutManager and a new adapter are installed on every
                // answer, so a refresh replaces the grid rather than adding to it.
                edu_stu_kind_recyc.setLayoutManager(new GridLayoutManager(EduStudentFragment.this.getActivity(), 5, LinearLayoutManager.VERTICAL, false));
                EudkindsAdapter hadapter = new EudkindsAdapter(edu_kinds_list, getActivity());
                edu_stu_kind_recyc.setAdapter(hadapter);
            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);

        // Only action 4005, the live-room request sent from a tapped tile, is handled here; every
        // other action id gets just the base class handling above.
        if (4005 == request.getActionId()) {// 获取直播房间状态
            // The loading dialog is dismissed before the null check, so it closes even when no
            // room came back.
            dismissLoadingDialog();
            // With no result data nothing is opened and mLiveRoomInfo keeps its previous value.
            if (response.getResultData() != null) {
                // 保存直播房间信息
                mLiveRoomInfo = (LiveRoomInfo) response.getResultData();
                // 拉起视频播放
                String s = (String) ((HashMap) request.getData()).get("live_id");
                Intent mIntent = new Intent(getActivity(), TCLivePlayerActivity.class);
                Bundle mBundle = new Bundle();
                // The room is passed as a Serializable extra under the key "mLiveRoomInfo", which
                // the player screen must read with that same key.
                mBundle.putSerializable("mLiveRoomInfo", mLiveRoomInfo);
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
            }
        }
    }
    public void student_recommended(){
        Map<String, String> maps = new HashMap<>();
        maps.put("is_education_module","1");
        ok.doGet("http://www.app.example/api/Vedio/getRecommendVedio", maps, new OnFinishListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                EdurecommendedInfo bean = gson.fromJson(result, EdurecommendedInfo.class);
                // Declared final so the click listener below can index into the same list the
                // adapter shows.
                final List<EdurecommendedInfo.DataBean> data = bean.getData();
                // A new layout manager and adapter per answer, so each refresh swaps in a fresh
                // list.
                student_tuijian_recycler.setLayoutManager(new LinearLayoutManager(EduStudentFragment.this.getActivity(), LinearLayoutManager.VERTICAL, false));
                EduALLTuijianAdapter eadapter = new EduALLTuijianAdapter(getActivity(), data);
                student_tuijian_recycler.setAdapter(eadapter);
                // 回调
                eadapter.setOnItemClickListener(new EduALLTuijianAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {

                        // Each row holds several videos and the tapped tile's id picks the index:
                        // tuijian_one_edu uses 0, two 1, three 2 and four 3. A nonzero live_id
                        // wins over vid; for example live_id 0 with vid 42 opens the detail screen
                        // with vid 42, and if both are 0 the tap does nothing.
                        switch (v.getId()) {
                            case R.id.tuijian_one_edu:

                                if (data.get(position).getVedio().get(0).getLive_id() != 0) {
                                    HashMap<String, String> requestData = new HashMap<String, String>();
                                    requestData.put("live_id", String.valueOf(data.get(position).getVedio().get(0).getLive_id()));
                                    // The answer comes back asynchronously through
                                    // onProcessUiResult under the same id 4005, which then starts
                                    // the live player.
                                    processNetAction(FollowProcessor.getInstance(), 4005, requestData);
                                } else if (data.get(position).getVedio().get(0).getVid() != 0) {
                                    Intent intent1=new Intent(EduStudentFragment.this.getActivity(),XYVidoDetailActivity.class);
                                    // The id is put under the key "vid", which
                                    // XYVidoDetailActivity must read with that key and the same
                                    // type.
                                    intent1.putExtra("vid",data.get(position).getVedio().get(0).getVid());
                                    startActivity(intent1);
                                }
                                break;
                            case R.id.tuijian_two_edu:

                                // Same live-or-video choice as the first tile, applied to the
                                // row's second entry.
                                if (data.get(position).getVedio().get(1).getLive_id() != 0) {
                                    HashMap<String, String> requestData = new HashMap<String, String>();
                                    requestData.put("live_id", String.valueOf(data.get(position).getVedio().get(1).getLive_id()));
                                    processNetAction(FollowProcessor.getInstance(), 4005, requestData);
                                } else if (data.get(position).getVedio().get(1).getVid() != 0) {
                                    Intent intent1=new Intent(EduStudentFragment.this.getActivity(),XYVidoDetailActivity.class);
                                    intent1.putExtra("vid",data.get(position).getVedio().get(1).getVid());
                                    startActivity(intent1);
                                }

                                break;
                            case R.id.tuijian_three_edu:

                                // Same choice again for the third entry of the row.
                                if (data.get(position).getVedio().get(2).getLive_id() != 0) {
                                    HashMap<String, String> requestData = new HashMap<String, String>();
                                    requestData.put("live_id", String.valueOf(data.get(position).getVedio().get(2).getLive_id()));
                                    processNetAction(FollowProcessor.getInstance(), 4005, requestData);
                                } else if (data.get(position).getVedio().get(2).getVid() != 0) {
                                    Intent intent1=new Intent(EduStudentFragment.this.getActivity(),XYVidoDetailActivity.class);
                                    intent1.putExtra("vid",data.get(position).getVedio().get(2).getVid());
                                    startActivity(intent1);
                                }

                                break;
                            case R.id.tuijian_four_edu:

                                // Same choice again for the fourth entry of the row.
                                if (data.get(position).getVedio().get(3).getLive_id() != 0) {
                                    HashMap<String, String> requestData = new HashMap<String, String>();
                                    requestData.put("live_id", String.valueOf(data.get(position).getVedio().get(3).getLive_id()));
                                    processNetAction(FollowProcessor.getInstance(), 4005, requestData);
                                } else if (data.get(position).getVedio().get(3).getVid() != 0) {
                                    Intent intent1=new Intent(EduStudentFragment.this.getActivity(),XYVidoDetailActivity.class);
                                    intent1.putExtra("vid",data.get(position).getVedio().get(3).getVid());
                                    startActivity(intent1);
                                }

                                break;

                        }
                    }

                    @Override
                    public void onItemLongClick(View v) {

                    }
                });
            }

            // A failed request leaves the previous list and its click handling in place.
            @Override
            public void onFailed(String msg) {
            }
        });
    }
}
