/*
 * Older-style base for screens that host child activities, built on the framework activity group.
 * It keeps one loading dialog with the same create, show, dismiss and message helpers as
 * BaseActivity, hides it when a request fails, releases it in onDestroy, and can label a
 * pull-to-refresh list with the time.
 */
package com.dralavan.juefuwenhua.base;

import android.app.Dialog;
import android.content.Context;
import android.widget.ListView;

import cn.segi.framework.activity.BaseFrameworkActivityGroup;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.raltero.view.alert.CustomProgressDialog;
import com.raltero.view.refresh.PullToRefreshBase;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class BaseActivityGroup extends BaseFrameworkActivityGroup {
    /**
     * At most one dialog; it is exposed to subclasses through getCustomProgressDialog.
     */
    private CustomProgressDialog mDialog;

    @Override
    protected int getSystemBarColor() {
        return 0;
    }

    public void setLastUpdateTime(PullToRefreshBase<ListView> mLv) {
        String text;

        // The current clock time is never zero, so the label is always set.
        long lastRefreshTime = System.currentTimeMillis();
        if (lastRefreshTime == 0) {
            return;
        }

        SimpleDateFormat formatter = new SimpleDateFormat(
                "MM-dd HH:mm");

        Date date = new Date(lastRefreshTime);

        text = formatter.format(date);

        //ListView 自己调用刷新数据后使用
        mLv.setLastUpdatedLabel(text);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases a dialog left open so it does not outlive the window.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    protected void onProcessErrorUiResult(Request request, Response response) {
        super.onProcessErrorUiResult(request, response);

        // A failed request hides the dialog once the framework has handled the error.
        if (mDialog != null)
            mDialog.dismiss();
    }

    @Override
    public void handleFragmentMessage(String s, int i, Object o) {

    }

    /**
     * 创建一个加载动画dialog
     *
     * @param context
     * @param cancelable 是否可以点击取消
     * @param message 文字显示
     */
    protected void createLoadingDialog(Context context,boolean cancelable,int message){
        // A dialog that is showing is dismissed before it is replaced; a hidden one is simply
        // replaced.
        if(isLoadingDialogShowing()){
            mDialog.dismiss();
        }
        mDialog = new CustomProgressDialog(context, cancelable, message);
    }

    /**
     * 创建一个加载动画dialog
     *
     * @param context
     * @param cancelable 是否可以点击取消
     * @param message 文字显示
     */
    protected void createLoadingDialog(Context context,boolean cancelable,String message){
        if(isLoadingDialogShowing()){
            mDialog.dismiss();
        }
        mDialog = new CustomProgressDialog(context, cancelable, message);
    }

    /**
     * 显示加载动画
     */
    protected void showLoadingDialog(){
        // Showing twice has no effect; nothing happens before create.
        if(mDialog!=null&&!mDialog.isShowing())
            mDialog.show();
    }

    /**
     * 取消加载动画
     */
    protected void dismissLoadingDialog(){
        if(isLoadingDialogShowing()){
            mDialog.dismiss();
        }
    }

    /**
     * 设置加载文字
     */
    protected void setLoadingDialogMessage(String message){
        if(mDialog!=null){
            mDialog.setMessage(message);
        }
    }

    /**
     * 设置加载文字
     */
    protected void setLoadingDialogMessage(int id){
        if(mDialog!=null){
            mDialog.setMessage(id);
        }
    }

    /**
     * 设置加载窗口是否可以取消
     */
    protected void setLoadingDialogCanelable(boolean willcanel){
        if(mDialog!=null){
            mDialog.setCancelable(willcanel);
        }
    }

    /**
     * 是否正在显示
     */
    protected boolean isLoadingDialogShowing(){
        return mDialog!=null?mDialog.isShowing():false;
    }

    /**
     * 得到加载动画
     */
    protected Dialog getCustomProgressDialog(){
        // May return null when no dialog has been created yet.
        return mDialog;
    }

}
