/*
 * Collects an amount and an account number, checks both are filled in after trimming, and submits
 * them through XYUserProcessor as action 13031 with type 2. onClick opens a loading dialog and
 * sends the request, and onProcessUiResult closes it and shows a success toast or the server's
 * error description.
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

public class XYWeiXinFragment extends BaseFragment implements View.OnClickListener {
    private EditText et_count;
    private EditText et_wei_number;
    private Button commit;

    public static XYWeiXinFragment newInstance(String cateid, String cateName) {
        XYWeiXinFragment fragment = new XYWeiXinFragment();
        Bundle data = new Bundle();
        data.putString("extra_data1", cateid);
        data.putString("extra_data2", cateName);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected void initViews() {
        mView = View.inflate(getActivity(), R.layout.fragment_weixin, null);
        commit = (Button) mView.findViewById(R.id.commit);
        et_count = (EditText) mView.findViewById(R.id.et_count);
        et_wei_number = (EditText) mView.findViewById(R.id.et_wei_number);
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
        // Only the commit button is given this listener. The amount is checked before the account
        // field, each after trimming, and only the first empty one gets a toast; the request goes
        // out only when both hold text.
        if (StringUtils.isEmpty(et_count.getText().toString().trim())) {
            Toast.makeText(getActivity(), "请输入金额", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(et_wei_number.getText().toString().trim())) {
            Toast.makeText(getActivity(), "请输入微信账号", Toast.LENGTH_SHORT).show();
        } else {
            createLoadingDialog(getActivity(), false, "正在提交申请...");
            showLoadingDialog();
            HashMap<String, String> requestData = new HashMap<String, String>();
            requestData.put("type", String.valueOf(2));
            requestData.put("money", et_count.getText().toString().trim());
            // The account number is sent under the key "alipay_account".
            requestData.put("alipay_account", et_wei_number.getText().toString().trim());
            processNetAction(XYUserProcessor.getInstance(), 13031, requestData);
        }
    }
}
