/*
 * Shows the video list of one category. The caller passes the category's display name and id: the
 * name becomes the back/title text, and the id drives a single GET for the first page of videos.
 * On success the JSON reply is parsed with Gson into VideoAllKindsBean, and its data list is
 * handed to MyVideoAssortAdapter in a vertical list. A failed request shows the error message as a
 * toast.
 */
package com.dralavan.juefuwenhua.ui.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dralavan.juefuwenhua.Listener.OnFinishListener;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.VideoAllKindsBean;
import com.dralavan.juefuwenhua.ui.live.adapter.MyVideoAssortAdapter;
import com.dralavan.juefuwenhua.utils.OkHttpUtils;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JFLiveVideoDetailsActivity extends AppCompatActivity {

    private TextView details_back;
    private RecyclerView details_recycler;
    private MyVideoAssortAdapter mysortadapter;
    private OkHttpUtils ok = OkHttpUtils.getInstance();
    private Banner details_banner;
    private ArrayList<String> ban_list = new ArrayList<>();
    int cateId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jflive_video_details);

        // init must run first because it binds details_back and details_recycler, which the title
        // text below and the reply callback both use.
        init();

        Intent intent = getIntent();
        String name_video = intent.getStringExtra("cate_name");
        details_back.setText(name_video);
        // A missing "cate_id" extra yields 0, and that 0 is still sent as the category filter, as
        // the string "0".
        cateId = intent.getIntExtra("cate_id", 0);

        // Only the first page is requested, at 20 items per page, and no later pages are fetched
        // from this screen.
        Map<String,String>map = new HashMap<>();
        map.put("page", "1");
        map.put("pagecount", "20");
        map.put("cate_id", ""+cateId);

        ok.doGet("http://www.videoportal.example/api/Vedio/getVedioList", map, new OnFinishListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                VideoAllKindsBean videoAllKindsBean = gson.fromJson(result, VideoAllKindsBean.class);
                List<VideoAllKindsBean.DataBean> data = videoAllKindsBean.getData();


                // Each successful reply gets its own layout manager and a fresh adapter, so the
                // list shows exactly that reply's data.
                details_recycler.setLayoutManager(new LinearLayoutManager(JFLiveVideoDetailsActivity.this, LinearLayoutManager.VERTICAL,false));
                mysortadapter = new MyVideoAssortAdapter(data, JFLiveVideoDetailsActivity.this);
                details_recycler.setAdapter(mysortadapter);


            }

            @Override
            public void onFailed(String msg) {
                Toast.makeText(JFLiveVideoDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });


        // The title text doubles as the back control, and tapping it closes the screen.
        details_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }



    public void init(){
        details_back = findViewById(R.id.details_back);
        details_recycler = findViewById(R.id.details_recycler);

    }
}
