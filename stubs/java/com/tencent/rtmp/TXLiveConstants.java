// Stand-in for Tencent LiteAV (not served): the pusher's event code that the app reads, the key of
// an event's text, the video sizes.
package com.tencent.rtmp;

public final class TXLiveConstants {
    public static final int PUSH_EVT_PUSH_BEGIN = 1002;
    public static final int VIDEO_RESOLUTION_TYPE_360_640 = 0;
    public static final int VIDEO_RESOLUTION_TYPE_540_960 = 1;
    /** Bundle key of an event's description. */
    public static final String EVT_DESCRIPTION = "EVT_MSG";

    private TXLiveConstants() {
    }
}
