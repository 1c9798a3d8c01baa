/*
 * Shows one channel's headline list in a pull-to-refresh RecyclerView with paging, and sends taps
 * on rows to detail, image, profile and delete actions. The channel id comes from the arguments
 * written by newInstance. initData sends the first page request, onRefresh and initRefresh restart
 * at page 1, and onLoadMoreRequested asks for the next page, all as action 14003 through
 * XYHeadLineProcessor. Every reply arrives in onProcessUiResult, which appends pages to the data
 * list the adapter wraps, or reloads from page 1 after a delete (action 9014). Detail screens are
 * started with request code 1 so that their return also triggers a reload.
 */
package com.dralavan.juefuwenhua.ui.headline.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseFragment;
import com.dralavan.juefuwenhua.base.baseAppCallback;
import com.dralavan.juefuwenhua.logic.NewsProcessor;
import com.dralavan.juefuwenhua.logic.XYHeadLineProcessor;
import com.dralavan.juefuwenhua.model.XYMultipleItem;
import com.dralavan.juefuwenhua.ui.headline.BigImageActivity;
import com.dralavan.juefuwenhua.ui.headline.XYHeadLPageDetailActivity;
import com.dralavan.juefuwenhua.ui.headline.XYHeadLVidoDetailActivity;
import com.dralavan.juefuwenhua.ui.headline.XYHeadLineDetailActivity;
import com.dralavan.juefuwenhua.ui.headline.XYWHeadImageActivity;
import com.dralavan.juefuwenhua.ui.headline.XYWHeadLVidoDetailActivity;
import com.dralavan.juefuwenhua.ui.headline.adapter.XYMultipleItemQuickAdapter;
import com.dralavan.juefuwenhua.ui.user.XYPersonInformationActivity;
import com.dralavan.juefuwenhua.utils.MyLinearLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *Describe:新闻头条
 */

