// Stand-in for Tencent LiteAV (not served): told of the pusher's events (TXLiveConstants.PUSH_*).
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {
    void onPushEvent(int event, Bundle param);
}
