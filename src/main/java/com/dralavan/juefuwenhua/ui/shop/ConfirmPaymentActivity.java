/*
 * Runs the order checkout screen. It reads the order id and total from the launching intent and
 * asks for the available balance (action 13032). The user types how much balance to spend, picks a
 * channel, and both are submitted as action 6010. onProcessUiResult handles each answer: the
 * balance answer fills balance, and the order answer either ends the flow when balance covers the
 * whole total or passes its data to the Alipay task or the WeChat API. Alipay results return
 * through mHandler, and balance, total_fee and charge_type are shared by the watcher, the click
 * handler and the response handler.
 */
package com.dralavan.juefuwenhua.ui.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.segi.framework.executor.ExecutorSupport;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;
import cn.segi.framework.util.StringUtils;

import com.alipay.sdk.app.PayTask;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.logic.ShopMyProcessor;
import com.dralavan.juefuwenhua.logic.XYUserProcessor;
import com.dralavan.juefuwenhua.model.PayMentInfo;
import com.dralavan.juefuwenhua.model.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 描 述： 确认支付
 */

public class ConfirmPaymentActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.title)
    TextView title;
    /**
     * These are looked up by hand in initViews rather than injected. all_pay fills et_yue from the
     * balance, and tv_other shows the amount still owed through a channel.
     */
    private TextView all_pay, tv_other, tv_confirm_pay;
    private EditText et_yue;
    /**
     * Holds the available balance as the server's string. It stays null until the 13032 response
     * arrives, and the all_pay and watcher paths do nothing while it is null.
     */
    private String balance = null;
    int order_id;
    /**
     * Sent as buy_status: 2 for the first row (Alipay), 1 for the second (WeChat) and 3 for the
     * third. Because it starts at 2, a confirm sent without tapping any row uses the first row's
     * code.
     */
    private int charge_type = 2;
    String total_fee;
    @InjectView(R.id.tv_money)
    TextView tvMoney;
    @InjectView(R.id.iv_alipay_click)
    ImageView ivAlipayClick;
    @InjectView(R.id.iv_tencent_click)
    ImageView ivTencentClick;
    @InjectView(R.id.iv_unionpay)
    ImageView ivUnionpay;

    private PayMentInfo payMentInfo;
    /**
     * Used only to route the Alipay result map from the worker thread to mHandler.
     */
    public static final int ALIPAY_RESULT = 0x1111;
    /**
     * The handler is created while the activity is being constructed on the main thread, so
     * handleMessage runs there and can show toasts and start activities.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALIPAY_RESULT:
                    PayResult result = new PayResult((Map<String, String>) msg.obj);
                    // Only status "9000" counts as success: it opens the order list and closes
                    // this screen. Any other status shows a failure toast and leaves the user on
                    // the checkout.
                    if (TextUtils.equals(result.getResultStatus(), "9000")) {
                        show("支付成功");
                        startActivity(MyOrderActivity.class);
                        finish();
                    } else {
                        show("支付失败");
                    }
            }
        }
    };

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_confirm_payment);
        // Injection must come before the lines below because title is used at once. It must also
        // come before the all_pay listener so that this listener replaces the one injection
        // attached.
        ButterKnife.inject(this);
        title.setText("云岫收银中心");
        all_pay = (TextView) findViewById(R.id.all_pay);
        tv_other = (TextView) findViewById(R.id.tv_other);
        tv_confirm_pay = (TextView) findViewById(R.id.tv_confirm_pay);
        et_yue = (EditText) findViewById(R.id.et_yue);
        // This replaces the injected all_pay listener, so it runs instead of the all_pay case in
        // onViewClicked. Both put the smaller of balance and total into et_yue.
        all_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (balance == null) {
                    return;
                }
                // Example: balance "120" with total "80" puts "80" in the box, while balance "50"
                // puts "50".
                Double myCount = Double.valueOf(balance);
                Double goodCount = Double.valueOf(total_fee);
                if (myCount > goodCount) {
                    et_yue.setText(total_fee);
                } else {
                    et_yue.setText(balance);
                }
            }
        });
    }

    @Override
    protected void initEvents() {
        et_yue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit reapplies the text colour and size from resources before the amount is
                // checked.
                et_yue.setTextColor(getResources().getColor(R.color.black3));
                et_yue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x12));
                String trim = et_yue.getText().toString().trim();//输入的余额
                // Nothing is checked while the box is empty or before the balance has arrived. A
                // non-numeric entry such as "." fails to parse and is ignored.
                if (!StringUtils.isEmpty(trim) && balance != null) {
                    Double yue = Double.valueOf(balance);

                    Double aDouble;
                    try {
                        aDouble = Double.valueOf(trim);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    Double aDouble1 = Double.valueOf(total_fee);
                    // Amounts are compared through their long bit patterns, which sort in the same
                    // order as the numbers when the values are non-negative. An entry above the
                    // balance only shows a toast and leaves tv_other unchanged.
                    if (Double.doubleToLongBits(yue) < Double.doubleToLongBits(aDouble)) {
                        Toast.makeText(ConfirmPaymentActivity.this, "余额不足", Toast.LENGTH_SHORT).show();
                    } else {
                        if (Double.doubleToLongBits(aDouble) == Double.doubleToLongBits(aDouble1)) {//相等不显示
                            tv_other.setVisibility(View.GONE);
                        } else {
                            // An entry above the total also means balance pays everything, so the
                            // remainder prompt is hidden.
                            if (Double.doubleToLongBits(aDouble) > Double.doubleToLongBits(aDouble1)) {
                                tv_other.setVisibility(View.GONE);
                            } else {
                                // The remainder is rounded half-up to two places to remove
                                // floating error. With total 0.3 and 0.1 typed, the difference is
                                // 0.19999999999999998, which is shown as 0.2.
                                double v = aDouble1 - aDouble;
                                BigDecimal bigDecimal = new BigDecimal(v);
                                double f1 = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                tv_other.setVisibility(View.VISIBLE);
                                SpannableString msp = new SpannableString("请选择剩余" + f1 + "元支付的方式");
                                // The span starts after the five-character prefix and ends before
                                // the six-character suffix, so only the amount turns red. With
                                // "0.2" the text is 14 characters long and the span covers
                                // characters 5 to 8.
                                msp.setSpan(new ForegroundColorSpan(Color.argb(255, 223, 48, 49)), 5, msp.length() - 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tv_other.setText(msp);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Needs the views bound in initViews. Without an intent, order_id stays 0 and total_fee stays
     * null; the method then shows the full total as the remainder and sends the balance request
     * with no parameters.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            order_id = intent.getIntExtra("order_id", 0);
            total_fee = intent.getStringExtra("total_fee");
        }
        tvMoney.setText(total_fee + "");
        tv_other.setVisibility(View.VISIBLE);
        SpannableString msp = new SpannableString("请选择剩余" + total_fee + "元支付的方式");
        msp.setSpan(new ForegroundColorSpan(Color.argb(255, 223, 48, 49)), 5, msp.length() - 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_other.setText(msp);
        //查询可用余额
        processNetAction(XYUserProcessor.getInstance(), 13032, null);
    }

    /**
     * Handles the six ids bound by the injector. Because initViews replaces the all_pay listener,
     * the all_pay case is not reached through the injected binding.
     */
    @OnClick({R.id.iv_back, R.id.rl_pay_type1, R.id.rl_pay_type2, R.id.rl_pay_type3, R.id.tv_confirm_pay, R.id.all_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.all_pay:
                if (balance == null) {
                    break;
                }
                Double myCount = Double.valueOf(balance);
                Double goodCount = Double.valueOf(total_fee);
                if (Double.doubleToLongBits(myCount) > Double.doubleToLongBits(goodCount)) {
                    et_yue.setText(total_fee);
                } else {
                    et_yue.setText(balance);
                }
                break;
            // Each channel row highlights its own icon, greys the other two, puts the full total
            // on the confirm button and records its buy_status code.
            case R.id.rl_pay_type1://支付宝
                ivAlipayClick.setImageResource(R.drawable.pay_red);
                ivTencentClick.setImageResource(R.drawable.pay_gray);
                ivUnionpay.setImageResource(R.drawable.pay_gray);
                tv_confirm_pay.setText("支付宝支付￥" + total_fee);
                charge_type = 2;
                break;
            case R.id.rl_pay_type2://微信
                ivAlipayClick.setImageResource(R.drawable.pay_gray);
                ivTencentClick.setImageResource(R.drawable.pay_red);
                ivUnionpay.setImageResource(R.drawable.pay_gray);
                tv_confirm_pay.setText("微信支付￥" + total_fee);
                charge_type = 1;
                break;
            case R.id.rl_pay_type3://银联支付
                ivAlipayClick.setImageResource(R.drawable.pay_gray);
                ivTencentClick.setImageResource(R.drawable.pay_gray);
                ivUnionpay.setImageResource(R.drawable.pay_red);
                tv_confirm_pay.setText("银联支付￥" + total_fee);
                charge_type = 3;
                break;
            // The dialog is shown before the typed balance is validated. Each path that stops
            // after that without sending 6010 dismisses the dialog itself, because otherwise only
            // onProcessUiResult dismisses it.
            case R.id.tv_confirm_pay:
                if (charge_type == 0) {
                    Toast.makeText(this, "请选择付款方式", Toast.LENGTH_SHORT).show();
                } else {
                    if (total_fee != null) {
                        createLoadingDialog(this, false, R.string.submiting);
                        showLoadingDialog();
                        // A typed amount is checked against the balance first. An empty box sends
                        // goods_balance as an empty string, which the response handler reads as
                        // paying entirely through the chosen channel.
                        if (!StringUtils.isEmpty(et_yue.getText().toString().trim())) {
                            Double aDouble;
                            try {
                                aDouble = Double.valueOf(et_yue.getText().toString().trim());
                            } catch (NumberFormatException e) {
                                dismissLoadingDialog();
                                break;
                            }
                            Double aDouble1 = Double.valueOf(total_fee);
                            Double yue = Double.valueOf(balance);
                            if (Double.doubleToLongBits(yue) < Double.doubleToLongBits(aDouble)) {
                                dismissLoadingDialog();
                                Toast.makeText(this, "余额不足", Toast.LENGTH_SHORT).show();
                            } else {
                                HashMap<String, String> requestData = new HashMap<>();
                                requestData.put("order_id", String.valueOf(order_id));
                                requestData.put("buy_status", Integer.toString(charge_type));
                                // The amount sent is capped at the total: with total 80, typing
                                // 100 sends "80" and typing 30 sends "30".
                                if (Double.doubleToLongBits(aDouble) > Double.doubleToLongBits(aDouble1)) {
                                    requestData.put("goods_balance", total_fee);
                                } else {
                                    requestData.put("goods_balance", et_yue.getText().toString().trim());
                                }
                                processNetAction(ShopMyProcessor.getInstance(), 6010, requestData);
                            }
                        } else {
                            HashMap<String, String> requestData = new HashMap<>();
                            requestData.put("order_id", String.valueOf(order_id));
                            requestData.put("buy_status", Integer.toString(charge_type));
                            requestData.put("goods_balance", "");
                            processNetAction(ShopMyProcessor.getInstance(), 6010, requestData);
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // Dismissed on every response, including the balance query, which also closes the dialog
        // opened by confirm.
        dismissLoadingDialog();
        int resultCode = response.getResultCode();
        if (0 == resultCode) {
            // The answer is interpreted from the goods_balance and buy_status values in the
            // request map that was sent, not from the current screen state.
            if (6010 == request.getActionId()) {//支付订单
                if (response.getResultData() != null) {
                    HashMap<String, String> requestData = (HashMap<String, String>) request.getData();
                    String goods_balance = requestData.get("goods_balance");
                    // An empty goods_balance means no balance was used, so the response data goes
                    // straight to the chosen channel. buy_status 3 has no branch, so nothing more
                    // happens for it.
                    if (StringUtils.isEmpty(goods_balance)) {
                        int chargeType = Integer.valueOf(requestData.get("buy_status"));
                        if (chargeType == 2) {//支付宝方式
                            aliPayMethod((String) response.getResultData());
                        } else if (chargeType == 1) {//微信方式
                            payMentInfo = (PayMentInfo) response.getResultData();
                            wechatMethod(payMentInfo);
                        }
                    } else {
                        // Comparing as Doubles makes "80" and "80.00" equal. When the balance
                        // covered the whole total, the order counts as paid without any channel
                        // call.
                        if (Double.valueOf(goods_balance).equals(Double.valueOf(total_fee))) {
                            show("支付成功");
                            startActivity(MyOrderActivity.class);
                            finish();
                        } else {
                            // For a partial balance, the channel pays the rest using the response
                            // data. Alipay receives a String order string and WeChat receives a
                            // PayMentInfo.
                            int chargeType = Integer.valueOf(requestData.get("buy_status"));
                            if (chargeType == 2) {//支付宝方式
                                aliPayMethod((String) response.getResultData());
                            } else if (chargeType == 1) {//微信方式
                                payMentInfo = (PayMentInfo) response.getResultData();
                                wechatMethod(payMentInfo);
                            }
                        }
                    }
                }
            } else if (13032 == request.getActionId()) {//可用余额
                if (response.getResultData() != null) {
                    // Stored for the watcher and all_pay checks and shown as the input hint.
                    balance = (String) response.getResultData();
                    et_yue.setHint("可用余额" + balance + "元");
                }
            }
        }
    }

    //支付宝方式
    private void aliPayMethod(final String orderInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on the shared executor. Its result
        // map is posted to mHandler as ALIPAY_RESULT so that it is handled on the main thread.
        ExecutorSupport.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ConfirmPaymentActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = ALIPAY_RESULT;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        });
    }

    //微信支付
    private void wechatMethod(final PayMentInfo payMentInfo) {
        // Builds the WeChat pay request from the server's app id, merchant id, prepay id, nonce
        // and signature, then sends it through an API created for that app id.
        ExecutorSupport.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                IWXAPI msgApi = WXAPIFactory.createWXAPI(ConfirmPaymentActivity.this, payMentInfo.getAppid());
                long longtime = System.currentTimeMillis();
                PayReq request = new PayReq();
                request.appId = payMentInfo.getAppid();
                request.partnerId = payMentInfo.getMch_id();
                request.prepayId = payMentInfo.getPrepay_id();
                request.packageValue = "Sign=WXPay";
                request.nonceStr = payMentInfo.getNonce_str();
                // The timestamp is the current time in whole seconds; for example, 12345678 ms
                // becomes "12345".
                request.timeStamp = String.valueOf(longtime / 1000);
                request.sign = payMentInfo.getSign();
                msgApi.sendReq(request);
            }
        });
    }

    /**
     * Both cases are empty, so this listener takes no action for these ids.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm_pay:
                break;
            case R.id.all_pay:
                break;
        }
    }
}
