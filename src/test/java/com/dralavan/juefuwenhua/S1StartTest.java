/*
 * Runs WelcomeActivity under Robolectric for both start paths. With no saved "start_app" value, it
 * shows a four-page guide whose go button appears only on the last page and opens MainActivity.
 * With the value saved, it hides the guide and opens MainActivity after a delay. Each test checks
 * the started intent's target class and that the welcome screen is finishing.
 */
package com.dralavan.juefuwenhua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dralavan.juefuwenhua.ui.MainActivity;
import com.dralavan.juefuwenhua.ui.WelcomeActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** S1: the app starts at WelcomeActivity and reaches MainActivity (whose calls go to the stand-in). */
public class S1StartTest extends ServerTest {

    @Test
    public void firstRunShowsTheGuideAndGoOpensMain() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        View go = welcome.findViewById(R.id.go);
        assertEquals(View.GONE, go.getVisibility());

        // Index 3 is the fourth and last page.
        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, go.getVisibility());
        go.performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        // Letting 3 seconds of delayed work run and then finding no further start shows that the
        // guide path starts MainActivity only once.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void laterRunReachesMainByItself() {
        // commit writes at once, so the value is saved before WelcomeActivity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_guide", Context.MODE_PRIVATE)
                .edit().putInt("start_app", 1).commit();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(View.GONE, welcome.findViewById(R.id.viewPager).getVisibility());

        // Moves the main looper's clock on by 1600 ms so the delayed start runs.
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        // Building MainActivity from that intent checks that it starts without throwing.
        Robolectric.buildActivity(MainActivity.class, next).setup();
    }
}
