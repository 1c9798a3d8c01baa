// Stand-in for Bugly's crash report in the IM SDK (not served): crashes are logged, not sent.
package com.tencent.bugly.imsdk.crashreport;

import android.content.Context;
import android.util.Log;

public final class CrashReport {
    private CrashReport() {
    }

    public static void initCrashReport(final Context context, final String appId, boolean debug) {
        final Thread.UncaughtExceptionHandler next = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                Log.e("CrashReport", "crash in " + t.getName() + " (" + appId + ")", e);
                if (next != null) {
                    next.uncaughtException(t, e);
                }
            }
        });
    }
}
