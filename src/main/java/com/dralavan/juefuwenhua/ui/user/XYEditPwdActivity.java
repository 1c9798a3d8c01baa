/*
 * Changes the user's password. After local checks on three fields, it sends the old password, the
 * new one and its confirmation as action 13026. Any successful reply closes the screen with a
 * toast; otherwise the server's description is shown.
 */
package com.dralavan.juefuwenhua.ui.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.logic.XYUserProcessor;

import java.util.HashMap;

public class XYEditPwdActivity extends BaseActivity implements View.OnClickListener {
	private Button LButton;
	private EditText mOldPwd;
	private EditText mPwd;
	private EditText mSurePwd;
	private Button mSubmit;
	@Override
	protected void initViews() {
		setContentView(R.layout.edit_pwd);
		((TextView) findViewById(R.id.title)).setText("修改密码");
		mOldPwd = (EditText) findViewById(R.id.oldPwd);
		mPwd = (EditText) findViewById(R.id.pwd);
		mSurePwd = (EditText) findViewById(R.id.surePwd);
		mSubmit = (Button) findViewById(R.id.submit);
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.LButton).setOnClickListener(this);
		mSubmit.setOnClickListener(this);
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
		case R.id.submit:
			// The values are not trimmed, so "abc" and "abc " count as different and fail the
			// match check.
			String oldPwd = mOldPwd.getText().toString();
			String newPwd = mPwd.getText().toString();
			String surePwd = mSurePwd.getText().toString();
			
			// The checks run in order and stop at the first failure; an empty field shows its own
			// hint text as the message.
			if (TextUtils.isEmpty(oldPwd)) {
				show(mOldPwd.getHint().toString());
			}else if (TextUtils.isEmpty(newPwd)){
				show(mPwd.getHint().toString());
			} else if (TextUtils.isEmpty(surePwd)) {
				show(mSurePwd.getHint().toString());
			}else if (!newPwd.equals(surePwd)){
				show("两次输入的密码不一致");
			}else{
				createLoadingDialog(XYEditPwdActivity.this, false, R.string.submiting);
				showLoadingDialog();
				HashMap<String, String> requestData = new HashMap<>();
                requestData.put("old_password", oldPwd);
                requestData.put("password", newPwd);
                // The confirmation is sent too, even though it is already known to equal the new
                // password.
                requestData.put("repassword", surePwd);
                processNetAction(XYUserProcessor.getInstance(), 13026, requestData);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onProcessUiResult(Request request, Response response) {
		super.onProcessUiResult(request, response);
		// Dismissed for both outcomes; the only request this screen sends is 13026, so no action
		// id check is made.
		dismissLoadingDialog();
		if (response.getResultCode() == 0) {
			finish();
			Toast.makeText(XYEditPwdActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
		}else{
			show(response.getResultDesc());
		}
		
	}
}
