/*
 * Shows a file list screen whose back button closes it and whose add button opens WebFileActivity
 * on top.
 */
package com.dralavan.juefuwenhua.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.dralavan.juefuwenhua.R;

public class FileaddActivity extends AppCompatActivity implements View.OnClickListener {
    private View file_back;
    private Button add_btn_file;
    private RecyclerView add_recycler_file;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fileadd);
        // init must run first, because it assigns the views that the next two lines set listeners
        // on.
        init();
        add_btn_file.setOnClickListener(this);
        file_back.setOnClickListener(this);
    }

    public void init(){
        //返回键
        file_back = findViewById(R.id.file_back);
        //recyclerview
        add_recycler_file = (RecyclerView) findViewById(R.id.add_recycler_file);
        //添加
        add_btn_file = (Button) findViewById(R.id.add_btn_file);
    }

    @Override
    public void onClick(View view) {
        Intent intent_web = null;
        switch (view.getId()){
            case R.id.file_back:
                finish();
                break;
            case R.id.add_btn_file:
                // Started with startActivity, so nothing comes back to this screen.
                intent_web = new Intent(FileaddActivity.this,WebFileActivity.class);
                startActivity(intent_web);
                break;
        }
    }
}
