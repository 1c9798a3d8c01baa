/*
 * Shows one user's profile page. It reads "type" and "user_id" from the launching intent and sends
 * profile request 13001, and onResume sends it again each time the screen comes back. When the
 * result arrives, it fills the avatar, a blurred header background, the name, the description and
 * the counts, then builds the tab pages chosen by the user's user_type. The top-right button
 * either opens the edit screen (type 1) or sends follow request 13016, and that reply restyles the
 * button. The two count rows open the follow/fans list screen.
 */
package com.dralavan.juefuwenhua.ui.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.segi.framework.imagecache.ImageLoaderUtil;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.base.BaseFragment;
import com.dralavan.juefuwenhua.common.view.CircleImageView;
import com.dralavan.juefuwenhua.common.view.MPagerSlidingTabStrip2;
import com.dralavan.juefuwenhua.logic.XYUserProcessor;
import com.dralavan.juefuwenhua.model.XYPersonInfo;
import com.dralavan.juefuwenhua.ui.headline.fragment.XYUserHeadLineFragment;
import com.dralavan.juefuwenhua.ui.live.fragment.XYVideoFragment;
import com.dralavan.juefuwenhua.ui.user.fragment.XYDynamicFragment;
import com.dralavan.juefuwenhua.ui.user.fragment.XYPlayBackFragment;
import com.dralavan.juefuwenhua.utils.GlideBlurformation;
import com.dralavan.juefuwenhua.utils.Utils;
import com.dralavan.juefuwenhua.view.CheckOverSizeTextView;
import com.dralavan.juefuwenhua.view.DragTopLayout;
import com.dralavan.juefuwenhua.view.StickyNavLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 个人信息
 */

