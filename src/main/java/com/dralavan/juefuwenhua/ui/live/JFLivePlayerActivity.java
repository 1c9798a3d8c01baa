/*
 * Reads the playerurl extra and starts a TXLivePlayer on it, drawing into the bound video view;
 * onDestroy stops playback and releases that view.
 */
package com.dralavan.juefuwenhua.ui.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.dralavan.juefuwenhua.R;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Plays the FLV stream or playback "playerurl" into video_view with aspect-fit rendering.
 */
public class JFLivePlayerActivity extends AppCompatActivity {
    private TXCloudVideoView mTXCloudVideoView;
    private TXLivePlayer mLivePlayer;
    private TXLivePlayConfig mTXPlayConfig = new TXLivePlayConfig();
    //默认URL类型为LIVE直播
    private int mUrlPlayType = TXLivePlayer.PLAY_TYPE_LIVE_FLV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jflive_player);
        // init binds mTXCloudVideoView, which has to happen before setPlayerView below.
        init();
        Intent intent = getIntent();
        // getExtras() returns null when the Intent carries no extras, so callers must supply
        // playerurl.
        String playerurl = intent.getExtras().getString("playerurl");
        Log.i("mmmm", "onCreate: "+playerurl);
        mLivePlayer = new TXLivePlayer(this);
        mLivePlayer.setPlayerView(mTXCloudVideoView);// 播放视频的View窗口
        mLivePlayer.setRenderRotation(0);// 设置画面渲染角度
        mLivePlayer.setRenderMode(1);// 设置画面渲染模式 0表示填充屏幕，1表示高宽比适配屏幕
        mLivePlayer.setConfig(mTXPlayConfig);
       mLivePlayer.startPlay(playerurl, mUrlPlayType);
    }
    public void init() {
        mTXCloudVideoView = (TXCloudVideoView) findViewById(R.id.video_view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the player before destroying the view it renders into.
        mLivePlayer.stopPlay(true);
        mTXCloudVideoView.onDestroy();
    }
}
