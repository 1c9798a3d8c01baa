package com.dralavan.juefuwenhua.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.ui.headline.XYCommonSearchActivity;
import com.dralavan.juefuwenhua.ui.live.JFLivePagerActivity;
import com.dralavan.juefuwenhua.ui.live.VerifiedAboutActivity;
import com.dralavan.juefuwenhua.utils.DensityUtil;

import org.junit.Test;

/** L1: the 觉富 hub, its tabs, the own avatar, search and the camera (by the apply status). */
public class L1HubTest extends LiveTestBase {

    @Test
    public void l1_hubOpensOnItsLiveTabAndItsSearchAndCameraOpenTheirScreens() {
        loginAs("13800000002");
        JFLivePagerActivity hub = hub();
        TabLayout tabs = hub.findViewById(R.id.live_tablayout);
        assertEquals("才人|直播|发现", tabs.getTabAt(0).getText() + "|" + tabs.getTabAt(1).getText() + "|" + tabs.getTabAt(2).getText());
        assertEquals(1, ((ViewPager) hub.findViewById(R.id.live_viewpager)).getCurrentItem());
        await(() -> !server().calls("api/User/getUserInfo").isEmpty());
        assertEquals("2", server().calls("api/User/getUserInfo").get(0).param("user_id"));
        // Each tab (and so its indicator) is narrowed to its text, 40dp from the next.
        ViewGroup.MarginLayoutParams tab = (ViewGroup.MarginLayoutParams) ((ViewGroup) tabs.getChildAt(0)).getChildAt(0).getLayoutParams();
        assertEquals(DensityUtil.dip2px(hub, 40), tab.leftMargin);

        hub.findViewById(R.id.live_search).performClick();
        Intent search = shadowOf(hub).getNextStartedActivity();
        assertEquals(XYCommonSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(1, search.getIntExtra("kinds", 0));

        // This user never applied to go live (review_stage -2): the camera leads to verification.
        hub.findViewById(R.id.live_img_camera).performClick();
        assertEquals(VerifiedAboutActivity.class.getName(), started(hub).getComponent().getClassName());
    }
}
