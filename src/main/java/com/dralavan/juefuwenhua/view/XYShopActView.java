/*
 * Shows a centered advertisement dialog with a transparent background that closes on an outside
 * touch and routes taps on its views. showDialog styles the window, shows it, and then registers
 * this dialog as the click listener on five views. onClick either closes the dialog or opens the
 * activity screen, sending users who are not logged in to login instead.
 */
package com.dralavan.juefuwenhua.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.ui.shop.XYTheActActivity;
import com.dralavan.juefuwenhua.utils.JumpActivityUtil;
import com.dralavan.juefuwenhua.utils.Utils;

/**
 * 弹出的活动泡泡
 */

public class XYShopActView extends Dialog implements View.OnClickListener {

    /**
     * Kept so onClick can start activities.
     */
    private Context context;

    public XYShopActView(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.view_dialog_advertisement);

        setCanceledOnTouchOutside(true);
    }

    public void showDialog() {
        final Window window = getWindow();
        window.setWindowAnimations(R.style.style_dialog);
        // 设置为透明显示
        window.setBackgroundDrawableResource(R.color.touming);
        // Gravity is set through setGravity and also on the attributes object, which setAttributes
        // then writes back.
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);

        show();

        this.findViewById(R.id.iv_advertisement).setOnClickListener(this);
        this.findViewById(R.id.tv_charge).setOnClickListener(this);
        this.findViewById(R.id.tv_dismiss).setOnClickListener(this);
        this.findViewById(R.id.tv_more).setOnClickListener(this);
        this.findViewById(R.id.rl).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The two dismiss cases close the dialog; the two activity cases leave it showing.
        switch (v.getId()) {
            case R.id.rl:
                dismiss();
                break;
            case R.id.tv_dismiss:// 关闭
                dismiss();
                break;
            // Opens the activity screen without the login check that tv_charge applies.
            case R.id.tv_more:
                Intent intent1 = new Intent(context, XYTheActActivity.class);
                context.startActivity(intent1);
                break;

            case R.id.tv_charge:// 跳转到活动界面，未登录时先去登录
                if (Utils.isLogIn()) {
                    Intent intent = new Intent(context, XYTheActActivity.class);
                    context.startActivity(intent);
                } else {
                    JumpActivityUtil.goIntoLogInActivity(context);
                }
                break;
        }
    }
}
