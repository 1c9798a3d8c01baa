/*
 * Keeps its content view across onCreateView calls and sends requests with itself as listener.
 * onCreateView lets initViews decide whether to reuse mView. Only a new mView gets its listeners
 * and data set up again, and a kept one is taken out of its old parent before being returned.
 * Successes go to onProcessUiResult and failures go to onProcessErrorUiResult, which by default
 * closes the loading dialog and toasts the server's message. Delivery is wanted only while the
 * fragment is added, and the loading dialog is closed in onDestroy.
 */
package com.dralavan.juefuwenhua.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.segi.framework.fragment.BaseFrameworkFragment;
import cn.segi.framework.net.Processor;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;
import cn.segi.framework.net.ResponseListener;

import com.raltero.view.alert.CustomProgressDialog;

/**
 * Base for fragments: initViews sets mView (and may keep it across calls), initEvents and initData
 * then run for each new mView; requests report back to onProcessUiResult on the main thread.
 */
public abstract class BaseFragment extends BaseFrameworkFragment implements ResponseListener {
    protected View mView;
    private CustomProgressDialog mDialog;

    protected abstract void initViews();

    protected abstract void initEvents();

    protected abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Remembered so the check below can tell a freshly made view from one kept from an earlier
        // call: if initViews leaves mView as it was, listeners and data are not set up twice.
        View old = mView;
        initViews();
        if (mView != old) {
            initEvents();
            initData();
        }
        // A reused view may still sit in the container of an earlier creation, and Android refuses
        // to add a view that already has a parent, so it is detached first.
        if (mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        return mView;
    }

    /**
     * Searches only within mView, so it works only once onCreateView has set it.
     */
    public View findViewById(int id) {
        return mView.findViewById(id);
    }

    protected void onProcessUiResult(Request request, Response response) {
    }

    protected void onProcessErrorUiResult(Request request, Response response) {
        dismissLoadingDialog();
        if (response != null && response.getResultDesc() != null) {
            show(response.getResultDesc());
        }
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
        onProcessErrorUiResult(request, response);
    }

    @Override
    public boolean isListening() {
        // Results stop being wanted once the fragment is no longer attached to an activity.
        return isAdded();
    }

    public void show(String msg) {
        // getActivity is null after the fragment is detached; the toast is then skipped.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    protected void createLoadingDialog(Context context, boolean cancelable, String message) {
        dismissLoadingDialog();
        mDialog = new CustomProgressDialog(context, cancelable, message);
    }

    protected void createLoadingDialog(Context context, boolean cancelable, int message) {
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

    /** The host screen's confirm popup. */
    public void showPopWindow(String title, String describe, baseAppCallback callback) {
        ((BaseActivity) getActivity()).showPopWindow(title, describe, callback);
    }

    @Override
    public void onDestroy() {
        // Closed before the fragment goes, so a showing loading dialog does not outlive it.
        dismissLoadingDialog();
        super.onDestroy();
    }
}
