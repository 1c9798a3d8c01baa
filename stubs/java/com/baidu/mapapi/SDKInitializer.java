// Stand-in for the Baidu Map SDK (not served): a device service; nothing to set up here.
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {
    private static Context sContext;

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }
}
