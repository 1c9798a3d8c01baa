// Stand-in for Tencent LiteAV (not served): the anchor's pusher. No camera is opened and no stream
// is sent (that is the device's job). The preview view shows that the camera is on; startPusher
// accepts an rtmp:// address (else returns -1 and nothing happens) and posts PUSH_EVT_PUSH_BEGIN to
// the push listener on the main thread.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    private final Handler main = new Handler(Looper.getMainLooper());
    private ITXLivePushListener listener;
    private TXCloudVideoView preview;

    public TXLivePusher(Context context) {
    }

    /** The settings a device's camera would be set up with; the stand-in opens no camera. */
    public void setConfig(TXLivePushConfig config) {
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    /** Shows the camera's picture in the view (the stand-in: a note that the camera is on). */
    public void startCameraPreview(TXCloudVideoView view) {
        preview = view;
        view.showStream("camera");
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        if (preview != null && clearLastFrame) {
            preview.showStream(null);
        }
        preview = null;
    }

    /** Starts sending to the address; returns 0, or -1 for an address the pusher cannot take. */
    public int startPusher(String pushUrl) {
        if (pushUrl == null || !pushUrl.startsWith("rtmp://")) {
            return -1;
        }
        event(TXLiveConstants.PUSH_EVT_PUSH_BEGIN, "pushing to " + pushUrl);
        return 0;
    }

    /** Stops sending (the stand-in sends nothing). */
    public void stopPusher() {
    }

    private void event(final int code, String text) {
        final Bundle param = new Bundle();
        param.putString(TXLiveConstants.EVT_DESCRIPTION, text);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPushEvent(code, param);
                }
            }
        });
    }
}
