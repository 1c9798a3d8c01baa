// Stand-in for Tencent LiteAV's video upload (not served): no video service is reached. With an
// upload signature, the video and its cover are copied on a worker thread under <app files>/vod
// (or the folder named by the system property juefu.vod.dir), and their addresses (file: URLs of the
// copies) go to the listener on the main thread.
package com.tencent.rtmp;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TXVideoPublisher {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final File root;
    private ITXVideoPublishListener listener;

    public TXVideoPublisher(Context context) {
        String dir = System.getProperty("juefu.vod.dir");
        root = dir != null ? new File(dir) : new File(context.getFilesDir(), "vod");
    }

    public void setListener(ITXVideoPublishListener listener) {
        this.listener = listener;
    }

    /** Uploads the video and cover; -1 (and nothing happens) without a signature or a video file. */
    public int publishVideo(final String signature, final String videoPath, final String coverPath) {
        if (signature == null || signature.length() == 0 || videoPath == null || !new File(videoPath).isFile()) {
            return -1;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String video = null;
                String cover = null;
                int code = 0;
                try {
                    File folder = new File(root, String.valueOf(System.currentTimeMillis()));
                    video = copy(new File(videoPath), folder);
                    cover = coverPath == null || !new File(coverPath).isFile() ? "" : copy(new File(coverPath), folder);
                } catch (IOException e) {
                    code = -1;
                }
                final int result = code;
                final String videoUrl = video;
                final String coverUrl = cover;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onPublishComplete(result, videoUrl, coverUrl);
                        }
                    }
                });
            }
        }).start();
        return 0;
    }

    private static String copy(File from, File folder) throws IOException {
        folder.mkdirs();
        File to = new File(folder, from.getName());
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return Uri.fromFile(to).toString();
    }
}
