/*
 * Tests for the profile screen, following, and the follow and fan lists. start builds any activity
 * from an intent after pointing it at the screen class. profile opens a user's profile with a type
 * extra. list finds a fragment's RecyclerView and waits until it is filled. follow looks up a row
 * in the attentions table of the Store. The tests change follow state through the UI, then check
 * both the screen texts and the attentions rows, often reopening screens to see the stored state.
 * The static helpers are shared with HistoryTest and ProfileTabsTest.
 */
package com.dralavan.juefuwenhua.profile;

import static com.dralavan.juefuwenhua.profile.HelpTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.ServerTest;
import com.dralavan.juefuwenhua.server.Store;
import com.dralavan.juefuwenhua.ui.user.XYAttentinActivity;
import com.dralavan.juefuwenhua.ui.user.XYAttentionActivity;
import com.dralavan.juefuwenhua.ui.user.XYEditUserInfoActivity;
import com.dralavan.juefuwenhua.ui.user.XYPersonInformationActivity;
import com.dralavan.juefuwenhua.ui.user.fragment.XYPersonAttenFragment;
import com.dralavan.juefuwenhua.ui.user.fragment.XYPersonFansFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** P1 profile and follow, P6 a user's follows and fans, P7 my follows. */
public class ProfileTest extends ServerTest {

