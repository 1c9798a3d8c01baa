// Stand-in for Tencent LiteAV (not served): the SDK's log sink.
package com.tencent.rtmp;

public interface ITXLiveBaseListener {
    void OnLog(int level, String module, String log);
}
