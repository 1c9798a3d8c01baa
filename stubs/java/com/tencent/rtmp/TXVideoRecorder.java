// Stand-in for Tencent LiteAV's short-video recorder (not served): no camera or microphone is used
// (that is the device's job). The preview view shows that the camera is on; a recording writes, at
// stopRecord, a video file noting how long it ran and a cover picture, then reports them to the
// listener on the main thread.
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class TXVideoRecorder {
    private final Handler main = new Handler(Looper.getMainLooper());
    private ITXVideoRecordListener listener;
    private TXCloudVideoView preview;
    private String videoPath;
    private String coverPath;
    private long startedAt;

    public TXVideoRecorder(Context context) {
    }

    public void setVideoRecordListener(ITXVideoRecordListener listener) {
        this.listener = listener;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        preview = view;
        view.showStream("camera");
    }

    public void stopCameraPreview() {
        if (preview != null) {
            preview.showStream(null);
        }
        preview = null;
    }

    /** Starts recording into videoPath (cover into coverPath); -1 without a preview or while recording. */
    public int startRecord(String videoPath, String coverPath) {
        if (preview == null || this.videoPath != null) {
            return -1;
        }
        this.videoPath = videoPath;
        this.coverPath = coverPath;
        startedAt = SystemClock.elapsedRealtime();
        return 0;
    }

    /** True between startRecord and stopRecord. */
    public boolean isRecording() {
        return videoPath != null;
    }

    /** Ends the recording and writes its files; -1 when not recording. */
    public int stopRecord() {
        if (videoPath == null) {
            return -1;
        }
        final long duration = SystemClock.elapsedRealtime() - startedAt;
        final String video = videoPath;
        final String cover = coverPath;
        videoPath = null;
        int code = 0;
        try {
            write(video, ("stand-in recording, " + duration + " ms").getBytes(Charset.forName("UTF-8")));
            Bitmap picture = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.DKGRAY);
            try (OutputStream out = new FileOutputStream(cover)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (IOException e) {
            code = -1;
        }
        final int result = code;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRecordComplete(result, video, cover, duration);
                }
            }
        });
        return 0;
    }

    private static void write(String path, byte[] bytes) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }
}
