// Stand-in for Tencent LiteAV's video upload (not served): told when an upload ends.
package com.tencent.rtmp;

public interface ITXVideoPublishListener {
    /** code 0: uploaded, at videoURL with its cover at coverURL. */
    void onPublishComplete(int code, String videoURL, String coverURL);
}
