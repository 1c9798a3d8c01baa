/*
 * A wallet recharge screen that shows the current balance and a grid of preset amounts, and starts
 * an Alipay or WeChat payment. On start, initData requests the amount list (action 13011), and
 * every onResume requests the balance (action 13032). onProcessUiResult routes each reply by its
 * action id. The user picks a preset cell, or picks the last cell and types an amount, then
 * chooses a pay type. The pay click sends action 13012 with amounts_str and charge_type. Its reply
 * goes to aliPayMethod or wechatMethod, both of which run on ExecutorSupport's executor; only the
 * Alipay result comes back to the main thread, through mHandler.
 */
package com.dralavan.juefuwenhua.ui.user;

import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.segi.framework.executor.ExecutorSupport;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.alipay.sdk.app.PayTask;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.common.view.MyGridView;
import com.dralavan.juefuwenhua.logic.XYUserProcessor;
import com.dralavan.juefuwenhua.model.PayMentInfo;
import com.dralavan.juefuwenhua.model.PayResult;
import com.dralavan.juefuwenhua.model.XYChargeListInfo;
import com.dralavan.juefuwenhua.ui.shop.XYTheActActivity;
import com.dralavan.juefuwenhua.ui.user.adapter.XYChargeAdapter;
import com.dralavan.juefuwenhua.utils.KeyBoardUtils;
import com.dralavan.juefuwenhua.utils.StatusBarUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XYChargeActivity extends BaseActivity implements View.OnClickListener {

    private EditText etInputContent;
    private Button mPay; // 支付
    private MyGridView gridView;
    private XYChargeAdapter xyChargeAdapter;
    /**
     * Replaced as a whole when the 13011 reply arrives; its last entry is the custom-amount cell,
     * whose price and title are overwritten by the typed amount.
     */
    private List<XYChargeListInfo> list = new ArrayList<>();
    private PayMentInfo payMentInfo;
    private RelativeLayout rl_pay_type1, rl_pay_type2;
    private ImageView ivAlipayClick, ivTencentClick, ivUnionpay;
    private TextView tv_send;
    /**
     * Set to true while the custom-amount cell is the selected one and to false when a preset cell
     * is tapped.
     */
    private boolean is_enable = false;//是否允许输入
    private LinearLayout ll_send;
    private String balance = null;
    private TextView tv_balance;
    /**
     * The amount that the pay click sends. It stays null until the 13011 reply sets it to the
     * first preset, so tapping pay before then only shows the prompt. After that it follows the
     * tapped preset or the confirmed typed text.
     */
    private String amounts_str;
    private ImageView iv_act;
    /**
     * 2 selects Alipay and 1 selects WeChat, matching the branches in onProcessUiResult; the
     * default is Alipay.
     */
    private int charge_type = 2;
    public static final int ALIPAY_RESULT = 4369;//支付宝
    @Override
    protected void initViews() {
        StatusBarUtil.setStatusBarColor(this, R.color.e96800);
        setContentView(R.layout.activity_xy_charge_pay);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("钱包");

        ll_send = (LinearLayout) findViewById(R.id.ll_send);
        etInputContent = (EditText) findViewById(R.id.et_input_content);
        tv_send = (TextView) findViewById(R.id.tv_send);
        mPay = (Button) findViewById(R.id.pay);

        rl_pay_type1 = (RelativeLayout) findViewById(R.id.rl_pay_type1);
        rl_pay_type2 = (RelativeLayout) findViewById(R.id.rl_pay_type2);

        rl_pay_type1.setOnClickListener(this);
        rl_pay_type2.setOnClickListener(this);

        ivAlipayClick = (ImageView) findViewById(R.id.iv_alipay_click);
        ivTencentClick = (ImageView) findViewById(R.id.iv_tencent_click);
        ivUnionpay = (ImageView) findViewById(R.id.iv_unionpay);
        gridView = (MyGridView) findViewById(R.id.girdview);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        iv_act = (ImageView) findViewById(R.id.iv_act);
        iv_act.setOnClickListener(this);
    }

    @Override
    protected void initEvents() {
        mPay.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        findViewById(R.id.LButton).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        HashMap<String, String> requestData = new HashMap<String, String>();
        processNetAction(XYUserProcessor.getInstance(), 13011, requestData);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including when the user returns from a payment app, so the shown
        // balance is fetched again each time.
        processNetAction(XYUserProcessor.getInstance(), 13032, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.LButton:
                finish();
                break;
            case R.id.rl_pay_type1:
                ivAlipayClick.setImageResource(R.drawable.pay_red);
                ivTencentClick.setImageResource(R.drawable.pay_gray);
                charge_type = 2;
                break;
            case R.id.rl_pay_type2:
                ivAlipayClick.setImageResource(R.drawable.pay_gray);
                ivTencentClick.setImageResource(R.drawable.pay_red);
                charge_type = 1;
                break;
            case R.id.tv_send:
                ll_send.setVisibility(View.GONE);
                KeyBoardUtils.closeKeybord(this, etInputContent);
                // Confirms the typed amount by writing it into the last grid cell. For example,
                // "50" gives price "50" and title "50元". The text is not checked here; the pay
                // click validates it.
                amounts_str = etInputContent.getText().toString();
                list.get(list.size() - 1).price = amounts_str;
                list.get(list.size() - 1).title = amounts_str+"元";
                xyChargeAdapter.notifyDataSetChanged();
                etInputContent.clearFocus();
                break;
            case R.id.iv_act://充值活动
                startActivity(XYTheActActivity.class);
                break;
            case R.id.pay:

                // Empty input shows a prompt. Input that is not a number, or below 0.01 (for
                // example "abc" or "0.005"), returns without any message or request.
                if (!TextUtils.isEmpty(amounts_str)) {
                    try {
                        if (Double.valueOf(amounts_str) < 0.01) {//如果输入的钱小于0.01 则不发送请求
                            return;
                        }
                    } catch (NumberFormatException e) {
                        return;
                    }
                    createLoadingDialog(this, false, R.string.submiting);
                    showLoadingDialog();
                    HashMap<String, String> requestData = new HashMap<String, String>();
                    requestData.put("amount", amounts_str);
                    // The pay type travels inside the request data because onProcessUiResult reads
                    // it back from there to choose the payment SDK.
                    requestData.put("charge_type", Integer.toString(charge_type));
                    processNetAction(XYUserProcessor.getInstance(), 13012, requestData);
                }else {
                    show("请输入金额");
                }

                break;
            default:
                break;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // Runs for every reply, including 13011 and 13032, which never opened a loading dialog.
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {
            if (13012 == request.getActionId()) {
                if (response.getResultData() == null) {
                    return;
                } else {
                    // The route comes from the request that was sent, not from the current
                    // charge_type. Switching the pay type while an order is in flight therefore
                    // does not change how that order is paid.
                    int chargeType = Integer.valueOf(((HashMap<String, String>) request.getData()).get("charge_type"));
                    if (chargeType == 2) {//支付宝
                        // For Alipay the result data is the order string passed straight to the
                        // SDK; for WeChat it is a PayMentInfo with the signed fields.
                        aliPayMethod((String) response.getResultData());
                    } else if (chargeType == 1) {//微信
                        payMentInfo = (PayMentInfo) response.getResultData();
                        wechatMethod(payMentInfo);
                    }
                }
            } else if (13032 == request.getActionId()) {
                if (response.getResultData() == null) {
                    return;
                } else {
                    balance = (String) response.getResultData();
                    tv_balance.setText(balance);
                }

            } else if (13011 == request.getActionId()) {
                if (response.getResultData() == null) {
                    return;
                } else {
                    // The first preset is preselected and becomes amounts_str. The adapter and the
                    // item listener are created only here, once the list exists.
                    list = (List<XYChargeListInfo>) response.getResultData();
                    list.get(0).setIs_check(true);
                    amounts_str = list.get(0).getPrice();
                    xyChargeAdapter = new XYChargeAdapter(this, list);
                    gridView.setAdapter(xyChargeAdapter);
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            list.get(position).is_check = true;
                            // Tapping the last cell only opens the input row, focuses the field
                            // and shows the keyboard. amounts_str keeps its old value until
                            // tv_send confirms the typed text.
                            if (position == list.size() - 1) {
                                is_enable = true;
                                ll_send.setVisibility(View.VISIBLE);

                                etInputContent.setFocusable(true);
                                etInputContent.setFocusableInTouchMode(true);
                                etInputContent.requestFocus();
                                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                if (imm.isActive()) {
                                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                                }

                            } else {
                                is_enable = false;
                                amounts_str = list.get(position).getPrice();

                            }
                            // Clears every other cell so that exactly one cell stays checked after
                            // each tap.
                            for (int i = 0; i < list.size(); i++) {
                                if (position == i) {
                                    list.get(i).setIs_check(true);
                                } else {
                                    list.get(i).setIs_check(false);
                                }
                            }
                            xyChargeAdapter.notifyDataSetChanged();
                        }
                    });

                }
            }
        } else {
            show(response.getResultDesc());
        }
    }
    /**
     * 支付宝支付
     */
    private void aliPayMethod(final String orderInfo) {
        // payV2 waits until the Alipay flow finishes, so it runs on the executor. Its result map
        // is posted to mHandler to be shown on the main thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(XYChargeActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = ALIPAY_RESULT;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        ExecutorSupport.getExecutor().execute(payRunnable);
    }

    /**
     * Created without a Looper argument, so it binds to the thread that builds the activity, the
     * main thread, where show() can touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALIPAY_RESULT:

                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // Only the status "9000" counts as success; any other status, including a
                    // cancel, is reported as a failure.
                    if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                        show("支付成功");
                    } else {
                        show("支付失败");
                    }
                    break;
            }
        }
    };

    /**
     * 微信支付
     */
    private void wechatMethod(final PayMentInfo payMentInfo) {

        // Builds a PayReq from the server's prepay data and hands it to the WeChat app. The
        // payment outcome is not handled in this class.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                IWXAPI api = WXAPIFactory.createWXAPI(XYChargeActivity.this, payMentInfo.getAppid());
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
                api.sendReq(request);
            }
        };
        ExecutorSupport.getExecutor().execute(payRunnable);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN, so the keyboard decision is made once per gesture, before
        // the event goes on to the views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            // The area that keeps the keyboard open starts at the field's left edge and spans the
            // display width. Vertically it runs from the field's top to its bottom plus 1300 px. A
            // down event inside this area leaves the keyboard open; one outside it hides the
            // keyboard.
            int left = l[0], top = l[1], bottom = top + v.getHeight() + 1300, right = left + width;
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    // 获取InputMethodManager，隐藏软键盘
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            // Hiding the keyboard also hides the custom-amount input row, so an unconfirmed typed
            // amount is not applied.
            ll_send.setVisibility(View.GONE);
        }
    }

}
