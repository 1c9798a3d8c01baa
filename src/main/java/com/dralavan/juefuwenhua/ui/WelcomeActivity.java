/*
 * Decides what the launch screen shows and when MainActivity opens. On the first launch, tracked
 * by start_app in the app_guide preferences, it pages through four bundled guide images until go
 * is tapped. On later launches it reads saved image paths. With two or more paths and is_showed
 * not yet 1, it pages through them, advancing every 3 seconds through handler messages, and the
 * last page sets is_showed and schedules startMain. Otherwise a single background shows for 2 or
 * 1.5 seconds. All delayed work runs on the one handler, which the go button and onDestroy clear.
 */
package com.dralavan.juefuwenhua.ui;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.segi.framework.util.StringUtils;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.db.ShareUtils;
import com.dralavan.juefuwenhua.db.UserInfoPreferences;
import com.dralavan.juefuwenhua.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎界面
 */

public class WelcomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Skips straight to MainActivity; hidden while guide pages 0 to 2 are selected, shown on page
     * 3 or on the last saved image.
     */
    private TextView go;
    /**
     * Pages inflated from the saved image paths; stays empty on the first launch, when img_list
     * feeds the pager instead.
     */
    private List<View> imageViewList = new ArrayList<>();
    private ViewPager viewPager;
    /**
     * Local file paths of the launch images, replaced in initViews from ShareUtils; the handler
     * compares its size with index.
     */
    ArrayList<String> imagelist = new ArrayList<>();
    private UserInfo info;
    private RelativeLayout linearlayout;
    private SharedPreferences sp;
    /**
     * Next page the handler moves to; starts at 1 because page 0 is already on screen. With 3
     * images it shows pages 1 and 2, then index reaches 3 and advancing stops.
     */
    private int index = 1;

    @Override
    protected void initViews() {
        setContentView(R.layout.welcome);
        go = (TextView) findViewById(R.id.go);
        go.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        imagelist = new ShareUtils(this).getImages("mimage", "mimage");
        linearlayout = (RelativeLayout) findViewById(R.id.linearlayout);
        info = UserInfoPreferences.getInstance().getUserInfo();
        // The guide views are built on every launch, before the branch below, so img_list is ready
        // whenever ViewPagerAdapters is set.
        for (int i : img) {//循环创建View对象
            ImageView imageView = new ImageView(this);
            //为ImageView设置图片
            imageView.setBackgroundResource(i);
            //追加到集合
            img_list.add(imageView);
        }
        sp = getSharedPreferences("app_guide", MODE_PRIVATE);
        // 0, the default for a missing key, means the guide has never been shown on this install.
        int startTime = sp.getInt("start_app", 0);
        if (startTime == 0) {
            viewPager.setAdapter(new ViewPagerAdapters());
            //获取SharedPreferences对象
            sp = getSharedPreferences("app_guide", MODE_PRIVATE);
            //获取Editor对象
            SharedPreferences.Editor editor = sp.edit();
            //设置参数
            editor.putInt("start_app", 1);
            //提交
            editor.commit();
        } else {
            // Paging needs at least two paths; null, empty or a single path falls through to the
            // static background.
            if (imagelist != null && imagelist.size() > 1) {
                // is_showed becomes 1 once the last saved image was reached on an earlier launch,
                // so the pages are not shown again.
                if (info.is_showed == 1) {
                    if (info.defoult_img != null) {
                        linearlayout.setBackgroundDrawable(Drawable.createFromPath(info.defoult_img));
                    }
                    viewPager.setVisibility(View.GONE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(MainActivity.class);
                            finish();
                        }
                    }, 2000);
                } else {
                    for (int i = 0; i < imagelist.size(); i++) {
                        // This local View named viewPager shadows the field only inside the loop;
                        // the setAdapter call below uses the field again.
                        View viewPager = LayoutInflater.from(getApplicationContext()).inflate(R.layout.welcome_pager, null);
                        RelativeLayout mpager = (RelativeLayout) viewPager.findViewById(R.id.pager);
                        mpager.setBackgroundDrawable(Drawable.createFromPath(imagelist.get(i)));
                        imageViewList.add(viewPager);
                    }
                    ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(imageViewList);
                    viewPager.setAdapter(pagerAdapter);
                    // handleMessage ignores the what value; each message moves one page and posts
                    // the next.
                    handler.sendEmptyMessageDelayed(1, 3000);
                }
            } else {
                // Without a usable list, the user's default image is used if set, else the bundled
                // welcome drawable, then MainActivity opens after 1.5 seconds.
                if (!StringUtils.isEmpty(info.defoult_img)) {
                    linearlayout.setBackgroundDrawable(Drawable.createFromPath(info.defoult_img));
                } else {
                    linearlayout.setBackgroundResource(R.drawable.welcome);
                }
                viewPager.setVisibility(View.GONE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(MainActivity.class);
                        finish();
                    }
                }, 1500);
            }
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Each page's key object is the view itself, so isViewFromObject compares by identity and
     * destroyItem only detaches it. The list is held by reference, not copied.
     */
    class ViewPagerAdapter extends PagerAdapter {
        private List<View> data;

        public ViewPagerAdapter(List<View> imageViewList) {
            super();
            data = imageViewList;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(data.get(position));
            return data.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(data.get(position));
        }

    }

    private List<ImageView> img_list = new ArrayList<>();
    // 图片数组
    private int img[] = {
            R.drawable.app_one,
            R.drawable.app_two,
            R.drawable.app_three,
            R.drawable.app_four
    };

    /**
     * Same pattern as ViewPagerAdapter but over img_list, used only on the first launch.
     */
    class ViewPagerAdapters extends PagerAdapter {
        @Override
        public int getCount() {              //获取资源的长度
            return img_list.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ((ViewPager) container).addView(img_list.get(position));   // 将图片视图加入到界面中
            return img_list.get(position);    // 将图片视图返回
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(img_list.get(position));// 从父视图中移除
        }
    }

    @Override
    protected void initEvents() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {//第一个页面
                    go.setVisibility(View.GONE);
                } else if (position == 1) {//第二个页面
                    go.setVisibility(View.GONE);
                } else if (position == 2) {//第三个页面

                    go.setVisibility(View.GONE);
                } else if (position == 3) {//第四个页面
                    go.setVisibility(View.VISIBLE);
                }
                // On the last saved image, later launches are told to skip these pages and the 3
                // second countdown to startMain restarts. With no saved pages the compared index
                // is -1, so this branch is not taken on the first launch.
                if (position == imageViewList.size() - 1) {
                    UserInfoPreferences.getInstance().setIs_showed(1);
                    go.setVisibility(View.VISIBLE);
                    // Removing first keeps one pending startMain when the last page is selected
                    // again after swiping away.
                    handler.removeCallbacks(startMain);
                    handler.postDelayed(startMain, 3000);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.go:
                // Clears the auto-advance messages and any pending delayed launch, so MainActivity
                // is not started a second time.
                handler.removeCallbacksAndMessages(null);
                startActivity(MainActivity.class);
                finish();
                break;
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (index < imagelist.size()) {
                viewPager.setCurrentItem(index);
                index++;
                handler.sendEmptyMessageDelayed(1, 3000);
            }
        }
    };

    /**
     * Kept as a field so the same instance can be removed and reposted from onPageSelected.
     */
    private final Runnable startMain = new Runnable() {
        @Override
        public void run() {
            startActivity(MainActivity.class);
            finish();
        }
    };

    @Override
    public void onDestroy() {
        // Drops pending messages and runnables so none touches the pager or starts MainActivity
        // after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


}
