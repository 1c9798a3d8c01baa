/*
 * Checks XYMainMeActivity, the me page, against seeded accounts: the profile and follow list it
 * loads, logging out, and where its entries lead for a given user. The tests log in through
 * ServerTest.loginAs before building the page and wait on loaded text, because the page's calls
 * answer on worker threads. a10_meIsMainsLastTab instead reaches the page through MainActivity's
 * tab strip.
 */
package com.dralavan.juefuwenhua.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.common.view.HorizontalListView;
import com.dralavan.juefuwenhua.db.UserInfoPreferences;
import com.dralavan.juefuwenhua.model.UserInfo;
import com.dralavan.juefuwenhua.server.Store;
import com.dralavan.juefuwenhua.ui.MainActivity;
import com.dralavan.juefuwenhua.ui.live.VerifiedAboutActivity;
import com.dralavan.juefuwenhua.ui.user.XYEditLiveRoomActivity;
import com.dralavan.juefuwenhua.ui.user.XYIncomeActivity;
import com.dralavan.juefuwenhua.ui.user.XYLoginActivity;
import com.dralavan.juefuwenhua.ui.user.XYMainMeActivity;
import com.dralavan.juefuwenhua.utils.TCLoginMgr;
import com.tencent.TIMManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** A10: the me page, the 我的 tab of MainActivity. */
public class MePageTest extends AccountTestBase {

    @Test
    public void a10_mePageShowsServersProfileAndLogsOut() {
        // loginAs only stores the user in preferences; the IM login is done separately so the test
        // can then see logout clear TIMManager's user.
        UserInfo me = loginAs("13800000001");
        TCLoginMgr.getInstance().imLogin(me.im_user, me.im_sign);
        ActivityController<XYMainMeActivity> controller = Robolectric.buildActivity(XYMainMeActivity.class).setup();
        XYMainMeActivity page = controller.get();
        // The fans count only appears once the server answers, so the test waits for "2" before
        // reading the rest of the page.
        await(() -> "2".equals(((TextView) page.findViewById(R.id.tv_fans)).getText().toString()));
        assertEquals("觉富小编", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        ListAdapter follows = ((HorizontalListView) page.findViewById(R.id.listview)).getAdapter();
        // The horizontal list holds the users 13800000001 follows: exactly one, 国学老师.
        assertEquals(1, follows.getCount());
        assertEquals("国学老师", ((UserInfo.FollowBean) follows.getItem(0)).nick_name);

        // The token is read before logout so the test can check afterwards that the server no
        // longer maps it to a user.
        String token = UserInfoPreferences.getInstance().getToken();
        assertEquals(MainActivity.class.getName(), screenOf(clickOpens(page, R.id.tv_zhuxiao)));
        assertNull(Store.userOf(token));
        assertNull(TIMManager.getInstance().getLoginUser());
        // Pausing and resuming makes the page show its logged-out state: the login prompt is
        // visible, the message row is gone, and ll_shoucang now leads to the login screen.
        controller.pause().resume();
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rl_msg).getVisibility());
        assertEquals(XYLoginActivity.class.getName(), screenOf(clickOpens(page, R.id.ll_shoucang)));
    }

    @Test
    public void a10_liveAndIncomeEntriesFollowTheApplication() {
        loginAs("13800000001");
        XYMainMeActivity page = Robolectric.buildActivity(XYMainMeActivity.class).setup().get();
        // For 13800000001, the live entry opens the room editor and the income row opens
        // XYIncomeActivity.
        assertEquals(XYEditLiveRoomActivity.class.getName(), screenOf(clickOpens(page, R.id.ll_live)));
        assertEquals(XYIncomeActivity.class.getName(), screenOf(clickOpens(page, R.id.rl_shouyi)));

        // Another user logs in under the same page without rebuilding it, and the same row now
        // opens VerifiedAboutActivity: where it leads depends on who is logged in at the time of
        // the click.
        loginAs("13800000003");
        assertEquals(VerifiedAboutActivity.class.getName(), screenOf(clickOpens(page, R.id.rl_shouyi)));
    }

    @Test
    public void a10_meIsMainsLastTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains every screen MainActivity started during setup, so clickOpens sees only the one
        // that the tab click starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            continue;
        }
        LinearLayout tabs = (LinearLayout) main.findViewById(R.id.main_tabs);
        // The last child of main_tabs must be the 我的 tab.
        TextView me = (TextView) tabs.getChildAt(tabs.getChildCount() - 1);
        assertEquals("我的", me.getText().toString());
        assertEquals(XYMainMeActivity.class.getName(), screenOf(clickOpens(main, me)));
    }
}
