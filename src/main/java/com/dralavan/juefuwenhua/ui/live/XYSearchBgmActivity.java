/*
 * Lets the user browse and search background music and download a chosen song so it can be added
 * to their list. initData asks XYLiveProcessor for a first page of songs (action 12019) and for
 * the songs already added (action 12023). Typing a keyword and pressing enter replaces the shown
 * songs with search results (12020). Tapping a song that isn't marked downloads it to external
 * storage and then passes it to action 12021, whose result triggers a fresh 12023 load. Every
 * result arrives in onProcessUiResult, which keeps each shown song's is_check flag in line with
 * the added list held in datas, matched by music_id.
 */
package com.dralavan.juefuwenhua.ui.live;

import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.logic.XYLiveProcessor;
import com.dralavan.juefuwenhua.model.XYMyBgmInfo;
import com.dralavan.juefuwenhua.ui.live.adapter.XYBgmAdapter;
import com.raltero.apkdl.DownLoadFileUtil;
import com.raltero.apkdl.DownloadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XYSearchBgmActivity extends BaseActivity {

    private TextView tv_hot;
    private TextView tv_search;
    private EditText et_search;
    private RecyclerView recyclerView;


    /**
     * Songs shown in the RecyclerView; the adapter is built on this same list object, so it is
     * changed in place and then announced with notifyDataSetChanged.
     */
    private List<XYMyBgmInfo> list = new ArrayList<>();
    /**
     * Songs already added, as returned by action 12023; any shown song with the same music_id as
     * an entry here is marked with is_check 1.
     */
    private List<XYMyBgmInfo> datas = new ArrayList<>();
    
    private int mPage = 1;
    private int mPagecount = 5;
    private int order_status = -1;
    private XYBgmAdapter adapter;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xysearch_bgm);
        tv_hot = (TextView) findViewById(R.id.tv_hot);
        tv_search = (TextView) findViewById(R.id.tv_search);
        et_search = (EditText) findViewById(R.id.et_search);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);



        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new XYBgmAdapter(R.layout.x_item_bgm, list);
        adapter.openLoadAnimation(); //默认为渐显效果
        recyclerView.setAdapter(adapter);

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initEvents() {
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only to ACTION_DOWN of the enter key sends one request per key press,
                // not one for the down event and another for the up event.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    HashMap<String, String> requestData = new HashMap<>();
                    requestData.put("keyword", et_search.getText().toString().trim());
                    // mPage is 1 and this class never changes it, so each search asks for page 1
                    // with 20 entries.
                    requestData.put("page", String.valueOf(mPage));
                    requestData.put("pagecount", String.valueOf(20));
                    processNetAction(XYLiveProcessor.getInstance(), 12020, requestData);
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // the key in its usual way.
                return false;
            }
        });



        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, final int position) {


                // is_check of 1 means the song is already in the added list, set either by a match
                // against datas or by a finished download below.
                if (1 == list.get(position).is_check){
                    Toast.makeText(XYSearchBgmActivity.this,"您已添加请勿重复添加",Toast.LENGTH_SHORT).show();
                }else{
                    // The dialog is closed in onDownLoadFailure, or, after a successful download,
                    // when the 12021 result reaches onProcessUiResult, which dismisses it for
                    // every result.
                    createLoadingDialog(XYSearchBgmActivity.this, false, "正在为您下载歌曲");
                    showLoadingDialog();
                   // 本地存储目录
                    File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/xiyouji/music");
                    // Downloads the song's path into the music folder on external storage; the
                    // progress and file-size callbacks do nothing.
                    DownLoadFileUtil downLoadFileUtil = new DownLoadFileUtil(XYSearchBgmActivity.this, list.get(position).path, path.toString(), new DownloadListener()
                    {
                        @Override
                        public void updateProgress(final int progress) {
                        }

                        @Override
                        public void getFileSize(final int size) {
                        }

                        @Override
                        public void onDownLoadSuccess(final String path) {
                            // The row is marked before the hand-off so it shows as added right
                            // away; the item's path is then replaced with the local file path the
                            // download reports, so action 12021 receives the downloaded copy
                            // rather than the remote address.
                            list.get(position).is_check = 1;
                            adapter.notifyDataSetChanged();
                            XYMyBgmInfo xyMyBgmInfo = list.get(position);

                            xyMyBgmInfo.path = path;

                            processLocalAction(XYLiveProcessor.getInstance(), 12021, xyMyBgmInfo);
                        }

                        @Override
                        public void onDownLoadFailure(int msg) {
                            dismissLoadingDialog();
                            Toast.makeText(XYSearchBgmActivity.this, "歌曲下载失败(" + msg + ")", Toast.LENGTH_SHORT).show();
                        }
                    });
                    downLoadFileUtil.startDownload();
                }

            }
        });
    }

    @Override
    protected void initData() {
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("page", String.valueOf(mPage));
        requestData.put("pagecount", String.valueOf(20));
        processNetAction(XYLiveProcessor.getInstance(), 12019, requestData);
        processLocalAction(XYLiveProcessor.getInstance(), 12023, null);
    }

    @Override
    protected void onProcessUiResult(Request req, Response resp) {
        super.onProcessUiResult(req, resp);
        dismissLoadingDialog();
        if (0 == resp.getResultCode()) {
            if (12019 == req.getActionId()) {
                //网络请求成功
                if (null != resp.getResultData()) {
                    List<XYMyBgmInfo> tmp = (List<XYMyBgmInfo>) resp.getResultData();

                    // The new page is appended to what is already shown, then each song whose
                    // music_id appears in datas is marked. Example: datas holds ids 4 and 9 and
                    // the page has 3, 4 and 9, so the songs with 4 and 9 get is_check 1 and song 3
                    // keeps its value.
                    list.addAll(tmp);
                    if (datas.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            for (int j = 0; j < datas.size(); j++) {
                                if (list.get(i).music_id == datas.get(j).music_id) {
                                    list.get(i).is_check = 1;
                                }
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    adapter.loadMoreComplete();

                } else {
                    adapter.notifyDataSetChanged();
                    // A null result tells the adapter through loadMoreEnd that no further pages
                    // follow.
                    adapter.loadMoreEnd();
                }
            } else if (12020 == req.getActionId()) {
                // A search replaces the shown songs instead of appending to them, and the hot-list
                // label is hidden because the rows now hold search results.
                list.clear();
                tv_hot.setVisibility(View.GONE);
                //网络请求成功
                if (null != resp.getResultData()) {
                    List<XYMyBgmInfo> tmp = (List<XYMyBgmInfo>) resp.getResultData();
                    list.addAll(tmp);
                    adapter.notifyDataSetChanged();
                    adapter.loadMoreComplete();
                    if (datas.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            for (int j = 0; j < datas.size(); j++) {
                                if (list.get(i).music_id == datas.get(j).music_id) {
                                    list.get(i).is_check = 1;
                                }
                            }
                        }
                    }

                } else {
                    adapter.notifyDataSetChanged();
                    adapter.loadMoreEnd();
                }

            } else if (12021 == req.getActionId()) {
                Toast.makeText(this, "已经下载完成", Toast.LENGTH_SHORT).show();
                // Reloads the added list so that datas includes the song just stored and later
                // matches see it.
                processLocalAction(XYLiveProcessor.getInstance(), 12023, null);
            } else if (12023 == req.getActionId()) {
                datas = (List<XYMyBgmInfo>) resp.getResultData();
                // The hot list may have come first: its songs already added are marked here too.
                for (XYMyBgmInfo song : list) {
                    for (XYMyBgmInfo added : datas) {
                        // The ternary only ever raises the flag. For a song with music_id 7 and
                        // datas holding 3 then 7, the first entry keeps its value and the second
                        // sets 1, and no later entry can lower it again.
                        song.is_check = song.music_id == added.music_id ? 1 : song.is_check;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            show(resp.getResultDesc());
        }
    }
}
