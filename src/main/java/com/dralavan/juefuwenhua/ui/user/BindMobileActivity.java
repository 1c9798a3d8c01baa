/*
 * Screen that binds a phone number to an account whose third-party profile is stored through
 * UserInfoPreferences.getWeiChatInfo. First the user requests an SMS code with action 2005. On
 * success the link is disabled and mHandler runs a 60-second countdown. Submitting the phone and
 * code then sends action 2030 with the stored profile fields and the JPush registration id. After
 * a successful bind it logs into IM with the stored login user, opens MainActivity and closes.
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

import cn.jpush.android.api.JPushInterface;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.JueFuApplication;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.db.UserInfoPreferences;
import com.dralavan.juefuwenhua.logic.UserProcessor;
import com.dralavan.juefuwenhua.logic.XYUserProcessor;
import com.dralavan.juefuwenhua.model.UserInfo;
import com.dralavan.juefuwenhua.ui.MainActivity;
import com.dralavan.juefuwenhua.utils.TCLoginMgr;
import com.raltero.view.alert.T;

import java.util.HashMap;

/**
 * 绑定手机号
 */
public class BindMobileActivity extends BaseActivity implements View.OnClickListener {

    EditText mPhoneEt;
    EditText mSmsCodeEt;
    Button mBindMobile;
    TextView mGetSmsCode;
    /**
     * Seconds left on the resend countdown; it is reset to 60 once it drops below zero.
     */
    int times = 60;

    @Override
    protected void initEvents() {
        mGetSmsCode.setOnClickListener(this);
        mBindMobile.setOnClickListener(this);
        findViewById(R.id.LButton).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.bind_mobile);
        ((TextView) findViewById(R.id.title)).setText("绑定手机号");
        mPhoneEt = (EditText) findViewById(R.id.bind_phone);
        mSmsCodeEt = (EditText) findViewById(R.id.bind_smsCode);
        mBindMobile = (Button) findViewById(R.id.btn_bind_mobile);
        mGetSmsCode = (TextView) findViewById(R.id.bind_getSmsCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.LButton:
                finish();
                break;
            case R.id.bind_getSmsCode:
                String phone = mPhoneEt.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    show(mPhoneEt.getHint().toString());
                    break;
                }

                createLoadingDialog(this, false, "获取验证码中...");
                showLoadingDialog();
                HashMap<String, String> requestData = new HashMap<String, String>();
                requestData.put("mobile", phone);
                requestData.put("type", "3");

                processNetAction(UserProcessor.getInstance(), 2005, requestData);
                break;
            case R.id.btn_bind_mobile:
                String bind_phone = mPhoneEt.getText().toString();
                String bind_smsCode = mSmsCodeEt.getText().toString();

                if (TextUtils.isEmpty(bind_phone)) {
                    show(mPhoneEt.getHint().toString());
                    break;
                }
                if (TextUtils.isEmpty(bind_smsCode)) {
                    show(mSmsCodeEt.getHint().toString());
                    break;
                }

                createLoadingDialog(this, false, "正在绑定手机...");
                showLoadingDialog();
                // The stored profile's fields are read directly, so that record has to be present
                // before binding.
                UserInfo mUserInfo = UserInfoPreferences.getInstance().getWeiChatInfo();
                HashMap<String, String> requestData1 = new HashMap<String, String>();
                requestData1.put("mobile", bind_phone);
                requestData1.put("msgcode", bind_smsCode);
                requestData1.put("open_id", mUserInfo.open_id);
                requestData1.put("unionid", mUserInfo.unionid);
                requestData1.put("iconurl", mUserInfo.ico);
                requestData1.put("gender", mUserInfo.sex);
                requestData1.put("name", mUserInfo.name);
                // Location and token fields are always sent as empty strings.
                requestData1.put("province", "");
                requestData1.put("country", "");
                requestData1.put("city", "");
                requestData1.put("token", "");
                requestData1.put("refresh_token", "");
                requestData1.put("expires_in", "");
                // third_type is forwarded only when it is 2 or 3; any other value leaves the key
                // out of the request.
                String third_type = UserInfoPreferences.getInstance().getWeiChatInfo().third_type;
                if ("2".equals(third_type)) {
                    requestData1.put("third_type", "2");
                } else if ("3".equals(third_type)) {
                    requestData1.put("third_type", "3");
                }

                String registrationID = JPushInterface.getRegistrationID(this);
                requestData1.put("registration_id", registrationID);

                processNetAction(XYUserProcessor.getInstance(), 2030, requestData1);
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        // Starting from 60, the label counts 60 down to 0 at about one-second intervals. The tick
        // that shows 0 drops times to -1, so that same tick re-enables the link, restores its text
        // and colour, and resets times to 60.
        public void handleMessage(Message msg) {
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
    public void onDestroy() {
        // Pending countdown messages are removed so the handler stops updating views after the
        // screen is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // The dialog is dismissed for every result, before the result code is checked.
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {
            if (2005 == request.getActionId()) {
                T.show(JueFuApplication.getContext(), "验证码获取成功");

                // Disabled until the countdown ends, so a new code cannot be requested while it
                // runs.
                mGetSmsCode.setEnabled(false);
                mHandler.sendEmptyMessage(0);
            } else if (2030 == request.getActionId()) {
                show("绑定成功");

                //（直接登录IM）
                UserInfo userInfo = UserInfoPreferences.getInstance().getLoginUserInfo();
                // The IM login uses im_user and im_sign from the login user stored in
                // UserInfoPreferences.
                TCLoginMgr.getInstance().imLogin(userInfo.im_user, userInfo.im_sign);

                startActivity(MainActivity.class);
                finish();
            }
        } else {
            show(response.getResultDesc());
        }
    }
}
