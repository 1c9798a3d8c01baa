/*
 * Builds itself in its constructor and sends requests with itself as listener. Because initViews,
 * initEvents and initData run from this constructor, they run before a subclass's own field
 * initializers and constructor body, so they cannot rely on those fields. Failures close the
 * loading dialog and toast the server's message.
 */
package com.dralavan.juefuwenhua.base;

import android.app.Activity;
import android.content.Context;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.segi.framework.net.Processor;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;
import cn.segi.framework.net.ResponseListener;

import com.raltero.view.alert.CustomProgressDialog;

/**
 * Base for popups that send requests: initViews, initEvents and initData run as it is made;
 * results come back to onProcessUiResult on the main thread while its screen lives, also after
 * the popup is dismissed.
 */
public abstract class BasePopupwindow extends PopupWindow implements ResponseListener {
    /**
     * Set before the init steps run, so show already works from within them.
     */
    private final Context mContext;
    private CustomProgressDialog mDialog;

    public BasePopupwindow(Context context) {
        super(context);
        mContext = context;
        initViews();
        initEvents();
        initData();
    }

    protected abstract void initViews();

    protected abstract void initEvents();

    protected abstract void initData();

    protected void onProcessUiResult(Request request, Response response) {
    }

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
        dismissLoadingDialog();
        if (response != null && response.getResultDesc() != null) {
            show(response.getResultDesc());
        }
    }

    @Override
    public boolean isListening() {
        // A context that is not an activity never stops delivery; an activity stops it once
        // destroyed.
        return !(mContext instanceof Activity) || !((Activity) mContext).isDestroyed();
    }

    public void show(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    protected void createLoadingDialog(Context context, boolean cancelable, String message) {
        // Any showing loading dialog is closed before the reference to it is replaced.
        dismissLoadingDialog();
        mDialog = new CustomProgressDialog(context, cancelable, message);
    }

    protected void dismissLoadingDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
