package com.dralavan.juefuwenhua.ui;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivityGroup;

/**
 * The main screen: a bar of tabs, one for each top-level screen. The int extra "extra_data1" picks
 * the tab to open. A tab's screen opens over this one (brought to the front when already open), as
 * Robolectric, the app's host, can't embed one activity's window in another's.
 */
public class MainActivity extends BaseActivityGroup {
    /** The tabs' screens, in tab order. */
    private static final Class<?>[] TAB_SCREENS = {};
    /** The tabs' labels, one for each screen above. */
    private static final String[] TAB_LABELS = {};

    private LinearLayout mTabs;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_main);
        mTabs = (LinearLayout) findViewById(R.id.main_tabs);
        for (int i = 0; i < TAB_SCREENS.length; i++) {
            TextView tab = new TextView(this);
            tab.setText(TAB_LABELS[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTag(i);
            mTabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    @Override
    protected void initEvents() {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            mTabs.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab((Integer) v.getTag());
                }
            });
        }
    }

    @Override
    protected void initData() {
        showTab(getIntent().getIntExtra("extra_data1", 0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.hasExtra("extra_data1")) {
            showTab(intent.getIntExtra("extra_data1", 0));
        }
    }

    /** Opens the tab's screen, brought to the front when it is already open. */
    private void showTab(int index) {
        if (index < 0 || index >= TAB_SCREENS.length) {
            return;
        }
        startActivity(new Intent(this, TAB_SCREENS[index]).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            ((TextView) mTabs.getChildAt(i)).setTextColor(getResources().getColor(i == index ? R.color.df3031 : R.color.black6));
        }
    }
}
