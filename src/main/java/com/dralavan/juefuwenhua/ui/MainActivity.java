/*
 * initViews builds one weighted TextView per TAB_SCREENS entry. initEvents then wires each one to
 * showTab through the index kept in its tag. initData sends both requests and opens the tab named
 * by the launch intent, so both of those later hooks rely on mTabs from initViews. Server answers
 * come back through onProcessUiResult, which routes by action id to offerUpdate or saveGuide.
 * saveGuide does its downloads on an executor thread through the shared CLIENT and writes
 * preferences only once every file is on disk. onNewIntent also reaches showTab, so a running
 * instance can be told to switch tabs.
 */
package com.dralavan.juefuwenhua.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.segi.framework.executor.ExecutorSupport;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivityGroup;
import com.dralavan.juefuwenhua.common.FusionConfig;
import com.dralavan.juefuwenhua.db.ShareUtils;
import com.dralavan.juefuwenhua.db.UserInfoPreferences;
import com.dralavan.juefuwenhua.logic.CommonProcessor;
import com.dralavan.juefuwenhua.model.VersionInfo;
import com.dralavan.juefuwenhua.model.XYGuideImageInfo;
import com.dralavan.juefuwenhua.ui.headline.XYXHeadLineActivity;
import com.dralavan.juefuwenhua.ui.lianmeng.XYLianMengActivity;
import com.dralavan.juefuwenhua.ui.live.JFLivePagerActivity;
import com.dralavan.juefuwenhua.ui.live.XYLiveActivity;
import com.dralavan.juefuwenhua.ui.shop.NewShopIndexActivity;
import com.dralavan.juefuwenhua.ui.user.XYMainMeActivity;
import com.dralavan.juefuwenhua.ui.video.XiYouVideoActivity;
import com.google.gson.Gson;
import com.raltero.apkdl.DownLoadApkWithNotificationUtil;
import com.raltero.apkdl.DownloadWithNotificationListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;
import okio.BufferedSink;
import okio.Okio;

/**
 * The main screen: a bar of tabs, one for each top-level screen. The int extra "extra_data1" picks
 * the tab to open. A tab's screen opens over this one (brought to the front when already open), as
 * Robolectric, the app's host, can't embed one activity's window in another's. At start it asks
 * for the newest version (1004, offering a newer one's download) and the guide images (1006, a new
 * guide version's images saved where WelcomeActivity reads them).
 */
public class MainActivity extends BaseActivityGroup {
    /** The tabs' screens, in tab order. */
    private static final Class<?>[] TAB_SCREENS = {XYXHeadLineActivity.class, JFLivePagerActivity.class, XiYouVideoActivity.class,
            XYLiveActivity.class, NewShopIndexActivity.class, XYLianMengActivity.class, XYMainMeActivity.class};
    /** The tabs' labels, one for each screen above. */
    private static final String[] TAB_LABELS = {"头条", "觉富", "视频", "直播", "商城", "联盟", "我的"};

