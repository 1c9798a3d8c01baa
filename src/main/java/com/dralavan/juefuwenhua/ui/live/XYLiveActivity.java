/*
 * Shows live videos in one tab per category, fetching the categories from the live processor by
 * action 12001 with no parameters. On a successful reply a new pager adapter is built over the
 * returned list, one XYLiveListFragment is made per category from its id and name, and only when
 * the list is non-empty is the adapter attached and the tab strip bound. A failed reply shows its
 * message and leaves the pager without an adapter.
 */
package com.dralavan.juefuwenhua.ui.live;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.base.BaseFragment;
import com.dralavan.juefuwenhua.common.view.MPagerSlidingTabStrip2;
import com.dralavan.juefuwenhua.logic.XYLiveProcessor;
import com.dralavan.juefuwenhua.model.VideoCateInfo;
import com.dralavan.juefuwenhua.ui.live.fragment.XYLiveListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XYLiveActivity extends BaseActivity {
    List<BaseFragment> mFragmentsList = new ArrayList<>();
    List<VideoCateInfo> mCateList = new ArrayList<>();
    MyPagerAdapter mMyPagerAdapter;
    MPagerSlidingTabStrip2 mPagerSlidingTabStrip;
    ViewPager mViewPager;
    ImageView ivMessage;
    TextView tvSearch;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xylive);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("直播");
        Button LButton = (Button) findViewById(R.id.LButton);
        LButton.setVisibility(View.GONE);
        mPagerSlidingTabStrip = (MPagerSlidingTabStrip2) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initData() {
        HashMap<String, String> requestData = new HashMap<>();
        processNetAction(XYLiveProcessor.getInstance(), 12001, requestData);
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {
            if (12001 == request.getActionId()) {
                // The field is replaced by the reply's list, which is also handed to the new
                // adapter, so titles and fragments come from one list in the same order.
                mCateList = (ArrayList<VideoCateInfo>) response.getResultData();
                mMyPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mCateList);
                mMyPagerAdapter.notifyDataSetChanged();
                // 视频分类展示
                mFragmentsList.clear();
                // A null or empty reply empties the fragment list but attaches no adapter, so no
                // tabs appear.
                if (mCateList != null && mCateList.size() > 0) {
                    for (int a = 0; a < mCateList.size(); a++) {
                        mFragmentsList.add(XYLiveListFragment.newInstance(String.valueOf(mCateList.get(a).getCate_id()), mCateList.get(a).getCate_name()));//直播分类
                    }
                    // The fragments must all be added before the adapter is attached, because the
                    // page count is read from mFragmentsList.
                    mViewPager.setAdapter(mMyPagerAdapter);
                    mPagerSlidingTabStrip.setViewPager(mViewPager);
                    mMyPagerAdapter.notifyDataSetChanged();
                }
            }
        } else {
            show(response.getResultDesc());
        }
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Separate from the activity's field of the same name; it keeps the list passed in at
         * construction.
         */
        private List<VideoCateInfo> mCateList;

        public MyPagerAdapter(FragmentManager fm,List<VideoCateInfo> mCateList) {
            super(fm);
            this.mCateList = mCateList;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (mCateList == null || mCateList.size() == 0) {
                return null;
            }
            // A position equal to the list size returns the last category's name instead of going
            // past the end; with 3 categories, position 3 gives the name at index 2.
            if (position == mCateList.size()) {
                return mCateList.get(position - 1).getCate_name();

            }
            return mCateList.get(position).getCate_name();

        }

        @Override
        public int getCount() {
            // The count is the number of fragments, which equals the number of categories once a
            // reply has filled both; a null category list gives 0.
            return mCateList == null ? 0 : mFragmentsList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentsList.get(position);
        }
    }
}