public class XYPersonInformationActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_attention, ll_fans;
    private TextView tv_guanzhu_count, tv_fans_coungt, tv_show;
    private TextView tv_title, tv_more_des;
    private CircleImageView iv_head;
    private CheckOverSizeTextView tv_des;
    private ViewPager viewPager;
    private MPagerSlidingTabStrip2 pagerSlidingTabStrip;
    /**
     * Filled while handling the profile result, in the same order as mFragmentTitles, because the
     * pager adapter reads page i from index i of this list.
     */
    List<BaseFragment> mFragmentsList = new ArrayList<>();
    private StickyNavLayout stickyNavLayout;
    private TextView tv_guanzhu;
    private ImageView iv_back;
    private DragTopLayout dragLayout;
    private LinearLayout id_stickynavlayout_topview;
    private XYPersonInfo personInfo;
    /**
     * 1 means the button becomes a visible "编辑" (edit) button; 2 means a follow button. Any other
     * value leaves the button as the layout defines it.
     */
    private int type = 0;
    /**
     * Becomes true once the full description is shown, so later overflow callbacks keep the
     * "expand" view hidden.
     */
    private boolean isopen = false;
    /**
     * Falls back to 0 when the intent has no "user_id" extra; it is sent in every profile request
     * and passed on to the follow/fans screen.
     */
    private int user_id;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xyperson_information);
        ll_attention = (LinearLayout) findViewById(R.id.ll_attention);
        ll_fans = (LinearLayout) findViewById(R.id.ll_fans);
        viewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
        pagerSlidingTabStrip = (MPagerSlidingTabStrip2) findViewById(R.id.id_stickynavlayout_indicator);
        stickyNavLayout = (StickyNavLayout) findViewById(R.id.stickNavlayout);
        iv_head = (CircleImageView) findViewById(R.id.iv_head);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_des = (CheckOverSizeTextView) findViewById(R.id.tv_des);
        tv_more_des = (TextView) findViewById(R.id.tv_more_des);
        tv_show = (TextView) findViewById(R.id.tv_show);
        tv_guanzhu_count = (TextView) findViewById(R.id.tv_guanzhu_count);
        tv_fans_coungt = (TextView) findViewById(R.id.tv_fans_coungt);
        tv_guanzhu = (TextView) findViewById(R.id.tv_guanzhu);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        id_stickynavlayout_topview = (LinearLayout) findViewById(R.id.id_stickynavlayout_topview);

        // All four clickable views share this activity's onClick, which switches on the view id.
        tv_guanzhu.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        ll_attention.setOnClickListener(this);
        ll_fans.setOnClickListener(this);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
        // With no intent, no profile request is sent from here; only onResume sends one.
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", 0);
            user_id = getIntent().getIntExtra("user_id", 0);
            // Type 1 forces the button visible as an edit button; type 2 only changes its text, so
            // its visibility stays as the layout set it.
            if (1 == type) {
                tv_guanzhu.setVisibility(View.VISIBLE);
                tv_guanzhu.setText("编辑");
            } else if (2 == type) {
                tv_guanzhu.setText("关注");
            }
            HashMap<String, String> requestData = new HashMap<>();
            requestData.put("user_id", String.valueOf(user_id));
            // Profile request 13001; the reply is handled in onProcessUiResult, branch 13001.
            processNetAction(XYUserProcessor.getInstance(), 13001, requestData);
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // The loading dialog is dismissed for every reply, whatever its action id or result code.
        dismissLoadingDialog();
        // A result code of 0 is handled per action id; any other code only shows the server's
        // description text.
        if (response.getResultCode() == 0) {
            if (13001 == request.getActionId()) {
                if (null != response.getResultData()) {
                    personInfo = (XYPersonInfo) response.getResultData();
                    // The avatar view gets head_img with a default head drawable as placeholder.
                    ImageLoaderUtil.load(XYPersonInformationActivity.this, iv_head, personInfo.head_img, R.drawable.m_head_bg);
                    RequestOptions options = new RequestOptions()
                            .optionalCenterCrop()
                            .placeholder(Utils.getDrawable());
                    // The same head image is loaded again as a Bitmap, blurred through
                    // GlideBlurformation, and set as the header area's background once the
                    // SimpleTarget receives it.
                    Glide.with(this)
                            .asBitmap()
                            .load(personInfo.head_img)
                            .apply(options)
                            .apply(RequestOptions.bitmapTransform(new GlideBlurformation(this)))
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    Drawable drawable = new BitmapDrawable(resource);
                                    id_stickynavlayout_topview.setBackground(drawable);
                                }
                            });
                    tv_title.setText(personInfo.nick_name);
                    // Both views get the same text: tv_des is the short form that can overflow,
                    // and tv_more_des is the full form shown after expanding.
                    tv_des.setText(personInfo.user_des);
                    tv_more_des.setText(personInfo.user_des);
                    // The "expand" view (tv_show) appears only when the short description
                    // overflows and it has not already been expanded; otherwise it stays hidden.
                    tv_des.setOnOverLineChangedListener(new CheckOverSizeTextView.OnOverSizeChangedListener() {
                        @Override
                        public void onChanged(boolean changed) {
                            if (changed) {
                                if (isopen) {
                                    tv_show.setVisibility(View.GONE);

                                } else {
                                    tv_show.setVisibility(View.VISIBLE);
                                }
                            } else {
                                tv_show.setVisibility(View.GONE);
                            }
                        }
                    });
                    tv_show.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Expanding swaps the short view for the full one and hides the expand
                            // view. The handler then hides it once more through message 2000, one
                            // millisecond later.
                            tv_des.setVisibility(View.GONE);
                            tv_more_des.setVisibility(View.VISIBLE);
                            tv_show.setVisibility(View.GONE);
                            isopen = true;
                            handler.sendEmptyMessageDelayed(2000, 1);
                        }
                    });
                    tv_fans_coungt.setText(personInfo.fans_count + " ");
                    tv_guanzhu_count.setText("" + personInfo.care_count);
                    // The follow state is shown only for type 2: attention_sign 1 gives the grey
                    // "已关注" (following) style, and any other value gives the red "关注" (follow)
                    // style.
                    if (2 == type) {
                        if (personInfo.attention_sign == 1) {
//                            1 是已关注
                            tv_guanzhu.setTextColor(getResources().getColor(R.color.eb9292));
                            tv_guanzhu.setText("已关注");
                            tv_guanzhu.setBackgroundResource(R.drawable.shape_x_person_gray);
                        } else {
                            tv_guanzhu.setTextColor(getResources().getColor(R.color.white));
                            tv_guanzhu.setText("关注");
                            tv_guanzhu.setBackgroundResource(R.drawable.shape_recatle_cirlce_df3031);
                        }
                    }
                    // user_type picks the tabs: 1 gives dynamics only; 2 gives dynamics, headlines
                    // and playback; 3 adds a video tab before playback. Playback pages receive
                    // live_id, and the other pages receive user_id. Any other user_type leaves the
                    // titles null, so the pager shows zero pages.
                    if (1 == personInfo.user_type) {
                        mFragmentTitles = new String[]{"动态"};
                        mFragmentsList.add(new XYDynamicFragment().newInstance(String.valueOf(personInfo.user_id), String.valueOf(personInfo.user_type)));
                    } else if (2 == personInfo.user_type) {
                        mFragmentTitles = new String[]{"动态", "头条", "回放"};
                        mFragmentsList.add(new XYDynamicFragment().newInstance(String.valueOf(personInfo.user_id), String.valueOf(personInfo.user_type)));
                        mFragmentsList.add(new XYUserHeadLineFragment().newInstance(String.valueOf(personInfo.user_id), String.valueOf(personInfo.user_type)));
                        mFragmentsList.add(new XYPlayBackFragment().newInstance(String.valueOf(personInfo.live_id), String.valueOf(personInfo.user_type)));
                    } else if (3 == personInfo.user_type) {
                        mFragmentTitles = new String[]{"动态", "头条", "视频", "回放"};
                        mFragmentsList.add(new XYDynamicFragment().newInstance(String.valueOf(personInfo.user_id), String.valueOf(personInfo.user_type)));
                        mFragmentsList.add(XYUserHeadLineFragment.newInstance(String.valueOf(personInfo.user_id), String.valueOf(personInfo.user_type)));
                        mFragmentsList.add(new XYVideoFragment().newInstance(String.valueOf(personInfo.user_id), String.valueOf(personInfo.user_type)));
                        mFragmentsList.add(new XYPlayBackFragment().newInstance(String.valueOf(personInfo.live_id), String.valueOf(personInfo.user_type)));
                    }
                    // A new adapter is attached on each profile reply, and the tab strip is
                    // rebound to the pager so its tabs follow the new titles.
                    viewPager.setAdapter(mMyPagerAdapter = new MyPagerAdapter(getSupportFragmentManager()));
                    pagerSlidingTabStrip.setViewPager(viewPager);
                    viewPager.setCurrentItem(0);
                    mMyPagerAdapter.notifyDataSetChanged();
                }

            } else if (13016 == request.getActionId()) {
                if (null != response.getResultData()) {
                    int attention_id = (Integer) response.getResultData();
                    if (attention_id == 0) {
                        tv_guanzhu.setTextColor(getResources().getColor(R.color.white));
                        tv_guanzhu.setText("关注");
                        tv_guanzhu.setBackgroundResource(R.drawable.shape_recatle_cirlce_df3031);
                    } else {
                        tv_guanzhu.setTextColor(getResources().getColor(R.color.eb9292));
                        tv_guanzhu.setText("已关注");
                        tv_guanzhu.setBackgroundResource(R.drawable.shape_x_person_gray);
                    }
                }

            }
        } else {
            show(response.getResultDesc());
        }
    }

    /**
     * 展开简介后隐藏“展开”按钮
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2000:
                    tv_show.setVisibility(View.GONE);
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * 标题数据
     */
    String[] mFragmentTitles;
    /**
     * 适配器
     */
    MyPagerAdapter mMyPagerAdapter;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_guanzhu:
                // Type 1 opens the edit screen. Otherwise follow request 13016 is sent with
                // parent_id set to the shown user's id, but only after the profile has loaded.
                if (1 == type) {
                    startActivity(XYEditUserInfoActivity.class);
                } else if (personInfo != null) {
                    HashMap<String, String> requestData = new HashMap<>();
                    requestData.put("parent_id", Integer.toString(personInfo.user_id));
                    processNetAction(XYUserProcessor.getInstance(), 13016, requestData);
                }
                break;
            // The same list screen opens on tab 0 for attention and tab 1 for fans, using the
            // user_id from the intent rather than from the loaded profile.
            case R.id.ll_attention:
                Intent intent = new Intent(XYPersonInformationActivity.this, XYAttentinActivity.class);
                intent.putExtra("currentPosition", 0);
                intent.putExtra("user_id", user_id);
                startActivity(intent);
                break;
            case R.id.ll_fans:
                Intent mintent = new Intent(XYPersonInformationActivity.this, XYAttentinActivity.class);
                mintent.putExtra("currentPosition", 1);
                mintent.putExtra("user_id", user_id);
                startActivity(mintent);
                break;
        }
    }

    /**
     * viewPager适配器
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {


        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position must be below the titles array's length, which getCount guarantees.
            return mFragmentTitles == null ? null : mFragmentTitles[position];
        }

        @Override
        public int getCount() {
            return mFragmentTitles == null ? 0 : mFragmentTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentsList.get(position);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("user_id", String.valueOf(user_id));
        processNetAction(XYUserProcessor.getInstance(), 13001, requestData);
    }
}
