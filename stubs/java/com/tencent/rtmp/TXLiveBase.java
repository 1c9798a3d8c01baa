// Stand-in for Tencent LiteAV (not served): the SDK's version and its log listener.
package com.tencent.rtmp;

public class TXLiveBase {
    private static final TXLiveBase INSTANCE = new TXLiveBase();
    public ITXLiveBaseListener listener;

    public static TXLiveBase getInstance() {
        return INSTANCE;
    }

    public static String getSDKVersionStr() {
        return "stand-in";
    }

    /** Hands a line to the listener, as the SDK does with its own logs. */
    static void log(int level, String module, String text) {
        if (INSTANCE.listener != null) {
            INSTANCE.listener.OnLog(level, module, text);
        }
    }
}
