/*
 * Starts MainActivity under Robolectric and waits on its background requests with await. The first
 * test checks three things: start-up asks once each for the version and the guide images; the
 * version answer brings up a dialog whose confirm button starts a package install; a later
 * WelcomeActivity shows the saved guide images as pager pages. The second test sends request codes
 * through processNetAction and waits for the toast each failure produces.
 */
package com.dralavan.juefuwenhua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.dralavan.juefuwenhua.logic.CommonProcessor;
import com.dralavan.juefuwenhua.ui.MainActivity;
import com.dralavan.juefuwenhua.ui.WelcomeActivity;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** S2: MainActivity's start-up calls, and how failed requests reach a screen. */
public class S2MainTest extends ServerTest {

    @Test
    public void s2_startAsksVersionAndGuideOffersUpdateAndSavesGuide() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until both answers are handled: the dialog marks the version check, and the saved
        // "mimage" entry marks the guide images.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && RuntimeEnvironment.getApplication().getSharedPreferences("mimage", Context.MODE_PRIVATE).contains("mimage"));
        // Each start-up request is made exactly once.
        assertEquals(1, server().calls("api/Auth/check_version").size());
        assertEquals(1, server().calls("api/PublicApi/check_guide_img").size());

        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("1. 新增教育频道\n2. 修复已知问题", shadowOf(offer).getMessage().toString());
        // Without this, getNextStartedActivity would return that earlier start instead of the
        // install intent.
        shadowOf(main).clearNextStartedActivities(); // the first tab's screen
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A one-element array lets the lambda keep the intent it found.
        Intent[] install = new Intent[1];
        await(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());

        // A later start shows the saved guide images, one page each.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_guide", Context.MODE_PRIVATE)
                .edit().putInt("start_app", 1).commit();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.viewPager);
        // The pager now has three pages, one per saved guide image, instead of the four a first
        // run shows.
        assertEquals(3, pager.getAdapter().getCount());
        assertNotNull(pager.getChildAt(0).findViewById(R.id.pager).getBackground());
    }

    @Test
    public void s2_requestWithoutUrlAndRefusedRequestReachTheScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Code 2002 has no request address, so the failure surfaces as a toast that names the
        // code.
        main.processNetAction(CommonProcessor.getInstance(), 2002, new HashMap<String, String>());
        await(() -> "未知的请求：2002".equals(ShadowToast.getTextOfLatestToast()));

        // Code 13005 is refused, and its toast asks the user to log in first.
        main.processNetAction(CommonProcessor.getInstance(), 13005, new HashMap<String, String>());
        await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
