// Stand-in for Tencent LiteAV (not served): told of the player's events (TXLiveConstants.PLAY_*).
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
