// Stand-in for Tencent LiteAV (not served): the pusher's settings, kept for the camera that a
// device would set up with them.
package com.tencent.rtmp;

public class TXLivePushConfig {
    private int videoResolution = TXLiveConstants.VIDEO_RESOLUTION_TYPE_360_640;
    private int beautyLevel;

    /** One of TXLiveConstants.VIDEO_RESOLUTION_TYPE_*. */
    public void setVideoResolution(int videoResolution) {
        this.videoResolution = videoResolution;
    }

    /** 0 (off) to 9. */
    public void setBeautyFilter(int beautyLevel) {
        this.beautyLevel = beautyLevel;
    }
}
