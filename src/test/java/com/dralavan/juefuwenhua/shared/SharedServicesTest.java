/*
 * Tests for shared services: sharing through UmengShareUtil, file download, the scanner button and
 * local stores that must survive closing. The share tests register fake installed apps, start a
 * share with recorder as the listener, and feed answers back by building WXEntryActivity or
 * WBShareActivity with result extras. recorder writes each callback into shareEvents as text, so a
 * whole share is checked as one ordered list. The store test writes through four stores, closes
 * both database helpers, then reads everything back.
 */
package com.dralavan.juefuwenhua.shared;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.ServerTest;
import com.dralavan.juefuwenhua.WBShareActivity;
import com.dralavan.juefuwenhua.common.FusionConfig;
import com.dralavan.juefuwenhua.db.DBHelper;
import com.dralavan.juefuwenhua.db.LocalMusicDbAdapter;
import com.dralavan.juefuwenhua.db.MusicDBHelper;
import com.dralavan.juefuwenhua.db.ShareUtils;
import com.dralavan.juefuwenhua.db.UserInfoPreferences;
import com.dralavan.juefuwenhua.model.XYMyBgmInfo;
import com.dralavan.juefuwenhua.server.Store;
import com.dralavan.juefuwenhua.ui.user.WebFileActivity;
import com.dralavan.juefuwenhua.wxapi.WXEntryActivity;
import com.raltero.apkdl.DownLoadFileUtil;
import com.raltero.apkdl.DownloadListener;
import com.raltero.view.zxing.activity.CaptureActivity;
import com.ralnevel.lib.UmengShareUtil;
import com.ralnevel.lib.model.ShareInfo;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** X1-X4: share, downloads, picking and scanning, local stores. */
public class SharedServicesTest extends ServerTest {
    /**
     * JUnit 4 builds a new test instance for each test method, so this list starts empty in every
     * test.
     */
    private final List<String> shareEvents = new ArrayList<>();

