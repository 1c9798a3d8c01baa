package com.dralavan.juefuwenhua.ui.live;

import android.content.Context;
import android.util.Log;

import com.tencent.rtmp.ITXLiveBaseListener;

/**
 * Writes the live SDK's log lines to the Android log, tagged with their module.
 */
public class TCLog implements ITXLiveBaseListener {
    private final Context context;

    public TCLog(Context context) {
        this.context = context;
    }

    @Override
    public void OnLog(int level, String module, String log) {
        Log.println(level < Log.VERBOSE || level > Log.ASSERT ? Log.INFO : level, "TXLive/" + module, String.valueOf(log));
    }
}
