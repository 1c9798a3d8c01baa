// Stand-in for the vendor framework cn.segi.framework (not served): who a request reports to.
package cn.segi.framework.net;

public interface ResponseListener {
    /** Called on the main thread with the request and the server's answer. */
    void onUiResult(Request request, Response response);

    /** Called on the main thread when the request could not be sent or read. */
    void onErrorUiResult(Request request, Response response);

    /** False once the listener is gone (a destroyed screen); its results are then dropped. */
    boolean isListening();
}
