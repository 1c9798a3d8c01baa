/*
 * Records daily check-ins for the signed-in user as a set of dashed year-month-day strings stored
 * in SharedPreferences. initData loads a copy of the set, the 签到 tap adds today and writes the
 * whole set back, and showDays recomputes the button, the streak and the grid from that one set.
 * The grid adapter reads mDays directly, so it only has to be told to redraw. showDays needs the
 * views and mAdapter from initViews, and the tap handler needs mDays from initData, so both must
 * have run before either is used.
 */
package com.dralavan.juefuwenhua.ui.live;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.db.UserInfoPreferences;
import com.dralavan.juefuwenhua.utils.CanlendarUtils;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 每日签到: this month's calendar (CanlendarUtils) with the days checked in marked, the days in a
 * row so far, and 签到 for today. Check-ins are kept on the device, per user.
 */
public class MyQiandaoActivity extends BaseActivity {
    /**
     * One preferences file serves every user; each user's days sit under their own key.
     */
    private static final String PREFS = "qiandao";
    private SharedPreferences mPrefs;
    private String mKey;
    private Set<String> mDays;
    private TextView mQiandaoTv, mCountTv;
    private CalendarAdapter mAdapter;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_my_qiandao);
        ((TextView) findViewById(R.id.title)).setText("每日签到");
        mQiandaoTv = (TextView) findViewById(R.id.tv_qiandao);
        mCountTv = (TextView) findViewById(R.id.tv_count);
        ((TextView) findViewById(R.id.tv_month)).setText(CanlendarUtils.getCurrentYear() + "年" + CanlendarUtils.getCurrentMouth() + "月");
        mAdapter = new CalendarAdapter(this);
        ((GridView) findViewById(R.id.gv_calendar)).setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.LButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mQiandaoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // add returns false when today is already in the set, so a repeated tap neither
                // rewrites preferences nor shows the toast, but still refreshes the display.
                if (mDays.add(CanlendarUtils.getCurrentDateYMD())) {
                    // Writes the whole set under the user's key; apply saves in the background
                    // without blocking the tap.
                    mPrefs.edit().putStringSet(mKey, mDays).apply();
                    show("签到成功");
                }
                showDays();
            }
        });
    }

    @Override
    protected void initData() {
        mPrefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The key carries the user id, so a user with id 42 reads and writes "days_42" and never
        // sees another user's days.
        mKey = "days_" + UserInfoPreferences.getInstance().getUserInfo().userId;
        // Copied into a new HashSet because Android's docs forbid changing the set instance
        // getStringSet returns; later adds change only this copy until it is written back.
        mDays = new HashSet<>(mPrefs.getStringSet(mKey, new HashSet<String>()));
        showDays();
    }

    private void showDays() {
        String today = CanlendarUtils.getCurrentDateYMD();
        boolean checked = mDays.contains(today);
        mQiandaoTv.setText(checked ? "今日已签到" : "签到");
        mQiandaoTv.setEnabled(!checked);
        // Days in a row: back from today (or from yesterday before today's check-in).
        int inRow = 0;
        // Example: days 1, 2 and 3 are stored and today is day 4. Before checking in, the walk
        // starts at day 3 and counts 3. After checking in, it starts at day 4 and counts 4. It
        // stops at the first day missing from the set.
        String day = checked ? today : CanlendarUtils.getSelectLessenDate(today, 1);
        while (mDays.contains(day)) {
            inRow++;
            day = CanlendarUtils.getSelectLessenDate(day, 1);
        }
        mCountTv.setText("已连续签到 " + inRow + " 天");
        // Redraws the grid so today's mark follows a new check-in.
        mAdapter.notifyDataSetChanged();
    }

    /** This month's days, after blanks up to the weekday of the 1st; checked-in days marked. */
    private class CalendarAdapter extends BaseAdapter {
        private final Context mContext;
        /**
         * Year and month are read once, when the adapter is made, and stay fixed while the screen
         * is open.
         */
        private final int mYear = CanlendarUtils.getCurrentYear();
        private final int mMonth = CanlendarUtils.getCurrentMouth();
        /**
         * The count of empty cells before day 1 is one less than getAppointDateWeek's value for
         * this month.
         */
        private final int mBlanks = CanlendarUtils.getAppointDateWeek(mYear, mMonth) - 1;

        CalendarAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            // Blanks plus the month's days; 3 blanks and 31 days give 34 cells. The day count is
            // asked with mMonth - 1, while the weekday uses mMonth.
            return mBlanks + CanlendarUtils.getAppointMonthDay(mYear, mMonth - 1);
        }

        @Override
        public Object getItem(int position) {
            // Blank cells map to null. With 3 blanks, position 5 is day 3, and month and day are
            // zero-padded so the string matches the stored form.
            return position < mBlanks ? null : String.format(Locale.ROOT, "%04d-%02d-%02d", mYear, mMonth, position - mBlanks + 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView cell = convertView == null ? new TextView(mContext) : (TextView) convertView;
            // A 40 dp row height converted to pixels; at density 2.0 that is 80 px.
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * mContext.getResources().getDisplayMetrics().density)));
            cell.setGravity(Gravity.CENTER);
            String date = (String) getItem(position);
            cell.setText(date == null ? "" : String.valueOf(position - mBlanks + 1));
            boolean checked = date != null && mDays.contains(date);
            // Resource 0 clears the background, so a recycled cell doesn't keep another day's
            // mark.
            cell.setBackgroundResource(checked ? R.drawable.watch_live_record : 0);
            cell.setTextColor(checked ? Color.WHITE : mContext.getResources().getColor(R.color.black3));
            // Only the cell whose date equals today is bold; blank cells have a null date, so
            // equals is false for them.
            cell.setTypeface(null, CanlendarUtils.getCurrentDateYMD().equals(date) ? Typeface.BOLD : Typeface.NORMAL);
            return cell;
        }
    }
}