    /**
     * One client is shared by every download; an OkHttp client holds connection and thread pools,
     * so reusing it avoids building them again for each image.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Filled by initViews; each child is a TextView tagged with its Integer index into
     * TAB_SCREENS.
     */
    private LinearLayout mTabs;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_main);
        mTabs = (LinearLayout) findViewById(R.id.main_tabs);
        // The tab count comes from TAB_SCREENS, so TAB_LABELS needs at least as many entries, or
        // TAB_LABELS[i] throws.
        for (int i = 0; i < TAB_SCREENS.length; i++) {
            TextView tab = new TextView(this);
            tab.setText(TAB_LABELS[i]);
            tab.setGravity(Gravity.CENTER);
            // The index is stored as an autoboxed Integer, which the click listener casts back to
            // pick the screen.
            tab.setTag(i);
            // Width 0 with weight 1 splits the bar evenly; with seven screens, each tab takes a
            // seventh of the width.
            mTabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    @Override
    protected void initEvents() {
        // Runs over the children that initViews added; if that hook had not run first, mTabs would
        // be null here.
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            mTabs.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab((Integer) v.getTag());
                }
            });
        }
    }

    @Override
    protected void initData() {
        // Both requests go out with empty parameter maps before any tab opens; their results
        // arrive later in onProcessUiResult, told apart by these action ids.
        processNetAction(CommonProcessor.getInstance(), 1004, new HashMap<String, String>());
        processNetAction(CommonProcessor.getInstance(), 1006, new HashMap<String, String>());
        // With no extra, index 0, the first tab, opens.
        showTab(getIntent().getIntExtra("extra_data1", 0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps later getIntent calls current.
        setIntent(intent);
        // An intent without the extra leaves the tabs untouched instead of jumping to index 0.
        if (intent.hasExtra("extra_data1")) {
            showTab(intent.getIntExtra("extra_data1", 0));
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // Any nonzero result code shows the response's description and skips both handlers,
        // whatever the action.
        if (response.getResultCode() != 0) {
            show(response.getResultDesc());
        } else if (request.getActionId() == 1004 && response.getResultData() != null) {
            // The cast expects the 1004 result to be a VersionInfo; a null result is ignored.
            offerUpdate((VersionInfo) response.getResultData());
        } else if (request.getActionId() == 1006 && response.getResultData() != null) {
            saveGuide((XYGuideImageInfo) response.getResultData());
        }
    }

    /** Offers a version newer than this one; yes downloads it, with progress in a notification. */
    private void offerUpdate(final VersionInfo info) {
        try {
            // versionId is compared with this install's versionCode; with 12 against 12 it returns
            // without a dialog, and only 13 or more prompts.
            if (info.versionId <= getPackageManager().getPackageInfo(getPackageName(), 0).versionCode) {
                return;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Without this package's info there is nothing to compare, so no dialog is shown.
            return;
        }
        // A null negative listener only dismisses the dialog.
        new AlertDialog.Builder(this).setTitle("发现新版本 " + info.versionName).setMessage(info.message)
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The progress dialog is only configured here; this method never calls
                        // show on it.
                        ProgressDialog progress = new ProgressDialog(MainActivity.this);
                        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progress.setMessage("正在下载新版本…");
                        new DownLoadApkWithNotificationUtil(MainActivity.this, info.url, progress, new DownloadWithNotificationListener() {
                            @Override
                            public void onDownLoadSuccess(String path) {
                                // Starts whatever Intent installApk builds for the downloaded
                                // file's path.
                                startActivity(DownLoadApkWithNotificationUtil.installApk(MainActivity.this, path));
                            }

                            @Override
                            public void onDownLoadFailure(int type) {
                                show("下载失败，请稍后再试");
                            }
                        }).startDownload(R.string.app_name, R.drawable.logo);
                    }
                }).show();
    }

    /**
     * For a guide version not yet saved: downloads its images and default image, then saves their
     * paths (ShareUtils "mimage", the default image), the version, and that the guide is unseen.
     */
    private void saveGuide(final XYGuideImageInfo info) {
        // An equal version_no means this guide is already stored, so nothing is downloaded.
        if (info.version_no == UserInfoPreferences.getInstance().getUserInfo().version_no) {
            return;
        }
        // Files go under a guide folder in the app's internal files directory; download creates
        // the folder when it is missing.
        final File dir = new File(getFilesDir(), "guide");
        final ShareUtils shareUtils = new ShareUtils(getApplicationContext());
        // The work runs off the UI thread because download blocks on OkHttp's execute and on file
        // writes.
        ExecutorSupport.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                List<String> paths = new ArrayList<>();
                for (String url : info.guide_image_list) {
                    // A failed image is skipped, which leaves the list short; the size check below
                    // catches that.
                    String path = download(url, dir);
                    if (path != null) {
                        paths.add(path);
                    }
                }
                String defaultImage = download(info.default_image, dir);
                // Saves only when every guide image and the default image arrived. With 3 of 4
                // images, nothing is saved and version_no keeps its old value, so the next start's
                // 1006 result tries again.
                if (paths.size() == info.guide_image_list.size() && defaultImage != null) {
                    // The paths are stored as a JSON array, which keeps their order.
                    shareUtils.savaImages("mimage", "mimage", new Gson().toJson(paths));
                    UserInfoPreferences.getInstance().setDefoultImage(defaultImage);
                    // The version is written only after the image paths, so a stored version
                    // always has its images recorded.
                    UserInfoPreferences.getInstance().setVersionNo(info.version_no);
                    UserInfoPreferences.getInstance().setIs_showed(0);
                }
            }
        });
    }

    /** Saves the file at the address into the folder; its path, or null when it can't be had. */
    private static String download(String url, File dir) {
        // The file name is the text after the address's last slash, so .../a/b.png saves as b.png,
        // and two addresses ending in the same name write the same file.
        File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
        okhttp3.Request request;
        try {
            // The address passes through FusionConfig.getImageUrl first; OkHttp's url() throws
            // IllegalArgumentException on an address it can't parse, which ends here as null.
            request = new okhttp3.Request.Builder().url(FusionConfig.getImageUrl(url)).build();
        } catch (IllegalArgumentException e) {
            return null;
        }
        // Creates the folder before the file is opened for writing; it does nothing when the
        // folder already exists.
        dir.mkdirs();
        // try-with-resources closes the response, even on an early return, which hands its
        // connection back to CLIENT.
        try (okhttp3.Response response = CLIENT.newCall(request).execute()) {
            // Any status outside 200–299 returns null before the file is opened.
            if (!response.isSuccessful()) {
                return null;
            }
            try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                // Streams the body straight to disk instead of holding it all in memory.
                sink.writeAll(response.body().source());
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /** Opens the tab's screen, brought to the front when it is already open. */
    private void showTab(int index) {
        // Out-of-range indices, such as an extra of 7 or -1, are ignored, and the colours stay as
        // they were.
        if (index < 0 || index >= TAB_SCREENS.length) {
            return;
        }
        // REORDER_TO_FRONT brings an existing instance of that screen to the front instead of
        // stacking a new one.
        startActivity(new Intent(this, TAB_SCREENS[index]).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            ((TextView) mTabs.getChildAt(i)).setTextColor(getResources().getColor(i == index ? R.color.df3031 : R.color.black6));
        }
    }
}
