/*
 * Fetches the recommended list once, sending the caller's is_education_module extra, and shows it
 * through EduALLTuijianAdapter. Each row item holds a list of tiles, and a tap is mapped from the
 * clicked view's id to a tile index in that row. Live tiles request their room as action 4005
 * through FollowProcessor, and onProcessUiResult opens the player with the returned LiveRoomInfo.
 * Other tiles with a vid open the video detail screen. A failed load shows the message and closes
 * the screen.
 */
package com.dralavan.juefuwenhua.ui.education;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.google.gson.Gson;
import com.dralavan.juefuwenhua.Listener.OnFinishListener;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.logic.FollowProcessor;
import com.dralavan.juefuwenhua.model.EdurecommendedInfo;
import com.dralavan.juefuwenhua.model.LiveRoomInfo;
import com.dralavan.juefuwenhua.ui.education.adapter.EduALLTuijianAdapter;
import com.dralavan.juefuwenhua.ui.live.TCLivePlayerActivity;
import com.dralavan.juefuwenhua.ui.video.XYVidoDetailActivity;
import com.dralavan.juefuwenhua.utils.OkHttpUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Two-column grid of recommended education videos, loaded once when the screen opens. There is no
 * refresh. A tile opens its video, or its live room.
 */
public class EduTuijianActivity extends BaseActivity {

    private RecyclerView edu_live_child_recycler;
    private View edu_live_child_back;
    private TextView edu_live_child_text;
    OkHttpUtils ok = OkHttpUtils.getInstance();
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_edu_tuijian);
        edu_live_child_back = findViewById(R.id.edu_live_child_back);
        edu_live_child_recycler = (RecyclerView) findViewById(R.id.edu_live_child_recycler);
        edu_live_child_text = (TextView) findViewById(R.id.edu_live_child_text);

    }

    @Override
    protected void initEvents() {

        // The grid is set again in onSuccess with the same two-column settings.
        edu_live_child_recycler.setLayoutManager(new GridLayoutManager(this,2,GridLayoutManager.VERTICAL,false));

        edu_live_child_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Intent intent = getIntent();
        // The extra is looked up under a key that ends with a space; a sender using the key
        // without it gets the default 0.
        int is_education_module = intent.getIntExtra("is_education_module ",0);
        String catename = intent.getStringExtra("catename");
        //设置标题
        edu_live_child_text.setText(catename);

        Map<String,String> maps = new HashMap<>();
        // The module of the page that opened this screen (3 from the parent page).
        maps.put("is_education_module",String.valueOf(is_education_module));

        ok.doGet("http://www.eduhost.example/api/Vedio/getRecommendVedio", maps, new OnFinishListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                EdurecommendedInfo bean = gson.fromJson(result, EdurecommendedInfo.class);
                // Captured by the click listener, which indexes it by row position.
                final List<EdurecommendedInfo.DataBean> data = bean.getData();

                // Replaces the manager set in initEvents with an identical one before the adapter
                // is attached.
                edu_live_child_recycler.setLayoutManager(new GridLayoutManager(EduTuijianActivity.this,2,GridLayoutManager.VERTICAL,false));
                EduALLTuijianAdapter adapter = new EduALLTuijianAdapter(EduTuijianActivity.this, data);
                edu_live_child_recycler.setAdapter(adapter);
                adapter.setOnItemClickListener(new EduALLTuijianAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        // As on the education pages: the tapped slot's live room (4005), else its video.
                        int slot = Arrays.asList(R.id.tuijian_one_edu, R.id.tuijian_two_edu, R.id.tuijian_three_edu, R.id.tuijian_four_edu).indexOf(v.getId());
                        // The clicked view's id picks the tile: tuijian_one_edu is 0 through
                        // tuijian_four_edu 3, so tapping the third view of row 2 reads
                        // data.get(2).getVedio().get(2).
                        EdurecommendedInfo.DataBean.VedioBean tile = data.get(position).getVedio().get(slot);
                        // A tile whose two ids are both 0 does nothing; unlike
                        // EduLivechildActivity, a new map is built for each tap.
                        if (tile.getLive_id() != 0) {
                            HashMap<String, String> requestData = new HashMap<>();
                            requestData.put("live_id", String.valueOf(tile.getLive_id()));
                            processNetAction(FollowProcessor.getInstance(), 4005, requestData);
                        } else if (tile.getVid() != 0) {
                            // The vid goes under the key vid, the same key the category screen
                            // uses.
                            startActivity(new Intent(EduTuijianActivity.this, XYVidoDetailActivity.class).putExtra("vid", tile.getVid()));
                        }
                    }

                    // Long presses are ignored.
                    @Override
                    public void onItemLongClick(View view) {
                    }
                });


            }

            @Override
            public void onFailed(String msg) {
                Toast.makeText(EduTuijianActivity.this, msg, Toast.LENGTH_SHORT).show();
                // With no refresh on this screen, a failed load closes it rather than leaving an
                // empty grid.
                finish();
            }
        });
    }



    @Override
    protected void initData() {

    }



    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);

        // Handles the room lookups started by tile taps; the dialog closes whether or not a room
        // came back.
        if (4005 == request.getActionId()) {
            dismissLoadingDialog();
            if (response.getResultData() != null) {
                mLiveRoomInfo = (LiveRoomInfo) response.getResultData();
                String live_id = ((HashMap<String, String>) request.getData()).get("live_id");

                Intent mIntent = new Intent(EduTuijianActivity.this, TCLivePlayerActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("mLiveRoomInfo", mLiveRoomInfo);
                mIntent.putExtras(mBundle);
                startActivity(mIntent);

            }
        }
    }

    /**
     * Last room returned for action 4005.
     */
    private LiveRoomInfo mLiveRoomInfo;
}
