/*
 * Dialog that lets the user choose between Alipay and WeChat, sends a charge request to the server
 * and starts the chosen payment SDK with the reply. Tapping a row sets `charge_type` and swaps the
 * check icons. Pay shows a loading dialog, submits action 13012 with the amount, type and address,
 * and dismisses. `onProcessUiResult` reads the type back from the request map to choose a path.
 * Alipay runs on an executor thread and posts its result to `mHandler`, which reports the outcome
 * and opens the orders screen on success. WeChat builds a `PayReq` from the server's fields and
 * sends it.
 */
package com.dralavan.juefuwenhua.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.segi.framework.executor.ExecutorSupport;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.alipay.sdk.app.PayTask;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.base.BaseDialog;
import com.dralavan.juefuwenhua.logic.XYUserProcessor;
import com.dralavan.juefuwenhua.model.PayMentInfo;
import com.dralavan.juefuwenhua.model.PayResult;
import com.dralavan.juefuwenhua.ui.shop.MyOrderActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class XYChargeTypeDialog extends BaseDialog implements View.OnClickListener {


    /**
     * Message code shared by the Alipay worker thread and `mHandler`.
     */
    public static final int ALIPAY_RESULT = 0x1111;


    private Window window = null;

    private TextView tv_money;
    private RelativeLayout rl_zhifubao;
    private RelativeLayout rl_weixin;
    private ImageView c_zhifubao;
    private ImageView c_weixin;
    private TextView pay;
    /**
     * Starts at 2, so tapping pay without touching either row charges through Alipay.
     */
    private int charge_type = 2;//1 微信 2 支付宝
    private String amount;
    private PayMentInfo payMentInfo;
    /**
     * Sent to the server as a decimal string with the charge request.
     */
    private int address_id = 0;

    BaseActivity baseActivity;


    /**
     * `context` must be a `BaseActivity`, since it is cast and later used by both payment SDKs.
     * `mMoney` is both displayed and sent unchanged as the amount.
     */
    public XYChargeTypeDialog(Context context, String mMoney, int address_id) {
        super(context, R.style.Dialog1);
        baseActivity = (BaseActivity) context;
        this.amount = mMoney;
        this.address_id = address_id;
        this.setContentView(R.layout.dialog_charge_type);
        windowDeploy();
        this.setCanceledOnTouchOutside(true);

        tv_money = (TextView) findViewById(R.id.tv_money);
        pay = (TextView) findViewById(R.id.pay);
        tv_money.setText(mMoney);

        rl_zhifubao = (RelativeLayout) findViewById(R.id.rl_zhiufbao);
        rl_weixin = (RelativeLayout) findViewById(R.id.rl_weixin);

        c_zhifubao = (ImageView) findViewById(R.id.c_zhifubao);
        c_weixin = (ImageView) findViewById(R.id.c_weixin);

        pay.setOnClickListener(this);

        rl_zhifubao.setOnClickListener(this);
        rl_weixin.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay:
                if (charge_type == 0) {
                    Toast.makeText(context, "请选择支付方式", Toast.LENGTH_SHORT).show();
                } else {
                    // The loading dialog is shown before the request is issued and is closed in
                    // `onProcessUiResult`.
                    createLoadingDialog(context, false, R.string.submiting);
                    showLoadingDialog();
                    HashMap<String, String> requestData = new HashMap<String, String>();
                    requestData.put("amount", amount);
                    // For example, choosing WeChat sends "1" and choosing Alipay sends "2". The
                    // same map is read back when the reply arrives.
                    requestData.put("charge_type", Integer.toString(charge_type));
                    requestData.put("address_id", Integer.toString(address_id));
                    processNetAction(XYUserProcessor.getInstance(), 13012, requestData);
                    dismiss();
                }

                break;
            case R.id.rl_zhiufbao:
                charge_type = 2;
                c_zhifubao.setImageResource(R.drawable.x_checked);
                c_weixin.setImageResource(R.drawable.x_uncheck);
                break;
            case R.id.rl_weixin:
                charge_type = 1;
                c_zhifubao.setImageResource(R.drawable.x_uncheck);
                c_weixin.setImageResource(R.drawable.x_checked);
                break;
        }

    }

    /**
     * Centres the dialog with its own animation and keeps the layout's default size, unlike the
     * bottom sheets.
     */
    public void windowDeploy() {
        window = this.getWindow(); //得到对话框的窗口．
        window.setWindowAnimations(R.style.style_dialog);

        WindowManager.LayoutParams wl = window.getAttributes();

        window.setGravity(Gravity.CENTER);
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void handleFragmentMessage(String tag, int msgCode, Object msg) {

    }

    /**
     * Only a result code of 0 counts as success, and any other code shows the server's
     * description. On success, the type read back from the request decides how to cast the data:
     * "2" expects an Alipay order string and "1" expects a `PayMentInfo`.
     */
    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        dismissLoadingDialog();
        if (0 == response.getResultCode()) {
            if (13012 == request.getActionId() && response.getResultData() != null) {
                // 点击充值
                int chargeType = Integer.valueOf(((HashMap<String, String>) request.getData()).get("charge_type"));
                if (chargeType == 2) {
                    aliPayMethod((String) response.getResultData());

                } else if (chargeType == 1) {
                    payMentInfo = (PayMentInfo) response.getResultData();
                    wechatMethod(payMentInfo);
                }

            }
        } else {
            show(response.getResultDesc());
        }
    }

    /**
     * `payV2` blocks until the Alipay flow ends, so it runs on an executor thread. The result map
     * is handed to `mHandler` rather than touching views from that thread.
     */
    private void aliPayMethod(final String orderInfo) {
        ExecutorSupport.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(baseActivity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = ALIPAY_RESULT;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Created with no looper argument, so it handles messages on the thread that constructed the
     * dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case ALIPAY_RESULT: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(payResult.getResultStatus(), "9000")) {

                        show("支付成功");
                        // Opens the order list only when the status matches; every other status,
                        // including a cancel, shows the failure toast.
                        startActivity(MyOrderActivity.class);

                    } else {
                        show("支付失败");
                    }
                    break;
                }

                default:
                    break;
            }
        }

    };

    /**
     * The request is built from fields of the server's reply and sent through the WeChat API. This
     * code handles no payment result.
     */
    private void wechatMethod( final PayMentInfo payMentInfo){
        ExecutorSupport.getExecutor().execute(new Runnable(){
            @Override
            public void run() {
                IWXAPI api = WXAPIFactory.createWXAPI(baseActivity,payMentInfo.getAppid());
                long longtime = System.currentTimeMillis();
                PayReq request = new PayReq();
                request.appId = payMentInfo.getAppid();//appid
                request.partnerId = payMentInfo.getMch_id();//商家id
                // 预支付订单号
                request.prepayId = payMentInfo.getPrepay_id();
                // A fixed package value that the WeChat SDK expects for app payments.
                request.packageValue = "Sign=WXPay";
                request.nonceStr = payMentInfo.getNonce_str();//随机字符串
                // The timestamp is in whole seconds, so 12345678 ms becomes "12345".
                request.timeStamp = String.valueOf(longtime/1000);
                request.sign = payMentInfo.getSign();
                api.sendReq(request);
            }
        });
    }
}
