/*
 * Collects a withdrawal request and submits it as network action 13031 through XYUserProcessor.
 * The user first picks a payout type in XYChooseApplyTypeActivity. onActivityResult stores that
 * choice in type and reshapes the form; for type 3 it also keeps the bank picked in
 * XYBackListActivity in info. Pressing commit builds a request map whose fields depend on type,
 * shows a loading dialog and sends it. onProcessUiResult then dismisses the dialog and either
 * closes the screen on success or shows the server's message.
 */
package com.dralavan.juefuwenhua.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.logic.XYUserProcessor;
import com.dralavan.juefuwenhua.model.BankInfo;
import com.dralavan.juefuwenhua.ui.live.XYChooseApplyTypeActivity;

import java.util.HashMap;

public class XYApplyWithDrawActivity extends BaseActivity implements View.OnClickListener{
    private Button LButton;
    private Button commit;
    private TextView title;
    private TextView tv_cate;
    private TextView tv_type,et_yinhang;
    /**
     * Used as the request code when starting the type chooser, not as a result code;
     * onActivityResult matches on it to tell the two pickers apart.
     */
    private final int RESULT_CODE = 1;
    /**
     * Request code for the bank list, which answers with a BankInfo under the "bank" extra.
     */
    private final int BANK_CODE = 2;
    private EditText et_count,et_name,et_number;
    private LinearLayout ll1,ll2,ll3,ll4,ll5;
    private View view1,view2,view3,view4;
    /**
     * Payout type picked in the chooser; it stays 0 until then, and the commit branch only acts on
     * 1, 2 or 3.
     */
    private int type=0;
    /**
     * Bank picked for type 3; null until a bank is chosen, and reset to null whenever type 3 is
     * picked again.
     */
    private BankInfo info;
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xyapply_with_draw);

        LButton = (Button) findViewById(R.id.LButton);
        title = (TextView) findViewById(R.id.title);
        tv_cate = (TextView) findViewById(R.id.tv_cate);
        tv_type = (TextView) findViewById(R.id.tv_type);
        title.setText("申请提现");
        LButton.setOnClickListener(this);
        commit = (Button) findViewById(R.id.commit);
        et_count = (EditText) findViewById(R.id.et_count);

        et_yinhang = (TextView) findViewById(R.id.et_yinhang);
        et_name = (EditText) findViewById(R.id.et_name);
        et_number = (EditText) findViewById(R.id.et_number);
        commit.setOnClickListener(this);

        ll1 = (LinearLayout) findViewById(R.id.ll1);
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        ll3 = (LinearLayout) findViewById(R.id.ll3);
        ll4 = (LinearLayout) findViewById(R.id.ll4);
        ll5 = (LinearLayout) findViewById(R.id.ll5);


        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        view4 = findViewById(R.id.view4);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
        ll5.setOnClickListener(this);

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

        // The dialog shown before each commit is dismissed whatever the result code, so a failed
        // request also ends the spinner.
        dismissLoadingDialog();

        if (response.getResultCode() == 0) {

            // Only the withdrawal action closes the screen; other successful actions reaching this
            // activity do nothing here.
            if (13031 == request.getActionId()){


                Toast.makeText(XYApplyWithDrawActivity.this, "您已经成功提交申请，请耐心等待", Toast.LENGTH_SHORT).show();
                finish();

            }

        }else {
            show(response.getResultDesc());
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.LButton:
                finish();
                break;
            case R.id.commit:
                HashMap<String, String> requestData = new HashMap<>();
                // While type is still 0 no case matches, so pressing commit sends nothing and
                // shows nothing.
                switch (type){
                    case 1:

                        createLoadingDialog(XYApplyWithDrawActivity.this, false, "正在提交申请...");
                        showLoadingDialog();
                        // Type 1 sends both the payee name from et_name and the account typed into
                        // et_number.
                        requestData.put("type", String.valueOf(type));
                        requestData.put("money",et_count.getText().toString().trim());
                        requestData.put("payee",et_name.getText().toString().trim());
                        requestData.put("alipay_account",et_number.getText().toString().trim());
                        processNetAction(XYUserProcessor.getInstance(), 13031, requestData);
                        break;
                    case 2:

                        createLoadingDialog(XYApplyWithDrawActivity.this, false, "正在提交申请...");
                        showLoadingDialog();
                        requestData.put("type", String.valueOf(type));
                        requestData.put("money",et_count.getText().toString().trim());
                        // Type 2 takes payee from et_number, which is relabelled for a real name
                        // in this mode, and sends no account.
                        requestData.put("payee",et_number.getText().toString().trim());
                        processNetAction(XYUserProcessor.getInstance(), 13031, requestData);
                        break;
                    case 3:

                        // A bank must be chosen first; otherwise the user is prompted and neither
                        // a dialog nor a request is started.
                        if (info != null){
                            createLoadingDialog(XYApplyWithDrawActivity.this, false, "正在提交申请...");
                            showLoadingDialog();
                            requestData.put("type", String.valueOf(type));
                            requestData.put("money",et_count.getText().toString().trim());
                            requestData.put("alipay_account",et_number.getText().toString().trim());
                            requestData.put("payee",et_name.getText().toString().trim());
                            // The bank is sent by its numeric id, not by the name shown in
                            // et_yinhang.
                            requestData.put("open_bank",String.valueOf(info.bank_id));
                            processNetAction(XYUserProcessor.getInstance(), 13031, requestData);
                        }else {
                            show("请选择开户行");
                        }
                        break;

                }

                break;
            case R.id.ll2:
                Intent intent=new Intent(XYApplyWithDrawActivity.this,XYChooseApplyTypeActivity.class);
                startActivityForResult(intent,RESULT_CODE);
                break;
            case R.id.ll3:
                Intent backlist=new Intent(XYApplyWithDrawActivity.this,XYBackListActivity.class);
                startActivityForResult(backlist,BANK_CODE);

                break;
         default:
             break;



        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; any return that carries an Intent is applied, and a return
        // without data leaves the form unchanged.
        if (RESULT_CODE ==requestCode)
        {
            if (data != null){
                // A missing "type" key reads as 0, which leaves the form as it was and stops
                // commit from sending anything.
                type = data.getExtras().getInt("type");
                switch (type){
                    case 1:
                        tv_type.setText("支付宝");
                        tv_cate.setText("支付宝账号");
                        ll5.setVisibility(View.VISIBLE);
                        et_number.setHint("请输入支付宝账号");
                        view4.setVisibility(View.VISIBLE);
                        ll4.setVisibility(View.VISIBLE);
                        ll3.setVisibility(View.GONE);
                        view3.setVisibility(View.GONE);
                        view4.setVisibility(View.VISIBLE);

                        // Switching type clears all three inputs so values typed for one payout
                        // method are not sent under another.
                        et_number.setText("");
                        et_name.setText("");
                        et_yinhang.setText("");
                        break;
                    case 2:
                        tv_type.setText("微信");
                        tv_cate.setText("真实姓名");
                        ll5.setVisibility(View.VISIBLE);
                        et_number.setHint("请输入真实姓名");

                        view4.setVisibility(View.VISIBLE);
                        ll4.setVisibility(View.GONE);
                        ll3.setVisibility(View.GONE);
                        view3.setVisibility(View.GONE);
                        // ll4, ll3 and both dividers end up hidden; view4 takes its final state
                        // from this later call, not the earlier VISIBLE one.
                        view4.setVisibility(View.GONE);

                        et_number.setText("");
                        et_name.setText("");
                        et_yinhang.setText("");
                        break;
                    case 3:
                        tv_type.setText("银行卡");
                        tv_cate.setText("银行卡账号");
                        ll5.setVisibility(View.VISIBLE);
                        et_number.setHint("请输入银行卡账号");
                        ll4.setVisibility(View.VISIBLE);
                        ll3.setVisibility(View.VISIBLE);
                        view3.setVisibility(View.VISIBLE);
                        view4.setVisibility(View.VISIBLE);

                        et_number.setText("");
                        et_name.setText("");
                        et_yinhang.setText("");
                        // Clearing info forces a fresh bank choice, which the type 3 commit branch
                        // checks for.
                        info = null;
                        break;
                }

            }

        }else if (BANK_CODE ==requestCode)
        {
            if (data != null){
               // The BankInfo is kept for the open_bank field and its name is shown in the bank
               // row.
               info= (BankInfo) data.getExtras().getSerializable("bank");
               et_yinhang.setText(info.getBank_name());
            }

        }
    }
}
