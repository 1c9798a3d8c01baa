/*
 * Shows a two-tab pager of background-music lists. initViews fills a fixed list of tab titles and
 * a parallel list of fragments, then an inner FragmentPagerAdapter serves titles and pages by
 * index from those two lists, and the tab strip is bound to the pager. The back button finishes
 * the activity.
 */
package com.dralavan.juefuwenhua.ui.live;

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
import com.dralavan.juefuwenhua.ui.live.fragment.XYLineBgmFragment;
import com.dralavan.juefuwenhua.ui.live.fragment.XYMyBgmFragment;

import java.util.ArrayList;
import java.util.List;

public class XYBgMActivity extends BaseActivity implements View.OnClickListener {
    List<BaseFragment> mFragmentsList = new ArrayList<>();
    List<String> mCateList = new ArrayList<>();
    MyPagerAdapter mMyPagerAdapter;
    MyTabStrip2 mPagerSlidingTabStrip;
    ViewPager mViewPager;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_user_collection);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("背景音乐");
        Button LButton = (Button) findViewById(R.id.LButton);
        LButton.setOnClickListener(this);
        mPagerSlidingTabStrip = (MyTabStrip2) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // Titles and fragments are matched by index, so each title added here needs a fragment
        // added in the same order below; index 0 is the first tab.
        mCateList.add("我的");
        mCateList.add("精选");
        mFragmentsList.add(XYMyBgmFragment.newInstance(String.valueOf(1), "我的"));
        mFragmentsList.add(XYLineBgmFragment.newInstance(String.valueOf(2), "精选"));
        mViewPager.setAdapter(mMyPagerAdapter = new MyPagerAdapter(getSupportFragmentManager()));
        // The strip is bound only after the adapter is set, since it reads the page count and
        // titles from the pager's adapter.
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
        // Only LButton registers this listener, so any click that reaches here means back.
        finish();
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm){
            super(fm);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // A title is looked up at the same index as the fragment that getItem returns for that
            // position.
            return mCateList != null && mCateList.size() != 0 ? mCateList.get(position) : null;
        }

        @Override
        public int getCount() {
            // The count comes from the fragment list; with the two fragments added in initViews it
            // is 2.
            return mCateList == null ? 0 : mFragmentsList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentsList.get(position);
        }
    }
}
