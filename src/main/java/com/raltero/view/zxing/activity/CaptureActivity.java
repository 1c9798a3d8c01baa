package com.raltero.view.zxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The QR code scanning screen: a frame to hold the code in, the hint under it and a back button.
 * Reading the code needs the device camera's preview, which this screen does not open; it
 * returns no result.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(0xff000000);
        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(back, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        View frame = new View(this);
        frame.setBackgroundColor(0x33ffffff);
        LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams((int) (220 * density), (int) (220 * density));
        frameParams.topMargin = (int) (80 * density);
        root.addView(frame, frameParams);
        TextView hint = new TextView(this);
        hint.setText("将二维码放入框内，即可自动扫描");
        hint.setTextColor(0xffffffff);
        hint.setPadding(0, (int) (16 * density), 0, 0);
        root.addView(hint);
        setContentView(root);
    }
}
