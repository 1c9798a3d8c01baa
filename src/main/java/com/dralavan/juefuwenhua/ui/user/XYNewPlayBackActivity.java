/*
 * Shows a paged list of playback entries that can be pulled to refresh, scrolled to load more,
 * toggled on or off display, opened for editing and deleted in batches. initData, onRefresh and
 * onLoadMoreRequested send action 12011 with mPage and a page size of 20. soldOut sends 12029, and
 * the delete footer sends 13025. onProcessUiResult receives every reply and dispatches on the
 * action id. orderInfos is the one list shared with the adapter, and edit mode is held in isEdit,
 * the per-row is_edit flags and the footer visibility together.
 */
package com.dralavan.juefuwenhua.ui.user;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.base.baseAppCallback;
import com.dralavan.juefuwenhua.logic.XYLiveProcessor;
import com.dralavan.juefuwenhua.logic.XYUserProcessor;
import com.dralavan.juefuwenhua.model.XYPlayBackInfo;
import com.dralavan.juefuwenhua.ui.user.adapter.XYNewPlayBackAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/*
* 回放管理列表
*/
public class XYNewPlayBackActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener,  View.OnClickListener{
    /**
     * Handed to the adapter by reference in initViews, so it is changed in place (addAll, clear,
     * iterator removal) and never replaced.
     */
    private List<XYPlayBackInfo> orderInfos = new ArrayList<>();
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    private XYNewPlayBackAdapter adapter;
    private RelativeLayout rl_delete; //底部删除栏
    private TextView okBtn; //点击切换编辑状态 / "取消"
    private Button LButton;
    private TextView title;
    private ImageView  iv_empty; //空视图

    /**
     * Page of the latest 12011 request: starts at 1, onRefresh resets it, onLoadMoreRequested
     * raises it, and a failed load above page 1 steps it back.
     */
    private int mPage = 1;
    /**
     * Rebuilt from the rows' isChecked flags after each item tap in edit mode.
     */
    private int allmychcek = 0; //所有的被选中的总数
    private boolean isEdit = false; //编辑状态
    /**
     * Built afresh on each delete tap from the checked rows' playback_id values; the 13025 reply
     * uses it to drop those rows from the local list.
     */
    private ArrayList<Integer> checkIds; //删除时需要的数据


