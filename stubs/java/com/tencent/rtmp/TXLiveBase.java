// Stand-in for Tencent LiteAV (not served): the SDK's version and its log listener (the stand-in
// logs nothing).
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
}
