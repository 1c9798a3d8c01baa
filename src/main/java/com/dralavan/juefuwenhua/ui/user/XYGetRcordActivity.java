/*
 * Shows the user's paged list of withdrawal records in a RecyclerView under a pull-to-refresh
 * layout, with a count taken from the stored user info. Each page is fetched through
 * processNetAction with action 13006 and 20 rows per page. The reply arrives in onProcessUiResult,
 * which appends it to the shared list the adapter displays. mPage holds the last page asked for:
 * initData and onRefresh ask for page 1, onLoadMoreRequested raises it before asking, and a failed
 * reply lowers it again. Each reply sets the adapter's load-more state to complete, end or fail.
 */
package com.dralavan.juefuwenhua.ui.user;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.db.UserInfoPreferences;
import com.dralavan.juefuwenhua.logic.XYUserProcessor;
import com.dralavan.juefuwenhua.model.XYGetRecordInfo;
import com.dralavan.juefuwenhua.ui.user.adapter.XYGetRecordAdapter;
import com.dralavan.juefuwenhua.view.WaveView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XYGetRcordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private Button LButton;
    TextView tv_num;
    private WaveView dyview;//波浪
    private ImageView iv_empty;
    private RecyclerView recyclerView;
    private XYGetRecordAdapter xyGetRecordAdapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * The adapter is given this list itself, so changes here show after notifyDataSetChanged; only
     * onRefresh empties it.
     */
    private List<XYGetRecordInfo> list = new ArrayList<>();
    private int mPage = 1;
    private int mPagecount = 5;
    int user_id;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xyget_rcord);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);

        dyview = (WaveView) findViewById(R.id.wave_view);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // Each wave animation step sets the bottom margin of lp to the reported height plus 40
        // pixels; for example, y = 12.7 gives 52.
        dyview.setOnWaveAnimationListener(new WaveView.OnWaveAnimationListener() {
            @Override
            public void OnWaveAnimation(float y) {
                lp.setMargins(0, 0, 0, (int) y + 40);
            }
        });

        LButton = (Button) findViewById(R.id.LButton);
        ((TextView) findViewById(R.id.title)).setText("领取记录");
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_num.setText("" + UserInfoPreferences.getInstance().getUserInfo().withdraw_count);

        LButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        user_id = UserInfoPreferences.getInstance().getUserId();

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        xyGetRecordAdapter = new XYGetRecordAdapter(R.layout.item_x_getrecord, list);
        recyclerView.setAdapter(xyGetRecordAdapter);
        // Registers this activity as the load-more listener, so scrolling to the end of the list
        // calls onLoadMoreRequested.
        xyGetRecordAdapter.setOnLoadMoreListener(this, recyclerView);

    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initData() {

        HashMap<String, String> requestData = new HashMap<String, String>();
        requestData.put("page", String.valueOf(mPage));
        requestData.put("pagecount", String.valueOf(20));
        // First request on opening, for page 1 because mPage starts at 1.
        processNetAction(XYUserProcessor.getInstance(), 13006, requestData);
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // A zero result code fills the list; any other code shows the server's description.
        if (13006 == request.getActionId()) {
            if (response.getResultCode() == 0) {
                // A non-null reply is appended rather than swapped in, so pages build up in the
                // order they arrive; loadMoreComplete lets the adapter ask for the next page.
                if (response.getResultData() != null) {
                    List<XYGetRecordInfo> tmp = (List<XYGetRecordInfo>) response.getResultData();
                    list.addAll(tmp);
                    xyGetRecordAdapter.notifyDataSetChanged();
                    xyGetRecordAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    xyGetRecordAdapter.loadMoreComplete();

                } else {
                    xyGetRecordAdapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    xyGetRecordAdapter.loadMoreEnd();
                    if (list == null || list.size() <= 0) {
                        iv_empty.setVisibility(View.VISIBLE);
                    } else {
                        iv_empty.setVisibility(View.GONE);
                    }


                }


            } else {
                // Steps back so the next load-more asks for the same page again; a failed page 3
                // leaves mPage at 2, and the next request is for 3 again. Page 1 is never lowered.
                if (mPage > 1) {
                    mPage--;
                }
                refreshLayout.setRefreshing(false);
                xyGetRecordAdapter.loadMoreFail();
                show(response.getResultDesc());
            }
        }
    }

    @Override
    public void onRefresh() {
        // Clears the list and resets to page 1 before the request, so the reply fills an empty
        // list instead of following old rows.
        list.clear();
        xyGetRecordAdapter.notifyDataSetChanged();
        xyGetRecordAdapter.loadMoreComplete();
        mPage = 1;
        xyGetRecordAdapter.removeAllFooterView();
        xyGetRecordAdapter.openLoadAnimation();

        HashMap<String, String> requestData = new HashMap<String, String>();
        requestData.put("page", String.valueOf(mPage));
        requestData.put("pagecount", String.valueOf(20));
        processNetAction(XYUserProcessor.getInstance(), 13006, requestData);
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request goes out; a failed reply undoes it in onProcessUiResult.
        mPage++;
        HashMap<String, String> requestData = new HashMap<String, String>();
        requestData.put("page", String.valueOf(mPage));
        requestData.put("pagecount", String.valueOf(20));
        processNetAction(XYUserProcessor.getInstance(), 13006, requestData);
    }
}
