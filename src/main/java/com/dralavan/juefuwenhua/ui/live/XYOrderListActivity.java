/*
 * Shows a paged list of reservations that the user can reserve, cancel or share, and keeps the
 * device's JPush tags in step with each reservation. initData, onRefresh and onLoadMoreRequested
 * all send action 12003 for 20 rows of page mPage. onProcessUiResult appends each returned page to
 * videolist, which is the list the adapter draws from. Row taps send 12005 or 12015, and their
 * results update that row's flag and reserve_num and add or remove its push tag. mPage is shared
 * by all three page senders and is stepped back when a page request fails.
 */
package com.dralavan.juefuwenhua.ui.live;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.common.FusionConfig;
import com.dralavan.juefuwenhua.logic.XYLiveProcessor;
import com.dralavan.juefuwenhua.model.LiveRoomInfo;
import com.dralavan.juefuwenhua.model.XYAutoScrollViewInfo;
import com.dralavan.juefuwenhua.ui.shop.adapter.XYOrderListAdapter;
import com.ralnevel.lib.UmengShareUtil;
import com.ralnevel.lib.model.ShareInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class XYOrderListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private ImageView iv_empty;
    /**
     * Rows are added, cleared and edited in place here, and the adapter is notified afterwards.
     * The adapter is built from this list during setup.
     */
    private List<XYAutoScrollViewInfo> videolist = new ArrayList<>();
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private XYOrderListAdapter xyLiveListAdapter;
    /**
     * Page last requested. It starts at 1, is reset to 1 on refresh, is raised before each
     * load-more request and is lowered again if that request fails.
     */
    private int mPage = 1;
    private int mPagecount = 5;
    private TextView title;
    ShareInfo mShareInfo;
    private LiveRoomInfo mLiveRoomInfo;
    private Button LButton;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xyorder_list);
        mShareInfo = new ShareInfo();
        LButton = (Button) findViewById(R.id.LButton);
        title = (TextView) findViewById(R.id.title);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);

        title.setText("预约列表");

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        xyLiveListAdapter = new XYOrderListAdapter(R.layout.item_xyorderlist, videolist);
        xyLiveListAdapter.openLoadAnimation();
        recyclerView.setAdapter(xyLiveListAdapter);

        // Scrolling to the end of the list calls onLoadMoreRequested on this activity.
        xyLiveListAdapter.setOnLoadMoreListener(this, recyclerView);

        // Shown by the adapter while videolist has no rows, for example before the first page
        // arrives or right after a refresh clears the list.
        xyLiveListAdapter.setEmptyView(R.layout.empty_view);
        LButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XYOrderListActivity.this.finish();
            }
        });

    }

    @Override
    protected void initEvents() {
        xyLiveListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child views of a row: tv_order toggles that row's reservation and iv_share opens
                // the share panel. Other ids do nothing.
                switch (view.getId()) {
                    case R.id.tv_order:
                        // A flag of 1 sends a cancel (12015), and any other value, such as 0,
                        // sends a reservation (12005). Both send reserve_id and position, and the
                        // flag only changes once the server answers.
                        if (1 == videolist.get(position).flag) {
                            // already reserved: cancel the reservation
                            HashMap<String, String> requestData = new HashMap<String, String>();
                            requestData.put("reserve_id", videolist.get(position).reserve_id + "");
                            // The result handler finds the row again by reserve_id, since the list
                            // may have been refreshed by then.
                            requestData.put("position", String.valueOf(position));
                            processNetAction(XYLiveProcessor.getInstance(), 12015, requestData);
                        } else {
                            HashMap<String, String> requestData = new HashMap<String, String>();
                            requestData.put("reserve_id", videolist.get(position).reserve_id + "");
                            requestData.put("position", String.valueOf(position));
                            processNetAction(XYLiveProcessor.getInstance(), 12005, requestData);
                        }

                        break;
                    case R.id.iv_share:
                        // The shared mShareInfo is overwritten with this row's title, text, image
                        // and link on every tap, so it always holds the last row shared.
                        mShareInfo.title = videolist.get(position).reserve_name;
                        mShareInfo.content = videolist.get(position).share_info;
                        mShareInfo.imageUrl = videolist.get(position).backplay_img;
                        mShareInfo.url = videolist.get(position).share_url;
                        mShareInfo.style = 14;
                        UmengShareUtil.startToDefaultShare(XYOrderListActivity.this, FusionConfig.SHARE_DISPLAY_LIST, mShareInfo);
                        break;
                }
            }

        });

    }

    @Override
    protected void initData() {
        HashMap<String, String> requestData = new HashMap<String, String>();
        requestData.put("page", String.valueOf(mPage));
        // Each page asks for 20 rows, the same as in onRefresh and onLoadMoreRequested.
        requestData.put("pagecount", String.valueOf(20));
        processNetAction(XYLiveProcessor.getInstance(), 12003, requestData);
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // A non-zero result code shows the server message and ends any loading state; list
        // contents, flags and counts stay as they were.
        if (response.getResultCode() == 0) {
            if (12003 == request.getActionId()) {
                if (response.getResultData() != null) {
                    // Each page is appended, not swapped in; onRefresh clears the list first so
                    // that a refresh starts from empty. For example, pages 1 and 2 with 20 rows
                    // each leave 40 rows.
                    List<XYAutoScrollViewInfo> tmp = ((List<XYAutoScrollViewInfo>) response.getResultData());
                    videolist.addAll(tmp);
                    xyLiveListAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    // Both the pull spinner and the load-more footer are ended here, whichever of
                    // them started the request.
                    xyLiveListAdapter.loadMoreComplete();
                } else {
                    // A null page is treated as the end of the data: loadMoreEnd marks that no
                    // more pages follow, and the rows already shown stay.
                    xyLiveListAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    xyLiveListAdapter.loadMoreEnd();
                }
            } else if (4005 == request.getActionId()) {

                // Opens the live player for the room in the response. Several extras reuse the
                // same room field: anchor_id for pusher_id and file_id, and face_img for both the
                // avatar and the cover. heart_count, member_count, timestamp and live_id are fixed
                // values, not room fields.
                if (response.getResultData() != null) {
                    mLiveRoomInfo = (LiveRoomInfo) response.getResultData();
                    Intent intent = new Intent(XYOrderListActivity.this, TCLivePlayerActivity.class);
                    intent.putExtra("pusher_id", mLiveRoomInfo.anchor_id);
                    intent.putExtra("play_url", mLiveRoomInfo.httpPullUrl);
                    intent.putExtra("pusher_name", mLiveRoomInfo.nick_name);
                    intent.putExtra("pusher_avatar", mLiveRoomInfo.face_img);
                    intent.putExtra("heart_count", "1000");
                    intent.putExtra("member_count", "10000");
                    intent.putExtra("group_id", mLiveRoomInfo.groupid);
                    intent.putExtra("play_type", 0);
                    intent.putExtra("file_id", mLiveRoomInfo.anchor_id);
                    intent.putExtra("cover_pic", mLiveRoomInfo.face_img);
                    intent.putExtra("timestamp", 11111);
                    intent.putExtra("room_title", mLiveRoomInfo.title);
                    intent.putExtra("fans_count", mLiveRoomInfo.fans_count);
                    intent.putExtra("care_number", mLiveRoomInfo.care_count);
                    intent.putExtra("total_number", mLiveRoomInfo.total_number);
                    intent.putExtra("xyh", mLiveRoomInfo.xyh);
                    intent.putExtra("troupe_name", mLiveRoomInfo.troupe_name);
                    // gift_amount is turned into a String before it goes into the intent, so the
                    // player has to read it as a String extra.
                    intent.putExtra("gift_amount", String.valueOf(mLiveRoomInfo.gift_amount));
                    intent.putExtra("sex", mLiveRoomInfo.sex);
                    intent.putExtra("live_id", 374);
                    startActivity(intent);
                }

            } else if (12005 == request.getActionId()) {

                if (response.getResultData() != null) {
                    // A 12005 result is a map holding push_tag and user_id, and only push_tag is
                    // used below.
                    HashMap hashMap = (HashMap) response.getResultData();
                    String push_tag = (String) hashMap.get("push_tag");
                    String s = (String) hashMap.get("user_id");
                    Set<String> tagSet = new LinkedHashSet<String>();
                    // The reservation's push tag is added to the device's JPush tags so pushes
                    // sent to that tag reach this device; the other reservations' tags stay.
                    tagSet.add(push_tag);
                    JPushInterface.addTags(XYOrderListActivity.this, 0, tagSet);

                    // The row is looked up by reserve_id, since the list may have been refreshed
                    // since the row was clicked.
                    int row = findRowByReserveId(request);
                    // A row missing from the current list is left alone, for example after a
                    // refresh that no longer holds it. The adapter is still notified and the toast
                    // still shows.
                    if (row >= 0) {
                        videolist.get(row).flag = 1;
                        // The count is adjusted locally, and no new list request is sent.
                        videolist.get(row).reserve_num++;
                    }
                    xyLiveListAdapter.notifyDataSetChanged();
                    Toast.makeText(XYOrderListActivity.this, "预约成功", Toast.LENGTH_SHORT).show();
                }

            } else if (12015 == request.getActionId()) {
                if (response.getResultData() != null) {
                    // A 12015 result is the tag string itself, which is the one removed from the
                    // device's tags.
                    String resultData = (String) response.getResultData();
                    Set<String> tagSet = new LinkedHashSet<String>();
                    // Only the cancelled reservation's tag is taken off; the others' tags stay.
                    tagSet.add(resultData);
                    JPushInterface.deleteTags(XYOrderListActivity.this, 0, tagSet);

                    int row = findRowByReserveId(request);
                    if (row >= 0) {
                        // Mirrors the reserve branch: the flag goes back to 0 so the next tap
                        // reserves again, and the count drops by one.
                        videolist.get(row).flag = 0;
                        videolist.get(row).reserve_num--;
                    }
                    xyLiveListAdapter.notifyDataSetChanged();
                    Toast.makeText(XYOrderListActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
                }
            }

        } else {
            // Only a failed page request rolls mPage back, so the next load-more asks for the same
            // page again. For example, at mPage 3 a failure sets it to 2, and the next
            // onLoadMoreRequested raises it to 3 again. Page 1 is never lowered.
            if (12003 == request.getActionId()) {
                refreshLayout.setRefreshing(false);
                xyLiveListAdapter.loadMoreFail();
                if (mPage > 1) {
                    mPage--;
                }
            }
            show(response.getResultDesc());
        }
    }

    /**
     * Returns the index of the first row whose reserve_id, as a string, equals the reserve_id sent
     * in the request's data, or -1 if no row matches. With duplicate ids the first match wins, and
     * the position value stored in the request is not read.
     */
    private int findRowByReserveId(Request request) {
        String reserveId = (String) ((HashMap) (request.getData())).get("reserve_id");
        for (int i = 0; i < videolist.size(); i++) {
            if ((videolist.get(i).reserve_id + "").equals(reserveId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onRefresh() {
        // The list is emptied before the request so the appended response becomes the whole list.
        // The rows vanish at once while the request runs.
        videolist.clear();
        xyLiveListAdapter.notifyDataSetChanged();
        // Marks any pending load-more as done before the list restarts, and mPage is then reset so
        // the request below asks for page 1.
        xyLiveListAdapter.loadMoreComplete();
        mPage = 1;
        xyLiveListAdapter.removeAllFooterView();
        xyLiveListAdapter.openLoadAnimation();

        HashMap<String, String> requestData = new HashMap<String, String>();
        requestData.put("page", String.valueOf(mPage));
        requestData.put("pagecount", String.valueOf(20));
        processNetAction(XYLiveProcessor.getInstance(), 12003, requestData);
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before sending; onProcessUiResult lowers it again if this page fails.
        mPage++;

        HashMap<String, String> requestData = new HashMap<String, String>();
        requestData.put("page", String.valueOf(mPage));
        requestData.put("pagecount", String.valueOf(20));
        processNetAction(XYLiveProcessor.getInstance(), 12003, requestData);
    }


    /**
     * A setTags callback; addTags and deleteTags above pass none. It only logs the outcome and
     * never retries, including on 6002.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            // Results are only logged under the tag dhj: codes 0 and 6002 at info level and all
            // other codes at error level.
            switch (code) {
                case 0:
                    logs = "Set tag and alias success极光推送别名设置成功";
                    Log.i("dhj", logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.极光推送别名设置失败，60秒后重试";
                    Log.i("dhj", logs);
                    break;

                default:
                    logs = "极光推送设置失败，Failed with errorCode = " + code;
                    Log.e("dhj", logs);
            }

        }

    };
}
