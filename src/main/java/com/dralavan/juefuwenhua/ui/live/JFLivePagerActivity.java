/*
 * Hosts the live section: a top bar above a six-tab pager. The avatar, history and message icons
 * open their screens only for a logged-in user and otherwise send the user to login. The read-only
 * search field opens XYCommonSearchActivity. The camera icon sends action 4022 through
 * FollowProcessor, and onProcessUiResult reads the returned review stage to open either the video
 * recorder or the verification screen. The avatar is first set from stored UserInfo in initViews,
 * then refreshed on each onResume by a getUserInfo request, with a bundled drawable for logged-out
 * users. reflex resizes the tabs after layout.
 */
package com.dralavan.juefuwenhua.ui.live;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.segi.framework.fragment.BaseFrameworkFragment;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.dralavan.juefuwenhua.Listener.OnFinishListener;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.common.FusionConfig;
import com.dralavan.juefuwenhua.db.UserInfoPreferences;
import com.dralavan.juefuwenhua.logic.FollowProcessor;
import com.dralavan.juefuwenhua.model.LiveApplyStatusInfo;
import com.dralavan.juefuwenhua.model.TouxiangBean;
import com.dralavan.juefuwenhua.model.UserInfo;
import com.dralavan.juefuwenhua.ui.education.frag_ment.EduParentFragment;
import com.dralavan.juefuwenhua.ui.education.frag_ment.EduStudentFragment;
import com.dralavan.juefuwenhua.ui.education.frag_ment.EduTeacherFragment;
import com.dralavan.juefuwenhua.ui.headline.XYCommonSearchActivity;
import com.dralavan.juefuwenhua.ui.live.fragment.LiveFindFragment;
import com.dralavan.juefuwenhua.ui.live.fragment.LiveVideoFragment;
import com.dralavan.juefuwenhua.ui.live.fragment.LivezhiboFragment;
import com.dralavan.juefuwenhua.ui.user.XYBrowseActivity;
import com.dralavan.juefuwenhua.ui.user.XYMessageActivity;
import com.dralavan.juefuwenhua.ui.user.XYPersonInformationActivity;
import com.dralavan.juefuwenhua.utils.DensityUtil;
import com.dralavan.juefuwenhua.utils.JumpActivityUtil;
import com.dralavan.juefuwenhua.utils.OkHttpUtils;
import com.dralavan.juefuwenhua.utils.Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JFLivePagerActivity extends BaseActivity implements BaseFrameworkFragment.FragmentMessageListener{
    private SimpleDraweeView live_imag_max;
    private ImageView live_imag_message,live_imag_history,live_img_camera;
    private EditText live_search;
   /**
    * Tab titles. MyAdapter takes its page count from this list and pairs each title with the
    * fragment at the same index in fragments, so both lists must keep the same length and order.
    */
   private List<String> datas=new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private TabLayout tab;
    private ViewPager live_vp;
    private UserInfo info;
    /**
     * Fresco res: URI of the bundled jifu_me drawable, shown whenever no user is logged in.
     */
    Uri uri_wo =Uri.parse("res://sadf/"+ R.drawable.jifu_me);
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_jflive_pager);
        // Read once here; used below only for the first avatar image.
        info = UserInfoPreferences.getInstance().getUserInfo();
        live_imag_max= (SimpleDraweeView) findViewById(R.id.live_imag_max);
        live_imag_history= (ImageView) findViewById(R.id.live_imag_history);
        live_imag_message=(ImageView)findViewById(R.id.live_imag_message);
        live_search=(EditText)findViewById(R.id.live_search);
        tab=(TabLayout)findViewById(R.id.live_tablayout);
        live_vp=(ViewPager)findViewById(R.id.live_viewpager);
        live_img_camera=(ImageView)findViewById(R.id.live_img_camera);

        live_imag_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isLogIn()) {
                    Intent intent_history = new Intent(JFLivePagerActivity.this, XYBrowseActivity.class);

                    // The extra history=10 is what this screen passes to XYBrowseActivity.
                    intent_history.putExtra("history", 10);

                    startActivity(intent_history);
                } else {
                    JumpActivityUtil.goIntoLogInActivity(JFLivePagerActivity.this);
                }

            }
        });
        live_imag_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isLogIn()) {
                    startActivity(XYMessageActivity.class);
                } else {
                    JumpActivityUtil.goIntoLogInActivity(JFLivePagerActivity.this);
                }


            }
        });
        // Logged in: a circular hierarchy, with the stored ico path turned into a full URL by
        // FusionConfig.getImageUrl. Logged out: the default drawable, without rounding.
        if (Utils.isLogIn()) {
            GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder
                    .newInstance(getResources())
                    .setRoundingParams(RoundingParams.asCircle()) // 把图片变成圆形
                    .build();
            live_imag_max.setHierarchy(hierarchy);
            live_imag_max.setImageURI(Uri.parse(FusionConfig.getImageUrl(info.ico)));
        }else{
           live_imag_max.setImageURI(uri_wo);
        }
        live_imag_max.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isLogIn()) {
                    Intent intent = new Intent(JFLivePagerActivity.this, XYPersonInformationActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("user_id", UserInfoPreferences.getInstance().getUserId());
                    startActivity(intent);
                }else{
                    JumpActivityUtil.goIntoLogInActivity(JFLivePagerActivity.this);
                    }
            }
        });
        // TYPE_NULL keeps the soft keyboard from opening, so the field works as a button that
        // opens the search screen with kinds=1.
        live_search.setInputType(InputType.TYPE_NULL);
        live_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), XYCommonSearchActivity.class);
                intent.putExtra("kinds", 1);
                startActivity(intent);
            }
        });

        live_img_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The 4022 request carries no parameters; its reply is handled in
                // onProcessUiResult.
                HashMap<String, String> requestData = new HashMap<String, String>();
                processNetAction(FollowProcessor.getInstance(), 4022, requestData);
            }
        });
        datas.add("才人");
        datas.add("直播");
        datas.add("发现");
        // The education pages follow, in their banners' cate_module_id order (3, 4, 5).
        datas.add("学生");
        datas.add("教师");
        datas.add("家长");
        // Fragment order matches datas, index for index, from 0 to 5.
        fragments.add(new LiveVideoFragment());
        fragments.add(new LivezhiboFragment());
        fragments.add(new LiveFindFragment());
        fragments.add(new EduStudentFragment());
        fragments.add(new EduTeacherFragment());
        fragments.add(new EduParentFragment());
        live_vp.setAdapter(new MyAdapter(getSupportFragmentManager()));
        // Opens on index 1, the second tab, rather than the first.
        live_vp.setCurrentItem(1);
        // setupWithViewPager builds the tabs from MyAdapter's page titles, so it has to follow
        // setAdapter; reflex then reshapes those tabs.
        tab.setupWithViewPager(live_vp);
        reflex(tab);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // The loading dialog is dismissed for every reply, before the result code is checked; a
        // non-zero code shows the server's description instead.
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {
            //热门列表
            if (14002 == request.getActionId()) {


            }
            //关注流
            else if (14016 == request.getActionId()) {
                String resultData = (String) response.getResultData();

            }
            //开启直播                      //去认证
            else if (4022 == request.getActionId()) {
                // review_stage 1 opens TCVideoRecordActivity with fabu_kind=1. Stages -2, -1 and 0
                // all open VerifiedAboutActivity, and any other stage opens nothing. A null result
                // only dismisses the dialog.
                if (response.getResultData() != null) {
                    LiveApplyStatusInfo liveApplyStatusInfo = (LiveApplyStatusInfo) response.getResultData();
                    if (1 == liveApplyStatusInfo.getReview_stage()) {
                        Intent c_intent = new Intent(this, TCVideoRecordActivity.class);
                        c_intent.putExtra("fabu_kind", 1);
                        startActivity(c_intent);
                    } else {
                        dismissLoadingDialog();
                        if (-2 == liveApplyStatusInfo.getReview_stage()) {
                            startActivity(VerifiedAboutActivity.class);

                        } else if (-1 == liveApplyStatusInfo.getReview_stage()) {
                            startActivity(VerifiedAboutActivity.class);
                        } else if (liveApplyStatusInfo.getReview_stage() == 0) {
                            startActivity(VerifiedAboutActivity.class);
                        }
                    }

                } else {
                    dismissLoadingDialog();
                }

            }
        } else {
            show(response.getResultDesc());
        }
    }
    @Override
    protected void initData() {

    }

    /**
     * Does its work inside tabLayout.post, so the tab views already exist when it runs and may
     * already have widths.
     */
    public void reflex(final TabLayout tabLayout) {
        //了解源码得知 线的宽度是根据 tabView的宽度来设置的
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    // Despite its name, dp10 holds 40 dp converted to pixels; it becomes each
                    // tab's left and right margin.
                    int dp10 = DensityUtil.dip2px(tabLayout.getContext(), 40);

                    // For each tab, the private textView field is read by reflection, the padding
                    // is removed and the tab's width is set to the text's width.
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的textView属性  tab的字数不固定一定用反射取textView
                        Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        //因为我想要的效果是   字多宽线就多宽，所以测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // A width of 0 means the text has not been laid out yet. measure(0, 0)
                        // passes UNSPECIFIED specs, so getMeasuredWidth returns the text's natural
                        // width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        // For example, a title measured at 90 px gets a 90 px tab view with dp10
                        // pixels of margin on each side.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Serves pages from the fragments list and titles from datas. getCount uses datas, so an extra
     * fragment would never be shown, and an extra title would make getItem throw
     * IndexOutOfBoundsException.
     */
    class MyAdapter extends  FragmentPagerAdapter{

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return datas.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return datas.size();
        }
    }

 // 接受首页碎片的监听
    @Override
    public void handleFragmentMessage(String tag, int what, Object object) {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen returns, a logged-in user's head_img is reloaded from the server;
        // if the request fails, the avatar keeps its current image.
        if (Utils.isLogIn()) {
            OkHttpUtils ok = OkHttpUtils.getInstance();
            Map<String, String> map = new HashMap<>();
            map.put("user_id", UserInfoPreferences.getInstance().getUserId() + "");
            ok.doGet("http://www.server.example/api/User/getUserInfo", map, new OnFinishListener() {
                @Override
                public void onSuccess(String result) {
                    Gson gson = new Gson();
                    final TouxiangBean bean = gson.fromJson(result, TouxiangBean.class);
                    GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder
                            .newInstance(getResources())
                            .setRoundingParams(RoundingParams.asCircle()) // 把图片变成圆形
                            .build();
                    live_imag_max.setHierarchy(hierarchy);
                    // head_img is used as the URI exactly as returned, without
                    // FusionConfig.getImageUrl.
                    live_imag_max.setImageURI(Uri.parse(bean.getData().getHead_img()));
                }

                @Override
                public void onFailed(String msg) {

                }
            });
        }else{
            // Logged out: the avatar goes back to the bundled drawable.
            live_imag_max.setImageURI(uri_wo);
        }
    }
}
