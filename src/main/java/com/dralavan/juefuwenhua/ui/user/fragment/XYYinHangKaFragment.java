/*
 * Collects an amount, bank name, account number and payee name, checks each is filled in after
 * trimming, and submits them through XYUserProcessor as action 13031 with type 3. onClick opens a
 * loading dialog and sends the request, and onProcessUiResult closes it and shows a success toast
 * or the server's error description.
 */
package com.dralavan.juefuwenhua.ui.user.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;
import cn.segi.framework.util.StringUtils;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseFragment;
import com.dralavan.juefuwenhua.logic.XYUserProcessor;

import java.util.HashMap;

public class XYYinHangKaFragment extends BaseFragment implements View.OnClickListener {
    private EditText et_count;
    private EditText et_yinhang;
    private EditText et_name;
    private EditText et_number;
    private Button commit;

    public static XYYinHangKaFragment newInstance(String cateid, String cateName) {
        XYYinHangKaFragment fragment = new XYYinHangKaFragment();
        Bundle data = new Bundle();
        data.putString("extra_data1", cateid);
        data.putString("extra_data2", cateName);
        fragment.setArguments(data);
        return fragment;
    }


    @Override
    protected void initViews() {
        // The fields are looked up on mView directly, so inflation has to come first.
        mView = View.inflate(getActivity(), R.layout.fragment_yinhangka, null);
        commit = (Button) mView.findViewById(R.id.commit);
        et_count = (EditText) mView.findViewById(R.id.et_count);
        et_yinhang = (EditText) mView.findViewById(R.id.et_yinhang);
        et_name = (EditText) mView.findViewById(R.id.et_name);
        et_number = (EditText) mView.findViewById(R.id.et_number);
        commit.setOnClickListener(this);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // Closes the dialog that onClick opened, for success and failure alike.
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {
            if (13031 == request.getActionId()) {
                Toast.makeText(getActivity(), "您已经成功提交申请，请耐心等待", Toast.LENGTH_SHORT).show();
            }
        } else {
            show(response.getResultDesc());
        }
    }

    @Override
    public void onClick(View v) {
        // Only the commit button is given this listener. Fields are checked in the order amount,
        // bank, account number, payee name, each after trimming, and only the first empty one gets
        // a toast, so with both bank and name blank the user is asked for the bank first.
        if (StringUtils.isEmpty(et_count.getText().toString().trim())) {
            Toast.makeText(getActivity(), "请输入金额", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(et_yinhang.getText().toString().trim())) {
            Toast.makeText(getActivity(), "请输入开户行", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(et_number.getText().toString().trim())) {
            Toast.makeText(getActivity(), "请输入开户行账号", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(et_name.getText().toString().trim())) {
            Toast.makeText(getActivity(), "请输入收款人姓名", Toast.LENGTH_SHORT).show();
        } else {
            createLoadingDialog(getActivity(), false, "正在提交申请...");
            showLoadingDialog();
            HashMap<String, String> requestData = new HashMap<String, String>();
            // Type 3 marks this request; the account number goes under "alipay_account", the payee
            // under "payee" and the bank under "open_bank", all trimmed.
            requestData.put("type", String.valueOf(3));
            requestData.put("money", et_count.getText().toString().trim());
            requestData.put("alipay_account", et_number.getText().toString().trim());
            requestData.put("payee", et_name.getText().toString().trim());
            requestData.put("open_bank", et_yinhang.getText().toString().trim());
            processNetAction(XYUserProcessor.getInstance(), 13031, requestData);
        }
    }
}
