/*
 * Checks the 发现 page, page 2 of the hub: the ranking names and score, which ranking slots open a
 * profile, and the three shortcuts. The opened helper taps a view on that page and returns the
 * class name of the activity the tap started, so each shortcut is checked in one line.
 */
package com.dralavan.juefuwenhua.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.ui.live.JFLivePagerActivity;
import com.dralavan.juefuwenhua.ui.live.MyQiandaoActivity;
import com.dralavan.juefuwenhua.ui.live.SportActivity;
import com.dralavan.juefuwenhua.ui.user.XYLoginActivity;
import com.dralavan.juefuwenhua.ui.user.XYPersonInformationActivity;

import org.junit.Test;

/** L4: 发现, the culture ranking and the shortcuts. */
public class L4DiscoverTest extends LiveTestBase {

    /** The screen the view's tap opens. */
    private static String opened(JFLivePagerActivity hub, View find, int id) {
        find.findViewById(id).performClick();
        // If the tap started nothing this throws a NullPointerException, so opened suits only
        // views that open a screen.
        return shadowOf(hub).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void l4_rankingOpensProfilesAndShortcutsTheirScreens() {
        JFLivePagerActivity hub = hub();
        View find = page(hub, 2);
        // The third name is shown shortened, ending in two dots.
        await(() -> "觉富小编|国学老师|书画爱好..".equals(text(find, R.id.find_rank_name6) + "|"
                + text(find, R.id.find_rank_name7) + "|" + text(find, R.id.find_rank_name8)));
        // The first ranked score is shown with two decimal places.
        assertEquals("1280.00", text(find, R.id.find_rank_number6));

        // The ranking has three users: the fourth slot is empty and opens nothing.
        find.findViewById(R.id.find_rank_people9).performClick();
        // A slot with no user starts no activity.
        assertNull(shadowOf(hub).getNextStartedActivity());
        find.findViewById(R.id.find_rank_people7).performClick();
        Intent profile = shadowOf(hub).getNextStartedActivity();
        assertEquals(XYPersonInformationActivity.class.getName(), profile.getComponent().getClassName());
        // The second slot opens the profile of user 3 with type 2.
        assertEquals(3, profile.getIntExtra("user_id", 0));
        assertEquals(2, profile.getIntExtra("type", 0));

        assertEquals(MyQiandaoActivity.class.getName(), opened(hub, find, R.id.my_qiandao));
        assertEquals(SportActivity.class.getName(), opened(hub, find, R.id.live_small_activity));
        // With no loginAs call in this test, the member shortcut opens the login screen.
        assertEquals(XYLoginActivity.class.getName(), opened(hub, find, R.id.live_small_member));
    }
}
