/*
 * Lists notice entries fetched with one GET. The reply is parsed with Gson into NoticeBean, and
 * its data list is shown through NoticeAdapter in a vertical list. Failures show the message as a
 * toast, and the back view closes the screen.
 */
package com.dralavan.juefuwenhua.ui.live;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dralavan.juefuwenhua.Listener.OnFinishListener;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.NoticeBean;
import com.dralavan.juefuwenhua.ui.live.adapter.NoticeAdapter;
import com.dralavan.juefuwenhua.utils.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeActivity extends AppCompatActivity {

    private View gui_back;
    private RecyclerView notice_guifan_recycler;
    private NoticeAdapter no_adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        gui_back = findViewById(R.id.gui_back);
        notice_guifan_recycler = findViewById(R.id.notice_guifan_recycler);
        // The layout manager is set before the request, so only the adapter is needed once data
        // arrives.
        notice_guifan_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        Map<String, String> map = new HashMap<>();
        OkHttpUtils ok = OkHttpUtils.getInstance();
        map.put("", "");
        ok.doGet("http://www.videoportal.example/api/Photo/PhotoList", map, new OnFinishListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                NoticeBean pbb_n = gson.fromJson(result, NoticeBean.class);
                List<NoticeBean.DataBean> data = pbb_n.getData();
                // Each successful reply gets a new adapter, which replaces any earlier one on the
                // list.
                no_adapter = new NoticeAdapter(data, NoticeActivity.this);
                notice_guifan_recycler.setAdapter(no_adapter);
            }

            @Override
            public void onFailed(String msg) {
                Toast.makeText(NoticeActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
        // The back handler is set after the request is sent, and tapping it finishes the screen
        // whether or not the reply has arrived.
        gui_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
