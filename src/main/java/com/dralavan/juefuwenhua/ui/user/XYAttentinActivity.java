/*
 * Shows a two-tab pager of another user's followed accounts and fans, with the user id and
 * starting tab taken from the launching Intent. initData fills parallel title and fragment lists,
 * attaches MyPagerAdapter to the ViewPager, binds the indicator to it and then selects the
 * requested tab on both. It relies on pager and tabs having been found in initViews.
 */
package com.dralavan.juefuwenhua.ui.user;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.base.BaseFragment;
import com.dralavan.juefuwenhua.common.view.MyViewpagerIndicator;
import com.dralavan.juefuwenhua.ui.user.fragment.XYPersonAttenFragment;
import com.dralavan.juefuwenhua.ui.user.fragment.XYPersonFansFragment;

import java.util.ArrayList;
import java.util.List;

public class XYAttentinActivity extends BaseActivity {

    private TextView tv_back;
    private MyViewpagerIndicator tabs;
    private ViewPager pager;
    MyPagerAdapter mMyPagerAdapter;
    List<BaseFragment> mFragmentsList = new ArrayList<>();
    List<String> mCateList = new ArrayList<>();
    /**
     * Index of the tab to open on: 0 for follows, 1 for fans, matching the order the lists are
     * filled in.
     */
    private int currentPosition = 0;
    /**
     * Id whose follows and fans are listed; it defaults to 0 when the extra is missing.
     */
    private int user_id = 0;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xyattentin);

        tv_back = (TextView) findViewById(R.id.tv_back);
        tabs = (MyViewpagerIndicator) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.viewpager);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {

        if(getIntent() != null){

            currentPosition = getIntent().getIntExtra("currentPosition", 0);
            user_id = getIntent().getIntExtra("user_id", 0);
            // Titles and fragments are added in the same order, because getPageTitle and getItem
            // both index by the same position.
            mCateList.add("TA的关注");
            mCateList.add("TA的粉丝");

            mFragmentsList.add(XYPersonAttenFragment.newInstance(String.valueOf(user_id), "关注"));
            mFragmentsList.add(XYPersonFansFragment.newInstance(String.valueOf(user_id), "粉丝"));
            pager.setAdapter(mMyPagerAdapter = new MyPagerAdapter(getSupportFragmentManager()));
            tabs.setViewPager(pager);
            mMyPagerAdapter.notifyDataSetChanged();

            // The pager and the indicator are each given the starting position, so the shown page
            // and the highlighted tab agree.
            pager.setCurrentItem(currentPosition);
            tabs.scrollToChild(currentPosition, 1);
            tabs.setOuttabposition(currentPosition);
        }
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
            // The count comes from the fragment list; the title list is never null here since it
            // is initialised at declaration and never reassigned.
            return mCateList == null ? 0 : mFragmentsList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentsList.get(position);
        }
    }
}
