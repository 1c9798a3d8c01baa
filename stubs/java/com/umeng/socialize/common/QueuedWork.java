// Stand-in for the Umeng share SDK (not served): whether shares run on a thread pool.
package com.umeng.socialize.common;

public final class QueuedWork {
    public static boolean isUseThreadPool = true;

    private QueuedWork() {
    }
}
