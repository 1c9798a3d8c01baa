/*
 * Builds itself in three steps from onCreate (views, then listeners, then data), so initEvents can
 * bind to views that initViews found and initData can fill them. Requests made through
 * processNetAction name this dialog as listener. Successes go to onProcessUiResult, while failures
 * close the loading dialog and toast the server's message. Whether results are still wanted turns
 * on the context's activity, not on whether the dialog is showing.
 */
package com.dralavan.juefuwenhua.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.segi.framework.net.Processor;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;
import cn.segi.framework.net.ResponseListener;

import com.raltero.view.alert.CustomProgressDialog;

/**
 * Base for dialogs that send requests. Results still arrive after the dialog is dismissed, as long
 * as its screen lives.
 */
public abstract class BaseDialog extends Dialog implements ResponseListener {
    /**
     * The context given at construction; toasts, startActivity and the lifecycle check in
     * isListening all use it.
     */
    protected Context context;
    private CustomProgressDialog mDialog;

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    protected abstract void initViews();

    protected abstract void initEvents();

    protected abstract void initData();

    public abstract void handleFragmentMessage(String tag, int msgCode, Object msg);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initEvents();
        initData();
    }

    /**
     * Empty by default, so a subclass that sends requests overrides it to see successful
     * responses.
     */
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
        // A context that is not an activity always counts as listening; an activity counts until
        // it is destroyed.
        return !(context instanceof android.app.Activity) || !((android.app.Activity) context).isDestroyed();
    }

    public void show(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void startActivity(Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    protected void createLoadingDialog(Context context, boolean cancelable, int message) {
        // Any loading dialog still showing is closed before its reference is replaced, so a shown
        // one is not left on screen with nothing to dismiss it.
        dismissLoadingDialog();
        mDialog = new CustomProgressDialog(context, cancelable, message);
    }

    protected void showLoadingDialog() {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    protected void dismissLoadingDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
