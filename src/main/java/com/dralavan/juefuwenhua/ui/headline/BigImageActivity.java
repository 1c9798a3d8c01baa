/*
 * Shows a swipeable full-screen gallery of image URLs passed in by the launching Intent, opened at
 * a given index, with a "图n/total" page counter. A ConvenientBanner pages through the list and
 * creates one NetworkImageHolderView per page to load and display each URL. removepositon tracks
 * the visible page. A long press uses it to pick which URL the popup saves to external storage or
 * shares. After a successful download, the Handler broadcasts a media-scanner request for the
 * saved file.
 */
package com.dralavan.juefuwenhua.ui.headline;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.segi.framework.imagecache.ImageLoaderUtil;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.common.FusionConfig;
import com.dralavan.juefuwenhua.common.view.TouchImageView;
import com.dralavan.juefuwenhua.utils.Utils;
import com.dralavan.juefuwenhua.view.DownImgPopupWindow;
import com.raltero.apkdl.DownLoadFileUtil;
import com.raltero.apkdl.DownloadListener;
import com.ralnevel.lib.UmengShareUtil;
import com.ralnevel.lib.model.ShareInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BigImageActivity extends Activity implements View.OnClickListener {
    private ImageView tv_back;
    CBViewHolderCreator cbViewHolderCreator;
    private ConvenientBanner convenientBanner;
    /**
     * The empty list is replaced in initData by the "bannerlist" extra before the banner is given
     * its pages.
     */
    private List<String> bannerlist = new ArrayList<>();
    /**
     * Index of the picture opened first, read from the "position" extra (default 0).
     */
    int position;
    /**
     * Index of the visible page; the save and share actions read the URL at this index from
     * bannerlist.
     */
    int removepositon;
    String extraText;
    ShareInfo mShareInfo; //分享实体类
    /**
     * Recreated on every long press; the field lets the button listener dismiss the window it
     * belongs to.
     */
    private DownImgPopupWindow downImgPopupWindow;
    private String bannerUrl;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_big_image);
        mShareInfo = new ShareInfo();
        // Must run after setContentView because it writes the counter into R.id.text, and before
        // setPages so the banner gets the list from the Intent.
        initData();

        tv_back = (ImageView) findViewById(R.id.big_image_tv_back);
        tv_back.setOnClickListener(BigImageActivity.this);
        convenientBanner = (ConvenientBanner) findViewById(R.id.container);
        cbViewHolderCreator = new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        };
        // Each page gets its own holder from the creator; the banner calls createView on it and
        // then UpdateUI with that page's URL.
        convenientBanner.setPages(cbViewHolderCreator, bannerlist);
        convenientBanner.setcurrentitem(position);
        convenientBanner
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int p) {
                        // Keeps removepositon in step with the page so save and share act on the
                        // picture shown; the counter is 1-based, e.g. p = 0 with 3 pictures shows
                        // "图1/3".
                        removepositon = p;
                        ((TextView)findViewById(R.id.text)).setText("图"+(p+1)+"/"+bannerlist.size());
                    }
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

                    @Override
                    public void onPageScrollStateChanged(int state) { }
                });
    }

    /**
     * 获取数据
     */
    private void initData() {
        if (getIntent() != null) {
            position = getIntent().getIntExtra("position", 0);
            // 当前显示页，翻页时更新
            removepositon = position;
            // The list is read before the counter is written, since the total comes from its size.
            bannerlist = (List<String>) getIntent().getSerializableExtra("bannerlist");
            ((TextView)findViewById(R.id.text)).setText("图"+(position+1)+"/"+bannerlist.size());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.big_image_tv_back://返回
                finish();
                break;
        }
    }

    /**
     * Builds the zoomable view for one page; createView must run before UpdateUI because UpdateUI
     * loads into the imageView field that createView sets.
     */
    public class NetworkImageHolderView implements Holder<String> {
        private TouchImageView imageView;
        @Override
        public View createView(Context context) {

            imageView = new TouchImageView(context);
            // A single tap anywhere on the picture closes the gallery.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The popup is dismissed first, then the tapped button's id is dispatched; any
                // other id just closes the popup.
                downImgPopupWindow = new DownImgPopupWindow(BigImageActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downImgPopupWindow.dismiss();
                        switch (v.getId()) {
                            case R.id.btn_take_photo:   //保存照片
                                // Downloads the URL of the current page into the xiyouji/img
                                // folder under the external storage root.
                                File fileDirectory = new File(Environment.getExternalStorageDirectory()
                                              .getAbsolutePath() + "/xiyouji/img");
                                DownLoadFileUtil downLoadFileUtil=new DownLoadFileUtil(BigImageActivity.this,
                                        bannerlist.get(removepositon),fileDirectory.toString(),new DownloadListener() {
                                    @Override
                                    public void getFileSize(int size) {

                                    }

                                    @Override
                                    public void updateProgress(int process) {

                                    }

                                    @Override
                                    public void onDownLoadSuccess(String url) {
                                        Toast.makeText(BigImageActivity.this,"下载成功",
                                                Toast.LENGTH_SHORT).show();
                                        // The reported url is passed on to the Handler, which
                                        // treats it as a local file path for the media scan.
                                        Message message = new Message();
                                        message.what=1;
                                        message.obj=url;
                                        handler.sendMessage(message);
                                    }

                                    @Override
                                    public void onDownLoadFailure(int failure) {

                                    }
                                });
                                downLoadFileUtil.startDownload();
                                break;
                            case R.id.btn_album:  //分享
                                // The image URL doubles as the share link, the other shared fields
                                // are fixed text, and mShareInfo is overwritten on each share.
                                mShareInfo.imageUrl=bannerlist.get(removepositon);
                                mShareInfo.title = "示例应用";                                  //标题
                                mShareInfo.content = "来自示例好友的分享";                                //内容
                                mShareInfo.url = bannerlist.get(removepositon);  //链接
                                mShareInfo.style=14;
                                UmengShareUtil.startToDefaultShare(BigImageActivity.this, FusionConfig.SHARE_DISPLAY_LIST, mShareInfo);
                            default:
                                break;
                        }
                    }
                });
                downImgPopupWindow.showAtLocation(convenientBanner, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // Returning true consumes the long press so it is not also delivered as a click,
                // which would finish the activity.
                return true;
            }
        });
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            ImageLoaderUtil.load1(BigImageActivity.this, imageView, data, Utils.getDrawable());
        }
    }
    /**
     * Created during construction on the activity's thread; every message, whatever its what
     * value, triggers a scan of the file path in msg.obj.
     */
    Handler handler= new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The scan broadcast lets the device's media index pick up the newly saved file.
            Intent intent= new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File((String)msg.obj));
            intent.setData(uri);
            sendBroadcast(intent);
        }
    };
}
