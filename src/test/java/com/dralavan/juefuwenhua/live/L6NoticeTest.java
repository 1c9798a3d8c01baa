/*
 * Loads the notices list and taps the picture of the second notice. It then builds the web notice
 * screen from the started intent and checks the page its WebView last loaded.
 */
package com.dralavan.juefuwenhua.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.ui.live.NoticeActivity;
import com.dralavan.juefuwenhua.ui.live.WebNoticeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** L6: the notices, each picture opening its page. */
public class L6NoticeTest extends LiveTestBase {

    @Test
    public void l6_noticesShowAndAPictureOpensItsPage() {
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        RecyclerView list = notices.findViewById(R.id.notice_guifan_recycler);
        // Two notices are listed in this order.
        await(() -> "直播行为规范|主播入驻须知".equals(texts(laidOut(list), R.id.notice_text)));

        list.getChildAt(1).findViewById(R.id.notice_img).performClick();
        Intent page = shadowOf(notices).getNextStartedActivity();
        WebView web = Robolectric.buildActivity(WebNoticeActivity.class, page).setup().get().findViewById(R.id.notice_web);
        // Robolectric's WebView shadow records the last URL passed to loadUrl.
        assertEquals("https://www.juefu.example/notice/anchor.html", shadowOf(web).getLastLoadedUrl());
    }
}
