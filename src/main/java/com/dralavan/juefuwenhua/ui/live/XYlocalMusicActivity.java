/*
 * Lists the music files found on the device and lets the user add one to the background-music
 * list. initViews fills list from MusicUtils.getMusicData, and initData asks XYLiveProcessor for
 * the added list (action 12023), whose result marks each local song whose path matches an added
 * entry. Tapping an unmarked song marks it at once and sends it to action 12021; if that action
 * fails, onProcessErrorUiResult clears the mark again.
 */
package com.dralavan.juefuwenhua.ui.live;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.JueFuApplication;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.logic.XYLiveProcessor;
import com.dralavan.juefuwenhua.model.XYMyBgmInfo;
import com.dralavan.juefuwenhua.ui.live.adapter.XYMyBgmAdapter;
import com.dralavan.juefuwenhua.utils.MusicUtils;
import com.raltero.view.alert.T;

import java.util.ArrayList;
import java.util.List;

public class XYlocalMusicActivity extends BaseActivity
{
    private Button LButton;
    private TextView title;

    private ListView mListView;
    private XYMyBgmAdapter adapter;
    private List<XYMyBgmInfo> list = new ArrayList<>();
    private List<XYMyBgmInfo> datas = new ArrayList<>();


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xylocal_music);
        LButton = (Button) findViewById(R.id.LButton);
        title = (TextView) findViewById(R.id.title);
        title.setText("本地音乐");

        LButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mListView = (ListView) findViewById(R.id.main_listview);
        list = new ArrayList<>();
        // The adapter is built on this same list object, so flags set on its items show after
        // notifyDataSetChanged.
        list = MusicUtils.getMusicData(this);
        adapter = new XYMyBgmAdapter(this, list);
        mListView.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (1 == list.get(position).is_check){
                    Toast.makeText(XYlocalMusicActivity.this,"您以添加，请勿重复添加",Toast.LENGTH_SHORT).show();
                }else{
                    XYMyBgmInfo xyMyBgmInfo = list.get(position);
                    // The flag is set before the result arrives so that a second tap on the same
                    // row is refused at once; the error path resets it to 0.
                    list.get(position).is_check = 1;
                    createLoadingDialog(XYlocalMusicActivity.this, false, R.string.logining);
                    showLoadingDialog();
                    processLocalAction(XYLiveProcessor.getInstance(),12021,xyMyBgmInfo);
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    protected void initData() {
        processLocalAction(XYLiveProcessor.getInstance(),12023,null);

    }

    @Override
    protected void onProcessUiResult(Request req, Response resp) {
        super.onProcessUiResult(req, resp);
        // Runs for every successful result, the 12023 load included, not only for the tap that
        // opened the dialog.
        dismissLoadingDialog();
        if (0 == resp.getResultCode()) {
            if (12021 == req.getActionId()) {
                T.show(JueFuApplication.getContext(), "添加成功");
            } else if (12023 == req.getActionId()) {
                datas = (List<XYMyBgmInfo>) resp.getResultData();
                // Local songs are compared with added entries by file path, not music_id; each
                // song is checked against each entry, and any match marks it with 1.
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < datas.size(); j++) {
                        if (list.get(i).path.equals(datas.get(j).path)) {
                            list.get(i).is_check = 1;
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onProcessErrorUiResult(Request req, Response resp) {
        super.onProcessErrorUiResult(req, resp);
        // req.getData() is the XYMyBgmInfo that the tap passed to action 12021, so clearing its
        // flag shows that row as not added again.
        if (12021 == req.getActionId()) {
            ((XYMyBgmInfo) req.getData()).is_check = 0;
            adapter.notifyDataSetChanged();
        }
    }
}
