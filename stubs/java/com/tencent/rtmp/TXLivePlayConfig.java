// Stand-in for Tencent LiteAV (not served): the player's settings. The app sets none, so the
// stand-in carries none.
package com.tencent.rtmp;

public class TXLivePlayConfig {
}
