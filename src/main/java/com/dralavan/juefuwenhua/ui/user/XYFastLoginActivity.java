/*
 * Signs a user in with a phone number and an SMS code. The code button sends action 13019 with
 * type "6"; on success the button is disabled and mHandler counts down once per second from 60,
 * re-enabling it when the count drops below zero. The login button sends action 13017 with
 * login_type "2". On success it opens MainActivity and finishes. Result code 1 on login also opens
 * BindMobileActivity. Both requests go through XYUserProcessor and are answered in
 * onProcessUiResult.
 */
package com.dralavan.juefuwenhua.ui.user;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.JueFuApplication;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.logic.XYUserProcessor;
import com.dralavan.juefuwenhua.ui.MainActivity;
import com.raltero.view.alert.T;

import java.util.HashMap;

/**
 * 快捷登陆
 */
public class XYFastLoginActivity extends BaseActivity implements View.OnClickListener {
    EditText mPhoneEt;
    EditText mSmsCodeEt;
    TextView mGetSmsCode;
    Button mLoginBtn;
    private TextView title;
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mGetSmsCode.setText("(" + times + "s)");
            times--;
            if (times < 0) {
                mGetSmsCode.setEnabled(true);
                mGetSmsCode.setText("获取验证码");
            } else {
                mHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };
    private int times = 60;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xyfast_login);
        mPhoneEt = (EditText) findViewById(R.id.phone);
        mLoginBtn = (Button) findViewById(R.id.login);
        mGetSmsCode = (TextView) findViewById(R.id.getSmsCode);
        title = (TextView) findViewById(R.id.title);
        mSmsCodeEt = (EditText) findViewById(R.id.smsCode);
        title.setText("快捷登陆");
    }

    @Override
    protected void initEvents() {
        mLoginBtn.setOnClickListener(this);
        mGetSmsCode.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getSmsCode:
                String phone = mPhoneEt.getText().toString();
                // An empty phone shows the field's hint text as the message, and no request is
                // sent.
                if (TextUtils.isEmpty(phone)) {
                    show(mPhoneEt.getHint().toString());
                } else {
                    createLoadingDialog(this, false, "获取验证码中...");
                    showLoadingDialog();

                    // The loading dialog shown above is closed in onProcessUiResult whichever way
                    // the request ends.
                    HashMap<String, String> requestData = new HashMap<String, String>();
                    requestData.put("mobile", phone);
                    requestData.put("type", "6");
                    processNetAction(XYUserProcessor.getInstance(),
                            13019, requestData);
                }
                break;
            case R.id.login:
                 phone = mPhoneEt.getText().toString();
                String msg_code = mSmsCodeEt.getText().toString();
                // The phone is checked before the code, so only the first missing field is
                // reported.
                if (TextUtils.isEmpty(phone)) {
                    show(mPhoneEt.getHint().toString());
                } else if (TextUtils.isEmpty(msg_code)) {
                    show(mSmsCodeEt.getHint().toString());
                } else {
                    createLoadingDialog(this, false, R.string.logining);
                    showLoadingDialog();

                    HashMap<String, String> requestData = new HashMap<String, String>();
                    requestData.put("mobile", phone);
                    requestData.put("msg_code", msg_code);
                    // 手机快捷登录
                    requestData.put("login_type", "2");
                    // 用户登录
                    processNetAction(XYUserProcessor.getInstance(),
                            13017, requestData);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {
            if (13019 == request.getActionId()) {
                show(response.getResultDesc());
                if (response.getResultCode() == 0) {
                    // The countdown starts only after the server accepts the code request. times
                    // is reset so that a repeated request restarts at 60.
                    mGetSmsCode.setEnabled(false);
                    times = 60;
                    mHandler.sendEmptyMessage(0);
                }
            } else if(13017 == request.getActionId()) {

                // MainActivity is opened before this activity finishes, so the user is not left on
                // an empty stack.
                startActivity(MainActivity.class);
                T.show(JueFuApplication.getContext(), "登录成功");
                finish();
            }
        } else {
            // Only result code 1 for the login (13017) opens BindMobileActivity. Every other
            // failure just shows the server's description.
            if (1 == response.getResultCode() ) {
                if (13017 == request.getActionId()) {
                    show(response.getResultDesc());
                    startActivity(BindMobileActivity.class);
                } else {
                    show(response.getResultDesc());
                }
            } else {
                if (2001 == request.getActionId()) {
                    show(response.getResultDesc());
                } else {
                    show(response.getResultDesc());
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Removing pending ticks stops the countdown from touching mGetSmsCode after the activity
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
