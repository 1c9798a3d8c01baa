/*
 * Sets up a two-page ViewPager whose pages are fragments built once with the activity, binds
 * MyTabStrip2 to it for the titles, and gives the back button a finish. TITLES feeds both the
 * fragments' arguments and the page titles, so TITLES and mFragments must line up by index.
 */
package com.dralavan.juefuwenhua.ui.lianmeng;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.common.view.MyTabStrip2;
import com.dralavan.juefuwenhua.ui.lianmeng.fragment.XYXxmFragment;

/**
 * 联盟: the alliance's two kinds of members, one XYXxmFragment page each ("2" lists the members of
 * user_type 3 with their fans, "3" those of user_type 2 with their troupes), each paged by category.
 */
public class XYLianMengActivity extends BaseActivity {
    private static final String[] TITLES = {"机构", "剧团"};
    /**
     * The fragments are made when the activity is, not in getItem, so the adapter hands back these
     * same instances each time it asks.
     */
    private final XYXxmFragment[] mFragments = {XYXxmFragment.newInstance("2", TITLES[0]), XYXxmFragment.newInstance("3", TITLES[1])};

    @Override
    protected void initViews() {
        // Reuses the activity_user_collection layout, which supplies the title, LButton, viewPager
        // and tabs views looked up below.
        setContentView(R.layout.activity_user_collection);
        ((TextView) findViewById(R.id.title)).setText("联盟");
        findViewById(R.id.LButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public CharSequence getPageTitle(int position) {
                // Indexes TITLES by page, so a page beyond TITLES' length would throw here.
                return TITLES[position];
            }

            @Override
            public int getCount() {
                // The page count follows mFragments, so TITLES needs a title for each fragment.
                return mFragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }
        });
        ((MyTabStrip2) findViewById(R.id.tabs)).setViewPager(viewPager);
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initData() {
    }
}
