/*
 * Checks the daily check-in screen end to end: it seeds yesterday's check-in in shared
 * preferences, opens the screen, taps the check-in button, and then reopens the screen. The streak
 * count, the button label, the calendar cell for today and the disabled button on the second
 * opening are all read from the views.
 */
package com.dralavan.juefuwenhua.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.widget.GridView;
import android.widget.TextView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.ServerTest;
import com.dralavan.juefuwenhua.ui.live.MyQiandaoActivity;
import com.dralavan.juefuwenhua.utils.CanlendarUtils;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** L14: the daily check-in. */
public class L14QiandaoTest extends ServerTest {

    @Test
    public void l14_checkInMarksTodayAndCountsTheDaysInARow() {
        loginAs("13800000002");
        String today = CanlendarUtils.getCurrentDateYMD();
        // Stores the day before today in the "days_2" set so that the screen opens with a one-day
        // streak, and today's check-in makes it two.
        RuntimeEnvironment.getApplication().getSharedPreferences("qiandao", Context.MODE_PRIVATE).edit()
                .putStringSet("days_2", Collections.singleton(CanlendarUtils.getSelectLessenDate(today, 1))).commit();
        MyQiandaoActivity qiandao = Robolectric.buildActivity(MyQiandaoActivity.class).setup().get();
        TextView count = (TextView) qiandao.findViewById(R.id.tv_count);
        TextView button = (TextView) qiandao.findViewById(R.id.tv_qiandao);
        assertEquals("已连续签到 1 天", count.getText().toString());

        button.performClick();
        assertEquals("已连续签到 2 天", count.getText().toString());
        assertEquals("今日已签到", button.getText().toString());
        GridView calendar = (GridView) qiandao.findViewById(R.id.gv_calendar);
        // The day of the month is parsed from the yyyy-MM-dd text at offset 8. The leading blanks
        // are the month's first weekday minus one. For example, a month that starts on weekday 3
        // with today the 5th checks position 2 + 5 - 1 = 6.
        int day = Integer.parseInt(today.substring(8));
        int blanks = CanlendarUtils.getAppointDateWeek(CanlendarUtils.getCurrentYear(), CanlendarUtils.getCurrentMouth()) - 1;
        assertEquals(today, calendar.getAdapter().getItem(blanks + day - 1));

        // A fresh instance has only the stored check-in to go on, so a disabled button shows that
        // today's check-in persisted.
        MyQiandaoActivity again = Robolectric.buildActivity(MyQiandaoActivity.class).setup().get();
        assertFalse(again.findViewById(R.id.tv_qiandao).isEnabled());
    }
}
