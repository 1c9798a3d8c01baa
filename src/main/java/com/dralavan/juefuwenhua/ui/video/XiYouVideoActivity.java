/*
 * Fetches the list of video categories and shows one XYVideoListFragment page per category in a
 * ViewPager with a tab strip above it. initViews binds the title bar, tab strip and pager, and
 * initData sends action 11001 through XYVideoProcessor with an empty parameter map. The reply
 * arrives in onProcessUiResult. On a zero result code it stores the categories, rebuilds the
 * fragment list, and only then attaches the adapter to the pager and the pager to the tab strip,
 * because the adapter takes its page count and pages from the activity's mFragmentsList. A
 * non-zero code shows the response's description instead.
 */
package com.dralavan.juefuwenhua.ui.video;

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
import com.dralavan.juefuwenhua.logic.XYVideoProcessor;
import com.dralavan.juefuwenhua.model.VideoCateInfo;
import com.dralavan.juefuwenhua.ui.live.fragment.XYVideoListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XiYouVideoActivity extends BaseActivity {

    MPagerSlidingTabStrip2 mPagerSlidingTabStrip;
    ViewPager mViewPager;
    TextView tvSearch;
    ImageView ivMessage;

    MyPagerAdapter mMyPagerAdapter;

    /**
     * Pages for the pager, one per category and in the same order. MyPagerAdapter reads this list
     * directly, so it must be filled before the adapter is attached.
     */
    List<BaseFragment> mFragmentsList = new ArrayList<BaseFragment>();
    List<VideoCateInfo> mCateList = new ArrayList<VideoCateInfo>();

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xi_you_video);
        ((TextView) findViewById(R.id.title)).setText("视频");
        ((Button) findViewById(R.id.LButton)).setVisibility(View.GONE);
        mPagerSlidingTabStrip = (MPagerSlidingTabStrip2) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
        HashMap<String, String> requestData = new HashMap<>();
        processNetAction(XYVideoProcessor.getInstance(), 11001, requestData);

    }


    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        dismissLoadingDialog();
        if (0 == response.getResultCode()) {
            if (11001 == request.getActionId()) {
                // A null or empty category list skips the block below, so the pager is left
                // without an adapter and no tabs appear.
                mCateList = (ArrayList<VideoCateInfo>) response.getResultData();
                mMyPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mCateList);
                mMyPagerAdapter.notifyDataSetChanged();
                // Cleared first so that a repeated reply replaces the pages instead of appending a
                // second set after the first.
                mFragmentsList.clear();
                if (mCateList != null && mCateList.size() > 0) {
                    for (int i = 0; i < mCateList.size(); i++) {
                        // Each page is built from its category's id, turned into a string, and
                        // from its name.
                        mFragmentsList.add(new XYVideoListFragment().newInstance(String.valueOf(mCateList.get(i).getCate_id()), mCateList.get(i).getCate_name()));

                    }
                    mViewPager.setAdapter(mMyPagerAdapter);
                    mPagerSlidingTabStrip.setViewPager(mViewPager);
                    mMyPagerAdapter.notifyDataSetChanged();
                }
            }

        } else {
            show(response.getResultDesc());
        }

    }

    /**
     * Page titles come from the category list passed in, while the page count and pages come from
     * the enclosing activity's mFragmentsList.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        private List<VideoCateInfo> mCateList;

        public MyPagerAdapter(FragmentManager fm, List<VideoCateInfo> mCateList) {
            super(fm);
            this.mCateList = mCateList;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            if (mCateList != null && mCateList.size() != 0) {
                // A position equal to the list size falls back to the last name. With 3
                // categories, position 3 returns the name at index 2, and positions 0 to 2 map
                // straight across.
                return position == mCateList.size() ? mCateList.get(position - 1).getCate_name() : mCateList.get(position).getCate_name();
            } else {
                return null;
            }
        }

        @Override
        public int getCount() {
            // Counts fragments rather than categories, so a non-null but empty fragment list gives
            // zero pages.
            return mCateList == null ? 0 : mFragmentsList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentsList.get(position);
        }
    }
}
