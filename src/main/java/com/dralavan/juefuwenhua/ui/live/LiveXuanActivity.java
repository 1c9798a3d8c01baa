/*
 * Plays one video in a MyJZVideoPlayerStandard, using the intent's "nameurl" as the address and
 * "name" as the title. Replay starts the video again, the share button only shows a refusal toast,
 * and onDestroy releases this player and every JZ player.
 */
package com.dralavan.juefuwenhua.ui.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.MyJZVideoPlayerStandard;

import com.dralavan.juefuwenhua.R;

public class LiveXuanActivity extends AppCompatActivity {

    private View guan_fang_back;
    private MyJZVideoPlayerStandard videoplayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before setContentView; a missing extra comes back null and is passed to
        // setUp as it is.
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        String nameurl = intent.getStringExtra("nameurl");
        setContentView(R.layout.activity_live_xuan);
        videoplayer = findViewById(R.id.videoplayer_two);
        guan_fang_back = findViewById(R.id.guan_fang_back);
        guan_fang_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The replay button starts the same video again from the address given to setUp.
        videoplayer.setOnRestarListener(new MyJZVideoPlayerStandard.OnRestarListener() {
            @Override
            public void onRestar(View view) {
                videoplayer.startVideo();
            }
        });
        videoplayer.setOnShareListener(new MyJZVideoPlayerStandard.OnShareListener() {
            @Override
            public void onShare(View view) {
                // The toast tells the user that official videos may not be shared.
                Toast.makeText(LiveXuanActivity.this, "此视频为官方视频，不可分享！", Toast.LENGTH_SHORT).show();
            }
        });
        videoplayer.setUp(nameurl, 0, name);

        videoplayer.startVideo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This player is released first, then every JZVideoPlayer, so no playback outlives the
        // screen.
        videoplayer.release();
        JZVideoPlayer.releaseAllVideos();
    }
}
