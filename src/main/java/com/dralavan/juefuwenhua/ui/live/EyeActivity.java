/*
 * Shows the activity_eye layout and keeps a reference to its eye_back view, which gets no click
 * handler here.
 */
package com.dralavan.juefuwenhua.ui.live;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dralavan.juefuwenhua.R;

public class EyeActivity extends AppCompatActivity {
    private View eye_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eye);
        eye_back=findViewById(R.id.eye_back);
    }
}
