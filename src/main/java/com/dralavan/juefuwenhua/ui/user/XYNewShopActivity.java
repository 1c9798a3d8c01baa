/*
 * Shows two fixed pages, titled 我的商品 and 示例商城, in a ViewPager bound to a MyTabStrip2 tab strip.
 * initViews fills the title list and the fragment list in matching order before creating the
 * adapter, because the adapter reads both lists by position. initEvents and initData do nothing.
 */
package com.dralavan.juefuwenhua.ui.user;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.base.BaseFragment;
import com.dralavan.juefuwenhua.common.view.MyTabStrip2;
import com.dralavan.juefuwenhua.ui.shop.fragment.XYMyShopFragment;
import com.dralavan.juefuwenhua.ui.shop.fragment.XYShopFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城页: 我的商品 / 商城 两个标签页
 */
public class XYNewShopActivity extends BaseActivity {

 ViewPager mViewPager;
 MyTabStrip2 mPagerSlidingTabStrip;
 MyPagerAdapter mMyPagerAdapter;
 /**
  * Fragment i here pairs with title i in mCateList.
  */
 List<BaseFragment> mFragmentsList = new ArrayList<>();
 List<String> mCateList = new ArrayList<>();
 private  ImageView	iv_back; //  返回键


 @Override
 protected void initViews() {
  setContentView(R.layout.activity_xynew_shop);
  iv_back =(ImageView)findViewById(R.id.iv_back);
  iv_back.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
     XYNewShopActivity.this.finish();
   }
  });
  mPagerSlidingTabStrip = (MyTabStrip2)findViewById(R.id.tabs);
  mViewPager = (ViewPager)findViewById(R.id.viewPager);
  mCateList.add("我的商品");
  mCateList.add("示例商城");
  mFragmentsList.add(XYMyShopFragment.newInstance(String.valueOf(1), "浏览"));
  mFragmentsList.add(XYShopFragment.newInstance(String.valueOf(2), "浏览"));
  // mMyPagerAdapter is assigned inside the call, and the tab strip is attached only after the
  // pager has its adapter.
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

 private class MyPagerAdapter extends FragmentPagerAdapter {

  public MyPagerAdapter(FragmentManager fm) {
   super(fm);
  }

  @Override
  public CharSequence getPageTitle(int position) {
   // Returns null when there are no titles, and otherwise the title at that position.
   return mCateList == null || mCateList.size() == 0 ? null
           : mCateList.get(position);
  }

  @Override
  public int getCount() {
   // The count comes from the fragment list but is guarded on mCateList, so the two lists must be
   // the same length.
   return mCateList == null ? 0 : mFragmentsList.size();
  }

  @Override
  public Fragment getItem(int pos) {
   return mFragmentsList.get(pos);
  }
 }
}
