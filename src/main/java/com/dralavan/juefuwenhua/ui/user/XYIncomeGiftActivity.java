/*
 * Shows the user's gift income as a paged list grouped by day, under a pull-to-refresh layout,
 * with the stored gift total in the header. initEvents shows a loading dialog and asks for page 1
 * through action 15017, 20 rows per page. onRefresh and onLoadMoreRequested send the same action
 * for page 1 or for the next page. onProcessUiResult hides the dialog on each reply, merges a
 * successful page into mdata day by day and sets the adapter's load-more state. A failed reply
 * lowers mPage so that page can be asked for again.
 */
package com.dralavan.juefuwenhua.ui.user;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.db.UserInfoPreferences;
import com.dralavan.juefuwenhua.logic.PerformProcessor;
import com.dralavan.juefuwenhua.model.XYIncomeGiftInfo;
import com.dralavan.juefuwenhua.ui.user.adapter.FullyLinearLayoutManager;
import com.dralavan.juefuwenhua.ui.user.adapter.XYIncomeGiftAdapter;
import com.dralavan.juefuwenhua.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XYIncomeGiftActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private ImageView back;
    private SwipeRefreshLayout refresh;
    private RecyclerView recycleview;
    private int mPage = 1;
    private int mPagecount = 20;
    /**
     * Day groups shown by the adapter, each with its own list of entries; refresh empties it and
     * each reply adds to it.
     */
    private List<XYIncomeGiftInfo> mdata = new ArrayList();
    private XYIncomeGiftAdapter adapter;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xyincome_gift);
        StatusBarUtil.setStatusBarColor(this, R.color.f23c3d);
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refresh.setOnRefreshListener(this);
        // Writes the gift total only when it is not the string "0"; otherwise the header keeps the
        // text from the layout.
        if (!"0".equals(UserInfoPreferences.getInstance().getUserInfo().gifts_amount)) {
            ((TextView) findViewById(R.id.num)).setText(UserInfoPreferences.getInstance().getUserInfo().gifts_amount);
        }
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        recycleview.setLayoutManager(new FullyLinearLayoutManager(this));
        adapter = new XYIncomeGiftAdapter(R.layout.x_item_income_gift, mdata);
        recycleview.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recycleview);
        back = (ImageView) findViewById(R.id.iv_back);
        back.setOnClickListener(this);
    }

    @Override
    protected void initEvents() {
        // Only this first request shows the dialog; refresh and load-more use their own
        // indicators.
        createLoadingDialog(this, false, "");
        showLoadingDialog();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("page", String.valueOf(mPage));
        hashMap.put("pagecount", String.valueOf(mPagecount));
        processNetAction(PerformProcessor.getInstance(), 15017, hashMap);
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // Dismissed before the action or result is checked, so any reply closes the dialog.
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {
            if (15017 == request.getActionId()) {
                List<XYIncomeGiftInfo> tmp = (List<XYIncomeGiftInfo>) response.getResultData();
                if (tmp.size() > 0) {
                    // Once days are listed, each incoming day is matched by day_date. A match gets
                    // the new entries appended to its list; otherwise the day is added at the end.
                    // For example, if day A holds 3 entries and a page brings A with 2 entries
                    // plus day B, A ends with 5 and B follows it.
                    if (mdata.size() > 0) {
                        // Merge entries of a day that is already listed into that day
                        for (int i = 0; i < tmp.size(); i++) {
                            boolean isChange = false;
                            for (int j = 0; j < mdata.size(); j++) {
                                if (mdata.get(j).day_date.equals(tmp.get(i).day_date)) {
                                    mdata.get(j).list.addAll(tmp.get(i).list);
                                    isChange = true;
                                    break;
                                }
                            }
                            if (!isChange) {
                                mdata.add(tmp.get(i));
                            }
                        }
                    } else {
                        // Into an empty list the page goes in unchanged.
                        mdata.addAll(tmp);
                    }
                    refresh.setRefreshing(false);
                    adapter.loadMoreComplete();
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty page means nothing is left, so loadMoreEnd stops further load-more
                    // calls.
                    refresh.setRefreshing(false);
                    adapter.loadMoreComplete();
                    adapter.loadMoreEnd();
                    adapter.notifyDataSetChanged();
                }

            }
        } else if (15017 == request.getActionId()) {
            refresh.setRefreshing(false);
            adapter.loadMoreFail();
            // Steps back so the next load-more asks for the failed page again, never going below
            // 1; no message is shown to the user here.
            if (mPage > 1) {
                mPage--;
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Empties the list and returns to page 1 before asking, so the reply fills an empty list
        // and is not merged into old days.
        mdata.clear();
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        mPage = 1;
        adapter.removeAllFooterView();
        adapter.openLoadAnimation();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("page", String.valueOf(mPage));
        hashMap.put("pagecount", String.valueOf(mPagecount));
        processNetAction(PerformProcessor.getInstance(), 15017, hashMap);
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request; a failed reply undoes it.
        mPage++;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("page", String.valueOf(mPage));
        hashMap.put("pagecount", String.valueOf(mPagecount));
        processNetAction(PerformProcessor.getInstance(), 15017, hashMap);
    }
}
