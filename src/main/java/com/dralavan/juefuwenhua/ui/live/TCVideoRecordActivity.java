/*
 * Records a short clip and publishes it. A tap on record starts the recorder, a second tap stops
 * it, and onRecordComplete stores the paths and mm:ss length and shows the publish area. 发布 checks
 * the title and sends 11011; its string answer goes to publishVideo. onPublishComplete sends the
 * returned URLs with the title and length as 14017 or 14018, and success closes the screen.
 * mVideoPath, mCoverPath and mPlayTime carry the last good take from the recording callback to the
 * publish step.
 */
package com.dralavan.juefuwenhua.ui.live;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.segi.framework.imagecache.ImageLoaderUtil;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.logic.XYVideoProcessor;
import com.dralavan.juefuwenhua.utils.Utils;
import com.tencent.rtmp.ITXVideoPublishListener;
import com.tencent.rtmp.ITXVideoRecordListener;
import com.tencent.rtmp.TXVideoPublisher;
import com.tencent.rtmp.TXVideoRecorder;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

/**
 * 录制视频: records a short video (recorder), then publishes it with a title: the upload key
 * (11011), the upload of the video and its cover, then the video is published as a talent video
 * (14017) or, for "fabu_kind" 2, a teaching video (14018). The background music screens open from here.
 */
public class TCVideoRecordActivity extends BaseActivity implements View.OnClickListener, ITXVideoRecordListener, ITXVideoPublishListener {
    private TXCloudVideoView mPreview;
    private TextView mRecordTv, mTimeTv;
    private EditText mTitleEt;
    private TXVideoRecorder mRecorder;
    private TXVideoPublisher mPublisher;
    private String mVideoPath, mCoverPath, mPlayTime;
    /**
     * 2 selects 14018; any other value, including the default 0, selects 14017.
     */
    private int mFabuKind;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_video_record);
        mFabuKind = getIntent().getIntExtra("fabu_kind", 0);
        mPreview = (TXCloudVideoView) findViewById(R.id.video_view);
        mRecordTv = (TextView) findViewById(R.id.tv_record);
        mTimeTv = (TextView) findViewById(R.id.tv_record_time);
        mTitleEt = (EditText) findViewById(R.id.et_title);
        mRecorder = new TXVideoRecorder(this);
        mRecorder.setVideoRecordListener(this);
        mRecorder.startCameraPreview(mPreview);
        mPublisher = new TXVideoPublisher(this);
        mPublisher.setListener(this);
    }

    @Override
    protected void initEvents() {
        mRecordTv.setOnClickListener(this);
        findViewById(R.id.tv_publish).setOnClickListener(this);
        findViewById(R.id.LButton).setOnClickListener(this);
        findViewById(R.id.tv_bgm).setOnClickListener(this);
        findViewById(R.id.tv_search_bgm).setOnClickListener(this);
        findViewById(R.id.tv_local_music).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_record:
                if (mRecorder.isRecording()) {
                    mRecorder.stopRecord();
                } else {
                    // One timestamp names both files, so each take's video and cover pair up as
                    // record_<ms>.mp4 and record_<ms>.png in the cache dir.
                    long now = System.currentTimeMillis();
                    mRecorder.startRecord(new File(getCacheDir(), "record_" + now + ".mp4").getPath(),
                            new File(getCacheDir(), "record_" + now + ".png").getPath());
                    mRecordTv.setText("停止");
                    // Hidden while recording; only a successful take shows it again, so after a
                    // failed take it stays hidden.
                    findViewById(R.id.publish_layout).setVisibility(View.GONE);
                }
                break;
            case R.id.tv_publish:
                // A title of only spaces counts as empty.
                if (TextUtils.isEmpty(mTitleEt.getText().toString().trim())) {
                    show("请输入视频标题");
                    return;
                }
                createLoadingDialog(this, false, "正在发布…");
                showLoadingDialog();
                processNetAction(XYVideoProcessor.getInstance(), 11011, new HashMap<String, String>());
                break;
            case R.id.LButton:
                finish();
                break;
            case R.id.tv_bgm:
                startActivity(XYBgMActivity.class);
                break;
            case R.id.tv_search_bgm:
                startActivity(XYSearchBgmActivity.class);
                break;
            case R.id.tv_local_music:
                startActivity(XYlocalMusicActivity.class);
                break;
        }
    }

    @Override
    public void onRecordComplete(int code, String videoPath, String coverPath, long duration) {
        // Set whether or not the take succeeded.
        mRecordTv.setText("重录");
        if (code != 0) {
            show("录制失败");
            return;
        }
        mVideoPath = videoPath;
        mCoverPath = coverPath;
        // Milliseconds to mm:ss with minutes uncapped: 75000 gives "01:15", and 3725000 gives
        // "62:05".
        mPlayTime = String.format(Locale.ROOT, "%02d:%02d", duration / 60000, duration / 1000 % 60);
        mTimeTv.setText("时长 " + mPlayTime);
        ImageLoaderUtil.load(this, (ImageView) findViewById(R.id.iv_cover), coverPath, Utils.getDrawable());
        findViewById(R.id.publish_layout).setVisibility(View.VISIBLE);
    }

    @Override
    public void onPublishComplete(int code, String videoURL, String coverURL) {
        if (code != 0) {
            dismissLoadingDialog();
            show("视频上传失败");
            return;
        }
        HashMap<String, String> requestData = new HashMap<>();
        // The title is read again here, so edits made during the upload are what get sent.
        requestData.put("vedio_name", mTitleEt.getText().toString().trim());
        requestData.put("vedio_path", videoURL);
        requestData.put("backplay_img", coverURL);
        requestData.put("play_time", mPlayTime);
        // Chooses the publish call by the intent's kind.
        processNetAction(XYVideoProcessor.getInstance(), mFabuKind == 2 ? 14018 : 14017, requestData);
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // A failure on any action closes the dialog and shows the server's text.
        if (response.getResultCode() != 0) {
            dismissLoadingDialog();
            show(response.getResultDesc());
        } else if (11011 == request.getActionId()) {
            // The 11011 answer is passed as publishVideo's first argument; a nonzero return is
            // treated as an upload failure at once.
            if (mPublisher.publishVideo((String) response.getResultData(), mVideoPath, mCoverPath) != 0) {
                dismissLoadingDialog();
                show("视频上传失败");
            }
        } else if (14017 == request.getActionId() || 14018 == request.getActionId()) {
            dismissLoadingDialog();
            show("发布成功");
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // A recording still running is stopped before the camera preview is released.
        if (mRecorder.isRecording()) {
            mRecorder.stopRecord();
        }
        mRecorder.stopCameraPreview();
        super.onDestroy();
    }
}
