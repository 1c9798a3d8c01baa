/*
 * A favorites screen with two tabs, 头条 and 视频, each backed by a browse fragment opened in "收藏"
 * mode. initViews fills the title list and the fragment list in the same order before attaching
 * MyPagerAdapter. It then binds the tab strip to the pager, so the tabs and pages line up by
 * index.
 */
package com.dralavan.juefuwenhua.ui.user;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.base.BaseFragment;
import com.dralavan.juefuwenhua.common.view.MyTabStrip2;
import com.dralavan.juefuwenhua.ui.user.fragment.XYBrowseHeadFragment;
import com.dralavan.juefuwenhua.ui.user.fragment.XYBrowseVideoFragment;

import java.util.ArrayList;
import java.util.List;

public class XYCollectionActivity extends BaseActivity implements View.OnClickListener {
    MyTabStrip2 mPagerSlidingTabStrip; // 自定义导航条
    ViewPager mViewPager;

    MyPagerAdapter mMyPagerAdapter;
    /**
     * Must stay index-aligned with mCateList: getItem reads this list and getPageTitle reads the
     * titles at the same position.
     */
    List<BaseFragment> mFragmentsList = new ArrayList<>();
    List<String> mCateList = new ArrayList<>();
    private Button LButton;


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_user_collection);

        TextView title = (TextView) findViewById(R.id.title);
        title.setText("收藏");
        LButton = (Button) findViewById(R.id.LButton);
        LButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPagerSlidingTabStrip = (MyTabStrip2) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);

        mCateList.add("头条");
        mCateList.add("视频");

        // The first argument passes 11 or 31 as a string to each fragment.
        mFragmentsList.add(XYBrowseHeadFragment.newInstance(String.valueOf(11),"收藏"));
        mFragmentsList.add(XYBrowseVideoFragment.newInstance(String.valueOf(31),"收藏"));

        mViewPager.setAdapter(mMyPagerAdapter = new MyPagerAdapter(getSupportFragmentManager()));
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        mMyPagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }


    /**
     * 导航条对应的页面适配器
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A title for every page index requires mCateList to be at least as long as the
            // fragment list.
            return (mCateList == null || mCateList.size() == 0) ? null : mCateList.get(position);
        }

        @Override
        public int getCount() {
            // The page count comes from the fragment list; the title list only decides between
            // zero and that count.
            return mCateList == null ? 0 : mFragmentsList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentsList.get(position);
        }

    }
}
