/*
 * Plays a stream in a TXCloudVideoView through TXLivePlayer, with five tabbed fragments in a
 * ViewPager below it. onCreate reads the room, binds the views and builds the tab titles and
 * fragments in matching order. It then picks the address and starts playback. The pause button
 * toggles the player through stop_or_start, and onDestroy stops playback and destroys the video
 * view.
 */
package com.dralavan.juefuwenhua.ui.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.LiveRoomInfo;
import com.dralavan.juefuwenhua.ui.live.fragment.WatchLive_backFragment;
import com.dralavan.juefuwenhua.ui.live.fragment.WatchLive_chatFragment;
import com.dralavan.juefuwenhua.ui.live.fragment.WatchLive_jinlangFragment;
import com.dralavan.juefuwenhua.ui.live.fragment.WatchLive_peopleFragment;
import com.dralavan.juefuwenhua.ui.live.fragment.WatchLive_sortFragment;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;

/**
 * 观看直播: the audience room. Plays Bundle "playerurl", or the pull address of the room (Serializable
 * LiveRoomInfo "mLiveRoomInfo", from 4005), over the tabs 聊天/主播/排行榜/锦囊/回放, which read the room
 * through {@link #getLiveRoomInfo()}.
 */
public class JFSeeLiveActivity extends AppCompatActivity implements View.OnClickListener {

    private TabLayout watch_tab;
    private ImageView live_pause_stop, big_allphone;
    private ViewPager watch_viewpager;
    private TXCloudVideoView mTXCloudVideoView;
    private ArrayList<String> tab_list = new ArrayList<>();
    private ArrayList<Fragment> frag_list = new ArrayList<>();
    private TXLivePlayer mLivePlayer;
    private TXLivePlayConfig mTXPlayConfig = new TXLivePlayConfig();
    /**
     * This play type is passed to startPlay along with the address, and it is the same for every
     * room.
     */
    private int mUrlPlayType = 1 ;
    /**
     * Holds 0 while playing and 1 while paused; onClick flips it on each tap of the pause button.
     */
    private int stop_or_start = 0;
    /**
     * Set first in onCreate, before the fragments are created and attached, so getLiveRoomInfo can
     * already answer them.
     */
    private LiveRoomInfo mLiveRoomInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jfsee_live);
        mLiveRoomInfo = (LiveRoomInfo) getIntent().getSerializableExtra("mLiveRoomInfo");

        init();

        // Titles and fragments are paired by index, so a new tab needs its fragment added at the
        // same position below. MyAdapter counts pages from tab_list.
        tab_list.add("聊天");
        tab_list.add("主播");
        tab_list.add("排行榜");
        tab_list.add("锦囊");
        tab_list.add("回放");

        frag_list.add(new WatchLive_chatFragment());
        frag_list.add(new WatchLive_peopleFragment());
        frag_list.add(new WatchLive_sortFragment());
        frag_list.add(new WatchLive_jinlangFragment());
        frag_list.add(new WatchLive_backFragment());

        watch_viewpager.setAdapter(new MyAdapter(getSupportFragmentManager()));

        // Tab headers come from MyAdapter.getPageTitle, so the pager must have its adapter before
        // this call.
        watch_tab.setupWithViewPager(watch_viewpager);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // An explicit "playerurl" extra wins over the room, and the room's address is used only
        // when that extra is absent. Example: with no extra and an empty defaultUrl, httpPullUrl
        // is played.
        String playerurl = bundle.getString("playerurl");
        if (playerurl == null && mLiveRoomInfo != null) {
            // The room plays its default address (a chosen playback) or else its FLV pull address.
            playerurl = TextUtils.isEmpty(mLiveRoomInfo.defaultUrl) ? mLiveRoomInfo.httpPullUrl : mLiveRoomInfo.defaultUrl;
        }
        Log.i("mmm", "onCreate: "+playerurl);

        // The player is bound to the view and given its rotation, render mode and mTXPlayConfig
        // before startPlay, so playback starts with these settings.
        mLivePlayer = new TXLivePlayer(this);
        mLivePlayer.setPlayerView(mTXCloudVideoView);
        mLivePlayer.setRenderRotation(0);
        mLivePlayer.setRenderMode(1);
        mLivePlayer.setConfig(mTXPlayConfig);


       mLivePlayer.startPlay(playerurl, mUrlPlayType);

        big_allphone.setOnClickListener(this);
        live_pause_stop.setOnClickListener(this);

        mLivePlayer.setAutoPlay(true);

    }
    /** The room being watched, or null when only an address was given. */
    public LiveRoomInfo getLiveRoomInfo() {
        return mLiveRoomInfo;
    }

    public void init() {
        watch_tab = findViewById(R.id.watch_tab);
        live_pause_stop = findViewById(R.id.live_pause_stop);
        big_allphone = findViewById(R.id.big_allphone);
        watch_viewpager = findViewById(R.id.watch_viewpager);
        mTXCloudVideoView = findViewById(R.id.live_see_player);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.live_pause_stop:
                // Example: on the first tap the flag goes from 0 to 1 and the stream pauses; on
                // the second tap it goes from 1 to 0 and the stream resumes.
                if (stop_or_start == 0){
                    stop_or_start = 1;
                    mLivePlayer.pause();
                }else {
                    stop_or_start = 0;
                    mLivePlayer.resume();
                }

                break;
            case R.id.big_allphone:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is stopped first and the video view destroyed after, so both are released
        // together with the activity.
        mLivePlayer.stopPlay(true);
        mTXCloudVideoView.onDestroy();
    }

    /**
     * Serves the prebuilt fragments in frag_list and never creates new ones, so a position always
     * returns the same instance. getCount comes from tab_list, so frag_list must be at least as
     * long.
     */
    class MyAdapter extends FragmentPagerAdapter{

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tab_list.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return frag_list.get(position);
        }

        @Override
        public int getCount() {
            return tab_list.size();
        }
    }

}
