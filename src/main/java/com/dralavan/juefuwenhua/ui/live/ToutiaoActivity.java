/*
 * Shows a fixed layout whose only behavior is a back view that finishes the activity.
 */
package com.dralavan.juefuwenhua.ui.live;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dralavan.juefuwenhua.R;

public class ToutiaoActivity extends AppCompatActivity {

    private View tou_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toutiao);
        tou_back = findViewById(R.id.tou_back);
        tou_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
