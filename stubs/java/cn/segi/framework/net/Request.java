// Stand-in for the vendor framework cn.segi.framework (not served): one request and its listener.
package cn.segi.framework.net;

public class Request {
    private final String tag;
    private int actionId;
    private Object data;
    private ResponseListener responseListener;

    public Request(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public ResponseListener getResponseListener() {
        return responseListener;
    }

    public void setResponseListener(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }
}
