/*
 * Shows a two-tab guide screen in which a ViewPager holds a user-tick fragment and a
 * common-question fragment, and MyTabStrip draws the tabs from the page titles. Titles in
 * mCateList and fragments in mFragmentsList are matched by index, so both lists have to grow
 * together and in the same order.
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
import com.dralavan.juefuwenhua.common.view.MyTabStrip;
import com.dralavan.juefuwenhua.ui.user.fragment.XYCommonQuestionFragment;
import com.dralavan.juefuwenhua.ui.user.fragment.XYUserTickFragment;

import java.util.ArrayList;
import java.util.List;

public class XYUserTickActivity extends BaseActivity implements View.OnClickListener {

    MyTabStrip mPagerSlidingTabStrip;
    ViewPager mViewPager;
    MyPagerAdapter mMyPagerAdapter;

    List<BaseFragment> mFragmentsList = new ArrayList<BaseFragment>();
    /**
     * Reads the title from mCateList and the page from mFragmentsList at the same position.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // Returns no title when the title list is null or empty; otherwise the position has to
            // be within that list.
            return mCateList == null || mCateList.size() == 0 ? null: mCateList.get(position);
        }
        @Override
        public int getCount() {
            // The count comes from the fragment list, so each fragment needs a title at the same
            // index for getPageTitle.
            return mCateList == null ? 0: mFragmentsList.size();
        }
        @Override
        public Fragment getItem(int position) {
            return mFragmentsList.get(position);
        }
    }


    List<String> mCateList = new ArrayList<String>();

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_user_tick);

        ((TextView) findViewById(R.id.title)).setText("操作指南");
        ((Button) findViewById(R.id.LButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPagerSlidingTabStrip = (MyTabStrip) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);

        //tab选项卡标题
        mCateList.add("我的疑难");
        mCateList.add("操作详解");

        // Each fragment gets its tab index as a string and the same text used as that tab's title.
        mFragmentsList.add(XYUserTickFragment.newInstance(String.valueOf(0),"我的疑难"));
        mFragmentsList.add(XYCommonQuestionFragment.newInstance(String.valueOf(1),"操作详解"));

        // Both lists are filled before the adapter is set, so the strip sees two pages when it
        // binds to the pager.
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
}
