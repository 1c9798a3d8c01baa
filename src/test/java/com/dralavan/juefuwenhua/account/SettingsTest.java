package com.dralavan.juefuwenhua.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.ui.user.XYAboutUsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A8-A9: settings and the about page. */
public class SettingsTest extends AccountTestBase {

    @Test
    public void a9_aboutShowsTheServersPage() {
        XYAboutUsActivity about = Robolectric.buildActivity(XYAboutUsActivity.class).setup().get();
        WebView web = (WebView) about.findViewById(R.id.webView);
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(server().getBaseUrl() + "/files/about.html", shadowOf(web).getLastLoadedUrl());
    }
}
