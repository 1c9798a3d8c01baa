// Stand-in for Tencent LiteAV (not served): the view a stream is shown in. No video is decoded; the
// view shows the address of the stream it plays.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TXCloudVideoView extends FrameLayout {
    private final TextView label;
    private String playingUrl;

    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The stream shown, or null when nothing plays. */
    public String getPlayingUrl() {
        return playingUrl;
    }

    /** Called by the player as it starts (url) or stops (null) showing a stream here. */
    public void showStream(String url) {
        playingUrl = url;
        label.setText(url == null ? "" : url);
    }

    /** Releases the view with its screen. */
    public void onDestroy() {
        showStream(null);
        removeAllViews();
    }
}
