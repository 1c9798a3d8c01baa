/*
 * Common base for the app's screens, built on the framework activity. It keeps at most one loading
 * dialog per screen, builds framework requests that report back to the screen itself, uploads
 * local images to Alibaba Cloud OSS one at a time and hands the URLs to ossUploadSuccess, and
 * shows a full-screen confirm popup. A local "EXIT_APP" broadcast receiver is registered in
 * onCreate and removed in onDestroy, which also closes any dialog or popup still open. ossUpload
 * needs info set beforehand; otherwise it shows a message and returns false.
 */
package com.dralavan.juefuwenhua.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.segi.framework.activity.BaseFrameworkActivity;
import cn.segi.framework.net.Processor;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.AliPolicyInfo;
import com.dralavan.juefuwenhua.utils.ImageFactory;
import com.dralavan.juefuwenhua.utils.TCUtils;
import com.dralavan.juefuwenhua.utils.TimeUtil;
import com.raltero.view.alert.CustomProgressDialog;
import com.raltero.view.refresh.PullToRefreshBase;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public abstract class BaseActivity extends BaseFrameworkActivity {
    /**
     * Registered with the local broadcast manager in onCreate and unregistered in onDestroy; the
     * same instance must be used for both calls.
     */
    private BroadcastReceiver mExitBroadcastReceiver;
    private LocalBroadcastManager mLocalBroadcatManager;
    /**
     * The single loading dialog for this screen; creating a new one dismisses the old one only if
     * it is showing, and onDestroy dismisses it and clears it.
     */
    private CustomProgressDialog mDialog;
    /**
     * OSS
     */
    protected OSSCredentialProvider credentialProvider;
    /**
     * Built lazily on the first ossUpload call from the credentials in info, then reused for every
     * later upload from this screen.
     */
    protected OSS oss;
    protected AliPolicyInfo info;
    private PopupWindow mPopWindow;
    @Override
    protected int getSystemBarColor() {
        return 0;
    }

    /**
     * Labels the pull-to-refresh view with the current time as month-day hour:minute; call it
     * after the list has reloaded.
     */
    public void setLastUpdateTime(PullToRefreshBase<?> mLv) {
        String text;
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
        Date curDate = new Date();
        text = formatter.format(curDate);
        //ListView 自己调用刷新数据后使用
        mLv.setLastUpdatedLabel(text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化广播
        mLocalBroadcatManager = LocalBroadcastManager.getInstance(this);
        mExitBroadcastReceiver = new ExitBroadcastRecevier();
        // Only broadcasts sent through LocalBroadcastManager within this app reach this receiver.
        mLocalBroadcatManager.registerReceiver(mExitBroadcastReceiver,new IntentFilter("EXIT_APP"));

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销广播
        mLocalBroadcatManager.unregisterReceiver(mExitBroadcastReceiver);
        // Dismissing here keeps a showing dialog from outliving the destroyed window.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        // A popup still open at destroy time is dismissed and cleared through closePopWindow.
        if (mPopWindow != null) {
            closePopWindow();
        }
    }
    @Override
    protected void onProcessErrorUiResult(Request request, Response response) {
        super.onProcessErrorUiResult(request, response);
        // A failed request hides the loading dialog after the framework has handled the error.
        if (mDialog != null)
            mDialog.dismiss();
    }

    @Override
    public Request processLocalAction(Processor processor, int i, Object o) {
        return super.processLocalAction(processor, i, o);
    }

    @Override
    public Request processNetAction(Processor processor, int i, Object o) {
        return super.processNetAction(processor, i, o);
    }

    /**
     * The request is tagged with this screen's class name, and this screen is set as its response
     * listener, so results come back here.
     */
    public Request createRequestInfo(int actionId, Object object) {
        Request request = new Request(this.getClass().getName());
        request.setActionId(actionId);
        request.setData(object);
        request.setResponseListener(this);
        return request;
    }

    public Request processNetActionByRequest(Processor processor, Request request) {
        // With a null processor nothing is sent, but the request is still returned.
        if (processor != null) {
            processor.processNet(request);
        }
        return request;
    }

    @Override
    public void handleFragmentMessage(String s, int i, Object o) {

    }

    /**
     * 创建一个加载动画dialog
     *
     * @param context
     * @param cancelable 是否可以点击取消
     * @param id 文字显示
     */
    protected void createLoadingDialog(Context context,boolean cancelable,int id){
        // An old dialog is dismissed only while it is showing; a hidden one is simply replaced.
        if(isLoadingDialogShowing()){
            mDialog.dismiss();
        }
        mDialog = new CustomProgressDialog(context, cancelable, id);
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
        // Calling this twice in a row shows the dialog only once, and it does nothing if no dialog
        // has been created.
        if(mDialog!=null&&!mDialog.isShowing())
            mDialog.show();
    }

    /**
     * 取消加载动画
     */
    protected void dismissLoadingDialog(){
        if(isLoadingDialogShowing())
            mDialog.dismiss();
    }

    /**
     * 设置屏幕放文字
     *
     * @param msgId
     */
    protected void setLoadingDialogMessage(String msgId){
        if(mDialog!=null)
            mDialog.setMessage(msgId);
    }

    /**
     * 设置屏幕放文字
     *
     * @param msgId
     */
    protected void setLoadingDialogMessage(int msgId){
        if(mDialog!=null)
            mDialog.setMessage(msgId);
    }

    /**
     * 设置点击屏幕是否可以关闭加载窗口
     *
     * @param willcancel
     */
    protected void setLoadingDialogCanelable(boolean willcancel){
        if(mDialog!=null)
            mDialog.setCancelable(willcancel);
    }

    /**
     * 判断是否正play 加载窗口
     *
     */
    protected boolean isLoadingDialogShowing(){
        // Returns false when no dialog has been created.
        return mDialog!=null?mDialog.isShowing():false;
    }

    /**
     * oss的上传，到此结束
     *
     * @param cutlist 图片的本地的路径地址
     * @param ossUrls 返回的oss的图片网络路径，若有不是Oss的图片地址，那么，
     * 这一个集合的长度比cutlist的集合长度要小。
     *
     * @return
     * true 都是返回的是这oss图片的地址
     * false 不是全部oss图片的
     *
     */
    protected boolean ossUpload(List<String> cutlist, final List<String> ossUrls) {
        // Uploads are chained: each call compresses its list, starts one asynchronous upload of
        // the head, and returns false; the success callback drops the head, records its URL and
        // calls ossUpload again on the rest. For two existing files, call one uploads file A and
        // returns false; A's callback calls with [B], which uploads B and returns false; B's
        // callback calls with [], which returns true, so ossUploadSuccess receives two URLs. True
        // comes back directly only when nothing needed uploading.
        final List<String> urls = new ArrayList<String>();

        // Compressed copies are written into this directory. Each recursive call compresses its
        // remaining paths again, naming them by the call's timestamp plus the list index.
        File imageDir=new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/xiyouji/image");
        long currentTimeMillis = System.currentTimeMillis();

        for (int i = 0; i < cutlist.size(); i++) {
            //压缩
            String str = ImageFactory.compressImage(cutlist.get(i),imageDir.getPath() + File.separator + currentTimeMillis + i + "xiyouji.png",30);
            urls.add(str);
        }

        // Without a token, no upload starts and ossUploadSuccess is never called.
        if (info == null) {//oss令牌
            show("OSS令牌没有初始化");
            return false;
        } else {
            // The STS key id, secret and security token in info sign the requests; a client
            // created once keeps those credentials for this screen.
            if (oss == null) {
                //配置oss的规格
                credentialProvider = new OSSStsTokenCredentialProvider(info.getAccessKeyId(), info.AccessKeySecret, info.getSecurityToken());
                oss = new OSSClient(getApplicationContext(), info.host, credentialProvider);
            }

            final String dierctory = info.dir + "/";

            // An empty list ends the chain; the caller that sees true is the one that reports
            // success.
            if (urls.size() <= 0) {
                return true;//传值完毕，成功
            } else {
                // An empty path, for example a failed compression, is dropped without adding a
                // URL.
                if (TextUtils.isEmpty(urls.get(0))) {
                    urls.remove(0);
                    return ossUpload(urls, ossUrls);
                }
                final File file = new File(urls.get(0));
                if (file != null && file.exists()) {
                    final String endName;
                    if (file.isFile()) {
                        String name = file.getName();
                        // The object key keeps the local file's extension; a directory path gets
                        // none.
                        endName = name.substring(name.lastIndexOf("."));
                    } else {
                        endName = "";
                    }
                    final UUID uuid = UUID.randomUUID();
                    final String uniqueId = uuid.toString();
                    // Keys take the form dir/date/uuid.ext, so each upload gets a fresh name and
                    // never overwrites an earlier object.
                    final String  objectKey = dierctory+TimeUtil.getCurrentDate_yyyyMd()+"/"+ uniqueId + endName; // 每一次都用新的文件名
                    PutObjectRequest put = new PutObjectRequest(info.bucket, objectKey, urls.get(0));
                    //设置上传进度回调
                    put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                        @Override
                        public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                        }
                    });
                    // The call returns at once; the result arrives on an OSS worker thread and is
                    // moved to the UI thread before the list or any view is touched.
                    oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                            // OSS answers on its own thread; the chain and the screen go on on the UI thread.
                            runOnUiThread(new Runnable() { @Override public void run() {
                            urls.remove(0);
                            ossUrls.add("http://" + info.bucket + "." + info.host + "/" + objectKey);
                            // True here means the rest of the list is finished, so success is
                            // reported exactly once, from the last callback in the chain.
                            if (ossUpload(urls, ossUrls)) {
                                ossUploadSuccess(ossUrls);
                            }
                            }});
                        }

                        @Override
                        public void onFailure(PutObjectRequest request, final ClientException clientExcepion, final ServiceException serviceException) {
                            runOnUiThread(new Runnable() { @Override public void run() {
                            if (clientExcepion != null) {
                                show("图片上传网络异常");
                            }
                            if (serviceException != null) {
                                show("图片上传服务异常");
                            }
                            }});
                        }
                    });
                    // False means an upload is still running; the caller must wait for
                    // ossUploadSuccess.
                    return false;
                } else {
                    // A path whose file does not exist is dropped, so ossUrls ends up shorter than
                    // the input list.
                    urls.remove(0);
                    return ossUpload(urls, ossUrls);
                }
            }
        }
    }

    /**
     * 触发监听
     * @param ossUrls
     */
    protected void ossUploadSuccess(List<String> ossUrls) {

    }

    /**
     * Inflates the confirm layout into a full-screen, focusable popup and fills in its title and
     * description. Each button dismisses the popup before calling back.
     */
    public void showPopWindow(String title, String describe, @NonNull final baseAppCallback callback){

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.from(this).inflate(R.layout.pop_add, null, false);

        TextView cannal= (TextView)contentView.findViewById(R.id.cannal);
        TextView iv_commit=(TextView)contentView. findViewById(R.id.iv_commit);
        TextView mtitle = (TextView) contentView.findViewById(R.id.title);
        TextView mdescribe = (TextView) contentView.findViewById(R.id.describe);

        mtitle.setText(title);
        mdescribe.setText(describe);
        cannal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed but left set, so onDestroy dismisses this popup again through
                // closePopWindow.
                mPopWindow.dismiss();
                callback.onSuccess();
            }
        });
        iv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field afterwards keeps onDestroy from touching this popup again.
                mPopWindow.dismiss();
                mPopWindow=null;
                callback.onError(0,"");
            }
        });
        // -1 for both width and height makes the popup fill the window; true lets it take focus.
        mPopWindow = new PopupWindow(contentView, -1, -1, true);
        mPopWindow.showAtLocation(contentView,Gravity.CENTER|Gravity.CENTER_HORIZONTAL, 0, 0);

        // The background and outside-touch settings are applied after the popup is already
        // showing.
        mPopWindow.setBackgroundDrawable(getResources().getDrawable(R.color.touminghui));

        mPopWindow.setOutsideTouchable(true);
    }
    /**关闭pop*/
    private void closePopWindow() {
        // Callers must ensure mPopWindow is non-null; onDestroy checks this first.
        mPopWindow.dismiss();
        mPopWindow = null;
    }
    /**
     * 收到退出APP广播消息的时候执行该方法
     */
    public void onReceiveExitMsg(){
        // 是否强制退出登录
        TCUtils.showKickOutDialog(this);
    }
    /**
     * 退出重新登录当前用户的广播接收器
     */
    public class ExitBroadcastRecevier extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter only admits "EXIT_APP".
            if (intent.getAction().equals("EXIT_APP")) {
                onReceiveExitMsg();
            }
        }
    }
}
