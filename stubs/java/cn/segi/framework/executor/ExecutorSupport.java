// Stand-in for the vendor framework cn.segi.framework (not served): the shared worker threads.
package cn.segi.framework.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorSupport {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ExecutorSupport() {
    }

    public static Executor getExecutor() {
        return EXECUTOR;
    }
}
