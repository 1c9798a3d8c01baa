/*
 * Builds a tabbed pager of video categories. initData requests the category list with action
 * 11001. onProcessUiResult then creates one XYVideoListFragment for each category, passing its id
 * and name, and binds the pager and tab strip. MyPagerAdapter takes page titles from the category
 * list but takes the page count and pages from mFragmentsList, so both lists must be filled in the
 * same order and have the same length. The pager shows nothing until that reply arrives.
 */
package com.dralavan.juefuwenhua.ui.live.fragment;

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
import com.dralavan.juefuwenhua.logic.XYVideoProcessor;
import com.dralavan.juefuwenhua.model.VideoCateInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 视频界面
 */
public class XYVideoLiveFragment extends BaseFragment {

    MPagerSlidingTabStrip2 mPagerSlidingTabStrip;
    ViewPager mViewPager;
    ImageView ivMessage;
    TextView tvSearch;
    MyPagerAdapter mMyPagerAdapter;
    List<BaseFragment> mFragmentsList = new ArrayList<>();
    List<VideoCateInfo> mCateList = new ArrayList<>();

    public static XYVideoLiveFragment newInstance(String param1, String param2) {
        XYVideoLiveFragment fragment = new XYVideoLiveFragment();
        Bundle args = new Bundle();
        args.putString("extra_data1", param1);
        args.putString("extra_data2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        mView = View.inflate(getActivity(), R.layout.fragmeng_live_video, null);
        mPagerSlidingTabStrip = (MPagerSlidingTabStrip2) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);

    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initData() {
        // The request is sent only when arguments were set, as newInstance does, and it carries an
        // empty map.
        if (getArguments() != null) {
            HashMap<String, String> requestData = new HashMap<>();
            processNetAction(XYVideoProcessor.getInstance(), 11001, requestData);
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // The loading dialog is dismissed on every reply, whether it succeeded or failed.
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {
            if (11001 == request.getActionId()) {
                // Each reply replaces mCateList and gets a new adapter built on it. mFragmentsList
                // is cleared before it is refilled, so a repeated reply does not add a second set
                // of pages.
                mCateList = (ArrayList<VideoCateInfo>) response.getResultData();
                mMyPagerAdapter = new MyPagerAdapter(getChildFragmentManager(), mCateList);
                mMyPagerAdapter.notifyDataSetChanged();
                mFragmentsList.clear();
                // With a null or empty category list, the pager and tab strip are left unbound.
                if (mCateList != null && mCateList.size() > 0) {
                    for (int i = 0; i < mCateList.size(); i++) {
                        mFragmentsList.add(XYVideoListFragment.newInstance(String.valueOf(mCateList.get(i).getCate_id()), mCateList.get(i).getCate_name()));
                    }
                    // The adapter is attached only after mFragmentsList is filled, because
                    // getCount reads that list's size.
                    mViewPager.setAdapter(mMyPagerAdapter);
                    mPagerSlidingTabStrip.setViewPager(mViewPager);
                    mMyPagerAdapter.notifyDataSetChanged();
                }
            }
        } else {
            show(response.getResultDesc());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    private class MyPagerAdapter extends FragmentPagerAdapter {
        private List<VideoCateInfo> mCateList;

        public MyPagerAdapter(FragmentManager fm, List<VideoCateInfo> mCateList) {
            super(fm);
            this.mCateList = mCateList;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (mCateList != null && mCateList.size() != 0) {
                // A position equal to the list size, one past the last index, returns the last
                // category's name and does not go out of range. For example, with 3 categories,
                // position 3 gives the name at index 2.
                if (position == mCateList.size()) {
                    return mCateList.get(position - 1).getCate_name();
                } else {
                    return mCateList.get(position).getCate_name();
                }
            } else {
                return null;
            }
        }

        @Override
        public int getCount() {
            // The count comes from the outer mFragmentsList. This adapter's own category list only
            // decides between 0 and that size.
            return mCateList == null ? 0 : mFragmentsList.size();
        }


        @Override
        public Fragment getItem(int position) {
            // Returns the fragment already built at that position in the outer list rather than
            // creating a new one.
            return mFragmentsList.get(position);
        }
    }
}
