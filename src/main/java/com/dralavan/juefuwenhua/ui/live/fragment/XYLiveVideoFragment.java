/*
 * Fetches the list of live categories with action 12001 and builds one XYLiveListFragment per
 * category, shown as the pages of a ViewPager under a tab strip. mFragmentsList is shared with
 * MyPagerAdapter. The reply handler fills it, and the adapter takes its page count and its pages
 * from it, while titles come from the category list the adapter was built with. Nothing loads
 * unless arguments were set.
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
import com.dralavan.juefuwenhua.logic.XYLiveProcessor;
import com.dralavan.juefuwenhua.model.VideoCateInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XYLiveVideoFragment extends BaseFragment {

    List<VideoCateInfo> mCateList = new ArrayList<>();
    MPagerSlidingTabStrip2 mPagerSlidingTabStrip;
    ViewPager mViewPager;
    ImageView ivMessage;
    TextView tvSearch;
    MyPagerAdapter mMyPagerAdapter;

    List<BaseFragment> mFragmentsList = new ArrayList<>();
    String mCateName;

    public XYLiveVideoFragment() {
        super();
    }

    public static XYLiveVideoFragment newInstance(String id, String name) {
        XYLiveVideoFragment fragment = new XYLiveVideoFragment();
        Bundle data = new Bundle();
        data.putString("extra_data1", id);
        data.putString("extra_data2", name);
        fragment.setArguments(data);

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
        if (getArguments() != null) {
            getLiveVideoData();
        }

    }

    /**
     * 获取后台品类分类数据
     */
    private void getLiveVideoData() {

        // The category request carries no parameters.
        HashMap<String, String> requestData = new HashMap<>();

        processNetAction(XYLiveProcessor.getInstance(), 12001,
                requestData);

    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // Every reply closes the loading dialog, whatever its action or result.
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {
            if (12001 == request.getActionId()) {
                // A null result leaves mCateList null, and the size check below then skips
                // building pages.
                mCateList = (ArrayList<VideoCateInfo>) response.getResultData();
                mMyPagerAdapter = new MyPagerAdapter(getChildFragmentManager(), mCateList);
                mMyPagerAdapter.notifyDataSetChanged();
                // Cleared before rebuilding so a repeated reply replaces the pages instead of
                // adding to them; for example, four categories give four fragments and getCount
                // returns 4.
                mFragmentsList.clear();
                if (mCateList != null && mCateList.size() > 0) {
                    for (int i = 0; i < mCateList.size(); i++) {
                        mFragmentsList.add(XYLiveListFragment.newInstance(String.valueOf(mCateList.get(i).getCate_id()), mCateList.get(i).getCate_name()));
                    }
                    // The adapter is attached only after mFragmentsList is filled, and the tab
                    // strip is bound after that, so it gets a pager that already has its adapter.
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

    /**
     * FragmentPagerAdapter calls getItem only for positions whose fragment the FragmentManager
     * does not already hold, so each page is taken from mFragmentsList once and then reused.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        private List<VideoCateInfo> mCateList;

        public MyPagerAdapter(FragmentManager fm, List<VideoCateInfo> cateList) {
            super(fm);
            mCateList = cateList;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            if (mCateList == null || mCateList.size() == 0) {
                return null;
            }
            // A position equal to the list size falls back to the last category's name.
            if (position == mCateList.size()) {

                return mCateList.get(position - 1).getCate_name();
            }
            return mCateList.get(position).getCate_name();
        }

        @Override
        public int getCount() {

            // Page count follows mFragmentsList rather than mCateList, and is 0 while no category
            // list exists.
            return mCateList == null ? 0 : mFragmentsList.size();
        }

        @Override
        public Fragment getItem(int i) {

            return mFragmentsList.get(i);
        }
    }
}
