/*
 * Shows every live category in a four-column grid. onCreate wires the back view and then sends one
 * GET. On success the reply is parsed with Gson into Fenleibean, its data list is kept in fields,
 * and the grid's layout manager and LiveKindsofAdapter are set inside runOnUiThread. On failure
 * the message is shown as a toast.
 */
package com.dralavan.juefuwenhua.ui.live;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dralavan.juefuwenhua.Listener.OnFinishListener;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.Fenleibean;
import com.dralavan.juefuwenhua.ui.live.adapter.LiveKindsofAdapter;
import com.dralavan.juefuwenhua.utils.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveFenleimoreActivity extends AppCompatActivity {

    private View fenlei_back;
    private List<Fenleibean.DataBean> kind = new ArrayList<>();
    private RecyclerView live_fenlei_recycler;
    private LiveKindsofAdapter lkadapter;
    /**
     * fbean and data are fields so the Runnable posted from onSuccess can read the parsed reply.
     */
    private Fenleibean fbean;
    private List<Fenleibean.DataBean> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_fenleimore);

        fenlei_back = findViewById(R.id.fenlei_back);
        live_fenlei_recycler = findViewById(R.id.live_fenlei_recycler);

        fenlei_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        OkHttpUtils ok = OkHttpUtils.getInstance();

        Map<String, String> map = new HashMap<>();
        map.put("", "");

        ok.doGet("http://www.videoportal.example/api/live/cate?cate_name=", map, new OnFinishListener() {
            @Override
            public void onSuccess(String result) {

                Gson gson = new Gson();
                fbean = gson.fromJson(result, Fenleibean.class);
                data = fbean.getData();
                // runOnUiThread makes the view work run on the main thread: at once if the
                // callback is already there, posted otherwise.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Four columns, scrolling vertically and not reversed.
                        live_fenlei_recycler.setLayoutManager(new GridLayoutManager(LiveFenleimoreActivity.this, 4, GridLayoutManager.VERTICAL,false));
                        lkadapter = new LiveKindsofAdapter(LiveFenleimoreActivity.this, data);
                        live_fenlei_recycler.setAdapter(lkadapter);

                    }
                });

            }

            @Override
            public void onFailed(String msg) {
                Toast.makeText(LiveFenleimoreActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
