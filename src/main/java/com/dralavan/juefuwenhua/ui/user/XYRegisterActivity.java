/*
 * Drives one screen for two flows chosen by the launching intent's "type" extra: 1 registers an
 * account and 2 recovers a password. The code link sends action 13019 with the phone number, and
 * the submit button checks the four fields in order before sending 13018 (register) or 13035
 * (recovery). Results come back through onProcessUiResult, where a successful 13019 disables the
 * link and starts a one-second countdown in mHandler. A successful 13018 logs into IM with the
 * stored user info and opens the main screen; the counter times is shared by the handler and reset
 * to 60 when it runs out.
 */
package com.dralavan.juefuwenhua.ui.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.db.UserInfoPreferences;
import com.dralavan.juefuwenhua.logic.XYUserProcessor;
import com.dralavan.juefuwenhua.model.UserInfo;
import com.dralavan.juefuwenhua.ui.MainActivity;
import com.dralavan.juefuwenhua.utils.TCLoginMgr;

import java.util.HashMap;

public class XYRegisterActivity extends BaseActivity implements View.OnClickListener {

    EditText mPhoneEt;
    EditText mSmsCodeEt;
    EditText mPwdEt;
    EditText mSurePwdEt;
    TextView mGetSmsCode;
    Button mRegister;
    /**
     * Starts at 1, but initViews overwrites it with the extra, which falls back to 0 when absent;
     * with 0 no title is set, the code request has no type entry and submit sends no request.
     */
    private int type = 1;  //1注册账号，2找回密码

    /**
     * Seconds left before the code can be requested again; the handler shows it, decrements it and
     * puts it back to 60 once it drops below zero.
     */
    private int times = 60; //计时

    @Override
    protected void initViews() {

        setContentView(R.layout.activity_xyregister);

        Intent in = getIntent();
        if(in != null){
            type = in.getIntExtra("type",0);
        }
        if (1 == type) {
            ((TextView) findViewById(R.id.title)).setText("注册账号");
        } else if (2 == type) {
            ((TextView) findViewById(R.id.title)).setText("找回密码");
        }

        mPhoneEt = (EditText) findViewById(R.id.phone);
        mSmsCodeEt = (EditText) findViewById(R.id.smsCode);
        mPwdEt = (EditText) findViewById(R.id.pwd);
        mSurePwdEt = (EditText) findViewById(R.id.surePwd);
        mRegister = (Button) findViewById(R.id.register);
        mGetSmsCode = (TextView) findViewById(R.id.getSmsCode);
    }

    @Override
    protected void initEvents() {
        mRegister.setOnClickListener(this);
        mGetSmsCode.setOnClickListener(this);
        findViewById(R.id.LButton).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.LButton:
                finish();
                break;
            case R.id.getSmsCode:

                String phone = mPhoneEt.getText().toString();
                // An empty phone number shows the field's hint as the prompt; the text is not
                // trimmed here, so a phone made only of spaces passes.
                if (TextUtils.isEmpty(phone)) {
                    show(mPhoneEt.getHint().toString());
                } else {
                    createLoadingDialog(this, false, "获取验证码中...");
                    showLoadingDialog();
                    HashMap<String, String> requestData = new HashMap<String, String>();
                    requestData.put("mobile", phone);
                    if (1 == type) {
                        requestData.put("type", "1");
                    } else if (2 == type) {
                        requestData.put("type", "2");
                    }
                    // Action 13019 asks for the SMS code; the countdown starts only when its
                    // result comes back with code 0.
                    processNetAction(XYUserProcessor.getInstance(), 13019, requestData);
                }

                break;
            case R.id.register:

                String phone1 = mPhoneEt.getText().toString();
                String smsCode = mSmsCodeEt.getText().toString().trim();
                String pwd = mPwdEt.getText().toString();
                String surePwd = mSurePwdEt.getText().toString();

                // Fields are checked top to bottom and only the first empty one is reported; only
                // the code is trimmed, so the passwords are compared as typed and "abc " does not
                // match "abc".
                if (TextUtils.isEmpty(phone1)) {
                    show(mPhoneEt.getHint().toString());
                } else if (TextUtils.isEmpty(smsCode)) {
                    show(mSmsCodeEt.getHint().toString());
                } else if (TextUtils.isEmpty(pwd)) {
                    show(mPwdEt.getHint().toString());
                } else if (TextUtils.isEmpty(surePwd)) {
                    show(mSurePwdEt.getHint().toString());
                } else if (!surePwd.equals(pwd)) {
                    show("两次输入的密码不一致");
                } else {

                    createLoadingDialog(this, false, "正在注册中...");
                    showLoadingDialog();
                    HashMap<String, String> requestData = new HashMap<String, String>();
                    requestData.put("mobile", phone1);
                    requestData.put("password", pwd);
                    requestData.put("msgcode", smsCode);
                    if (1 == type) {
                        // Only registration adds the push registration id and goes out as 13018;
                        // recovery sends the same mobile, password and code as 13035.
                        String registerId = JPushInterface.getRegistrationID(this);
                        requestData.put("registration_id", registerId);
                        processNetAction(XYUserProcessor.getInstance(), 13018, requestData);
                    } else if (2 == type) {
                        processNetAction(XYUserProcessor.getInstance(), 13035, requestData);
                    }
                }

                break;
        }
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message shows the current count before decrementing it: starting from 60 the
            // label runs 60 down to 0 over 61 ticks a second apart, then times becomes -1, the
            // link is re-enabled and the count reset.
            mGetSmsCode.setText("重新获取（" + times + "s）");
            mGetSmsCode.setTextColor(getResources().getColor(R.color.gray1));
            times--;
            if (times < 0) {
                mGetSmsCode.setEnabled(true);
                mGetSmsCode.setText("重新获取");
                mGetSmsCode.setTextColor(getResources().getColor(R.color.df3031));
                times = 60;
            } else {
                mHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        dismissLoadingDialog();
        // The loading dialog is dismissed before any branch; for 13019 and 13018 the server
        // description is shown whatever the result code.
        if (13019 == request.getActionId()) {
            show(response.getResultDesc());
            if (response.getResultCode() == 0) {
                mGetSmsCode.setEnabled(false);
                mHandler.sendEmptyMessage(0);
            }
        } else if (13018 == request.getActionId()) {
            show(response.getResultDesc());
            if (response.getResultCode() == 0) {
                show("注册成功");
                // The stored login user info supplies im_user and im_sign for the IM login, which
                // runs before MainActivity opens and this screen closes.
                UserInfo userInfo = UserInfoPreferences.getInstance().getLoginUserInfo();
                TCLoginMgr.getInstance().imLogin(userInfo.im_user, userInfo.im_sign);
                startActivity(MainActivity.class);
                finish();
            }
        } else if (13035 == request.getActionId()) {

            // Recovery closes the screen only on result code 0; a refusal shows its description.
            if (response.getResultCode() == 0) {

                finish();
            } else {
                show(response.getResultDesc());
            }

        } else {
            // Any other action id only shows the server description.
            show(response.getResultDesc());
        }
    }

    @Override
    protected void onProcessErrorUiResult(Request request, Response response) {
        // Failed requests get only the base class handling; nothing here resets the link or the
        // countdown.
        super.onProcessErrorUiResult(request, response);
    }

    @Override
    public void onDestroy() {
        // Drops pending countdown messages so the handler stops updating views once the activity
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