public class XYHeadLineFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * Channel id and name, read from the arguments in initData; only mCateId is sent with
     * requests.
     */
    String mCateId, mCateName;

    /**
     * Page size, sent as pagecount with every list request.
     */
    int mPagercount = 10;
    /**
     * Number of the last requested page: reset to 1 on refresh, raised before each load-more
     * request, and lowered again when that request fails.
     */
    int mPager = 1;
    /**
     * Backing list handed to the adapter in initViews. Clearing or appending here changes what the
     * adapter shows once it is notified, and the click handlers index into it by adapter position.
     */
    List<XYMultipleItem> data = new ArrayList<>();
    /**
     * Holds the most recent page returned by the server before it is appended to data.
     */
    List<XYMultipleItem> tmp = new ArrayList<>();

    XYMultipleItemQuickAdapter multipleItemAdapter;

    private boolean isFistLoad = true; // 第一次加载

    private ImageView iv_empty;
    private RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;


    /**
     * Stores the channel id and name under extra_data1 and extra_data2, the keys initData reads
     * back. Because arguments are always set here, initData always sends the first request for
     * fragments made this way.
     */
    public static XYHeadLineFragment newInstance(String id, String name) {
        XYHeadLineFragment fragment = new XYHeadLineFragment();
        Bundle data = new Bundle();
        data.putString("extra_data1", id);
        data.putString("extra_data2", name);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected void initViews() {
        // Builds the view tree only once; if mView already exists, the adapter, listeners and
        // layout manager from the first call are kept.
        if (mView == null) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home, null);

            iv_empty = (ImageView) findViewById(R.id.iv_empty);


            recyclerView = (RecyclerView) findViewById(R.id.recycleview);

            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
            swipeRefreshLayout.setOnRefreshListener(this);


            MyLinearLayoutManager manager = new MyLinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(manager);

            // The adapter wraps data itself, so later changes to data only need a
            // notifyDataSetChanged call to show.
            multipleItemAdapter = new XYMultipleItemQuickAdapter(data);
            multipleItemAdapter.openLoadAnimation();
            recyclerView.setAdapter(multipleItemAdapter);
            // Scrolling near the end of the list calls onLoadMoreRequested on this fragment.
            multipleItemAdapter.setOnLoadMoreListener(this, recyclerView);
            multipleItemAdapter.setEmptyView(R.layout.empty_view);

            recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Uses position directly as an index into data to pick the news type and id
                    // for the detail screen.
                    goIntoHeadDetailActivityo(getActivity(), data.get(position).getNews_type(), data.get(position).getNews_id());
                }
            });


        }
    }

    @Override
    protected void initEvents() {


        // Handles the child views of each row: image views open the full-screen viewer, the delete
        // text asks for confirmation and then deletes, and the sender name or avatar opens that
        // user's profile.
        multipleItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv1:

                        // Each image view maps to a fixed index (iv1 to 0, iv2 to 1, iv3 to 2, iv
                        // to 0). The size check skips the tap when the item has too few images for
                        // that index, e.g. tapping iv3 on an item with two images does nothing.
                        if (data.get(position).images != null && data.get(position).images.size() > 0) {

                            goTouchImage(data.get(position).images, 0);
                        }
                        break;
                    case R.id.iv2:

                        if (data.get(position).images != null && data.get(position).images.size() > 1) {

                            goTouchImage(data.get(position).images, 1);
                        }
                        break;
                    case R.id.iv3:

                        if (data.get(position).images != null && data.get(position).images.size() > 2) {

                            goTouchImage(data.get(position).images, 2);
                        }
                        break;
                    case R.id.iv:

                        if (data.get(position).images != null && data.get(position).images.size() > 0) {

                            goTouchImage(data.get(position).images, 0);
                        }
                        break;

                    case R.id.tv_delete:

                        // Only the onSuccess branch acts; onError of the confirmation callback is
                        // empty, so nothing is deleted on that path.
                        showPopWindow("确认删除", "您确认要删除此头条吗？", new baseAppCallback() {
                            @Override
                            public void onError(int errorCode, String errorMessage) {

                            }

                            @Override
                            public void onSuccess() {

                                createLoadingDialog(getActivity(), false, "正在删除...");
                                showLoadingDialog();

                                HashMap<String, String> requestData = new HashMap<>();
                                // The delete reply comes back through onProcessUiResult as action
                                // 9014, which reloads the list from page 1 when the reply carries
                                // result data.
                                requestData.put("news_id", String.valueOf(data.get(position).news_id));
                                processNetAction(NewsProcessor.getInstance(), 9014, requestData);
                            }
                        });


                        break;
                    case R.id.tv_send_name:
                    case R.id.iv_head:
                        goToPersonDeatail(position);
                        break;
                    default:
                        break;
                }
            }
        });


    }

    /**
     * Opens BigImageActivity with the whole image list and the index to show first. The
     * Serializable cast requires the runtime list class to implement Serializable, or a
     * ClassCastException is thrown.
     */
    public void goTouchImage(List<String> images, int position) {
        Intent intent = new Intent(getActivity(), BigImageActivity.class);
        intent.putExtra("bannerlist", (Serializable) images);
        intent.putExtra("position", position);
        startActivity(intent);

    }

    /**
     * Opens the profile screen for the item's user_id, passing type 2.
     */
    private void goToPersonDeatail(int position) {
        Intent intent = new Intent(getActivity(), XYPersonInformationActivity.class);
        intent.putExtra("type",2);
        intent.putExtra("user_id", data.get(position).user_id);

        startActivity(intent);
    }

    @Override
    protected void initData() {


        // Without arguments no channel id is known, so nothing is requested.
        if (getArguments() != null) {
            mCateId = getArguments().getString("extra_data1");
            mCateName = getArguments().getString("extra_data2");


            HashMap<String, String> requestData = new HashMap<>();

            requestData.put("channel_id", mCateId); // 频道id
            requestData.put("page", Integer.toString(mPager));
            requestData.put("pagecount", Integer.toString(mPagercount));

            processNetAction(XYHeadLineProcessor.getInstance(), 14003, requestData);
        }

    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);

        dismissLoadingDialog();

        // A non-zero result code shows the server's description; a failed list page also stops the
        // refresh, marks load-more as failed and rolls back mPager.
        if (response.getResultCode() == 0) {
            // List pages are appended rather than replacing the list, so every refresh path must
            // clear data before sending page 1. A null result is treated as the end of the list,
            // and loadMoreEnd stops further load-more calls.
            if (14003 == request.getActionId()) {
                if (response.getResultData() != null) {
                    tmp = (List<XYMultipleItem>) response.getResultData();
                    data.addAll(tmp);
                    multipleItemAdapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                    multipleItemAdapter.loadMoreComplete();
                } else {
                    multipleItemAdapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                    multipleItemAdapter.loadMoreComplete();
                    multipleItemAdapter.loadMoreEnd();
                }


            } else if (9014 == request.getActionId()) {
                // A successful delete reloads the whole list rather than removing the single row.
                if (response.getResultData() != null) {

                    onRefresh();

                }
            }

        } else {
            show(response.getResultDesc());
            if (14003 == request.getActionId()) {
                swipeRefreshLayout.setRefreshing(false);
                multipleItemAdapter.loadMoreFail();
                // Undoing the increment from onLoadMoreRequested makes the next load-more ask for
                // the same page again. For example, a failed page 3 sets mPager back to 2, and the
                // retry requests 3; page 1 is never lowered.
                if (mPager > 1) {
                    mPager--;
                }
            }


        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one goIntoHeadDetailActivityo uses, so returning from any detail
        // screen reloads the list.
        if (requestCode == 1) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Clears and notifies before the request so stale rows vanish at once; loadMoreComplete
        // resets any end or failure state the load-more footer kept from earlier.
        data.clear();
        multipleItemAdapter.notifyDataSetChanged();
        multipleItemAdapter.loadMoreComplete();

        initRefresh();

    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request; onProcessUiResult lowers it again if the page fails.
        mPager++;

        HashMap<String, String> requestData = new HashMap<>();

        requestData.put("channel_id", mCateId); // 频道id
        requestData.put("page", Integer.toString(mPager));
        requestData.put("pagecount", Integer.toString(mPagercount));

        processNetAction(XYHeadLineProcessor.getInstance(), 14003, requestData);
    }

    /**
     * Restarts paging at page 1 and drops footers before requesting; the reply is then appended to
     * the now empty data list.
     */
    private void initRefresh() {
        mPager = 1;
        data.clear();
        multipleItemAdapter.removeAllFooterView();
        multipleItemAdapter.openLoadAnimation();
        HashMap<String, String> requestData = new HashMap<>();

        requestData.put("channel_id", mCateId); // 频道id
        requestData.put("page", Integer.toString(mPager));
        requestData.put("pagecount", Integer.toString(mPagercount));

        processNetAction(XYHeadLineProcessor.getInstance(), 14003, requestData);
    }

    /**
     * 跳转到新闻详情界面
     */
    public void goIntoHeadDetailActivityo(Context context, int newsType, int news_id) {
        Intent in = new Intent();
        in.putExtra("news_id", news_id);
        // Picks the detail screen by news type: 1, 1001 and 1002 open XYHeadLineDetailActivity;
        // 2001 and 2002 open XYHeadLPageDetailActivity; 3001 and 3002 open
        // XYHeadLVidoDetailActivity; 4001 to 4004 open XYWHeadImageActivity; and 5001 opens
        // XYWHeadLVidoDetailActivity. Any other type returns without starting anything.
        switch (newsType) {

            case 1:
                in.setClass(context, XYHeadLineDetailActivity.class);
                break;
            case 1001:
                in.setClass(context, XYHeadLineDetailActivity.class);
                break;
            case 1002:
                in.setClass(context, XYHeadLineDetailActivity.class);
                break;
            case 2001:
                in.setClass(context, XYHeadLPageDetailActivity.class);
                break;
            case 2002:
                in.setClass(context, XYHeadLPageDetailActivity.class);
                break;
            case 3001:
                in.setClass(context, XYHeadLVidoDetailActivity.class);
                break;
            case 3002:
                in.setClass(context, XYHeadLVidoDetailActivity.class);
                break;
            case 4001:
                in.setClass(context, XYWHeadImageActivity.class);
                break;
            case 4002:
                in.setClass(context, XYWHeadImageActivity.class);
                break;
            case 4003:
                in.setClass(context, XYWHeadImageActivity.class);
                break;
            case 4004:
                in.setClass(context, XYWHeadImageActivity.class);
                break;
            case 5001:
                in.setClass(context, XYWHeadLVidoDetailActivity.class);
                break;

            default:

                return;
        }
        // Started for a result with request code 1, so onActivityResult can refresh the list when
        // the screen closes.
        startActivityForResult(in, 1);
    }

}
