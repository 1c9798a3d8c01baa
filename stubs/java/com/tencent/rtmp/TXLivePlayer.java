// Stand-in for Tencent LiteAV (not served): no stream is fetched or decoded. The player takes the
// URL and shows it: startPlay accepts an rtmp:// or http(s):// address (else returns -1 and nothing
// happens) and shows it in the player view; stopPlay(true) clears the view.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_FLV = 1;

    private TXCloudVideoView view;
    private TXLivePlayConfig config;
    private boolean autoPlay = true;
    private int renderRotation;
    private int renderMode;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    /** 0 rotates nothing; the stand-in shows no picture to turn. */
    public void setRenderRotation(int rotation) {
        this.renderRotation = rotation;
    }

    /** 0 fills the view, 1 keeps the picture's shape; the stand-in shows no picture to fit. */
    public void setRenderMode(int mode) {
        this.renderMode = mode;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** Starts the stream; returns 0, or -1 for an address the player cannot take. */
    public int startPlay(String playUrl, int playType) {
        if (playUrl == null || !(playUrl.startsWith("rtmp://") || playUrl.startsWith("http://")
                || playUrl.startsWith("https://"))) {
            return -1;
        }
        if (view != null) {
            view.showStream(playUrl);
        }
        return 0;
    }

    /** Ends the stream; returns 0. */
    public int stopPlay(boolean clearLastFrame) {
        if (view != null && clearLastFrame) {
            view.showStream(null);
        }
        return 0;
    }

    /** The stand-in decodes no picture to hold. */
    public void pause() {
    }

    public void resume() {
    }
}
