// Stand-in for the vendor framework cn.segi.framework (not served): runs each request on a worker
// thread and hands its result to the listener on the main thread.
package cn.segi.framework.net;

import android.os.Handler;
import android.os.Looper;

import cn.segi.framework.executor.ExecutorSupport;

public abstract class AbstractRequestProcessor implements Processor {
    private static Handler sMainHandler;

    /** Does the request's work on a worker thread and ends with fireResult. */
    protected abstract void getProcessRunnable(Request request);

    /** The HTTP method code of an action: 0 for an ordinary request. */
    public int getMethod(int httpRequestId, Object requestParams) {
        return 0;
    }

    @Override
    public void processNet(Request request) {
        run(request);
    }

    @Override
    public void processLocal(Request request) {
        run(request);
    }

    private void run(final Request request) {
        ExecutorSupport.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    getProcessRunnable(request);
                } catch (RuntimeException e) {
                    Response response = new Response();
                    response.setResultCode(-1);
                    response.setResultDesc(String.valueOf(e.getMessage()));
                    fireError(request, response);
                }
            }
        });
    }

    /** Hands the result to the request's listener on the main thread. */
    protected void fireResult(final Request request, final Response response) {
        post(request, response, false);
    }

    /** Hands a failure (no answer, or one that could not be read) to the listener. */
    protected void fireError(final Request request, final Response response) {
        post(request, response, true);
    }

    private static void post(final Request request, final Response response, final boolean error) {
        synchronized (AbstractRequestProcessor.class) {
            if (sMainHandler == null) {
                sMainHandler = new Handler(Looper.getMainLooper());
            }
        }
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                ResponseListener listener = request.getResponseListener();
                if (listener == null || !listener.isListening()) {
                    return;
                }
                if (error) {
                    listener.onErrorUiResult(request, response);
                } else {
                    listener.onUiResult(request, response);
                }
            }
        });
    }
}
