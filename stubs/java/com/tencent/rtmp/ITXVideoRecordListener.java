// Stand-in for Tencent LiteAV's short-video recorder (not served): told when a recording is written.
package com.tencent.rtmp;

public interface ITXVideoRecordListener {
    /** code 0: the video and cover files are written; duration in milliseconds. */
    void onRecordComplete(int code, String videoPath, String coverPath, long duration);
}
