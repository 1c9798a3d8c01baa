/*
 * Shows the income screen: two amounts from the stored user info counted up from zero, plus
 * buttons to the record, withdrawal and gift income screens. onResume reloads the user info, sets
 * the step for the second amount, zeroes both counters and posts the first tick. The Handler then
 * reposts itself every 60 ms while the first amount is below its total. onPause removes pending
 * messages, so the count stops while the screen is hidden and starts again from zero on the next
 * resume.
 */
package com.dralavan.juefuwenhua.ui.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.db.UserInfoPreferences;
import com.dralavan.juefuwenhua.model.UserInfo;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class XYIncomeActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton tv_apply;
    private TextView tv_num, tv_money1;
    private Button LButton;
    private TextView income_gift;
    /**
     * count and mcount hold the values shown so far; v is the step for the withdraw amount, a
     * thirtieth of it, set in onResume.
     */
    private double count = 0, mcount = 0, v;
    private UserInfo info;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xyincome);
        ((TextView) findViewById(R.id.title)).setText("收益");
        ((TextView) findViewById(R.id.okBtn)).setText("领取记录");
        ((TextView) findViewById(R.id.okBtn)).setTextSize(16);
        ((TextView) findViewById(R.id.okBtn)).setOnClickListener(this);
        ((TextView) findViewById(R.id.income_gift)).setOnClickListener(this);
        LButton = (Button) findViewById(R.id.LButton);
        LButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_money1 = (TextView) findViewById(R.id.tv_money1);
        tv_apply = (ImageButton) findViewById(R.id.tv_apply);
        tv_apply.setOnClickListener(this);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Routes each click by view id; the back button has its own listener.
        switch (v.getId()) {
            case R.id.okBtn:
                startActivity(XYGetRcordActivity.class);
                break;
            case R.id.tv_apply:
                startActivity(XYApplyWithDrawActivity.class);
                break;
            case R.id.income_gift:
                startActivity(XYIncomeGiftActivity.class);
                break;
        }
    }

    // Counts the displayed amounts up step by step towards their final values
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                double f;
                // Each 60 ms tick adds a thirtieth of profit_total, so the count finishes in about
                // 30 ticks. For example, a total of "90" shows 0, 3, 6 … and then the exact value.
                if (count < Double.valueOf(info.profit_total)) {
                    BigDecimal bd = new BigDecimal(count);
                    // Rounds half-up to two places and prints the result as a double, so 2.999
                    // shows as 3.0.
                    f = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    tv_num.setText("" + f);
                    handler.sendEmptyMessageDelayed(0, 60);
                    double v = Double.valueOf(info.profit_total) / 30;
                    count = count + v;

                } else {
                    BigDecimal bd = new BigDecimal(info.profit_total);
                    f = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    tv_num.setText("" + f);
                }

                // The second amount grows by v on the same ticks and stops one step short of its
                // total. For example, a withdraw_amount of 30 gives v = 1, so it shows 0, 1 … 28
                // while counting, and the else branch prints the exact amount once mcount reaches
                // 29.
                if (mcount < Double.valueOf(info.withdraw_amount - v)) {
                    BigDecimal bd = new BigDecimal(mcount);
                    f = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    tv_money1.setText("" + f);
                    handler.sendEmptyMessageDelayed(1, 60);
                    mcount = mcount + v;

                } else {
                    // The pattern forces two decimals but no leading zero, so 30 prints as 30.00
                    // and 0.5 as .50.
                    DecimalFormat df = new DecimalFormat("#####.00");
                    df.format(info.withdraw_amount);
                    tv_money1.setText(df.format(info.withdraw_amount));

                }

            }

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        info = UserInfoPreferences.getInstance().getUserInfo();
        // The step is computed once per resume from the freshly loaded user info.
        v = Double.valueOf(info.withdraw_amount) / 30;
        count = 0;
        mcount = 0;
        handler.sendEmptyMessageDelayed(0, 60);


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing null removes every pending callback and message of this handler, so no tick
        // fires after the screen is paused.
        handler.removeCallbacksAndMessages(null);
    }
}
