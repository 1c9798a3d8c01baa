/*
 * A screen for editing a live-stream reservation. initData loads the XYLiveOrderInfo passed under
 * "info" into the title field and time labels, and copies the same values into live_title,
 * start_time and stop_time. The time dialogs write a chosen value into a label, and their confirm
 * callbacks copy it into the matching string. bt_change checks the three values and sends action
 * 12008 with the reservation id. Any successful reply closes the screen.
 */
package com.dralavan.juefuwenhua.ui.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.logic.XYLiveProcessor;
import com.dralavan.juefuwenhua.ui.live.XYLiveOrderInfo;
import com.raltero.view.alert.CustomDateTimeDialog;
import com.raltero.view.alert.OnDailogListener;

import java.util.HashMap;

/**
 * 直播编辑界面
 */

public class XYEditLiveOrderActivity extends BaseActivity implements View.OnClickListener {
    private Button LButton;
    private Button bt_change;
    private TextView title;
    private int reserve_id = -1;
    private TextView tv_start_time;
    private TextView tv_stop_time;
    private EditText et_zhuti;
    private String live_title;
    /**
     * These hold the last confirmed values; a cancelled dialog leaves them at the values loaded
     * from the intent.
     */
    private String start_time;
    private String stop_time;
    private XYLiveOrderInfo info;
    CustomDateTimeDialog customDateTimeDialog;//日期选择器

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xyedit_live_order);
        LButton = (Button) findViewById(R.id.LButton);
        bt_change = (Button) findViewById(R.id.bt_change);
        title = (TextView) findViewById(R.id.title);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_stop_time = (TextView) findViewById(R.id.tv_stop_time);
        et_zhuti = (EditText) findViewById(R.id.et_zhuti);
        title.setText("直播编辑");
        LButton.setOnClickListener(this);
        bt_change.setOnClickListener(this);
        tv_start_time.setOnClickListener(this);
        tv_stop_time.setOnClickListener(this);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
        // Fields are filled only when an intent exists; the "info" extra is read without a null
        // check before its fields are used.
        if (getIntent() != null) {
            info = (XYLiveOrderInfo) getIntent().getParcelableExtra("info");
            et_zhuti.setText(info.reserve_name);
            tv_start_time.setText(info.start_time);
            tv_stop_time.setText(info.stop_time);
            live_title=info.reserve_name;
            start_time=info.start_time;
            stop_time=info.stop_time;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.LButton:
                finish();
                break;
            case R.id.tv_start_time://开始时间
                initStartTimeDialog();
                break;
            case R.id.tv_stop_time://结束时间
                initStopTimeDialog();
                break;
            case R.id.bt_change://修改
                // The title is trimmed first, so a title of only spaces is rejected as empty.
                live_title = et_zhuti.getText().toString().trim();
                if (TextUtils.isEmpty(live_title)) {
                    show("请填写标题");
                    return;
                }
                if (TextUtils.isEmpty(start_time)) {
                    show("请填写开始时间");
                    return;
                }
                if (TextUtils.isEmpty(stop_time)) {
                    show("请填写结束时间");
                    return;
                }
                HashMap<String, String> request = new HashMap<String, String>();
                // The id sent comes from the parcel loaded in initData.
                request.put("reserve_id", String.valueOf(info.reserve_id));
                request.put("reserve_name", live_title);
                request.put("start_time", start_time);
                request.put("stop_time", stop_time);
                processNetAction(XYLiveProcessor.getInstance(), 12008, request);
                break;
            default:
                break;

        }

    }

    // 回调的数据方法
    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        dismissLoadingDialog();

        // A successful reply closes the screen; a failure shows the server's description and keeps
        // the entered values.
        if (response.getResultCode() == 0) {
            finish();
        } else {
            show(response.getResultDesc());
        }

    }

    private void initStartTimeDialog() {
        customDateTimeDialog = new CustomDateTimeDialog(XYEditLiveOrderActivity.this, 1);
        // The confirm callback reads the time back from tv_start_time, so it depends on the dialog
        // having already written the chosen value into that view.
        CustomDateTimeDialog.createDailog(this, new OnDailogListener() {
            @Override
            public void onPositiveButton() {
                start_time = tv_start_time.getText().toString();
            }

            @Override
            public void onNegativeButton() {

            }
        }, "1990-1-1", 3, tv_start_time);
    }
    private void initStopTimeDialog() {
        customDateTimeDialog = new CustomDateTimeDialog(XYEditLiveOrderActivity.this, 1);
        // Works like the start-time dialog but reads the chosen value from tv_stop_time into
        // stop_time.
        CustomDateTimeDialog.createDailog(this, new OnDailogListener() {
            @Override
            public void onPositiveButton() {
                stop_time = tv_stop_time.getText().toString();
            }

            @Override
            public void onNegativeButton() {

            }
        }, "1990-1-1", 3, tv_stop_time);
    }

}
