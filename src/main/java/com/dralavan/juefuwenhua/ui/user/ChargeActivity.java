/*
 * Lets the user type a recharge amount and pick one of three payment rows, then submits the amount
 * and charge_type as network action 2016 through UserProcessor while a loading dialog shows.
 * onProcessUiResult reads charge_type back from the request map rather than the field, so the
 * method used is the one chosen at submit time. For type 2 the response is an order string handed
 * to Alipay's PayTask on a background executor, and its result comes back to the main thread
 * through mHandler. For type 1 the response is a PayMentInfo turned into a WeChat PayReq, and only
 * types 2 and 1 are acted on.
 */
package com.dralavan.juefuwenhua.ui.user;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.segi.framework.executor.ExecutorSupport;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.alipay.sdk.app.PayTask;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.logic.UserProcessor;
import com.dralavan.juefuwenhua.model.PayMentInfo;
import com.dralavan.juefuwenhua.model.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class ChargeActivity extends BaseActivity implements View.OnClickListener {
    private Button mPay;
    private RelativeLayout rl_pay_type1,rl_pay_type2,rl_pay_type3;
    private EditText mAmounts;
    //1微信支付，2支付宝支付，3银联支付
    private int charge_type=2;
    /**
     * Indicator icons for the three rows: after any row click exactly one shows pay_red, matching
     * charge_type.
     */
    private ImageView ivAlipayClick,ivTencentClick,ivUnionpay;
    private PayMentInfo payMentInfo;

    /**
     * Message code that mHandler matches to recognise an Alipay result posted from the worker
     * thread.
     */
    public static final int ALIPAY_RESULT = 0x1111;

    @Override
    protected void initViews() {
        setContentView(R.layout.charge_pay);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("账户充值");
        mAmounts = (EditText) findViewById(R.id.amounts);
        mPay = (Button) findViewById(R.id.pay);

        rl_pay_type1 = (RelativeLayout) findViewById(R.id.rl_pay_type1);
        rl_pay_type2 = (RelativeLayout) findViewById(R.id.rl_pay_type2);
        rl_pay_type3 = (RelativeLayout) findViewById(R.id.rl_pay_type3);
        rl_pay_type1.setOnClickListener(this);
        rl_pay_type2.setOnClickListener(this);
        rl_pay_type3.setOnClickListener(this);

        ivAlipayClick = (ImageView) findViewById(R.id.iv_alipay_click);
        ivTencentClick = (ImageView) findViewById(R.id.iv_tencent_click);
        ivUnionpay = (ImageView) findViewById(R.id.iv_unionpay);
    }

    @Override
    protected void initEvents() {
        mPay.setOnClickListener(this);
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
            // The first row selects Alipay (2), not WeChat (1), so the row numbers do not follow
            // the charge_type codes.
            case R.id.rl_pay_type1:
                ivAlipayClick.setImageResource(R.drawable.pay_red);
                ivTencentClick.setImageResource(R.drawable.pay_gray);
                ivUnionpay.setImageResource(R.drawable.pay_gray);
                charge_type = 2;
                break;
            case R.id.rl_pay_type2:
                ivAlipayClick.setImageResource(R.drawable.pay_gray);
                ivTencentClick.setImageResource(R.drawable.pay_red);
                ivUnionpay.setImageResource(R.drawable.pay_gray);
                charge_type = 1;
                break;
            case R.id.rl_pay_type3:
                ivAlipayClick.setImageResource(R.drawable.pay_gray);
                ivTencentClick.setImageResource(R.drawable.pay_gray);
                ivUnionpay.setImageResource(R.drawable.pay_red);
                charge_type = 3;
                break;
            case R.id.pay:
                // The trimmed text is both validated and sent, so the server gets the string as
                // typed, e.g. "10.50", not a reformatted number.
                String amounts_str = mAmounts.getText().toString().trim();
                if (!TextUtils.isEmpty(amounts_str)) {
                    // Zero, negative amounts and text that Double cannot parse, such as "abc", are
                    // all rejected, with the field's hint shown as the message.
                    boolean invalidAmount;
                    try {
                        invalidAmount = Double.valueOf(amounts_str) < 0.01;
                    } catch (NumberFormatException e) {
                        invalidAmount = true;
                    }
                    if(invalidAmount){
                        show(mAmounts.getHint().toString());
                    }else{
                        // The dialog is shown before the request and dismissed in
                        // onProcessUiResult for any response.
                        createLoadingDialog(this, false, R.string.submiting);
                        showLoadingDialog();
                        HashMap<String, String> request = new HashMap<>();
                        request.put("amount", amounts_str);
                        request.put("charge_type", Integer.toString(charge_type));
                        // 2016 is the action id that onProcessUiResult matches, so the two places
                        // must change together.
                        processNetAction(UserProcessor.getInstance(), 2016, request);
                    }
                } else {
                    show("请输入金额");
                }
                break;
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        // The dialog is dismissed on every result, including failures, before the success check.
        super.onProcessUiResult(request, response);
        dismissLoadingDialog();
        // Needs result code 0, the 2016 action and non-null data; any other response ends here
        // with no message from this method.
        if (response.getResultCode() == 0 && 2016 == request.getActionId() && response.getResultData() != null) {
            HashMap<String, String> data = (HashMap<String, String>) request.getData();
            // Parsed from the request map, so a row tapped while the request was in flight does
            // not change how this response is read; this local shadows the field.
            int charge_type = Integer.valueOf(data.get("charge_type"));
            if(charge_type == 2){
                // The result data must be a String for Alipay and a PayMentInfo for WeChat; any
                // other type would throw ClassCastException at the cast.
                String orderInfo = (String) response.getResultData();
                aliPayMethod(orderInfo);
            }else if(charge_type == 1){
                payMentInfo = (PayMentInfo) response.getResultData();
                wechatMethod(payMentInfo);
            }
        }
    }

    private void aliPayMethod(final String orderInfo){
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ChargeActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                // The result map is posted to mHandler because this runs on the executor thread,
                // and the handler shows the outcome.
                Message msg = new Message();
                msg.what = ALIPAY_RESULT;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        ExecutorSupport.getExecutor().execute(payRunnable);
    }
    /**
     * Built during construction on the main thread, so handleMessage runs where toasts and views
     * can be used.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALIPAY_RESULT: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // Only status "9000" counts as success; any other status shows the failure
                    // message.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        show("支付成功");
                    } else {
                        show("支付失败");
                    }
                    break;
                }
            }
        }
    };

    /**
     * Builds the WeChat pay request from the server-supplied app id, merchant id, prepay id, nonce
     * and sign, with packageValue fixed to "Sign=WXPay". Only the timestamp is made locally, in
     * seconds: 1234567890 ms becomes "1234567". sendReq hands the request to WeChat, and this
     * class does not handle the reply.
     */
    private void wechatMethod(final PayMentInfo payMentInfo){
        Runnable wechatRunnable = new Runnable() {
            @Override
            public void run() {
                IWXAPI msgApi = WXAPIFactory.createWXAPI(ChargeActivity.this, payMentInfo.getAppid());

                long longtime = System.currentTimeMillis();

                PayReq request = new PayReq();
                request.appId = payMentInfo.getAppid();
                request.partnerId = payMentInfo.getMch_id();
                request.prepayId= payMentInfo.getPrepay_id();
                request.packageValue = "Sign=WXPay";
                request.nonceStr= payMentInfo.getNonce_str();
                request.timeStamp= String.valueOf(longtime/1000);
                request.sign=payMentInfo.getSign();

                msgApi.sendReq(request);
            }
        };
        ExecutorSupport.getExecutor().execute(wechatRunnable);
    }
}
