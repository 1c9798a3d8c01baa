// Stand-in for Tencent LiteAV (not served): no stream is fetched or decoded. The player takes the
// URL and reports playing: startPlay accepts an rtmp:// or http(s):// address (else returns -1 and
// nothing happens), shows it in the player view and posts PLAY_EVT_CONNECT_SUCC then
// PLAY_EVT_PLAY_BEGIN to the play listener on the main thread. stopPlay ends it (PLAY_EVT_PLAY_END).
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_FLV = 1;

    private final Handler main = new Handler(Looper.getMainLooper());
    private TXCloudVideoView view;
    private TXLivePlayConfig config;
    private ITXLivePlayListener listener;
    private String url;
    private boolean playing;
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

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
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
        url = playUrl;
        playing = true;
        if (view != null) {
            view.showStream(playUrl);
        }
        event(TXLiveConstants.PLAY_EVT_CONNECT_SUCC, "connected to " + playUrl);
        event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "playing " + playUrl);
        return 0;
    }

    /** Ends the stream; returns 0. */
    public int stopPlay(boolean clearLastFrame) {
        if (url != null) {
            event(TXLiveConstants.PLAY_EVT_PLAY_END, "stopped " + url);
        }
        url = null;
        playing = false;
        if (view != null && clearLastFrame) {
            view.showStream(null);
        }
        return 0;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        playing = url != null;
    }

    /** True while a stream is started and not paused. */
    public boolean isPlaying() {
        return playing;
    }

    private void event(final int code, String text) {
        final Bundle param = new Bundle();
        param.putString(TXLiveConstants.EVT_DESCRIPTION, text);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPlayEvent(code, param);
                }
            }
        });
    }
}
