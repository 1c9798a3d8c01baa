/*
 * Tests how XYSettingActivity shows and clears the cache size and logs the user out. It also tests
 * that XYAboutUsActivity loads the server's about page into its WebView.
 */
package com.dralavan.juefuwenhua.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.db.UserInfoPreferences;
import com.dralavan.juefuwenhua.server.Store;
import com.dralavan.juefuwenhua.ui.MainActivity;
import com.dralavan.juefuwenhua.ui.user.XYAboutUsActivity;
import com.dralavan.juefuwenhua.ui.user.XYSettingActivity;
import com.dralavan.juefuwenhua.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A8-A9: settings and the about page. */
public class SettingsTest extends AccountTestBase {

    @Test
    public void a8_settingsClearTheCacheAndLogOut() throws IOException {
        loginAs("13800000001");
        // The file is 2048 bytes under the external cache dir, which ServerTest mounts, so the
        // screen must read 2.00KB before clearing and 0B after.
        File cached = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "img/a.jpg");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[2048]);
        XYSettingActivity settings = Robolectric.buildActivity(XYSettingActivity.class).setup().get();
        TextView size = (TextView) settings.findViewById(R.id.tv_size);
        assertEquals("2.00KB", size.getText().toString());
        // Clearing is checked right after the click with no wait, so the size text and the file
        // must both change within the click itself.
        settings.findViewById(R.id.rl_clear).performClick();
        assertEquals("0B", size.getText().toString());
        assertFalse(cached.exists());

        // The token is kept so the server can be asked afterwards whether logout ended that
        // session.
        String token = UserInfoPreferences.getInstance().getToken();
        assertEquals(MainActivity.class.getName(), screenOf(clickOpens(settings, R.id.tv_zhuxiao)));
        assertFalse(Utils.isLogIn());
        assertNull(Store.userOf(token));
    }

    @Test
    public void a9_aboutShowsTheServersPage() {
        XYAboutUsActivity about = Robolectric.buildActivity(XYAboutUsActivity.class).setup().get();
        WebView web = (WebView) about.findViewById(R.id.webView);
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The URL must start with the server's base URL, which ServerTest also puts in
        // juefu.server.
        assertEquals(server().getBaseUrl() + "/api/PublicApi/about", shadowOf(web).getLastLoadedUrl());
    }
}
