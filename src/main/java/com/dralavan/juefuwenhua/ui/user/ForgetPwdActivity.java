/*
 * Resets a password by phone in two steps: the user requests an SMS code (action 2005), then
 * submits phone, new password and code (action 2004). After a successful code request, mHandler
 * runs a once-per-second countdown on the code button, which stays disabled until the countdown
 * ends, and onDestroy clears any pending ticks. Every result first closes the loading dialog. The
 * server's message is shown for both actions, and a successful reset closes the screen.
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

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.logic.UserProcessor;

import java.util.HashMap;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {
	EditText mPhoneEt, mSmsCodeEt, mPwdEt, mSurePwdEt;
	Button mFindPwd;
	TextView mGetSmsCode;
	
	@Override
	protected void initViews() {
		setContentView(R.layout.forget_pwd);
		((TextView)findViewById(R.id.title)).setText("找回密码");
		mPhoneEt =(EditText) findViewById(R.id.phone);
		mSmsCodeEt =(EditText) findViewById(R.id.smsCode);
		mPwdEt =(EditText) findViewById(R.id.pwd);
		mSurePwdEt =(EditText) findViewById(R.id.surePwd);
		mFindPwd =(Button) findViewById(R.id.findPwd);
		mGetSmsCode =(TextView) findViewById(R.id.getSmsCode);
	}

	@Override
	protected void initEvents() {
		mFindPwd.setOnClickListener(this);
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
			// Only the phone number is needed to request a code.
			if(TextUtils.isEmpty(phone)){
				show(mPhoneEt.getHint().toString());
			} else {
				createLoadingDialog(this, false, "获取验证码中...");
				showLoadingDialog();
				HashMap<String,String> requestData = new HashMap<String,String>();
				requestData.put("mobile", phone);
				requestData.put("type", "2"); //2:找回密码
				processNetAction(UserProcessor.getInstance(), 2005, requestData);
			}
			break;
		case R.id.findPwd:
			phone = mPhoneEt.getText().toString();
			String smsCode = mSmsCodeEt.getText().toString();
			String pwd = mPwdEt.getText().toString();
			String surePwd = mSurePwdEt.getText().toString();
			// Fields are checked from top to bottom, and only the first empty one's hint is shown.
			// The passwords must match exactly, so "abc" and "abc " are rejected.
			if(TextUtils.isEmpty(phone)){
				show(mPhoneEt.getHint().toString());
			} else if(TextUtils.isEmpty(smsCode)){
				show(mSmsCodeEt.getHint().toString());
			} else if(TextUtils.isEmpty(pwd)){
				show(mPwdEt.getHint().toString());
			} else if(TextUtils.isEmpty(surePwd)){
				show(mSurePwdEt.getHint().toString());
			} else if(!surePwd.equals(pwd)){
				show("两次输入的密码不一致");
			} else {
				createLoadingDialog(this, false, "正在注册中...");
				showLoadingDialog();
				HashMap<String,String> requestData = new HashMap<String,String>();
				requestData.put("mobile", phone);
				requestData.put("password", pwd);
				requestData.put("msgcode", smsCode);
				processNetAction(UserProcessor.getInstance(), 2004, requestData);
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
		if(2005 == request.getActionId()){
			show(response.getResultDesc());
			if(response.getResultCode() == 0){
				// The button stays disabled until the countdown resets it, which blocks repeat
				// requests in the meantime.
				mGetSmsCode.setEnabled(false);
				mGetSmsCode.setBackgroundResource(R.drawable.f_input_cut_right2);
				mHandler.sendEmptyMessage(0);
			}
		} else if(2004 == request.getActionId()){
			show(response.getResultDesc());
			if(response.getResultCode() == 0){
				finish();
			}
		}
	}
	
	/**
	 * Seconds left on the countdown. The value is shared across runs and goes back to 60 when a
	 * run ends.
	 */
	int times = 60;
	@SuppressLint("HandlerLeak") 
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Each tick shows the count and then decrements it. Starting from 60, the text runs
			// from (60s) down to (0s); then times reaches -1 and the button resets, which makes 61
			// ticks about one second apart.
			mGetSmsCode.setText("(" + times + "s)");
			times --;
			if(times < 0){
				mGetSmsCode.setEnabled(true);
				mGetSmsCode.setText("获取验证码");
				mGetSmsCode.setBackgroundResource(R.drawable.f_input_cut_right1);
				times = 60;
			} else {
				mHandler.sendEmptyMessageDelayed(0, 1000);
			}
		}
	};

	@Override
	public void onDestroy() {
		// Drops queued ticks so the countdown stops changing the views once the screen is
		// destroyed.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
