/*
 * Shows a screen with a back button, which closes it, and a scan button, which opens the zxing
 * barcode capture activity.
 */
package com.dralavan.juefuwenhua.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.dralavan.juefuwenhua.R;
import com.raltero.view.zxing.activity.CaptureActivity;

public class WebFileActivity extends AppCompatActivity implements View.OnClickListener {
    private View web_file_back;
    private Button web_file_btn_saoma;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_file);
        web_file_back = findViewById(R.id.web_file_back);
        web_file_btn_saoma = (Button) findViewById(R.id.web_file_btn_saoma);
        web_file_back.setOnClickListener(this);
        web_file_btn_saoma.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()){
            case R.id.web_file_back:
                finish();
                break;
            case R.id.web_file_btn_saoma:
                intent = new Intent(WebFileActivity.this, CaptureActivity.class);
                // With a negative request code, Android delivers no result back, so this starts
                // the scanner the same way startActivity would.
                startActivityForResult(intent,-1);
                break;

        }

    }
}