    @Override
    protected void initViews() {

        setContentView(R.layout.activity_xy_paly_back);

        iv_empty = (ImageView)findViewById(R.id.iv_empty);

        rl_delete = (RelativeLayout)findViewById(R.id.rl_delete);

        LButton =(Button)findViewById(R.id.LButton);

        okBtn = (TextView)findViewById(R.id.okBtn);
        title = (TextView)findViewById(R.id.title);
        okBtn.setText("");
        // setCompoundDrawables draws the drawable within its own bounds, so the bounds are set to
        // its minimum size before it is attached.
        Drawable drawable2=getResources().getDrawable(R.drawable.x_huifang_delete_white);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight()); //一定要设置"setBounds"
        okBtn.setCompoundDrawables(drawable2, null, null, null);
        title.setText("回放管理");

        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView)findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter keeps orderInfos itself, so later edits to that list show up once the
        // adapter is notified.
        adapter = new XYNewPlayBackAdapter(R.layout.item_x_playback_new, orderInfos);
        recyclerView.setAdapter(adapter);
        //开启上拉加载
        adapter.setOnLoadMoreListener(this, recyclerView);

        LButton.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        rl_delete.setOnClickListener(this);
    }

    @Override
    protected void initEvents() {

        //条目点击
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(final BaseQuickAdapter adapter, View view, int position) {
                // Taps only toggle selection in edit mode and do nothing otherwise. Example:
                // tapping row 1 twice sets its isChecked to true and then back to false, leaving
                // allmychcek at 0.
                if (isEdit){
                    int size = orderInfos.size();

                    for (int i=0;i<size;i++){
                        if (i == position){
                            orderInfos.get(i).isChecked = ! orderInfos.get(i).isChecked;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Recounted over all rows rather than stepped up or down by one.
                    allmychcek = 0;
                    for (int i=0;i<orderInfos.size();i++){
                        if (orderInfos.get(i).isChecked == true){
                            allmychcek++;
                        }
                    }
                }
            }
        });
        //编辑按钮点击
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转到编辑页 (即点击"编辑"按钮)
                Intent intent = new Intent(XYNewPlayBackActivity.this, XYEditPlayBackActivity.class);
                Bundle mBundle = new Bundle();
                // The cast requires XYPlayBackInfo to be Serializable for the row to travel in the
                // Intent.
                mBundle.putSerializable("info", (Serializable) orderInfos.get(position));
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        });

        //上下架
        adapter.setmOnItemDefaultListener(new XYNewPlayBackAdapter.OnItemDefaultListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // A row with flag 0 is sent at once. With any other flag, a row whose playback_id
                // is 0 must pass the confirmation dialog first, and every other row is sent at
                // once.
                if (orderInfos.get(position).flag == 0){
                    //执行上下架接口
                    soldOut(position);
                }else {
                    //默认播放视频 需确认后再下架
                    if (orderInfos.get(position).playback_id == 0){
                        // onError is empty, so only onSuccess leads to a request.
                        showPopWindow("确认下架", "该视频为默认播放视频，是否决定下架？", new baseAppCallback() {
                            @Override
                            public void onError(int errorCode, String errorMessage) {

                            }

                            @Override
                            public void onSuccess() {
                                //执行上下架接口
                                soldOut(position);
                            }
                        });
                    }else {
                        //执行上下架接口
                        soldOut(position);
                    }
                }
            }
        });
    }

    //条目 点击[上下架]按钮
    private void soldOut(int position) {

        // onProcessUiResult dismisses this dialog as soon as any reply arrives.
        createLoadingDialog(XYNewPlayBackActivity.this,false,"操作中...");
        showLoadingDialog();
        HashMap<String, String> requestData = new HashMap<String ,String>();
        requestData.put("playback_id" , String.valueOf(orderInfos.get(position).playback_id));
        // This is the row index at send time. The 12029 result finds its row by playback_id, so
        // the list may change in between.
        requestData.put("position" , String.valueOf(position));
        processNetAction(XYLiveProcessor.getInstance(), 12029
                , requestData);
    }

    @Override
    protected void initData() {

        createLoadingDialog(XYNewPlayBackActivity.this,false,"加载中...");
        showLoadingDialog();
        HashMap<String, String> requestData = new HashMap<String ,String>();
        requestData.put("page" , String.valueOf(mPage));
        // The page size of 20 is repeated in onRefresh and onLoadMoreRequested, and the three must
        // agree.
        requestData.put("pagecount" , String.valueOf(20));
        processNetAction(XYLiveProcessor.getInstance(), 12011
                , requestData);
    }
    @Override
    protected void onProcessUiResult(Request request, Response response) {
        // The loading dialog is dismissed before dispatch, whatever the action or result.
        super.onProcessUiResult(request, response);
        dismissLoadingDialog();

        if (response.getResultCode() == 0) {// 当前请求处理成功
            // 获取直播间回放列表
            if (12011 == request.getActionId()) {
                if (response.getResultData() != null) {//有数据

                    // The unchecked cast relies on the processor returning a List for action
                    // 12011.
                    List<XYPlayBackInfo> tmp = (List<XYPlayBackInfo>)
                            response.getResultData();

                    // New rows take the current edit mode, so rows loaded during editing match the
                    // rows already shown.
                    for(int i=0;i<tmp.size();i++){
                        if (isEdit){
                            tmp.get(i).is_edit = true;
                        }else {
                            tmp.get(i).is_edit = false;
                        }
                    }

                    // Pages are appended. onRefresh empties the list first, so a refresh starts
                    // again from page 1.
                    orderInfos.addAll(tmp);
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    adapter.loadMoreComplete();
                } else { //无数据
                    // A null result marks the end of the list: load-more is closed, and the empty
                    // image shows only if earlier pages loaded no rows.
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    adapter.loadMoreEnd();

                    //列表有数据时隐藏空视图, 否则显示
                    if (orderInfos != null && orderInfos.size() > 0){
                        iv_empty.setVisibility(View.GONE);
                    }else {
                        iv_empty.setVisibility(View.VISIBLE);
                    }
                }
            }

            //删除回放请求
            else if (13025 == request.getActionId()) {
                show(response.getResultDesc());

                // checkIds is set by the delete tap that sends 13025.
                if (checkIds != null){
                    if (orderInfos != null){
                        rl_delete.setVisibility(View.GONE); //底部删除栏隐藏
                        okBtn.setText("");
                        Drawable drawable3= getResources().getDrawable(R.drawable.x_huifang_delete_white);
                        drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight()); //一定要设置"setBounds"
                        okBtn.setCompoundDrawables(drawable3, null, null, null);

                        // Each row is compared with every checked id and removed through the
                        // iterator, which avoids a ConcurrentModificationException; break stops at
                        // the first match. Example: rows with ids 5, 7 and 9 and checkIds [7]
                        // leave rows 5 and 9.
                        for (Iterator<XYPlayBackInfo> it = orderInfos.iterator();it.hasNext();) {
                            XYPlayBackInfo item = it.next();
                            for (Iterator<Integer> itid = checkIds.iterator();itid.hasNext();) {
                                Integer id = itid.next();
                                if (item.playback_id == id) {
                                    it.remove();
                                    break;
                                }
                            }
                        }
                    }
                }
                // Edit mode is left whether or not any rows were removed.
                isEdit = false;
                for (int i=0;i<orderInfos.size();i++){
                    orderInfos.get(i).is_edit = false;//退出编辑状态
                }
                adapter.notifyDataSetChanged();
            }

            //"上下架"请求
            else if (12029 == request.getActionId()){

                // Reads back the map soldOut sent, to recover the row id.
                HashMap<String, String> hashMap = (HashMap<String, String>)request.getData();
                // Compared as strings, because soldOut stored String.valueOf(playback_id) in the
                // map.
                String playbackId = hashMap.get("playback_id");
                if (response.getResultData() != null) {
                    // The cast unboxes the result, so it must be an Integer. It becomes the new
                    // is_display of the matching row, and flag is reset to 0, so a later toggle of
                    // that row skips the confirmation dialog.
                    int is_display = (int)response.getResultData();
                    for (XYPlayBackInfo info : orderInfos) {
                        if (String.valueOf(info.playback_id).equals(playbackId)) {
                            info.is_display = is_display;
                            info.flag = 0;
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        } else {// 当前请求失败
            show(response.getResultDesc());
            // Only list loads roll back. A failed load-more lowers mPage so the next scroll asks
            // for the same page again, while a failed first page only stops the refresh spinner.
            if (12011 == request.getActionId()) {
                refreshLayout.setRefreshing(false);
                if (mPage > 1) {
                    mPage--;
                    adapter.loadMoreFail();
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Rows and paging are reset before page 1 is requested, so the list stays empty if that
        // request fails.
        orderInfos.clear();
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        mPage = 1;
        adapter.removeAllFooterView();
        adapter.openLoadAnimation();
        HashMap<String, String> requestData = new HashMap<String ,String>();
        requestData.put("page" , String.valueOf(mPage));
        requestData.put("pagecount" , String.valueOf(20));
        processNetAction(XYLiveProcessor.getInstance(), 12011
                , requestData);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before sending. Example: with page 2 shown, scrolling asks for page
        // 3, and a failed reply sets mPage back to 2.
        mPage++;

        HashMap<String, String> requestData = new HashMap<String ,String>();
        requestData.put("page" , String.valueOf(mPage));
        requestData.put("pagecount" , String.valueOf(20));
        processNetAction(XYLiveProcessor.getInstance(), 12011
                , requestData);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.LButton:
                finish();
                break;

            case R.id.okBtn:
                //切换编辑状态
                isEdit = !isEdit;
                adapter.notifyDataSetChanged();
                if (!isEdit) {
                    okBtn.setText("");
                    rl_delete.setVisibility(View.VISIBLE);
                    Drawable drawable= getResources().getDrawable(R.drawable.x_huifang_delete_white);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //一定要设置"setBounds"
                    okBtn.setCompoundDrawables(drawable, null, null, null);

                    rl_delete.setVisibility(View.GONE); //底部删除栏隐藏
                    for (int i=0;i<orderInfos.size();i++){
                        orderInfos.get(i).is_edit = false;//退出编辑状态
                    }

                } else {
                    okBtn.setText("取消");
                    rl_delete.setVisibility(View.VISIBLE); //底部删除栏显示

                    Drawable drawable2=getResources().getDrawable(R.drawable.x_huifang_delete_white);
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight()); //一定要设置"setBounds"
                    okBtn.setCompoundDrawables(null, null, null, null);
                    for (int i=0;i<orderInfos.size();i++){
                        orderInfos.get(i).is_edit = true;//进入编辑状态
                    }
                }
                break;

            case R.id.rl_delete:

                //删除选中的回放, 只发送id
                checkIds = new ArrayList<>();
                // Only checked rows are sent, and their ids go into checkIds for the reply
                // handler.
                for (XYPlayBackInfo obj : orderInfos) {
                    if (obj.isChecked) {
                        checkIds.add(obj.playback_id);
                    }
                }
                if (checkIds.size() > 0) { //有选中的条目时发送删除请求
                    createLoadingDialog(XYNewPlayBackActivity.this, false, R.string.submiting);
                    showLoadingDialog();
                    HashMap<String, String> requestData = new HashMap<String, String>();
                    for (int i = 0; i < checkIds.size(); i++) {
                        // Ids go out as indexed keys. Example: checkIds [4, 9] becomes
                        // playback_id[0]=4 and playback_id[1]=9.
                        requestData.put("playback_id[" + i + "]", Integer.toString(checkIds.get(i)));
                    }
                    processNetAction(XYUserProcessor.getInstance(), 13025, requestData);
                } else {
                    adapter.notifyDataSetChanged();
                }
                // Row edit flags are cleared at once, whether or not a request was sent; isEdit
                // itself is reset only by the 13025 reply.
                for (int i=0;i<orderInfos.size();i++){
                    orderInfos.get(i).is_edit = false;//退出编辑状态
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
