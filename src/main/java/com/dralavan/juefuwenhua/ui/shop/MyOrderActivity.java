/*
 * Shows the user's orders as five swipeable tabs. initViews fills the tab titles and one
 * MyOrderFragment1 per tab in parallel lists, and MyPagerAdapter serves both to the ViewPager. The
 * pager is then handed to the tab strip. The header back button closes the screen, and okBtn,
 * relabelled here, opens ShopAddressActivity through onClick.
 */
package com.dralavan.juefuwenhua.ui.shop;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.base.BaseFragment;
import com.dralavan.juefuwenhua.common.view.MPagerSlidingTabStrip;
import com.dralavan.juefuwenhua.ui.shop.fragment.MyOrderFragment1;

import java.util.ArrayList;
import java.util.List;

/**
 * 描 述： 我的订单页面
 */

public class MyOrderActivity extends BaseActivity implements View.OnClickListener {
    MyPagerAdapter mMyPagerAdapter;
    List<BaseFragment> mFragmentsList = new ArrayList<>();
    List<String> mCateList = new ArrayList<>();
    MPagerSlidingTabStrip mPagerSlidingTabStrip;
    ViewPager mViewPager;
    TextView okBtn;
    private TextView title;
    ImageView ivMessage;
    private Button LButton;


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_my_order);
        mPagerSlidingTabStrip = (MPagerSlidingTabStrip) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        okBtn = (TextView) findViewById(R.id.okBtn);
        title = (TextView) findViewById(R.id.title);
        ivMessage = (ImageView) findViewById(R.id.iv_message);
        LButton = (Button) findViewById(R.id.LButton);
        title.setText("我的订单");
        okBtn.setVisibility(View.VISIBLE);
        okBtn.setText("收货地址");
        // Titles and fragments must be added in the same order and number, because the adapter
        // reads titles from mCateList and pages from mFragmentsList at the same position.
        mCateList.add("全部");
        mCateList.add("待付款");
        mCateList.add("待发货");
        mCateList.add("待收货");
        mCateList.add("售后订单");
        // Each fragment gets a status key and its title. The keys are 0, 1, 2, 3 and 5, so the
        // fifth tab passes 5 rather than its position 4.
        mFragmentsList.add(new MyOrderFragment1().newInstance(String.valueOf(0), "全部"));
        mFragmentsList.add(new MyOrderFragment1().newInstance(String.valueOf(1), "待付款"));
        mFragmentsList.add(new MyOrderFragment1().newInstance(String.valueOf(2), "待发货"));
        mFragmentsList.add(new MyOrderFragment1().newInstance(String.valueOf(3), "待收货"));
        mFragmentsList.add(new MyOrderFragment1().newInstance(String.valueOf(5), "售后订单"));
        // The adapter is assigned before the strip is attached, so the pages and titles are in
        // place when the strip receives the pager.
        mViewPager.setAdapter(mMyPagerAdapter = new MyPagerAdapter(getSupportFragmentManager()));
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        mMyPagerAdapter.notifyDataSetChanged();
        LButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // okBtn is routed to this activity's onClick, which opens the address screen.
        okBtn.setOnClickListener(this);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.okBtn:
                startActivity(ShopAddressActivity.class);
                break;
        }
    }

    /**
     * getItem returns the fragments already built in mFragmentsList by position; this adapter
     * creates no fragments itself.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public CharSequence getPageTitle(int position) {
            // Returns null when there are no titles. Otherwise the position must lie within
            // mCateList, which holds as long as both lists keep the same length.
            return (mCateList == null || mCateList.size() == 0) ? null : mCateList.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from mFragmentsList, which holds five entries after initViews, the
            // same number as mCateList.
            return (mCateList == null) ? 0 : mFragmentsList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentsList.get(position);
        }
    }
}
