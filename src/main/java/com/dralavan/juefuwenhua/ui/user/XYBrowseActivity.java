/*
 * Shows the user's browse history as tabs in a ViewPager, with the tab set chosen from the
 * "history" Intent extra. initViews fills parallel title and fragment lists, attaches
 * MyPagerAdapter and binds the MyTabStrip2 strip to the pager. initData and initEvents do nothing
 * here.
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

public class XYBrowseActivity extends BaseActivity  implements View.OnClickListener  {

    List<BaseFragment> mFragmentsList = new ArrayList<>();
    List<String> mCateList = new ArrayList<>();
    MyPagerAdapter mMyPagerAdapter;
    MyTabStrip2 mPagerSlidingTabStrip;
    ViewPager mViewPager;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_user_collection);
        // Any value other than 10, including the default 1 when the extra is absent, gives both
        // tabs.
        int history = getIntent().getIntExtra("history", 1);
        ((TextView)findViewById(R.id.title)).setText("浏览");

        ((Button)findViewById(R.id.LButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mPagerSlidingTabStrip = (MyTabStrip2) findViewById(R.id.tabs);
        mViewPager = (ViewPager)findViewById(R.id.viewPager);

        // history 10 shows only the video tab
        if(history == 10){
            mCateList.add("视频");
            // The video fragment receives the same arguments in both branches, whether it is the
            // only tab or the second.
            mFragmentsList.add(XYBrowseVideoFragment.newInstance(String.valueOf(2), "浏览"));
        }
        else{
            // Titles and fragments are added in matching order, because the adapter looks both up
            // by the same position.
            mCateList.add("头条");
            mCateList.add("视频");
            mFragmentsList.add(XYBrowseHeadFragment.newInstance(String.valueOf(1), "浏览"));
            mFragmentsList.add(XYBrowseVideoFragment.newInstance(String.valueOf(2), "浏览"));
        }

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

    /**
     * Back navigation is wired through an anonymous listener in initViews, so this handler has
     * nothing to do.
     */
    @Override
    public void onClick(View v) {

    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (mCateList == null || mCateList.size() == 0) {
                return null;
            }
            return mCateList.get(position);
        }

        @Override
        public int getCount() {
            // The tab count follows the fragment list, one or two here; the title list is never
            // null since it is initialised at declaration.
            return mCateList == null ? 0 : mFragmentsList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentsList.get(position);
        }
    }

}
