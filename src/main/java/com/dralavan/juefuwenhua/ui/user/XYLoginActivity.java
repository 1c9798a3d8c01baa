/*
 * Signs a user in, either with a phone number and password or through a WeChat or QQ authorization
 * from the UMShareAPI SDK. Both paths build a parameter map and send it through XYUserProcessor as
 * action 13017. A social login runs in two steps: a first getPlatformInfo call goes to
 * umAuthListener, which requests the profile again through umGetPlatformInfo, and that result
 * becomes the request. The isQQ field is set by the tapped button before either callback runs and
 * picks which profile keys are read. onProcessUiResult then routes on result code and action id,
 * to the IM login and MainActivity, to BindMobileActivity, or to a message.
 */
package com.dralavan.juefuwenhua.ui.user;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.JueFuApplication;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.db.UserInfoPreferences;
import com.dralavan.juefuwenhua.logic.XYUserProcessor;
import com.dralavan.juefuwenhua.model.UserInfo;
import com.dralavan.juefuwenhua.ui.MainActivity;
import com.dralavan.juefuwenhua.utils.TCLoginMgr;
import com.raltero.view.alert.T;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class XYLoginActivity extends BaseActivity implements View.OnClickListener{

    private EditText phone;
    private EditText pwd;
    private Button login;
    private TextView tv_forget;
    private TextView tv_fast_reg;
    private ImageView weixin;
    private ImageView weibo;
    private ImageView qq;
    private Button LButton;
    private TCLoginMgr mTCLoginMgr;
    /**
     * Assigned only when the WeChat or QQ button is tapped, then reused by both listeners and by
     * onActivityResult.
     */
    UMShareAPI mshaapi;
    // 1 = WeChat login, 2 = QQ login
    private int isQQ = 0 ;
    /**
     * Read from JPush once during view setup and sent as registration_id with every login request,
     * whether password or third-party.
     */
    private String registrationID = null;
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xylogin);
        mTCLoginMgr = TCLoginMgr.getInstance();
        LButton = (Button) findViewById(R.id.LButton);
        LButton.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("登录");
        phone = (EditText) findViewById(R.id.phone);
        pwd = (EditText) findViewById(R.id.pwd);
        login = (Button) findViewById(R.id.login);
        tv_forget = (TextView) findViewById(R.id.tv_forget);
        tv_fast_reg = (TextView) findViewById(R.id.tv_fast_reg);
        weixin = (ImageView) findViewById(R.id.weixin);
        weibo = (ImageView) findViewById(R.id.weibo);
        qq = (ImageView) findViewById(R.id.qq);
        //设置点击事件
        login.setOnClickListener(this);
        weixin.setOnClickListener(this);
        weibo.setOnClickListener(this);
        qq.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
        tv_fast_reg.setOnClickListener(this);
        registrationID = JPushInterface.getRegistrationID(this);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.LButton:
                finish();
                break;
            case R.id.login :
                String  mphone = phone.getText().toString();
                String password = pwd.getText().toString();
                // Phone is checked before password, so only the first empty field is reported,
                // using that field's hint text as the message.
                if(TextUtils.isEmpty(mphone)){
                    show(phone.getHint().toString());
                }else
                if(TextUtils.isEmpty(password)){
                    show(pwd.getHint().toString());
                }else{
                    // The dialog stays up until onProcessUiResult dismisses it when the request
                    // returns.
                    createLoadingDialog(this,false,R.string.logining);
                    showLoadingDialog();
                    HashMap<String, String> stringHashMap = new HashMap<>();
                    Log.i("zzz","看id"+registrationID);
                    stringHashMap.put("mobile",mphone);
                    stringHashMap.put("password",password);
                    stringHashMap.put("registration_id",registrationID);
                    // Password logins send login_type "1"; both third-party paths send "3" plus a
                    // third_type, all under the same action id 13017.
                    stringHashMap.put("login_type","1");
                    processNetAction(XYUserProcessor.getInstance(), 13017,stringHashMap);
                }
                break;
            case R.id.tv_forget :
                //跳转到注册的页面
                Intent intent = new Intent(this,XYRegisterActivity.class);
                // Both links open XYRegisterActivity; only the "type" extra (2 here, 1 for quick
                // registration) tells that screen which mode to run.
                intent.putExtra("type",2);
                startActivity(intent);
                break;
            case R.id.tv_fast_reg:
                //跳转到注册的页面
                Intent mintent = new Intent(this,XYRegisterActivity.class);
                mintent.putExtra("type",1);
                startActivity(mintent);
                break;
            case R.id.weixin:
                // Set before the asynchronous call because the listeners read this field, not
                // their platform argument, to decide which branch to take.
                isQQ = 1;
                mshaapi = UMShareAPI.get(this);
                mshaapi.getPlatformInfo(this,SHARE_MEDIA.WEIXIN,umAuthListener);
                break;
            case R.id.weibo:
                // This button does not start a Weibo authorization; it opens XYFastLoginActivity
                // instead.
                startActivity(XYFastLoginActivity.class);
                break;
            case R.id.qq:
                isQQ = 2;
                mshaapi = UMShareAPI.get(this);
                mshaapi.getPlatformInfo(this,SHARE_MEDIA.QQ,umAuthListener);
                break;
        }
    }

    /**
     * First-stage callback: its onComplete ignores the returned data and only asks the SDK for the
     * platform info again, this time handled by umGetPlatformInfo.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.i("$#$#$#$#","开始授权");
            T.show(JueFuApplication.getContext(),"开始授权");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // If isQQ is still 0, neither branch runs and nothing further happens.
            if(1 == isQQ){
                mshaapi.getPlatformInfo(XYLoginActivity.this,SHARE_MEDIA.WEIXIN,umGetPlatformInfo);
            }else if(2 == isQQ){
                mshaapi.getPlatformInfo(XYLoginActivity.this,SHARE_MEDIA.QQ,umGetPlatformInfo);
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Log.i("$#$#$#$#","授权失败");
            T.show(JueFuApplication.getContext(),"授权失败:" + action +t);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Log.i("$#$#$#$#","用户取消授权");
            T.show(JueFuApplication.getContext(),"用户取消授权");
        }
    };


    /**
     * Second-stage callback that turns the platform profile into a cached UserInfo and a login
     * request; no loading dialog is shown on this path.
     */
    private UMAuthListener umGetPlatformInfo = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.i("$#$#$#$#","开始授权");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if(1 == isQQ){
                // WeChat profile keys: "name", "openid" and "unionid", with third_type "2"; the
                // same setWeiChatInfo call caches the profile for both platforms.
                UserInfo userInfo = new UserInfo();
                userInfo.ico = data.get("iconurl");
                userInfo.name = data.get("name");
                userInfo.sex = data.get("gender");
                userInfo.unionid = data.get("unionid");
                userInfo.open_id = data.get("openid");
                userInfo.third_type = "2";
                UserInfoPreferences.getInstance().setWeiChatInfo(userInfo);
                HashMap<String, String> stringHashTable1 = new HashMap<>();
                // The request map repeats the openid and unionid just stored in the cached
                // profile, so server and local copy share the same identifiers.
                stringHashTable1.put("openid",data.get("openid"));
                stringHashTable1.put("unionid",data.get("unionid"));
                stringHashTable1.put("registration_id",registrationID);
                stringHashTable1.put("login_type","3");
                stringHashTable1.put("third_type","2");
                processNetAction(XYUserProcessor.getInstance(), 13017,stringHashTable1);
            }else if(2 == isQQ){
                UserInfo userInfo = new UserInfo();
                userInfo.ico = data.get("iconurl");
                userInfo.name = data.get("screen_name");
                userInfo.sex = data.get("gender");
                // The QQ branch has no unionid, so an empty string is stored and sent; its open id
                // comes from the "uid" key and its name from "screen_name".
                userInfo.unionid = "";
                userInfo.open_id = data.get("uid");
                userInfo.third_type = "3";
                UserInfoPreferences.getInstance().setWeiChatInfo(userInfo);
                HashMap<String, String> stringHashTable2 = new HashMap<>();
                stringHashTable2.put("openid",data.get("uid"));
                stringHashTable2.put("unionid","");
                stringHashTable2.put("registration_id",registrationID);
                stringHashTable2.put("login_type","3");
                stringHashTable2.put("third_type","3");
                processNetAction(XYUserProcessor.getInstance(), 13017,stringHashTable2);
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Log.i("$#$#$#$#","授权失败");
            T.show(JueFuApplication.getContext(),"授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Log.i("$#$#$#$#","用户取消授权");
            T.show(JueFuApplication.getContext(),"用户取消授权");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the platform app's authorization result to the SDK so the pending listener
        // callback can fire.
        mshaapi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // Dismissed before any branch, so every outcome, including errors, clears the dialog.
        dismissLoadingDialog();
        // Result code 0 means success; code 1 gets its own branch; any other code only shows the
        // description.
        if(response.getResultCode() == 0){
            if(13017 == request.getActionId()){
                show("登录成功");
                // After a successful 13017 login the user is read back from UserInfoPreferences
                // and its im_user and im_sign are passed to the IM login before opening the main
                // screen.
                UserInfo loginUserInfo = UserInfoPreferences.getInstance().getLoginUserInfo();
                TCLoginMgr.getInstance().imLogin(loginUserInfo.im_user,loginUserInfo.im_sign);
                startActivity(MainActivity.class);
                // Finishing here removes the login screen, so Back from MainActivity does not
                // return to it.
                finish();
            }else if(4021 == request.getActionId()){
                if(response.getResultData() == null) return;
                // Result data for action 4021 is cast to a string map and read for the "user" and
                // "sin" keys; a null result returns early without logging in.
                HashMap<String,String> userSignMap = (HashMap<String, String>) response.getResultData();
                String  user = userSignMap.get("user");
                String  sin = userSignMap.get("sin");
                mTCLoginMgr.imLogin(user,sin);
                // Unlike the 13017 path, this branch opens MainActivity without finishing the
                // login screen.
                startActivity(MainActivity.class);

            }

        }else if(1 == response.getResultCode()){
            // Result code 1 on a login sends the user to BindMobileActivity after showing the
            // server's description.
            if(13017 == request.getActionId()){
                show(response.getResultDesc());
                startActivity(BindMobileActivity.class);

            }else {
                show(response.getResultDesc());
            }
        }else{
            if(13017 == request.getActionId()){
                show(response.getResultDesc());
            }else {
                show(response.getResultDesc());
            }
        }
    }
}
