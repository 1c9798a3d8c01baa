/*
 * Lets the user pick one of three payout pages, shown as fragments in a ViewPager with a
 * three-button RadioGroup above them. initViews finds the views and wires the back button.
 * initEvents links the group and the pager in both directions. initData builds the fragments and
 * attaches the adapter, so initViews must run before the other two because both use the views it
 * finds. The fragment list is the only source the adapter reads, and its order decides which page
 * each radio button shows.
 */
package com.dralavan.juefuwenhua.ui.user;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.base.BaseFragment;
import com.dralavan.juefuwenhua.ui.user.fragment.XYWeiXinFragment;
import com.dralavan.juefuwenhua.ui.user.fragment.XYYinHangKaFragment;
import com.dralavan.juefuwenhua.ui.user.fragment.XYZhiFuBaoFragment;

import java.util.ArrayList;
import java.util.List;

public class XYGetMoneyActivity extends BaseActivity {

    /**
     * Page order is fixed by initData: indexes 0, 1 and 2 line up with donation1, donation2 and
     * donation3 in both listeners.
     */
    private List<BaseFragment> mFragmentsList = new ArrayList<>();

    private ViewPager mViewPager;
    private RadioGroup mDonationGroup;
    private MyPagerAdapter mMyPagerAdapter;
    private Button LButton;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xyget_money);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mDonationGroup = (RadioGroup) findViewById(R.id.donationGroup);
        ((TextView) findViewById(R.id.title)).setText("申请提现");
        LButton = (Button) findViewById(R.id.LButton);
        LButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initEvents() {
        mDonationGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Maps the checked button to a page index; any other id leaves the pager where it
                // is.
                if (checkedId == R.id.donation1) {
                    mViewPager.setCurrentItem(0);
                } else if (checkedId == R.id.donation2) {
                    mViewPager.setCurrentItem(1);
                } else if (checkedId == R.id.donation3) {
                    mViewPager.setCurrentItem(2);
                }
            }
        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    mDonationGroup.check(R.id.donation1);
                } else if (1 == position) {
                    mDonationGroup.check(R.id.donation2);
                } else if (2 == position) {
                    mDonationGroup.check(R.id.donation3);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        // Each fragment gets two string arguments through its factory; the first page passes a
        // different first argument from the other two.
        mFragmentsList.add(XYZhiFuBaoFragment.newInstance(String.valueOf(2), String.valueOf(12)));
        mFragmentsList.add(XYWeiXinFragment.newInstance(String.valueOf(3), String.valueOf(12)));
        mFragmentsList.add(XYYinHangKaFragment.newInstance(String.valueOf(3), String.valueOf(12)));
        // The adapter is set only after the list holds all three fragments, so the pager sees all
        // three pages from its first layout.
        mViewPager.setAdapter(mMyPagerAdapter = new MyPagerAdapter(getSupportFragmentManager()));
        mViewPager.setCurrentItem(0);
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public int getCount() {
            return mFragmentsList == null ? 0 : mFragmentsList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it has no fragment stored for the
            // position, so the same list entry is reused rather than rebuilt.
            return mFragmentsList.get(position);
        }
    }
}
