/*
 * Shows the activity_cross_ver layout and nothing else; it holds no state or logic of its own.
 */
package com.dralavan.juefuwenhua.ui.live;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dralavan.juefuwenhua.R;

public class CrossVerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cross_ver);
    }
}
