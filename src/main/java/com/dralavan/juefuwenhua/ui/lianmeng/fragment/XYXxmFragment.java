/*
 * Builds a tabbed pager of categories for the category id it was created with. initData asks for
 * the category list with action 13024. The reply creates one child list fragment per category and
 * binds the ViewPager and tab strip. The kind of child depends on the fragment's own id: "2" gives
 * XYXxmListFragment and "3" gives XYLyxListFragment. The inner MyPagerAdapter reads the outer
 * mFragmentsList for its pages and count, and its own category list for the tab titles.
 */
package com.dralavan.juefuwenhua.ui.lianmeng.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseFragment;
import com.dralavan.juefuwenhua.common.view.MPagerSlidingTabStrip2;
import com.dralavan.juefuwenhua.logic.XYUserProcessor;
import com.dralavan.juefuwenhua.model.VideoCateInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XYXxmFragment   extends BaseFragment {
    ViewPager mViewPager;
    MPagerSlidingTabStrip2  mPagerSlidingTabStrip;
    MyPagerAdapter  mMyPagerAdapter;
    /**
     * Child pages in tab order. It is filled in onProcessUiResult and read by
     * MyPagerAdapter.getItem and getCount.
     */
    List<BaseFragment>  mFragmentsList  =   new ArrayList<>();
    List<VideoCateInfo>  mCateList   = new ArrayList<>();
    String mCateId;   // 分类id
    String mCateName;  // 分类名称


    public static  XYXxmFragment  newInstance(String cate_id,String cate_name)
    {
        XYXxmFragment  xxmFragment  =  new  XYXxmFragment();
        Bundle  args  =  new Bundle();
        args.putString("extra_data1",   cate_id);
        args.putString("extra_data2",   cate_name);
        xxmFragment.setArguments(args);
        return  xxmFragment;

    }



    ImageView   ivMessage;
    TextView    tvSearch;
    @Override
    protected void initViews() {
        mView  =  View.inflate(getActivity(),  R.layout.fragment_xyxxm,  null);
        mPagerSlidingTabStrip   =  (MPagerSlidingTabStrip2) findViewById(R.id.tabs);
        mViewPager   = (ViewPager) findViewById(R.id.viewPager);

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
        // The category list is requested only when arguments exist. mCateId is not sent; it only
        // decides which child type is built.
        if (getArguments() !=  null)
        {
            mCateId = getArguments().getString("extra_data1");
            mCateName = getArguments().getString("extra_data2");


            HashMap<String, String> requestData = new HashMap<>();
            processNetAction(XYUserProcessor.getInstance(), 13024, requestData);
        }



    }


    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // The loading dialog is dismissed for every reply, whether it succeeds or fails.
        dismissLoadingDialog();
        if (response.getResultCode() == 0)
        {

            if (13024  ==  request.getActionId()) {
                // The reply replaces the category list and may be null.
                mCateList = (ArrayList<VideoCateInfo>)response.getResultData();
                mMyPagerAdapter = new MyPagerAdapter(getChildFragmentManager(), mCateList);
                mMyPagerAdapter.notifyDataSetChanged();
                // The list is cleared before rebuilding, so a repeated reply does not stack
                // duplicate pages.
                mFragmentsList.clear();

                // With a null or empty category list, no adapter is attached and the pager stays
                // as it was.
                if (mCateList != null  &&  mCateList.size() > 0) {


                    for (int i = 0; i < mCateList.size(); i++) {
                        // An id other than "2" or "3" adds no children. getCount then returns 0
                        // even though titles exist.
                        if ("2".equals(mCateId) ) {
                            mFragmentsList.add(XYXxmListFragment.newInstance(String.valueOf(mCateList.get(i).getCate_id()), mCateList.get(i).getCate_name()));
                        } else if ("3".equals(mCateId) ) {
                            mFragmentsList.add(XYLyxListFragment.newInstance(String.valueOf(mCateList.get(i).getCate_id()), mCateList.get(i).getCate_name()));
                        }

                    }
                    // The adapter is attached only after mFragmentsList is filled. The tab strip
                    // is bound afterwards so it can read the page titles.
                    mViewPager.setAdapter(mMyPagerAdapter);
                    mPagerSlidingTabStrip.setViewPager(mViewPager);
                    mMyPagerAdapter.notifyDataSetChanged();
                }

            }
        }else
        {
            show(response.getResultDesc());
        }


    }




     /**
     * ViewPager适配器
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

          /**
           * Used only for the tab titles; the page count and the pages come from the outer
           * mFragmentsList.
           */
          private List<VideoCateInfo> mCateList;

          public  MyPagerAdapter(FragmentManager fm,  List<VideoCateInfo> cateList)
          {
              super(fm);
              mCateList  =  cateList;
          }

         @Override
         public CharSequence getPageTitle(int position) {
             if (mCateList  !=  null  &&   mCateList.size()  !=  0)
             {
                 // A position one past the end falls back to the last title. For example, with 3
                 // categories, position 3 returns the name at index 2.
                 if (position == mCateList.size()) {
                     return mCateList.get(position - 1).getCate_name();
                 }
                 return mCateList.get(position).getCate_name();
             }
             return null;
         }

         @Override
         public int getCount() {
             // A null category list gives 0. Otherwise the count follows the number of child
             // fragments actually built.
             return mCateList == null ? 0 : mFragmentsList.size();
         }

         @Override
         public Fragment getItem(int position) {
             return mFragmentsList.get(position);
         }



     }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
