/*
 * Collects a withdrawal amount, an Alipay account and a payee name, and submits them as one
 * request under action 13031. initViews inflates the layout and routes the commit button to
 * onClick, which validates the fields, opens a loading dialog and sends the request through
 * processNetAction. The result comes back through onProcessUiResult, which closes that dialog and
 * shows either a confirmation or the server's message.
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

public class XYZhiFuBaoFragment extends BaseFragment implements View.OnClickListener{

    private EditText et_count;
    private EditText et_zfb_number;
    private EditText et_shoukuanren;
    private Button commit;
    /**
     * Puts the two strings into the argument bundle under extra_data1 and extra_data2, where
     * Fragment arguments survive the system recreating the fragment.
     */
    public static XYZhiFuBaoFragment newInstance(String id, String name) {
        XYZhiFuBaoFragment fragment=new XYZhiFuBaoFragment();
        Bundle data = new Bundle();
        data.putString("extra_data1",id);
        data.putString("extra_data2",name);
        fragment.setArguments(data);
        return fragment;
    }
    @Override
    protected void initViews() {
        mView= View.inflate(getActivity(), R.layout.fragment_zhifubao,null);
        commit = (Button) mView.findViewById(R.id.commit);
        et_count = (EditText) mView.findViewById(R.id.et_count);
        et_zfb_number = (EditText) mView.findViewById(R.id.et_zfb_number);
        et_shoukuanren = (EditText) mView.findViewById(R.id.et_shoukuanren);
        commit.setOnClickListener(this);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {

    }

    /**
     * The dialog is dismissed for every result, success or failure. The confirmation toast is tied
     * to action 13031, and any non-zero result code shows the server's description instead.
     */
    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        dismissLoadingDialog();
        if(response.getResultCode()==0){
            if(13031==request.getActionId()){
                Toast.makeText(getActivity(),"您已经成功提交申请，请耐心等待",Toast.LENGTH_SHORT).show();
            }
        }else {
            show(response.getResultDesc());
        }
    }

    /**
     * Fields are checked in screen order and the check stops at the first empty one, so a tap
     * shows at most one prompt. Because of trim, a field holding only spaces counts as empty.
     */
    @Override
    public void onClick(View v) {
        if(StringUtils.isEmpty(et_count.getText().toString().trim())){
            Toast.makeText(getActivity(),"请输入金额",Toast.LENGTH_SHORT).show();
        }else if(StringUtils.isEmpty(et_zfb_number.getText().toString().trim())){
            Toast.makeText(getActivity(),"请输入支付宝账号",Toast.LENGTH_SHORT).show();
        }else if(StringUtils.isEmpty(et_shoukuanren.getText().toString().trim())){
            Toast.makeText(getActivity(),"请输入收款人姓名",Toast.LENGTH_SHORT).show();
        }else{
            createLoadingDialog(getActivity(), false, "正在提交申请...");
            showLoadingDialog();
            // Every value is sent trimmed and type is always "1". The action id 13031 passed below
            // must match the one onProcessUiResult tests, or the success toast never shows.
            HashMap<String, String> requestData=new HashMap<>();
            requestData.put("type", String.valueOf(1));
            requestData.put("money",et_count.getText().toString().trim());
            requestData.put("alipay_account",et_zfb_number.getText().toString().trim());
            requestData.put("payee",et_shoukuanren.getText().toString().trim());
          processNetAction(XYUserProcessor.getInstance(), 13031, requestData);
        }
    }
}