    static <T extends Activity> T start(Class<T> screen, Intent extras) {
        // setClass sets the component on the given intent and returns it. That lets a captured
        // started intent, such as the fans intent in p1, be replayed as a new activity.
        return Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    static XYPersonInformationActivity profile(int type, int userId) {
        return start(XYPersonInformationActivity.class, new Intent().putExtra("type", type).putExtra("user_id", userId));
    }

    /** The list of the screen's fragment of that class, once it shows that many rows (and the load-more row). */
    static RecyclerView list(FragmentActivity screen, Class<? extends Fragment> type, int rows) {
        // A one-element array holds the result so the lambda can assign it.
        RecyclerView[] list = new RecyclerView[1];
        await(() -> {
            // All of the screen's fragments are scanned on every check. If several fragments of
            // the class have views, the last one in the list wins.
            for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    list[0] = (RecyclerView) fragment.getView().findViewById(R.id.recycleview);
                }
            }
            // The count must exceed rows because the adapter also holds the load-more row; for
            // example, rows 2 waits for at least 3 items.
            return list[0] != null && list[0].getAdapter().getItemCount() > rows;
        });
        return list[0];
    }

    static JsonObject follow(int userId, int parentId) {
        // user_id is the follower and parent_id the user followed, so follow(2, 3) finds user 2
        // following user 3. It returns the first match, or null when there is none.
        for (JsonObject row : Store.where("attentions", "user_id", userId)) {
            if (row.get("parent_id").getAsInt() == parentId) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void p1_followingFromAProfileShowsOnItsButtonAndInBothUsersLists() {
        loginAs("13800000002");
        XYPersonInformationActivity screen = profile(2, 3);
        // The title shows only once the profile has loaded, which makes it a reliable point to
        // wait on before reading the button.
        await(() -> "国学老师".equals(text(screen, R.id.tv_title)));
        assertEquals("关注", text(screen, R.id.tv_guanzhu));
        // The fan count is rendered with a trailing space. It goes from "1 " here to "2 " after
        // the follow.
        assertEquals("1 ", text(screen, R.id.tv_fans_coungt));

        screen.findViewById(R.id.tv_guanzhu).performClick();
        await(() -> "已关注".equals(text(screen, R.id.tv_guanzhu)));
        assertNotNull(follow(2, 3));

        // The profile is opened again so that the button and fan count are read back from the
        // server rather than from the first screen's state.
        XYPersonInformationActivity again = profile(2, 3);
        await(() -> "2 ".equals(text(again, R.id.tv_fans_coungt)));
        assertEquals("已关注", text(again, R.id.tv_guanzhu));
        again.findViewById(R.id.ll_fans).performClick();
        // The intent started by tapping the fans area is replayed to build the fans screen. Its
        // first row must be the new follower.
        XYAttentinActivity fans = start(XYAttentinActivity.class, shadowOf(again).getNextStartedActivity());
        assertEquals("书画爱好者", rowText(list(fans, XYPersonFansFragment.class, 2), 0, R.id.tv_name));
        // user 2's follows must now list user 3 first.
        XYAttentinActivity follows = start(XYAttentinActivity.class, new Intent().putExtra("user_id", 2));
        assertEquals("国学老师", rowText(list(follows, XYPersonAttenFragment.class, 2), 0, R.id.tv_name));
    }

    @Test
    public void p1_followTogglesBackAndOwnProfileOpensTheEditor() {
        // user 1 already follows user 3 in the seed data, so the button starts as 已关注 and one
        // click unfollows.
        loginAs("13800000001");
        XYPersonInformationActivity other = profile(2, 3);
        await(() -> "已关注".equals(text(other, R.id.tv_guanzhu)));
        other.findViewById(R.id.tv_guanzhu).performClick();
        await(() -> "关注".equals(text(other, R.id.tv_guanzhu)));
        assertNull(follow(1, 3));

        // On one's own profile the follow button turns into an edit button that opens the editor.
        XYPersonInformationActivity own = profile(1, 1);
        await(() -> "觉富小编".equals(text(own, R.id.tv_title)));
        assertEquals("编辑", text(own, R.id.tv_guanzhu));
        own.findViewById(R.id.tv_guanzhu).performClick();
        assertEquals(XYEditUserInfoActivity.class.getName(), shadowOf(own).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void p1_tabsFollowTheUserType() {
        // The expected strings are indexed by user_type; index 0 is an empty placeholder. For
        // example, a type 3 user expects four titles joined by spaces.
        String[] expected = {"", "动态", "动态 头条 回放", "动态 头条 视频 回放"};
        for (int userId = 1; userId <= 3; userId++) {
            XYPersonInformationActivity screen = profile(2, userId);
            ViewPager pager = (ViewPager) screen.findViewById(R.id.id_stickynavlayout_viewpager);
            await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
            StringBuilder titles = new StringBuilder();
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                // Titles are joined with a single space between them and none before the first.
                titles.append(i == 0 ? "" : " ").append(pager.getAdapter().getPageTitle(i));
            }
            // Each user's type is read from the Store, so the check follows the seed data and not
            // a fixed mapping.
            int type = Store.find("users", "user_id", userId).get("user_type").getAsInt();
            assertEquals(expected[type], titles.toString());
        }
    }

    @Test
    public void p6_followingAFanFromTheListAndOpeningThem() {
        loginAs("13800000002");
        // currentPosition 1 asks for the fans page of user 1's follow screen. list then looks up
        // the fans fragment.
        XYAttentinActivity screen = start(XYAttentinActivity.class, new Intent().putExtra("currentPosition", 1).putExtra("user_id", 1));
        RecyclerView fans = list(screen, XYPersonFansFragment.class, 2);
        assertEquals("国学老师", rowText(fans, 0, R.id.tv_name));
        assertEquals("关注", rowText(fans, 0, R.id.tv_attention));

        fans.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_attention).performClick();
        await(() -> "已关注".equals(rowText(fans, 0, R.id.tv_attention)));
        assertNotNull(follow(2, 3));

        fans.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(XYPersonInformationActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3, opened.getIntExtra("user_id", 0));
        // A fan row opens the profile with type 2, the same type used to open other users'
        // profiles elsewhere in these tests.
        assertEquals(2, opened.getIntExtra("type", 0));
    }

    @Test
    public void p6_followingNeedsLoginAndIsNotForOneself() {
        // With no login, following is refused with the login toast.
        XYPersonInformationActivity anyone = profile(2, 3);
        await(() -> "国学老师".equals(text(anyone, R.id.tv_title)));
        anyone.findViewById(R.id.tv_guanzhu).performClick();
        await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));

        loginAs("13800000002");
        XYAttentinActivity screen = start(XYAttentinActivity.class, new Intent().putExtra("currentPosition", 1).putExtra("user_id", 1));
        RecyclerView fans = list(screen, XYPersonFansFragment.class, 2);
        // Row 1 of user 1's fans is the logged-in user, so tapping its follow button must be
        // refused.
        assertEquals("书画爱好者", rowText(fans, 1, R.id.tv_name));
        fans.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_attention).performClick();
        await(() -> "不能关注自己".equals(ShadowToast.getTextOfLatestToast()));
        // The attentions table keeps its three seeded rows because neither refused follow wrote
        // anything.
        assertEquals(3, Store.table("attentions").size());
    }

    @Test
    public void p7_myFollowsOpenTheirProfiles() {
        loginAs("13800000001");
        XYAttentionActivity screen = Robolectric.buildActivity(XYAttentionActivity.class).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycleview);
        // The condition is > 1, so the wait ends once at least one row and the extra item are
        // present.
        await(() -> list.getAdapter().getItemCount() > 1);
        assertEquals("国学老师", rowText(list, 0, R.id.tv_title));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(3, opened.getIntExtra("user_id", 0));
        assertEquals(2, opened.getIntExtra("type", 0));
    }
}
