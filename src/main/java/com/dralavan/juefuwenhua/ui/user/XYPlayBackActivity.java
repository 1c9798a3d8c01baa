/*
 * Lists playback videos 20 at a time through request 12011, with pull-to-refresh and load-more.
 * Tapping an item's default action returns its playback_id and name to the caller with result code
 * 12 and closes the screen. okBtn switches an edit mode in which tapping a row toggles its check
 * mark. Leaving edit mode sends delete request 13025 for the checked ids, and a successful reply
 * removes those items from the list.
 */
package com.dralavan.juefuwenhua.ui.user;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.logic.XYLiveProcessor;
import com.dralavan.juefuwenhua.logic.XYUserProcessor;
import com.dralavan.juefuwenhua.model.XYPlayBackInfo;
import com.dralavan.juefuwenhua.ui.user.adapter.XYPlayBackAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class XYPlayBackActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener
        , BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    private RecyclerView recyclerView;
    private XYPlayBackAdapter adapter;
    private List<XYPlayBackInfo> orderInfos = new ArrayList<>();
    /**
     * One-based page number: it is raised before each load-more, reset to 1 on refresh, and
     * lowered again when a page request fails.
     */
    private int mPage = 1;
    private int mPagecount = 5;
    private SwipeRefreshLayout refreshLayout;
    private Button LButton;
    private TextView okBtn;
    private boolean isEdit = false;
    /**
     * Ids sent in the last delete request; the 13025 reply uses them to drop the matching items
     * from orderInfos.
     */
    private ArrayList<Integer> checkIds;
    private TextView title;
    private ImageView iv_empty;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xy_paly_back);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        LButton = (Button) findViewById(R.id.LButton);
        okBtn = (TextView) findViewById(R.id.okBtn);
        title = (TextView) findViewById(R.id.title);
        okBtn.setText("编辑");
        okBtn.setVisibility(View.GONE);
        title.setText("回放视频");
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new XYPlayBackAdapter(R.layout.item_x_playback, orderInfos);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setEmptyView(R.layout.empty_view);
        LButton.setOnClickListener(this);
        okBtn.setOnClickListener(this);



    }

    @Override
    protected void initEvents() {
        // Row taps only act in edit mode, where they flip isChecked on the tapped item; the loop
        // stops at the index equal to position.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isEdit) {
                    for (int i = 0; i < orderInfos.size(); i++) {
                        if (i == position) {
                            orderInfos.get(i).isChecked = !orderInfos.get(i).isChecked;
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        adapter.setmOnItemDefaultListener(new XYPlayBackAdapter.OnItemDefaultListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The chosen item is marked with flag 1. The caller then receives result code 12
                // with playback_id as a string and the video name under "nick_name".
                orderInfos.get(position).flag = 1;
                adapter.notifyDataSetChanged();
                Intent intent = new Intent();
                int playback_id = orderInfos.get(position).playback_id;
                String nick_name = orderInfos.get(position).vedio_name;
                intent.putExtra("playback_id", String.valueOf(playback_id));
                intent.putExtra("nick_name", nick_name);
                setResult(12, intent);
                finish();
            }
        });
        adapter.setmOnItemPreViewListener(new XYPlayBackAdapter.OnItemPreViewListener() {
            @Override
            public void onItemClick(View v, int position) {
            }
        });

    }

    @Override
    protected void initData() {
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("page", String.valueOf(mPage));
        // Every page request asks for 20 items.
        requestData.put("pagecount", String.valueOf(20));
        processNetAction(XYLiveProcessor.getInstance(), 12011, requestData);
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {
            if (12011 == request.getActionId()) {
                if (null != response.getResultData()) {
                    List<XYPlayBackInfo> tmp = (List<XYPlayBackInfo>) response.getResultData();
                    // Each page is appended to the shared list. loadMoreComplete lets the adapter
                    // ask for the next page, while a null result calls loadMoreEnd so no further
                    // pages are requested.
                    orderInfos.addAll(tmp);
                    adapter.notifyDataSetChanged();
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    adapter.loadMoreComplete();
                } else {
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    adapter.loadMoreEnd();
                }
            } else if (13025 == request.getActionId()) {
                show(response.getResultDesc());
                if (checkIds != null && orderInfos != null) {
                    Iterator<XYPlayBackInfo> it = orderInfos.iterator();
                    while (it.hasNext()) {
                        XYPlayBackInfo item = it.next();
                        for (Integer id : checkIds) {
                            if (item.playback_id == id) {
                                it.remove();
                                break;
                            }
                        }
                    }
                }
                for (int i = 0; i < orderInfos.size(); i++) {
                    orderInfos.get(i).is_edit = false;
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            show(response.getResultDesc());
            // A failed page request rolls the page back so the next load-more asks for it again: a
            // failure on page 3 sets mPage to 2, and the retry raises it back to 3. Page 1 is
            // never lowered.
            if (12011 == request.getActionId()) {
                refreshLayout.setRefreshing(false);
                adapter.loadMoreFail();
                if (mPage > 1) {
                    mPage--;
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Refresh empties the list, goes back to page 1 and removes any footers before asking for
        // the first page again.
        orderInfos.clear();
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        mPage = 1;
        adapter.removeAllFooterView();
        adapter.openLoadAnimation();
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("page", String.valueOf(mPage));
        requestData.put("pagecount", String.valueOf(20));
        processNetAction(XYLiveProcessor.getInstance(), 12011, requestData);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request; if the request fails, the error branch lowers it
        // again.
        mPage++;
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("page", String.valueOf(mPage));
        requestData.put("pagecount", String.valueOf(20));
        processNetAction(XYLiveProcessor.getInstance(), 12011, requestData);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.LButton:
                finish();
                break;
            case R.id.okBtn:
                // Entering edit mode relabels the button "删除" (delete) and sets is_edit on every
                // item. Leaving it collects the checked playback ids.
                isEdit = !isEdit;
                adapter.notifyDataSetChanged();
                if (isEdit) {
                    okBtn.setText("删除");
                    for (int i = 0; i < orderInfos.size(); i++) {
                        orderInfos.get(i).is_edit = true;
                    }
                } else {
                    checkIds = new ArrayList<>();
                    for (XYPlayBackInfo item : orderInfos) {
                        if (item.isChecked) {
                            checkIds.add(item.playback_id);
                        }
                    }
                    // Checked ids are sent as indexed keys: checked ids 7 and 9 become
                    // playback_id[0]=7 and playback_id[1]=9. With nothing checked, no request is
                    // sent.
                    if (checkIds.size() > 0) {
                        createLoadingDialog(this, false, R.string.submiting);
                        showLoadingDialog();
                        HashMap<String, String> requestData = new HashMap<>();
                        for (int i = 0; i < checkIds.size(); i++) {
                            requestData.put("playback_id[" + i + "]", Integer.toString(checkIds.get(i)));
                        }
                        processNetAction(XYUserProcessor.getInstance(), 13025, requestData);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // Edit mode ends at once on the client side, before the delete reply arrives.
                    okBtn.setText("编辑");
                    for (int i = 0; i < orderInfos.size(); i++) {
                        orderInfos.get(i).is_edit = false;
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
