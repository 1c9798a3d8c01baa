/*
 * Sends requests with itself as listener and hands successes to the abstract onProcessUiResult.
 * Errors are ignored here, and isListening turns false as soon as the popup is dismissed.
 */
package com.dralavan.juefuwenhua.base;

import android.content.Context;
import android.widget.PopupWindow;

import cn.segi.framework.net.Processor;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;
import cn.segi.framework.net.ResponseListener;

/**
 * Base for popups that send requests: results come back to onProcessUiResult on the main thread.
 */
public abstract class BaseNetRequestPopupWindow extends PopupWindow implements ResponseListener {
    protected Context mContext;

    public BaseNetRequestPopupWindow(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Abstract, so every subclass must handle results; only successes reach it from this class.
     */
    protected abstract void onProcessUiResult(Request request, Response response);

    public Request processNetAction(Processor processor, int actionId, Object data) {
        Request request = new Request(getClass().getName());
        request.setActionId(actionId);
        request.setData(data);
        request.setResponseListener(this);
        processor.processNet(request);
        return request;
    }

    @Override
    public void onUiResult(Request request, Response response) {
        onProcessUiResult(request, response);
    }

    @Override
    public void onErrorUiResult(Request request, Response response) {
    }

    @Override
    public boolean isListening() {
        return isShowing();
    }
}
