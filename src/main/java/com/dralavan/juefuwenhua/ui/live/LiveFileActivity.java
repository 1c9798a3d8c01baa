/*
 * Screen with a back view, a hint text and a RecyclerView inside a RefreshLayout. onCreate binds
 * the views, calls show_file, installs a default SmartRefreshLayout header and sets a refresh
 * listener. No adapter is attached here, and a pull only plays the header animation before closing
 * it.
 */
package com.dralavan.juefuwenhua.ui.live;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dralavan.juefuwenhua.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class LiveFileActivity extends AppCompatActivity {

    private View file_back;
    private RecyclerView zhubo_recycler;
    private TextView file_tishi;
    private RefreshLayout zhubo_refresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_file);
        file_back = findViewById(R.id.file_back);
        file_tishi = findViewById(R.id.file_tishi);
        zhubo_refresh = findViewById(R.id.zhubo_refresh);
        zhubo_recycler = findViewById(R.id.zhubo_recycler);



        file_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        show_file();
        // setDefaultRefreshHeaderCreater is static, so the creator is set on SmartRefreshLayout as
        // a whole rather than on zhubo_refresh alone. It is set again each time this screen is
        // created.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            @NonNull
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // The first id is the header's primary color and the second its accent color.
                layout.setPrimaryColorsId(R.color.text_gray1, R.color.white);
                // SpinnerStyle.Translate makes the header move down together with the content as
                // it is pulled.
                return new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate);

            }
        });
        zhubo_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // No data is reloaded; the refresh indicator closes after a 2000 ms delay.
                refreshlayout.finishRefresh(2000);
            }
        });
    }

    public void show_file(){

    }
}
