/*
 * Shows search results in tabbed pages and keeps every result fragment in step with the text in
 * the search box. The integer extra "search_one" decides which pages exist: 1 builds live and
 * video pages, 0 builds one headline page, and any other value builds none. Searches start from
 * several places: the initial "name" extra, the Enter key, the search label, a page change, and
 * typing once it pauses. All of them end in doSearch, which reads the box and sends the query to
 * each fragment. The field search holds the last query sent, and it is compared with the box to
 * skip repeat submissions.
 */
package com.dralavan.juefuwenhua.ui.headline;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.segi.framework.util.StringUtils;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.base.BaseFragment;
import com.dralavan.juefuwenhua.common.view.MPagerSlidingTabStrip;
import com.dralavan.juefuwenhua.ui.headline.fragment.XYSearchHeadLineFragment;
import com.dralavan.juefuwenhua.ui.headline.fragment.XYSearchLiveListFragment;
import com.dralavan.juefuwenhua.ui.headline.fragment.XYSearchVideoListFragment;

import java.util.ArrayList;
import java.util.List;

public class XYCommonSearchResultActivity extends BaseActivity implements View.OnClickListener {

    MPagerSlidingTabStrip mPagerSlidingTabStrip;
    ViewPager mViewPager;
    ImageView ivMessage;
    TextView okBtn;

    private ImageView iv_back;
    private TextView tv_search;
    private EditText et_search;


    /**
     * Filled in step with mCateList, so index i holds the fragment whose tab title is mCateList at
     * index i; doSearch casts by index and depends on that order.
     */
    List<BaseFragment> mFragmentsList = new ArrayList<>();
    MyPagerAdapter mMyPagerAdapter;
    List<String> mCateList = new ArrayList<>();
    int searchType;
    private String search = "";
    /**
     * Time in milliseconds of the last text edit or last debounced search; the handler compares
     * against it.
     */
    private long lastTime = 0;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xycommon_search_result);

        // A missing extra gives 0, so the headline layout is the default.
        searchType = getIntent().getIntExtra("search_one", 0);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        mPagerSlidingTabStrip = (MPagerSlidingTabStrip) findViewById(R.id.tabs);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        ivMessage = (ImageView) findViewById(R.id.iv_message);
        tv_search = (TextView) findViewById(R.id.tv_search);
        et_search = (EditText) findViewById(R.id.et_search);

        if (searchType == 1/*直播视频搜索*/) {
            mCateList.add("直播");
            mCateList.add("视频");

            mFragmentsList.add(XYSearchLiveListFragment.newInstance());
            mFragmentsList.add(XYSearchVideoListFragment.newInstance());
        } else if (searchType == 0/*头条搜索*/) {
            mCateList.add("头条");
            mFragmentsList.add(XYSearchHeadLineFragment.newInstance());
        } else if (searchType == 2) {
        }
        mViewPager.setAdapter(mMyPagerAdapter = new MyPagerAdapter(getSupportFragmentManager()));
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        // The lists were filled before the adapter was made, so this refresh only makes sure the
        // pager and strip reflect the final count.
        mMyPagerAdapter.notifyDataSetChanged();

    }

    @Override
    protected void initEvents() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XYCommonSearchResultActivity.this.finish();
            }
        });
        tv_search.setOnClickListener(this);

        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on key-down so one press doesn't search twice; returning false still
                // lets the EditText handle the key itself.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // The query goes out only when the trimmed text differs from the last one
                    // sent, so pressing Enter again on the same text does nothing.
                    if (!search.equals(et_search.getText().toString().trim())) {
                        doSearch();
                        search = et_search.getText().toString().trim();
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    }
                }
                return false;
            }
        });
        mPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Reruns the query on each page switch so the newly selected page is called with
                // its current-page flag true.
                doSearch();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                lastTime = System.currentTimeMillis();
                // Each edit posts a message 550 ms later; earlier messages stay queued but find
                // lastTime too recent. Example: edits at 0 and 300 ms give messages at 550
                // (550−300=250, skipped) and 850 (550>500, searches).
                handler.sendEmptyMessageDelayed(1, 550);
            }
        });
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean b) {
                if (b) {
                    // Puts the cursor at the trimmed length. For "abc " that is 3, just before the
                    // trailing space.
                    et_search.setSelection(et_search.getText().toString().trim().length());
                }
            }
        });
    }

    // Debounces typing: searches only once input has been idle for over 500 ms
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                long curTime = System.currentTimeMillis();
                // Setting lastTime after a search makes any message handled within the next 500 ms
                // skip, which prevents a second identical search.
                if (curTime - lastTime > 500) {
                    doSearch();
                    lastTime = curTime;
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // Clears pending debounce messages so doSearch can't run against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            // May be null here; the doSearch call below reassigns search from the box, so it is
            // never null after this method.
            search = getIntent().getStringExtra("name");
            if (!StringUtils.isEmpty(search)) {
                et_search.setText(search);
            }
        }
        doSearch();
    }

    @Override
    public void onClick(View view) {
        // Same duplicate guard as the Enter key, so tapping the search label again without edits
        // sends nothing.
        if (!search.equals(et_search.getText().toString().trim())) {
            doSearch();
            search = et_search.getText().toString().trim();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    private void doSearch() {
        // The current page index picks which fragment gets true as its second argument; the others
        // get false.
        int mCurItem = mViewPager.getCurrentItem();
        // Records the query being sent, which the duplicate checks in onClick and the key listener
        // compare against.
        search = et_search.getText().toString().trim();
        if (searchType == 1/*直播视频搜索*/) {
            XYSearchLiveListFragment liveFragment = (XYSearchLiveListFragment) mFragmentsList.get(0);
            liveFragment.notifySearch(search, mCurItem == 0);
            XYSearchVideoListFragment videoFragment = (XYSearchVideoListFragment) mFragmentsList.get(1);
            videoFragment.notifySearch(search, mCurItem == 1);
        } else if (searchType == 0/*头条搜索*/) {
            XYSearchHeadLineFragment headLineFragment = (XYSearchHeadLineFragment) mFragmentsList.get(0);
            headLineFragment.notifySearch(search, mCurItem == 0);
        } else if (searchType == 2) {
        }
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mCateList == null || mCateList.size() == 0 ? null : mCateList.get(position);
        }

        @Override
        public int getCount() {
            // Counts fragments rather than titles; the two lists are filled together in initViews,
            // so the sizes match.
            return mCateList == null ? 0 : mFragmentsList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentsList.get(position);
        }
    }
}