    /**
     * Each callback adds its kind and the platform's enum name; for example, a WeChat start is
     * recorded as "start WEIXIN".
     */
    private final UMShareListener recorder = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            shareEvents.add("start " + platform);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            shareEvents.add("result " + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            shareEvents.add("error " + platform);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            shareEvents.add("cancel " + platform);
        }
    };

    /**
     * Adds the package to Robolectric's shadow package manager, so code asking for that app finds
     * it installed.
     */
    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void x1_boardSharesALinkToWeChatAndItsAnswerComesBackThroughWXEntryActivity() {
        install("com.tencent.mm");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareInfo info = new ShareInfo();
        info.style = 14;
        info.title = "觉富头条";
        info.content = "一篇好文";
        info.url = "http://share.example/news/7";
        UmengShareUtil.startToShare(activity, FusionConfig.SHARE_DISPLAY_LIST, info, recorder);

        // Starting the share shows a board dialog. Clicking item 0 is expected to send the share
        // to the com.tencent.mm package.
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(board).clickOnItem(0);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(info.url));
        // Only the start event is recorded at this point; the result arrives once WXEntryActivity
        // is built with errcode 0.
        assertEquals(Arrays.asList("start WEIXIN"), shareEvents);

        Robolectric.buildActivity(WXEntryActivity.class,
                new Intent().putExtra("_wxapi_baseresp_errcode", 0)).setup();
        assertEquals(Arrays.asList("start WEIXIN", "result WEIXIN"), shareEvents);
    }

    @Test
    public void x1_weiboCancelReachesTheShareAndAMissingAppIsAnError() {
        install("com.sina.weibo");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareInfo info = new ShareInfo();
        info.style = 1;
        info.content = "分享的文字";
        UmengShareUtil.startToShare(activity, recorder, SHARE_MEDIA.SINA, info);
        // Weibo's answer with errcode 1 must come back as a cancel of the SINA share.
        Robolectric.buildActivity(WBShareActivity.class, new Intent().putExtra("_weibo_resp_errcode", 1)).setup();
        // QQ was never installed, so this share must end in an error right after its start.
        UmengShareUtil.startToShare(activity, recorder, SHARE_MEDIA.QQ, info);
        assertEquals(Arrays.asList("start SINA", "cancel SINA", "start QQ", "error QQ"), shareEvents);
    }

    @Test
    public void x2_aServedFileIsDownloadedWithProgressToLocalStorage() throws Exception {
        // The file is 300 * 1024 = 307200 bytes, so the first event expected is "size 307200".
        byte[] song = new byte[300 * 1024];
        Arrays.fill(song, (byte) 7);
        Store.putFile("song.mp3", song);
        File dir = new File(Environment.getExternalStorageDirectory(), "juefu/music");
        final List<String> events = new ArrayList<>();
        new DownLoadFileUtil(RuntimeEnvironment.getApplication(), server().getBaseUrl() + "/files/song.mp3",
                dir.getPath(), new DownloadListener() {
            @Override
            public void getFileSize(int fileSize) {
                events.add("size " + fileSize);
            }

            @Override
            public void updateProgress(int progress) {
                events.add("progress " + progress);
            }

            @Override
            public void onDownLoadSuccess(String path) {
                events.add("done " + path);
            }

            @Override
            public void onDownLoadFailure(int type) {
                events.add("failed " + type);
            }
        }).startDownload();
        // Waiting ends only when the last event is the success callback; a failure event would
        // never end the wait.
        await(() -> events.size() > 0 && events.get(events.size() - 1).startsWith("done"));

        File saved = new File(dir, "song.mp3");
        assertEquals("size " + song.length, events.get(0));
        assertTrue(events.contains("progress 100"));
        assertTrue(events.get(events.size() - 1).endsWith("song.mp3"));
        // The saved file must equal the served bytes, one for one.
        assertArrayEquals(song, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void x3_theScanButtonOpensTheScanner() {
        WebFileActivity screen = Robolectric.buildActivity(WebFileActivity.class).setup().get();
        screen.findViewById(R.id.web_file_btn_saoma).performClick();
        assertEquals(CaptureActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void x4_storesKeepWhatTheyAreGivenAcrossARestart() {
        Context app = RuntimeEnvironment.getApplication();
        DBHelper.getInstance(app).getWritableDatabase().execSQL("insert into record(name) values(?)", new Object[]{"京剧"});
        ArrayList<String> images = new ArrayList<>(Arrays.asList("/a.png", "/b.png"));
        new ShareUtils(app).savaImages("mimage", "mimage", new com.google.gson.Gson().toJson(images));
        UserInfoPreferences.getInstance().setDefoultImage("/default.png");
        XYMyBgmInfo song = new XYMyBgmInfo();
        song.music_id = 12;
        song.song = " 茉莉花 ";
        song.singer = "民歌";
        LocalMusicDbAdapter.getInstance().insert(song);

        // Closing both database helpers stands for a restart. Everything below is read back
        // through freshly obtained instances.
        DBHelper.getInstance(app).close();
        MusicDBHelper.getInstance(app).close();
        android.database.Cursor c = DBHelper.getInstance(app).getReadableDatabase().rawQuery("select name from record", null);
        assertTrue(c.moveToFirst());
        assertEquals("京剧", c.getString(0));
        c.close();
        assertEquals(images, new ShareUtils(app).getImages("mimage", "mimage"));
        // A new UserInfoPreferences built on the context must see the image set through
        // getInstance.
        assertEquals("/default.png", new UserInfoPreferences(app).getUserInfo().defoult_img);
        List<XYMyBgmInfo> songs = LocalMusicDbAdapter.getInstance().query();
        assertEquals(1, songs.size());
        // The song was inserted with spaces around its name, and it is expected back trimmed, with
        // its music_id of 12 kept.
        assertEquals("茉莉花", songs.get(0).song);
        assertEquals(12, songs.get(0).music_id);
    }
}
